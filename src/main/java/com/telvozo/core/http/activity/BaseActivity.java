/*
 * Base for the app's activities. Each instance adds itself to a shared activity list when created
 * and removes itself in finish. It owns one RequestManager whose requests are cancelled whenever
 * the activity pauses or is destroyed. It also offers a toast helper that takes a string resource
 * ID.
 */
package com.telvozo.core.http.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telvozo.core.common.ActivityModel;
import com.telvozo.core.http.net.RequestManager;
import com.telvozo.core.util.ToastUtils;

/**
 * activity基类
 * <p>
 * 实现了网络操作类的初始化和活动的添加与移除、提供showToast()方法
 */
public abstract class BaseActivity extends FragmentActivity {


    protected RequestManager requestManager = null;
    public Context context;
    protected Resources resources;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The context, resources and request manager are assigned before super.onCreate runs, so
        // they are already non-null during that call and in subclass code that follows it.
        context = this;
        resources = context.getResources();
        requestManager = new RequestManager();
        super.onCreate(savedInstanceState);
        ActivityModel.getInstance().add(this);
    }

    /**
     * 重写onDestroy方法，用于取消当前activity所有网络请求
     */
    @Override
    protected void onDestroy() {
        if (requestManager != null)
            requestManager.cancelRequest();
        super.onDestroy();
    }


    /**
     * 重写onPause方法，用于取消活动所有网络请求
     */
    @Override
    protected void onPause() {
        // Requests are cancelled on every pause, not only on destroy, so work started before the
        // activity left the foreground is dropped.
        if (requestManager != null)
            requestManager.cancelRequest();
        super.onPause();
    }

    /**
     * 重写finish方法，用于将当前activity从活动list中移除
     */
    @Override
    public void finish() {
        ActivityModel.getInstance().remove(this);
        super.finish();
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public void showToast(int resId) {
        ToastUtils.showToast(this, resId);
    }

}
