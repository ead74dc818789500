/*
 * Plain mutable pair filled by SslHelper.getHttpsSslSocketFactory. Either field is left null when
 * setup fails.
 */
package com.telvozo.core.util;

import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SslConfigHolder {
    //HTTPS SSL连接套接字工厂
    public SSLSocketFactory sslSocketFactory;

    // 自定义SSL上下文连接套接字信任管理器
    public X509TrustManager trustManager;
}
