/*
 * Implements the Apache X509HostnameVerifier so that no host check is made. The boolean overload
 * returns true, and the three void overloads return without throwing, so every host name passes.
 */
package com.telvozo.core.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 主机信任认证，所有的都信任
 *
 */

final class AcceptAllHostnameVerifier implements X509HostnameVerifier {
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return true;
    }

    @Override
    public void verify(String s, SSLSocket sslSocket) {
    }

    @Override
    public void verify(String s, X509Certificate x509Certificate) {
    }

    @Override
    public void verify(String s, String[] strings, String[] strings1) {
    }
}
