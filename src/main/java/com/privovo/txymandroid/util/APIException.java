/*
 * Unchecked, so it can pass through Rx streams without throws clauses; getCode returns the
 * server's non-zero code.
 */
package com.privovo.txymandroid.util;

/**
 * A server answer whose code is not success; the message is the server's msg.
 */
public class APIException extends RuntimeException {
    private final int code;

    public APIException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
