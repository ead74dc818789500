/*
 * Copies every Cookie property into final fields at construction, so the copy keeps answering the
 * Cookie interface on its own. With only String, Date, int[], boolean and int fields, it can be
 * written by Java serialization.
 */
package com.telvozo.core.http.net;

import org.apache.http.cookie.Cookie;

import java.io.Serializable;
import java.util.Date;

/**
 * A copy of a server cookie that can be kept (and written out) between requests.
 */
public class SerializableCookie implements Cookie, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String value;
    private final String comment;
    private final String commentURL;
    private final Date expiryDate;
    private final boolean persistent;
    private final String domain;
    private final String path;
    private final int[] ports;
    private final boolean secure;
    private final int version;

    public SerializableCookie(Cookie cookie) {
        name = cookie.getName();
        value = cookie.getValue();
        comment = cookie.getComment();
        commentURL = cookie.getCommentURL();
        // The Date and the ports array stored here are the same objects the source cookie's
        // getters returned.
        expiryDate = cookie.getExpiryDate();
        persistent = cookie.isPersistent();
        domain = cookie.getDomain();
        path = cookie.getPath();
        ports = cookie.getPorts();
        secure = cookie.isSecure();
        version = cookie.getVersion();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public String getCommentURL() {
        return commentURL;
    }

    @Override
    public Date getExpiryDate() {
        return expiryDate;
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public int[] getPorts() {
        return ports;
    }

    @Override
    public boolean isSecure() {
        return secure;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public boolean isExpired(Date date) {
        // A null expiry date means the cookie never expires here. Otherwise a date equal to or
        // after the expiry counts as expired, so expiry at time t checked with date t gives true.
        return expiryDate != null && expiryDate.getTime() <= date.getTime();
    }
}
