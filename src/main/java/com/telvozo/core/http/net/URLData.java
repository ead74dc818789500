/*
 * Mutable holder for one interface entry. UrlConfigManager fills one per Node element of the url
 * config and caches it, then hands callers a fresh copy whose url has the server address in front.
 * Nothing here checks or converts values, so every field stays null, 0 or false until its setter
 * runs.
 */
package com.telvozo.core.http.net;

/**
 * One entry of the URL config (res/xml/url.xml) with the full address of the interface.
 */
public class URLData {
    private String key;
    /**
     * Parsed from the Expires attribute; 0 when the attribute is absent.
     */
    private long expires;
    private String netType;
    /**
     * In the cached entry this is only the configured path; in copies from findURL it is the full
     * address.
     */
    private String url;
    private String mockClass;
    private String contentType;
    /**
     * Both flags are false when their attribute is absent or holds any text other than "true" in
     * any case.
     */
    private boolean needAuth;
    private boolean needSaveCookie;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMockClass() {
        return mockClass;
    }

    public void setMockClass(String mockClass) {
        this.mockClass = mockClass;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public boolean isNeedSaveCookie() {
        return needSaveCookie;
    }

    public void setNeedSaveCookie(boolean needSaveCookie) {
        this.needSaveCookie = needSaveCookie;
    }
}
