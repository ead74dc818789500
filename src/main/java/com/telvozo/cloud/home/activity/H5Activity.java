/*
 * Opens the page named by the url extra in a WebView with JavaScript and DOM storage on, after
 * copying the app's saved login cookies into the WebView cookie store. initData builds the view
 * and initListener syncs the cookies and loads the page. The back key walks the page history
 * before the activity closes.
 */
package com.telvozo.cloud.home.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.http.net.SerializableCookie;

import java.util.List;

/**
 * H5页面: 打开extra "url"给出的网页,带上登录cookie
 */
public class H5Activity extends AppBaseActivity {

    WebView webView;
    View emptyView;
    boolean emptyViewVisible;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5);
        webView = (WebView) findViewById(R.id.web_view);
        emptyView = findViewById(R.id.ll_empty_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new H5WebViewClient(this));
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // Cookies are written before loadUrl so the first request already carries them.
            // Without a url, nothing is loaded.
            syncCookies(context, url);
            webView.loadUrl(url);
        }
    }

    /**
     * 把登录接口保存的cookie写入WebView
     */
    void syncCookies(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on even when no cookies are saved.
        cookieManager.setAcceptCookie(true);
        List<SerializableCookie> cookies = CloudApplication.getInstance().getCookies();
        if (cookies == null) {
            return;
        }
        for (SerializableCookie cookie : cookies) {
            // Only name and value are set, scoped by the page url; any saved domain or path is not
            // passed on.
            cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // flush exists only from API 21, so older versions skip it.
            cookieManager.flush();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one; the activity closes only from the
        // first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
