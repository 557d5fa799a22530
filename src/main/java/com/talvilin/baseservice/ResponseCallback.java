/*
 * Reports a service call's outcome: a typed result, or an AppBaseError.
 */
package com.talvilin.baseservice;

import com.solvevex.baseLibrary.error.AppBaseError;

/**
 * 模块间服务调用的结果回调。
 */
public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFailed(AppBaseError error);
}
