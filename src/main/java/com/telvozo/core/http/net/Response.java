package com.telvozo.core.http.net;

/**
 * The common head of every JSON answer of the server: {"code":1,"message":"..."}.
 */
public class Response {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
