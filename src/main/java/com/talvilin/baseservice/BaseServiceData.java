package com.talvilin.baseservice;

/**
 * 模块间服务的返回数据基类。
 */
public class BaseServiceData {
}
