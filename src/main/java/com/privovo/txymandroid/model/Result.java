/*
 * Generic envelope for a server answer, carrying a status code, a message and a typed payload.
 */
package com.privovo.txymandroid.model;

/**
 * Every answer of the server: code 0 is success; any other code comes with msg.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public Result(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        // Only code 0 counts as success; for example, code 1 or -1 gives false.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
