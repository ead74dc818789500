/*
 * Sends form-encoded POSTs, starting a new thread per call, and hands each outcome to an
 * OnResponseListener on the main thread. request builds and sends the body and reads the reply,
 * then deliver posts the result through a main-looper Handler. The static loginMark is read as
 * each request is built, so a later change affects later requests only.
 */
package sdk.intercom.internal.core.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POSTs to the intercom account server, answered on the main thread.
 */
public class HttpPoster {

    private static final String TAG = "HttpPostUtil";

    /** The login mark of the last login, sent with requests that need it. */
    public static String loginMark;

    /**
     * @param withLoginMark adds the header "loginMark" of the current login
     */
    public static void post(final String url, final Map<String, String> body, final OnResponseListener callback,
                            final boolean withLoginMark) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                String error = null;
                try {
                    response = request(url, body, withLoginMark);
                } catch (Exception e) {
                    // Some exceptions carry no message, so toString is used instead; this keeps
                    // the error string non-null.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                // This runs for both outcomes, and exactly one of response and error is non-null.
                deliver(callback, response, error);
            }
        }, "HttpPoster").start();
    }

    private static String request(String url, Map<String, String> body, boolean withLoginMark) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : body.entrySet()) {
            // Pairs are joined with &. For example, key a with value x y gives a=x+y, because
            // URLEncoder turns spaces into plus signs; a null value is sent as empty.
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // The header is left out when loginMark is null or empty, even if it was asked for.
            if (withLoginMark && !TextUtils.isEmpty(loginMark)) {
                conn.setRequestProperty("loginMark", loginMark);
            }
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any status other than 200, such as 500, becomes an exception with the message HTTP
            // 500, which post turns into the error string.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                data.write(buf, 0, n);
            }
            in.close();
            return data.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void deliver(final OnResponseListener callback, final String response, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IntercomLogUtils.i(TAG, "response: " + response + ", error: " + error);
                // An error takes precedence, so onSuccess is tried only when the request
                // succeeded.
                if (error != null) {
                    callback.onError(error);
                    return;
                }
                try {
                    // If the listener's handling throws, for example a JSONException while
                    // parsing, the failure goes to onError with the exception's message.
                    callback.onSuccess(response);
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Missing meta-data, a missing key and an unknown package all end in the empty string;
            // non-string values come back in their String.valueOf form.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            IntercomLogUtils.e(TAG, "getMetaData: " + e.getMessage());
        }
        return "";
    }
}
