package com.telvozo.cloud.settings.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.zbar.encode.QrEncoder;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.VersionUtils;

import java.util.ArrayList;

/**
 * @describe 关于页面
 */
public class AboutActivity extends AppBaseActivity {

       private TextView versionText;
       private TextView copyrightText;
       ImageView qrCodeView;
       String downloadUrl;

       int downX;

       Handler handler = new Handler();
       int downY;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        versionText = (TextView) findViewById(R.id.tv_version);
        copyrightText = (TextView) findViewById(R.id.tv_copyright);
        qrCodeView = (ImageView) findViewById(R.id.iv_qrcode);

        titleView.setOnClickListener(new AboutActivityClickListener(this));
        titleView.setOnTouchListener(new LongPressTouchListener(this));
    }

    @Override
    protected void initListener() {
        String versionName = VersionUtils.getVersionName(context, getPackageName());

        // The label is the app name, a space, and the package's version name after
        // VersionUtils.parseVersion has processed it.
        versionText.setText(getResources().getText(R.string.app_name) + " " + VersionUtils.parseVersion(versionName));
        copyrightText.setText("Copyright ©"+" 2016~" + DateUtils.getCurrentYear() + " " + "EXAMPLECO.");

        downloadUrl = TelvozoPref.getAppDownloadUrl();
        // The bitmap side length comes from TelvozoConst.QRCODE_SIDE, and its content is whatever
        // download address is currently stored in preferences.
        Bitmap bitmap = QrEncoder .getInstance().encode(downloadUrl, TelvozoConst.QRCODE_SIDE);
        qrCodeView.setImageBitmap(bitmap);

        // 加载下载页地址
       loadPageUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null removes every queued runnable and message for this handler at once, so none
        // of them runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private void  loadPageUrl() {
        // The reply goes to DownloadUrlCallback, which holds this activity. The request is sent as
        // "getPageUrl" with a single projectNum parameter.
        DownloadUrlCallback callback = new DownloadUrlCallback(this);

        ArrayList<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("projectNum", "InC-1803"));
        RemoteService.getInstance().invoke(this, "getPageUrl", parameters, callback);
    }


}
