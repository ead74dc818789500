/*
 * Parses the interface list from the url XML resource into a static map keyed by each Node's Key
 * attribute on the first findURL call, then answers lookups from that cache. Each lookup returns a
 * copy with the server address prepended, so callers can change the result without touching the
 * cache. The address is whatever setServerAddr last stored, or else one built from the preference
 * host and port at the moment of the lookup.
 */
package com.telvozo.core.http.net;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.telvozo.cloud.R;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.util.AppLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the interface list of res/xml/url.xml (one Node per key: path, get/post, expires,
 * content type, auth, cookie saving, mock class) and builds full addresses on the server the
 * settings name.
 */
public class UrlConfigManager {
    private static final String TAG = "UrlConfigManager";
    private static final String NODE = "Node";

    /**
     * Null until the first findURL call; once set it is never reloaded, even if parsing stopped
     * part way.
     */
    private static Map<String, URLData> urlMap;
    private static String serverAddr;

    /**
     * Returns null for a key that is not in the config. Locking on the class keeps two first calls
     * from both loading the map.
     */
    public static synchronized URLData findURL(Context context, String key) {
        if (urlMap == null) {
            urlMap = loadConfig(context);
        }
        URLData config = urlMap.get(key);
        if (config == null) {
            return null;
        }
        URLData data = new URLData();
        data.setKey(config.getKey());
        data.setExpires(config.getExpires());
        data.setNetType(config.getNetType());
        data.setMockClass(config.getMockClass());
        data.setContentType(config.getContentType());
        data.setNeedAuth(config.isNeedAuth());
        data.setNeedSaveCookie(config.isNeedSaveCookie());
        // Joined as plain text, so the configured path must bring its own leading slash when the
        // address has none at its end.
        data.setUrl(getServerAddr() + config.getUrl());
        return data;
    }

    public static synchronized void setServerAddr(String addr) {
        serverAddr = addr;
    }

    /**
     * Not cached: without an override, the host and port are read from the preferences on every
     * lookup, so later changes there show up in later URLs.
     */
    private static String getServerAddr() {
        if (serverAddr != null) {
            return serverAddr;
        }
        return "https://" + TelvozoPref.getNormalServerHost() + ":" + TelvozoPref.getNormalServerHttpPort();
    }

    /**
     * Walks the pull parser event by event and turns each Node start tag into an entry; other tags
     * are skipped. A later Node with the same Key replaces the earlier one. Any exception, such as
     * a non-numeric Expires, ends the walk and is only logged, so the map keeps the entries read
     * so far. The parser is closed in every case.
     */
    private static Map<String, URLData> loadConfig(Context context) {
        Map<String, URLData> map = new HashMap<String, URLData>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.url);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && NODE.equals(parser.getName())) {
                    URLData data = new URLData();
                    data.setKey(parser.getAttributeValue(null, "Key"));
                    data.setUrl(parser.getAttributeValue(null, "Url"));
                    data.setNetType(parser.getAttributeValue(null, "NetType"));
                    String expires = parser.getAttributeValue(null, "Expires");
                    data.setExpires(expires == null ? 0 : Long.parseLong(expires));
                    data.setContentType(parser.getAttributeValue(null, "ContentType"));
                    data.setNeedAuth(Boolean.parseBoolean(parser.getAttributeValue(null, "NeedAuth")));
                    data.setNeedSaveCookie(Boolean.parseBoolean(parser.getAttributeValue(null, "NeedSaveCookie")));
                    data.setMockClass(parser.getAttributeValue(null, "MockClass"));
                    map.put(data.getKey(), data);
                }
                event = parser.next();
            }
        } catch (Exception e) {
            AppLog.error2(TAG, "read url config failed: " + e.getMessage());
        } finally {
            parser.close();
        }
        return map;
    }
}
