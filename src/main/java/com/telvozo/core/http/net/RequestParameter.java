/*
 * A mutable name/value pair. The constructor sets both parts, and the setters let either be
 * changed later.
 */
package com.telvozo.core.http.net;

/**
 * One name/value pair of an HTTP request.
 */
public class RequestParameter {
    private String name;
    private String value;

    public RequestParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
