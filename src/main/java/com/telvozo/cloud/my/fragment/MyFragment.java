/*
 * Builds the personal screen. onCreateView inflates the layout, caches its rows and labels, fills
 * in the current user and gives each row a small listener object that holds this fragment. Those
 * listeners read the fragment's activity field and the package-private currentHouse and
 * progressDialog, so they must stay in this package. onActivityCreated then sets the version label
 * and reloads the username. checkUpdate checks connectivity, shows the dialog made in onCreateView
 * and sends a version query whose reply UpdateCallback handles.
 */
package com.telvozo.cloud.my.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.base.AppBaseFragment;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.util.VersionUtils;

import java.util.ArrayList;

/**
 * 我的Fragment 显示快捷键和个人资料
 *
 */

public class MyFragment extends AppBaseFragment {

    private final String logTag = "MyFragment";

    private View accountLayout;
    private View familyMemberLayout;
    private View bleUnlockRegLayout;
    private View qrUnlockRegLayout;
    private View unlockOptionLayout;
    private View houseMngLayout;
    private View checkVersionLayout;
    private View appVersionInfoLayout;
    private View visualIntercomLayout;
    private View captureRecorderLayout;

    private TextView versionText;
    private TextView userTelText;//用户电话号码
    private TextView usernameText;//用户名。
    private TextView settingsText;


    /**
     * Created in onCreateView and shown by checkUpdate. UpdateCallback cancels it on each reply
     * path, so checkUpdate must not run before onCreateView or it dereferences null.
     */
    ProgressDialog progressDialog;

    /**
     * Written by HouseClickListener and VisualIntercomClickListener from HouseDao right before
     * they act. It holds whatever the last click loaded and may be null.
     */
    House currentHouse;


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);

        accountLayout = view.findViewById(R.id.llAccount);
        familyMemberLayout = view.findViewById(R.id.llFamilyMember);
        bleUnlockRegLayout = view.findViewById(R.id.llBleUnlockReg);
        qrUnlockRegLayout = view.findViewById(R.id.llQrUnlockReg);
        unlockOptionLayout = view.findViewById(R.id.llUnlockOption);
        houseMngLayout = view.findViewById(R.id.llHouseMng);
        checkVersionLayout = view.findViewById(R.id.llCheckAppVersion);
        appVersionInfoLayout = view.findViewById(R.id.llAppVersionInfo);
        visualIntercomLayout = view.findViewById(R.id.llVisualIntercom);
        captureRecorderLayout = view.findViewById(R.id.llCaptureRecorder);

        versionText = (TextView) view.findViewById(R.id.curVer);
        usernameText = (TextView) view.findViewById(R.id.currentUsername);
        userTelText = (TextView) view.findViewById(R.id.currentUserTel);
        settingsText =(TextView) view.findViewById(R.id.tv_my_settings);

        // Built once here so the same instance can be shown by each check and cancelled from
        // UpdateCallback.
        progressDialog = DialogUtils.createLoadingDialog(activity, getResources().getString(R.string.doingCheckForUpdate), false);

        final String username = User.getInstance().getUsername();
        usernameText.setText(username);
        // The username is formatted into the user_tel string, so the label shows the username in
        // that slot. The resource may hold at most one format specifier, because a second one
        // would throw for lack of an argument.
        String tel = String.format(getResources().getString(R.string.user_tel), username);
        userTelText.setText(tel);

        accountLayout.setOnClickListener(new AccountClickListener(this));

        familyMemberLayout.setOnClickListener(new FamilyMemberClickListener(this));

        captureRecorderLayout.setOnClickListener(new CaptureRecorderClickListener(this));

        //蓝牙接入
        bleUnlockRegLayout.setOnClickListener(new BleRegClickListener(this));
        //二维码
        qrUnlockRegLayout.setOnClickListener(new QrRegClickListener(this));
        //蓝牙开门选项
        unlockOptionLayout.setOnClickListener(new UnlockOptionClickListener(this));

        //房屋接入点击
        houseMngLayout.setOnClickListener(new HouseClickListener(this));
        //可视对讲配置
        visualIntercomLayout.setOnClickListener(new VisualIntercomClickListener(this));
        //设置
        settingsText.setOnClickListener(new SettingClickListener(this));
        //检查版本
        checkVersionLayout.setOnClickListener(new CheckUpdateClickListener(this));
        //关于
        appVersionInfoLayout.setOnClickListener(new AboutClickListener(this));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so versionText and usernameText are already bound when
        // refreshInfo writes to them.
        refreshInfo();
    }

    /**
     * Reads the version name of the running package and sets the username again, so any change
     * since onCreateView is shown.
     */
    private void refreshInfo() {
        String pkgName = activity.getPackageName();
        String verName = VersionUtils.getVersionName(activity, pkgName);
        versionText.setText(verName);
        usernameText.setText(User.getInstance().getUsername());
    }

    /**
     * 向服务器查询最新版本信息
     */
    protected void checkUpdate() {
        AppLog.verbose(logTag, "checkUpdate");
        // With no connection it shows a toast and returns before the dialog is shown, so nothing
        // is left open.
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(activity, R.string.noNetworkConnect);
            return;
        }
        progressDialog.show();

        RequestCallback callback = new UpdateCallback(this);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("projectNum", "InC-1803"));
        params.add(new RequestParameter("osName", "android"));
        params.add(new RequestParameter("appName", "eHome"));
        String verName = VersionUtils.getVersionName(activity, TelvozoConst.PKG_NAME);
        // The version is read for TelvozoConst.PKG_NAME, parsed and prefixed with V. For example,
        // if parseVersion returned 1.2.0, the server would receive V1.2.0. Meanwhile, packageName
        // below reports the running package.
        params.add(new RequestParameter("versionNo", "V" + VersionUtils.parseVersion(verName)));
        params.add(new RequestParameter("packageName", activity.getPackageName()));
        // getActivity() is cast to AppBaseActivity, so the host must be one or a
        // ClassCastException is thrown. The reply arrives in UpdateCallback.
        RemoteService.getInstance().invoke((AppBaseActivity) getActivity(), "getLatestVersionNo", params, callback);
    }
}
