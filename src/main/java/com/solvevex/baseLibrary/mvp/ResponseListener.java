/*
 * Callback that pairs a success result with an error code and message.
 */
package com.solvevex.baseLibrary.mvp;

/**
 * 异步结果回调：成功给出数据，失败给出错误码和信息
 */
public interface ResponseListener<T> {
    void onComplete(T data);

    void onError(int errorCode, String msg);
}
