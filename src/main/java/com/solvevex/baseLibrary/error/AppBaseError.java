/*
 * Extends RuntimeException, so it and its subclasses can be thrown without being declared.
 */
package com.solvevex.baseLibrary.error;

/**
 * 各模块错误的根类型（ResponseCallback.onFailed 的参数）。
 */
public class AppBaseError extends RuntimeException {

    public AppBaseError() {
        super();
    }

    public AppBaseError(String message) {
        super(message);
    }

    public AppBaseError(Throwable cause) {
        super(cause);
    }
}
