/*
 * An error object holding an int code and a display message; its constructors derive whichever of
 * the two is not supplied. A Throwable becomes a code through getErrorCode and then a message
 * through AppError.getCodeMessage. A bare code is looked up the same way, and a bare message gets
 * code -10000.
 */
package com.talvilin.buddy.error;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solvevex.commonLibrary.error.CommonError;

import java.io.IOException;

public class BuddyError extends CommonError {

    public BuddyError(int code, String message) {
        super(message);
        this.errorCode = code;
        this.message = message;
    }

    public BuddyError(Throwable cause) {
        super(cause);
        errorCode = getErrorCode(cause);
        cause.printStackTrace();
        message = AppError.getCodeMessage(errorCode);
    }

    public BuddyError(String message) {
        super(message);
        this.message = message;
        errorCode = -10000;
    }

    public BuddyError(int code) {
        super(code);
        errorCode = code;
        message = AppError.getCodeMessage(errorCode);
    }

    /**
     * Protobuf parse failures map to -10000 and other IOExceptions to -10002. The protobuf test
     * must come first, because InvalidProtocolBufferException is an IOException subclass.
     */
    private int getErrorCode(Throwable cause) {
        if (cause instanceof InvalidProtocolBufferException) {
            return -10000;
        }

        if (cause instanceof IOException) {
            return -10002;
        }

        return -10000;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

}
