/*
 * Routes URL loads for an H5Activity's WebView. Payment-scheme URLs are handed to outside apps
 * through ACTION_VIEW intents, and every other URL goes to the default WebViewClient handling.
 * When a page starts loading, the activity's right button is shown or hidden, its cookies are
 * synced and its error flag is cleared. A load error shows the activity's empty view and sets that
 * flag. It reads and writes H5Activity fields (context, webView, rightButton, emptyView,
 * emptyViewVisible) directly, so these must be set before pages load.
 */
package com.telvozo.cloud.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ToastUtils;

/**
 * 自定义H5WebViewClient
 */
public class H5WebViewClient extends WebViewClient {

    // 自定义H5WebViewClient对应的H5Activity
    final H5Activity activity;

    public H5WebViewClient(H5Activity h5Activity) {
        super();
        this.activity = h5Activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.verbose("H5Activity", "shouldOverrideUrlLoading url:" + url);

        // 如果url是以"alipays:"或"alipay"开头,则拉起支付宝进行支付
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            // If no installed app can take the intent, startActivity throws. The URL then falls
            // back to the default handling instead of being reported as consumed.
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Returning true tells the WebView the URL was handled, so it does not try to load the
            // non-http scheme itself.
            return true;
        }

        // 微信支付H5
        if (url.startsWith("weixin://wap/pay?")) {
            if (CommonUtils.isWeChatInstalled(activity.context)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } else {
                ToastUtils.showToast(activity.context, R.string.please_install_wechat);
                // When WeChat is missing, the WebView steps back one history entry after the
                // toast.
                activity.webView.goBack();
            }

            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLog.verbose("H5Activity", "onPageStarted url:" + url);
        super.onPageStarted(view, url, favicon);

        // 物业账单页面显示右侧按钮
        if (url.contains("/app/property/bills")) {
            // Visibility is set on every page start, so leaving a bills URL hides the button
            // again.
            activity.rightButton.setVisibility(View.VISIBLE);

        } else {
            activity.rightButton.setVisibility(View.GONE);
        }

        // 同步当前页面的cookie
        activity.syncCookies(activity.context, url);

        // 页面开始加载,清除错误标记
        activity.emptyViewVisible = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppLog.verbose("H5Activity", "onPageFinished url:" + url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLog.verbose("H5Activity", "onReceivedError errorCode=" + errorCode);
        AppLog.verbose("H5Activity", "onReceivedError description:" + description);
        AppLog.verbose("H5Activity", "onReceivedError failingUrl:" + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);

        // 加载异常,显示错误界面
        activity.emptyView.setVisibility(View.VISIBLE);
        // onPageStarted clears this flag, so it reflects only the most recent load.
        activity.emptyViewVisible = true;
    }

}
