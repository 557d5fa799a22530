/*
 * Chat-module exception carrying a numeric code and a display message, built either directly or
 * from another Throwable. When only a code is known, the text comes from AppError.getCodeMessage.
 */
package com.solvevex.chatmjlibrary.error;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solvevex.commonLibrary.error.CommonError;

import java.io.IOException;

public class ChatError extends CommonError {

	public ChatError(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
		this.message = message;
	}

	public ChatError(Throwable throwable) {
		super(throwable);
		this.errorCode = getErrorCode(throwable);
		throwable.printStackTrace();
		this.message = AppError.getCodeMessage(this.errorCode);
	}

    public ChatError(String message) {
        super(message);
        this.message = message;
        errorCode = -10000;
    }

	public ChatError(int errorCode) {
		super(errorCode);
		this.errorCode = errorCode;
		this.message = AppError.getCodeMessage(errorCode);
	}

	/**
	 * Passes an existing ChatError through unchanged so its code and message are kept, and wraps
	 * anything else.
	 */
	public static ChatError getChatError(Throwable throwable) {
		if (throwable instanceof ChatError) {
			return (ChatError) throwable;
		}
		return new ChatError(throwable);
	}

	private int getErrorCode(Throwable throwable) {
		int errorCode;
		// Must be tested before IOException: protobuf's InvalidProtocolBufferException is an
		// IOException subclass, so reversing the order would give parse failures -10002 instead of
		// -10000.
		if (throwable instanceof InvalidProtocolBufferException) {
			errorCode = -10000;
		} else if (throwable instanceof IOException) {
			errorCode = -10002;
		} else {
			errorCode = -10000;
		}
		return errorCode;
	}

	@Override
    public int getErrorCode() {
        return errorCode;
    }

	@Override
    public String getErrorMessage() {
		return this.message;
    }
}
