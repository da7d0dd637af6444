package com.hyphenate.exceptions;

/** Stand-in for the Hyphenate IM SDK (not the real library): a failed IM call. */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
