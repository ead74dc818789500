/*
 * Crops a single picture chosen elsewhere and returns to the caller through
 * startActivityForResult. The start method packs the image Uri and file path into the intent.
 * initView reads them back, and initData builds a CropView over that source and makes it the whole
 * screen. initData also shows an "add" button handled by CropPhotoClickListener and prepares a
 * non-cancelable loading dialog.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.ui.cropview.CropView;
import com.telvozo.core.util.DialogUtils;

public class CropPhotoActivity extends AppBaseActivity {

    public String TAG = "CropPhotoActivity";

    /**
     * 裁剪图片
     */
    CropView cropView;

    /**
     * 加载框
     */
    ProgressDialog progressDialog;

    /**
     * 待裁剪图片的uri
     */
    private Uri uri;

    /**
     * 待裁剪图片的路径
     */
    private String path;

    /**
     * 启动
     */
    public static void start(Activity activity, Uri uri, String path, int requestCode) {
        Intent intent = new Intent(activity, CropPhotoActivity.class);
        // The keys "Uri" and "Path" must match the ones initView reads, or the crop view gets null
        // sources.
        intent.putExtra("Uri", uri);
        intent.putExtra("Path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        uri = getIntent().getParcelableExtra("Uri");
        path = getIntent().getStringExtra("Path");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 设置添加控件为"添加"
        rightButton.setText(R.string.add);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new CropPhotoClickListener(this));

        // Replaces any layout with the crop view, using the uri and path that initView stored.
        cropView = new CropView(context);
        setContentView(cropView);

        // 给cropview设置数据
        cropView.setSource(uri, path).create().init(context);

        // 创建加载框
        progressDialog = DialogUtils.createLoadingDialog(context, false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the loading dialog from initData so it does not outlive the activity.
        progressDialog.cancel();
    }
}
