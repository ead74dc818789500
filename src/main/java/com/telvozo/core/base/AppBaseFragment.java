/*
 * Base fragment that logs its lifecycle calls and owns a RequestManager for its requests. The
 * manager is created in onCreate, and its requests are cancelled when the fragment is hidden, when
 * its view is destroyed and when it is destroyed. checkNetwork shows its toast through the
 * activity captured in onCreate.
 */
package com.telvozo.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestManager;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract  class AppBaseFragment extends Fragment {
    private final String tag = "AppBaseFragment";
    public int fragmentIndex;
    public List<View> viewList;
    public List<View> hiddenViews;
    public Context activity;
    private int count;
    protected RequestManager requestManager;
    protected View rootView;

    public AppBaseFragment() {
        viewList = new ArrayList<>();
        hiddenViews = new ArrayList<>();
        this.count = 0;
        // The manager stays null until onCreate, so getRequestManager returns null before then;
        // each cancel site checks for null.
        this.requestManager = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.verbose(tag, "onCreate");
        super.onCreate(savedInstanceState);
        // Captured once in onCreate; this is the context that checkNetwork's toast uses.
        activity = getActivity();
        requestManager = new RequestManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.verbose(tag, "onCreateView");
        // Only logs and returns the superclass result; a subclass that shows a layout overrides
        // this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        AppLog.verbose(tag, "onResume");
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        AppLog.verbose(tag, "onHiddenChanged " + hidden);
        // Only hiding cancels requests; showing the fragment again restarts nothing here.
        if(hidden && requestManager != null) {
            requestManager.cancelRequest();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        AppLog.verbose(tag, "onPause");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        AppLog.verbose(tag, "onDestroyView");
        // Requests are cancelled at view teardown as well as in onDestroy, since a fragment
        // instance can outlive its view.
        if (requestManager != null) {
            requestManager.cancelRequest();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        AppLog.verbose(tag, "onDestroy");
        if (requestManager != null) {
            requestManager.cancelRequest();
        }
        super.onDestroy();
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    /**
     * 判断网络是否有连接
     */
    protected boolean checkNetwork() {
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(activity, R.string.noNetworkConnect);
            return false;
        }
        return true;
    }
}
