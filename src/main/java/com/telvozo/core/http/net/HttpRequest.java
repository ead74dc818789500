/*
 * Builds and runs one HTTP GET or POST as a Runnable and reports the outcome to a RequestCallback
 * on the main thread through a Handler. The constructor sets up an Apache client with http and
 * https schemes and 20-second timeouts. run() then builds either a GET, with parameters sorted,
 * URL-encoded into a query string and an optional cache lookup, or a POST carrying a form,
 * octet-stream or JSON body, adds headers and stored cookies, executes it and reads the body as
 * gzip, JSON or octet content. A JSON code of 1, or non-empty binary data, counts as success and
 * anything else goes through handleError; cookies are kept on the application object and the
 * server clock offset in a static field read by getServerTime.
 */
package com.telvozo.core.http.net;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.http.cache.CacheManager;
import com.telvozo.core.http.crypto.StorageUtils;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.SslConfigHolder;
import com.telvozo.core.util.SslHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Each instance carries one request; run() blocks on the network call, while every callback is
 * delivered on the main looper.
 */
public class HttpRequest implements Runnable {
    private static final String TAG = "HttpRequest";
    /**
     * 请求过程中发生异常（非服务器返回的错误码）
     */
    public static final int EXCEPTION_CODE_NOT_FROM_SERVER = -1;
    /**
     * 未设置回调
     */
    public static final int EXCEPTION_CODE_CALLBACK_NOT_FOUND = 10000;

    /**
     * Compared with urlData.getNetType() using case-sensitive equals, so only these exact
     * lowercase strings select a method.
     */
    private static final String REQUEST_GET = "get";
    private static final String REQUEST_POST = "post";

    private URLData urlData = null;
    RequestCallback requestCallback = null;
    private List<RequestParameter> listParams = null;
    private byte[] byteArrayParam = null;
    private String jsonParam = null;
    /**
     * Null until run() builds it; getRequest() returns whatever run() last assigned.
     */
    private HttpUriRequest request = null;
    private DefaultHttpClient httpClient;
    private Handler mHandler;
    private String url = null;
    /**
     * Full GET URL including the query string, used as the cache key for both the lookup and
     * putCache, so identical sorted parameters hit the same entry.
     */
    private String urlGet = null;
    private HttpResponse response = null;
    private static final String COOKIE_PATH = "/data/data/com.telvozo.cloud/cache/cookie";
    private static final String ACCEPT_CHARSET = "Accept-Charset";
    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * Static, so shared by every instance: server time minus local time in milliseconds, 0 until a
     * 200 response carries a parseable Date header.
     */
    private static long timeDelta;

    public HttpRequest(URLData data, RequestCallback requestCallback) {
        this.urlData = data;
        this.url = this.urlData.getUrl();
        this.requestCallback = requestCallback;
        // httpClient is an instance field, so it is always null here and each HttpRequest builds
        // its own client and connection manager.
        if (httpClient == null) {
            SslConfigHolder sslConfigHolder = SslHelper.getHttpsSslSocketFactory();
            HttpParams params = new BasicHttpParams();
            params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
            params.setParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // The https port comes from TelvozoPref rather than a fixed 443.
            schemeRegistry.register(new Scheme("https", sslConfigHolder.sslSocketFactory, TelvozoPref.getNormalServerHttpPort()));
            ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
            httpClient = new DefaultHttpClient(cm, params);
        }
        // Bound to the main looper so onSuccess, onFail and onCookieExpired run on the UI thread
        // whatever thread calls run().
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * listParams must be non-null here, otherwise the logging loop throws a NullPointerException.
     */
    public HttpRequest(URLData data, List<RequestParameter> listParams, RequestCallback callback) {
        this(data, callback);
        this.listParams = listParams;
        StringBuffer buffer = new StringBuffer();
        buffer.append("params===");
        for (RequestParameter parameter : listParams) {
            buffer.append(parameter.getName()).append(":")
                    .append(parameter.getValue()).append("   ");
        }
        AppLog.info2(TAG, buffer.toString());
    }

    /**
     * Only one body source is set per constructor; in run() form parameters are checked first,
     * then bytes, then JSON.
     */
    public HttpRequest(URLData data, byte[] byteArray, RequestCallback callback) {
        this(data, callback);
        this.byteArrayParam = byteArray;
    }

    public HttpRequest(URLData data, String json, RequestCallback callback) {
        this(data, callback);
        this.jsonParam = json;
    }

    public HttpUriRequest getRequest() {
        return request;
    }

    @Override
    public void run() {
        try {
            // A net type other than get or post falls through to the return further down, so no
            // request is sent and no callback fires.
            if (REQUEST_GET.equals(urlData.getNetType())) {
                StringBuffer buffer = new StringBuffer();
                if (listParams != null && listParams.size() > 0) {
                    // Sorting swaps name and value contents inside the caller's RequestParameter
                    // objects, e.g. b=2, A=1 becomes "A=1&b=2"; only values are URL-encoded, names
                    // go in as they are.
                    sortKeys();
                    for (RequestParameter param : listParams) {
                        if (buffer.length() == 0) {
                            buffer.append(param.getName() + "="
                                    + StorageUtils.urlEncode(param.getValue()));
                        } else {
                            buffer.append(
                                    "&" + param.getName() + "=" + StorageUtils.urlEncode(param.getValue()));
                        }
                    }
                    urlGet = url + "?" + buffer.toString();
                } else {
                    urlGet = url;
                }

                // The cache is consulted only when expires is positive; a hit posts the cached
                // string and returns before any network call, and the finally block still runs.
                if (urlData.getExpires() > 0) {
                    final String cached = CacheManager.getInstance()
                            .getCached(urlGet);
                    if (!TextUtils.isEmpty(cached)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestCallback.onSuccess(cached);
                            }
                        });
                        return;
                    }
                }
                request = new HttpGet(urlGet);
            } else if (REQUEST_POST.equals(urlData.getNetType())) {
                // A POST with no parameters, no bytes and empty JSON is sent without an entity.
                request = new HttpPost(url);
                if (listParams != null && listParams.size() > 0) {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    for (RequestParameter parameter : listParams) {
                        NameValuePair pair = new BasicNameValuePair(
                                parameter.getName(), parameter.getValue());
                        params.add(pair);
                    }
                    HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                    ((HttpPost) request).setEntity(entity);
                } else if (byteArrayParam != null && byteArrayParam.length > 0) {
                    ByteArrayEntity entity = new ByteArrayEntity(byteArrayParam);
                    entity.setContentType("application/octet-stream");
                    ((HttpPost) request).setEntity(entity);
                } else if (!TextUtils.isEmpty(jsonParam)) {
                    StringEntity entity = new StringEntity(jsonParam, "UTF-8");
                    entity.setContentType("application/json");
                    ((HttpPost) request).setEntity(entity);
                }
            } else {
                return;
            }

            // Per-request timeouts repeat the client's 20000 ms values.
            request.getParams().setParameter(
                    HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
            request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
                    20000);

            // Both calls need request to be built first; addCookie replaces the client's cookie
            // store before execute.
            setHttpHeaders();
            addCookie();

            AppLog.info2(TAG, "request = " + request.getURI().toString());
            // Any IOException here lands in the outer catch and is reported as
            // EXCEPTION_CODE_NOT_FROM_SERVER.
            response = httpClient.execute(request);
            final int statusCode = response.getStatusLine().getStatusCode();
            AppLog.info2(TAG, "statusCode = " + statusCode);
            // With no callback the request has still been sent; handleError then only logs a
            // warning.
            if (requestCallback != null) {
                if (statusCode == HttpStatus.SC_OK) {
                    // Cookies are persisted only on a 200 response and only when the URL data asks
                    // for it.
                    if (urlData.isNeedSaveCookie()) {
                        saveCookie();
                    }

                    updateTimeDelta();

                    HttpEntity httpEntity = response.getEntity();
                    AppLog.verbose(TAG, "getContentLength " + httpEntity.getContentLength());
                    AppLog.verbose(TAG, "getContentType " + String.valueOf(httpEntity.getContentType()));
                    AppLog.verbose(TAG, "getContentEncoding " + String.valueOf(httpEntity.getContentEncoding()));
                    AppLog.verbose(TAG, "isStreaming " + httpEntity.isStreaming());
                    AppLog.verbose(TAG, "isChunked " + httpEntity.isChunked());
                    AppLog.verbose(TAG, "isRepeatable " + httpEntity.isRepeatable());

                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    final StringBuffer buffer = new StringBuffer();
                    // Stays -1 when the body is neither gzip, JSON nor octet; e.g. a 200 text/html
                    // reply leaves buffer empty and ends in onFail(-1, "").
                    int codeInJson = -1;
                    // Content-Encoding is checked before Content-Type, so a gzip body is always
                    // decompressed and parsed as JSON whatever its type.
                    if (httpEntity.getContentEncoding() != null
                            && httpEntity.getContentEncoding().getValue() != null
                            && httpEntity.getContentEncoding().getValue()
                            .toLowerCase(Locale.getDefault()).contains("gzip")) {
                        InputStream is = httpEntity.getContent();
                        InputStream inStream = new GZIPInputStream(is);
                        // inputStreamToString decodes with the platform default charset.
                        buffer.append(inputStreamToString(inStream));
                        inStream.close();
                        try {
                            // If parsing throws, codeInJson stays -1 and the raw body goes to
                            // handleError.
                            codeInJson = JSON.parseObject(buffer.toString(), Response.class).getCode();
                            AppLog.info2(TAG, "responseContent(JSON)1 = " + buffer);
                        } catch (Exception e) {
                            AppLog.error2(TAG, "parse JSON error.");
                            e.printStackTrace();
                        }
                    } else if (httpEntity.getContentType() != null
                            && httpEntity.getContentType().getValue() != null
                            && httpEntity.getContentType().getValue()
                            .toLowerCase(Locale.getDefault()).contains("json")) {
                        httpEntity.writeTo(outStream);
                        // toString() with no argument uses the platform default charset.
                        buffer.append(outStream.toString());
                        try {
                            codeInJson = JSON.parseObject(buffer.toString(), Response.class).getCode();
                            AppLog.info2(TAG, "responseContent(JSON)2 = " + buffer);
                        } catch (Exception e) {
                            AppLog.error2(TAG, "parse JSON error.");
                            e.printStackTrace();
                        }
                    } else if (httpEntity.getContentType() != null
                            && httpEntity.getContentType().getValue() != null
                            && httpEntity.getContentType().getValue()
                            .toLowerCase(Locale.getDefault()).contains("octet")) {
                        httpEntity.writeTo(outStream);
                        // ISO-8859-1 maps each byte to one char, so a receiver can recover the
                        // exact bytes by encoding the string with the same charset.
                        buffer.append(outStream.toString("ISO-8859-1"));
                        AppLog.info2(TAG, "response bytes length " + outStream.toByteArray().length);
                        // 二进制数据非空即视为成功
                        codeInJson = outStream.toByteArray().length > 0 ? 1 : -1;
                    }

                    AppLog.info2(TAG, "codeInJson======" + codeInJson);
                    // Code 1 is the only success value; any other parsed code, including 1001 for
                    // re-login, goes to handleError with the body.
                    if (codeInJson == 1) {
                        // Only successful GETs with a positive expiry are cached, under the same
                        // urlGet key the lookup uses.
                        if (urlData.getNetType().equals(REQUEST_GET) && urlData.getExpires() > 0) {
                            CacheManager.getInstance().putCache(urlGet, buffer.toString(), urlData.getExpires());
                        }
                        // A success with an empty body posts no callback at all.
                        if (!TextUtils.isEmpty(buffer.toString())) {
                            mHandler.post(new Runnable() {
                                              @Override
                                              public void run() {
                                                  requestCallback.onSuccess(buffer.toString());
                                              }
                                          }
                            );
                        }
                    } else {
                        handleError(codeInJson, buffer.toString());
                    }
                    // Set on every 200 response that has a callback, whether or not the JSON code
                    // meant success.
                    User.getInstance().setLastLoginTime(System.currentTimeMillis());
                } else {
                    // A non-200 status is passed on as the error code with null content, e.g. 401
                    // triggers re-login.
                    handleError(statusCode, null);
                }
            } else {
                handleError(EXCEPTION_CODE_CALLBACK_NOT_FOUND, null);
            }
        } catch (Exception e) {
            // Catches failures from building, executing and reading alike, including gzip and
            // stream errors.
            e.printStackTrace();

            AppLog.error2(TAG, "EXCEPTION_CODE_NOT_FROM_SERVER:" + e.getMessage());
            handleError(EXCEPTION_CODE_NOT_FROM_SERVER, null);
        } finally {
            // Runs on every path, including the cache-hit return, so this instance's connection
            // manager is closed after one run().
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Routes failures to the main thread: auth-related codes trigger re-login, everything else
     * becomes onFail.
     */
    private void handleError(final int errorCode, final String content) {
        AppLog.info2(TAG, "handleError (errorCode=" + errorCode + ")");
        if (requestCallback != null) {
            // 这些错误码需要重新登录
            if (HttpStatus.SC_UNAUTHORIZED == errorCode || HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED == errorCode
                    || 1001 == errorCode) {
                // reLogin runs before onCookieExpired, both on the main thread; 401 and 407 come
                // from the HTTP status, 1001 from the JSON code.
                mHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      AccountUtils.reLogin(null);
                                      requestCallback.onCookieExpired();
                                  }
                              }
                );
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallback.onFail(errorCode, content);
                    }
                });
            }
        }else {
            AppLog.warn2(TAG,"requestCallback == null");
        }
    }

    /**
     * Reads one byte at a time until -1 and decodes with the platform default charset.
     */
    private static String inputStreamToString(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ch;
        while ((ch = inputStream.read()) != -1) {
            baos.write(ch);
        }
        return baos.toString();
    }

    /**
     * 按字母顺序进行参数排序
     */
    private void sortKeys() {
        // Insertion-style sort that swaps name and value contents rather than list elements; the
        // inner loop never stops early, so every pair down to index 0 is compared.
        for (int i = 1; i < listParams.size(); i++) {
            for (int j = i; j > 0; j--) {
                RequestParameter p1 = listParams.get(j - 1);
                RequestParameter p2 = listParams.get(j);
                if (compare(p1.getName(), p2.getName())) {
                    String name = p1.getName();
                    String value = p1.getValue();
                    p1.setName(p2.getName());
                    p1.setValue(p2.getValue());
                    p2.setName(name);
                    p2.setValue(value);
                }
            }
        }
    }

    /**
     * Returns true when name1 should come after name2, comparing case-insensitively over the
     * shorter length; compare("b","A") is true, compare("a","ab") false, compare("ab","a") true,
     * and equal names return true, so duplicates get swapped.
     */
    private boolean compare(String name1, String name2) {
        boolean flag = true;
        String str1 = name1.toUpperCase(Locale.getDefault());
        String str2 = name2.toUpperCase(Locale.getDefault());
        int p = 0;
        if (name1.length() < name2.length()) {
            p = name1.length();
            flag = false;
        } else {
            p = name2.length();
        }
        for (int i = 0; i < p; i++) {
            char c1 = str1.charAt(i);
            char c2 = str2.charAt(i);
            if (c1 != c2) {
                flag = c1 > c2;
                break;
            }
        }
        return flag;
    }

    /**
     * With an empty store sCookies stays null, and passing null to the application replaces
     * whatever cookies it held.
     */
    private synchronized void saveCookie() {
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        List<SerializableCookie> sCookies = null;

        if (cookies != null && cookies.size() > 0) {
            sCookies = new ArrayList<SerializableCookie>();
            for (Cookie cookie : cookies) {
                SerializableCookie sCookie = new SerializableCookie(cookie);
                sCookies.add(sCookie);
            }
        }
        CloudApplication.getInstance().setCookies(sCookies);
    }

    private void addCookie() {
        List<SerializableCookie> sCookies = CloudApplication.getInstance().getCookies();
        if (sCookies != null && sCookies.size() > 0) {
            BasicCookieStore basicCookieStore = new BasicCookieStore();
            // Elements are stored into a Cookie array, so each SerializableCookie must itself be a
            // Cookie or toArray throws ArrayStoreException.
            basicCookieStore.addCookies(sCookies.toArray(new Cookie[0]));
            httpClient.setCookieStore(basicCookieStore);
        } else {
            // With nothing saved the client gets a null store instead of an empty one.
            httpClient.setCookieStore(null);
        }
    }

    private void setHttpHeaders() {
        if (request != null) {
            request.addHeader(ACCEPT_CHARSET, "UTF-8,*");
            // Advertising gzip matches the gzip branch in run(), which checks Content-Encoding.
            request.addHeader(ACCEPT_ENCODING, "gzip");
            if (!TextUtils.isEmpty(urlData.getContentType())) {
                request.addHeader(CONTENT_TYPE, urlData.getContentType());
            }

            if (urlData.isNeedAuth()) {
                String userName = User.getInstance().getUsername();
                String passwd = User.getInstance().getPassword();
                // Username and password are joined with no separator before encoding.
                String authInfo = userName + passwd;
                // Base64.DEFAULT inserts line breaks, which are removed so the header value stays
                // on one line.
                authInfo = Base64.encodeToString(authInfo.getBytes(), Base64.DEFAULT).replace("\n", "");
                // The value is the bare Base64 string with no scheme prefix.
                request.addHeader("Authorization", authInfo);
            }
        }
    }

    /**
     * 更新与服务器的时间差（服务器时间-本机时间）
     */
    private void updateTimeDelta() {
        if (response != null) {
            Header serverDateHeader = response.getLastHeader("Date");
            if (serverDateHeader != null) {
                String serverDate = serverDateHeader.getValue();
                AppLog.info2(TAG, "ServerDate " + serverDate);
                try {
                    if (serverDate != null && !serverDate.equals("")) {
                        // Matches RFC 1123 dates such as "Sun, 06 Nov 1994 08:49:37 GMT";
                        // Locale.ENGLISH lets day and month names parse on any device locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                        // E.g. server 10:00:05 against local 10:00:00 gives +5000; network latency
                        // is not subtracted.
                        timeDelta = dateFormat.parse(serverDate).getTime() - System.currentTimeMillis();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Estimates current server time by adding the last recorded delta to the local clock.
     */
    public static Date getServerTime() {
        return new Date(System.currentTimeMillis() + timeDelta);
    }
}
