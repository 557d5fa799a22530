package com.talvilin.baseservice;

/**
 * 模块间服务的请求数据基类。
 */
public class BaseApiData {
}
