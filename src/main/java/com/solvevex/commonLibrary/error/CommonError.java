/*
 * Every constructor fixes an error code and a message. The string constructor uses code -10000
 * with the given text, and the int constructor looks its text up. The throwable constructor copies
 * a wrapped CommonError, or maps an IOException to -10002 and any other throwable to -10000.
 * getMessage returns the stored text instead of the superclass's message.
 */
package com.solvevex.commonLibrary.error;

import com.solvevex.baseLibrary.error.AppBaseError;

import java.io.IOException;

/**
 * 通用错误：错误码 + 提示文字。包装另一个 CommonError 时保留它的码和文字。
 */
public class CommonError extends AppBaseError {
    protected int errorCode;
    protected String message;

    public CommonError(String message) {
        super(message);
        this.errorCode = BassErrorCode.BaseAppErrorCode.UNKNOWN;
        this.message = message;
    }

    public CommonError(Throwable throwable) {
        super(throwable);
        if (throwable instanceof CommonError) {
            this.errorCode = ((CommonError) throwable).getErrorCode();
            this.message = ((CommonError) throwable).getErrorMessage();
        } else {
            this.errorCode = throwable instanceof IOException
                    ? BassErrorCode.BaseAppErrorCode.IO_ERROR : BassErrorCode.BaseAppErrorCode.UNKNOWN;
            this.message = codeMessage(this.errorCode);
        }
    }

    public CommonError(int errorCode) {
        super(codeMessage(errorCode));
        this.errorCode = errorCode;
        this.message = codeMessage(errorCode);
    }

    /**
     * Unknown codes fall back to the text for -10000. For example, new CommonError(42) with no
     * entry for 42 keeps code 42 but carries the UNKNOWN text.
     */
    private static String codeMessage(int errorCode) {
        String msg = BassErrorCode.getCodeMessage(errorCode);
        return msg == null ? BassErrorCode.getCodeMessage(BassErrorCode.BaseAppErrorCode.UNKNOWN) : msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
