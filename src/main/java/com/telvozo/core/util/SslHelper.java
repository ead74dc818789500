/*
 * Builds TLS configuration from a BKS trust store bundled as a raw resource.
 * getHttpsSslSocketFactory returns an Apache SSLSocketFactory and the matching X509TrustManager in
 * an SslConfigHolder. getWanSocketSslContext returns an SSLContext for TLSv1.2 sockets. Both
 * methods load the store again on every call and close the stream in finally. Failures are logged,
 * not thrown, so callers can get a holder with null fields, a null context, or a context that was
 * created but never initialised.
 */
package com.telvozo.core.util;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SslHelper {
    private static final String TAG = "ag";

    /**
     * 获取HTTPS连接的SSL套接字工厂及信任管理器
     */
    public static SslConfigHolder getHttpsSslSocketFactory() {
        SslConfigHolder config = new SslConfigHolder();
        InputStream in = null;

        try {
            in = CloudApplication.getContext().getResources().openRawResource(R.raw.iotleelencaroot);
            KeyStore trustStore = KeyStore.getInstance("BKS");
            trustStore.load(in, "<keystore-password>".toCharArray());

            //自定义的SSl socket建立工厂
            SSLSocketFactory factory = new SSLSocketFactory(trustStore);
            // Host names are checked with the Apache browser-compatible rules. Under these rules a
            // wildcard certificate name also matches deeper subdomains.
            factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            config.sslSocketFactory = factory;

            //自定义SSL证书信任管理器
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            trustManagerFactory.init(trustStore);
            // Only the first X509TrustManager from the factory is kept. If there is none, the
            // field is null.
            config.trustManager = selectX509TrustManager(trustManagerFactory.getTrustManagers());
        } catch (Exception ex) {
            AppLog.error2(TAG, "getHttpsSslSocketFactory()" + ex.toString());
        } finally {
            StreamUtils.closeQuietly(in);
        }

        return config;
    }

    /**
     * 获取公网连接的SSL上下文
     */
    public static SSLContext getWanSocketSslContext() {
        SSLContext sslContext = null;

        InputStream in = null;

        try {
            // Fixes the protocol to TLSv1.2. If the platform lacks it, getInstance throws, and the
            // method returns null after logging.
            sslContext = SSLContext.getInstance("TLSv1.2");

            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance("X509");
            KeyStore trustStore = KeyStore.getInstance("BKS");

            in = CloudApplication.getContext().getResources()
                    .openRawResource(R.raw.iotleelencaroot);
            trustStore.load(in, "<keystore-password>".toCharArray());
            trustManagerFactory.init(trustStore);

            // Null key managers mean no client certificate is offered. A null SecureRandom makes
            // the context use the default source.
            sslContext.init(null, trustManagerFactory.getTrustManagers(),
                    null);
        } catch (Exception ex) {
            AppLog.error2(TAG, "getWanSocketSslContext()" + ex.toString());
        } finally {
            StreamUtils.closeQuietly(in);
        }

        return sslContext;
    }

    /**
     * 选择第一个X509信任管理器
     *
     * @param trustManagers 信任管理器数组
     * @return 找不到时返回null
     */
    private static X509TrustManager selectX509TrustManager(
            TrustManager[] trustManagers) {
        // Returns the first X509TrustManager in array order, or null when none exists.
        for (TrustManager item : trustManagers) {
            if (item instanceof X509TrustManager) {
                return (X509TrustManager) item;
            }
        }

        return null;
    }
}
