package com.hyphenate;

/** Stand-in for the Hyphenate IM SDK (not the real library): result of an IM call with a value. */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
