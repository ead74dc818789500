/*
 * Builds the settings screen. initView finds the views, attaches the click listeners and sets the
 * visual-intercom switch from the first stored house; initData then fills in the version and
 * username and asks the server for update info. Every network method follows one pattern: return
 * with a toast when offline, build a list of request parameters, and hand them with a callback to
 * RemoteService or the thread pool, which finishes the work asynchronously. setCallableOnMainframe
 * depends on the shared progressDialog that initView creates, while setCallable and checkForUpdate
 * each build their own dialog and give it to their callback.
 */
package com.telvozo.cloud.settings.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.http.net.HttpRequest;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.http.net.URLData;
import com.telvozo.core.http.net.UrlConfigManager;
import com.telvozo.core.network.NetworkUtil;
import com.telvozo.core.util.AppUtil;
import com.telvozo.core.util.DialogUtil;
import com.telvozo.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppBaseActivity {

    static final String TAG = "SettingsActivity";
    /**
     * Created in initView only while still null, so repeated initView calls reuse one dialog; only
     * setCallableOnMainframe shows it.
     */
    ProgressDialog progressDialog;

    private View accountLayout;
    private View familyMemberLayout;
    private View bleUnlockRegLayout;
    private View qrUnlockRegLayout;
    private View unlockOptionLayout;
    private View houseMngLayout;
    private View checkAppVersionLayout;
    private View appVersionInfoLayout;

    // 可视对讲
    private View visualIntercomLayout;

    TextView versionText;
    private TextView usernameText;

    // 可视对讲开关
    ImageView visualIntercomToggle = null;

    /**
     * initData writes into versionText and usernameText, so it relies on this method having found
     * them first.
     */
    @Override
    protected final void initView() {
        setContentView(R.layout.activity_settings);

        accountLayout = findViewById(R.id.llAccount);
        familyMemberLayout = findViewById(R.id.llFamilyMember);
        bleUnlockRegLayout = findViewById(R.id.llBleUnlockReg);
        qrUnlockRegLayout = findViewById(R.id.llQrUnlockReg);
        unlockOptionLayout = findViewById(R.id.llUnlockOption);
        houseMngLayout = findViewById(R.id.llHouseMng);
        checkAppVersionLayout = findViewById(R.id.llCheckAppVersion);
        appVersionInfoLayout = findViewById(R.id.llAppVersionInfo);

        visualIntercomLayout = findViewById(R.id.llVisualIntercom);
        visualIntercomToggle = (ImageView) findViewById(R.id.toggleVisualIntercom);

        versionText = (TextView) findViewById(R.id.curVer);
        usernameText = (TextView) findViewById(R.id.currentUsername);

        // 创建对话框
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(context);
        }

        usernameText.setText(User.getInstance().getUsername());

        // 隐藏房户管理
        houseMngLayout.setVisibility(View.GONE);

        // 可视对讲开关切换
        visualIntercomToggle.setOnClickListener(new VisualIntercomToggleListener(this));
        accountLayout.setOnClickListener(new AccountClickListener(this));
        familyMemberLayout.setOnClickListener(new FamilyMemberClickListener(this));
        bleUnlockRegLayout.setOnClickListener(new BleUnlockRegClickListener(this));
        qrUnlockRegLayout.setOnClickListener(new QrUnlockRegClickListener(this));
        unlockOptionLayout.setOnClickListener(new UnlockOptionClickListener(this));
        // The listener is attached even though the row is hidden above, so making the row visible
        // is enough to bring the action back.
        houseMngLayout.setOnClickListener(new HouseMngClickListener(this));
        checkAppVersionLayout.setOnClickListener(new CheckAppVersionClickListener(this));
        appVersionInfoLayout.setOnClickListener(new AppVersionInfoClickListener(this));

        // Only the first house decides the switch state; with a null or empty list the switch
        // keeps whatever image the layout gives it.
        List<House> houses = HouseDao.getInstance().getHouses();

        if (null != houses && houses.size() > 0) {
            House housetmp = houses.get(0);

            // 当前门口机是否可被呼叫: appOpenStatus 为 1、33 或 36
            boolean isCallable = (housetmp.appOpenStatus == 1 ||
                    housetmp.appOpenStatus == 33 ||
                    housetmp.appOpenStatus == 36);

            // Example: appOpenStatus 33 shows the on image, while 2 or 0 shows the off image.
            visualIntercomToggle.setImageResource(isCallable ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
        }
    }

    /**
     * 修改门口机是否可以被呼叫 通过主机
     */
    protected final void setCallableOnMainframe(House house, final boolean isCallable) {
        // Sends the switch change through the mainframe URL, identifying the door unit by the
        // house's neighNo and deviceNo; the callback receives isCallable and the house for when
        // the reply arrives.
        final Context ctx = context;
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(ctx, R.string.noNetworkConnect, Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the shared dialog from initView, so this must not be called before initView has run
        // or show would hit a null field.
        progressDialog.show();

        UpdateCallableMainframeCallback callback
                = new UpdateCallableMainframeCallback(this, isCallable, house);

        String userName = User.getInstance().getUsername();
        String neighNo = house.neighNo;
        String deviceNo = house.deviceNo;
        // The flag travels as text: true is sent as "1" and false as "0".
        String isCallableStr = isCallable ? "1" : "0";

        ArrayList<RequestParameter> parameters = new ArrayList<>();
        parameters.add(new RequestParameter("userName", userName));
        parameters.add(new RequestParameter("neighNo", neighNo));
        parameters.add(new RequestParameter("deviceNo", deviceNo));
        parameters.add(new RequestParameter("isCallable", isCallableStr));

        URLData urlData = UrlConfigManager.findURL(CloudApplication.getAppContext(), "updateCallable_mainframe");
        if (null != urlData) {
            HttpRequest request = new HttpRequest(urlData, parameters, callback);
            // The request runs on the shared thread pool, so this method returns before any
            // response and the callback handles the rest.
            DefaultThreadPool.getInstance().execute(request);
        }
    }

    /**
     * 修改门口机是否可以被呼叫
     */
    protected final void setCallable(House house, final boolean isCallable) {
        // Unlike the mainframe variant, this addresses the device by its deviceComAddr and goes
        // through RemoteService under the name updateCallable.
        LogUtil.d(SettingsActivity.TAG, "updateCallable");

        final Context ctx = context;
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(ctx, R.string.noNetworkConnect, Toast.LENGTH_SHORT).show();
            return;
        }

        // The house check comes after the network check, so a null house while offline shows the
        // toast rather than this log line.
        if (null == house) {
            LogUtil.e(TAG, "param 'house' is null.");
            return;
        }

        // A fresh non-cancelable dialog is made per call and handed to the callback; this method
        // itself never dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(ctx, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(ctx.getResources().getString(R.string.pls_waiting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        UpdateCallableCallback callback = new UpdateCallableCallback(this, progressDialog, isCallable, house);

        String userName = User.getInstance().getUsername();
        String deviceAddr = house.deviceComAddr;
        String isCallableStr = isCallable ? "1" : "0";

        ArrayList<RequestParameter> parameters = new ArrayList<>();
        parameters.add(new RequestParameter("userName", userName));
        parameters.add(new RequestParameter("deviceAddr", deviceAddr));
        parameters.add(new RequestParameter("isCallable", isCallableStr));

        RemoteService.getInstance().invoke(this, "updateCallable", parameters, callback);

    }

    @Override
    protected final void initListener() {

    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        // The label shows the version name of the running package, looked up by getPackageName.
        String pkgName = getPackageName();
        String currentVer = AppUtil.getVersionName(context, pkgName);
        versionText.setText(currentVer);
        usernameText.setText(User.getInstance().getUsername());

        // 获取升级信息
        getUpdateInfo();
    }

    /**
     * 获取升级信息
     */
    private void getUpdateInfo() {
        // Runs on screen entry with no dialog and reports to AppUpdateInfoCallback. checkForUpdate
        // sends the same four parameters under the same service name, but it shows a dialog and
        // uses CheckUpdateCallback.
        LogUtil.d(SettingsActivity.TAG, "getUpdateInfo");

        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(context, R.string.noNetworkConnect, Toast.LENGTH_SHORT).show();
            return;
        }

        AppUpdateInfoCallback callback = new AppUpdateInfoCallback(this);
        String currentVersion = AppUtil.getVersionName(context, TelvozoConst.PKG_NAME);

        ArrayList<RequestParameter> parameters = new ArrayList<>();
        parameters.add(new RequestParameter("projectNum", "InC-1801"));
        parameters.add(new RequestParameter("appName", "eHome"));
        parameters.add(new RequestParameter("osName", "android"));
        parameters.add(new RequestParameter("versionName", currentVersion));

        RemoteService.getInstance().invoke(this, "updateApp", parameters, callback);
    }

    /*
     * 检查升级
     */
    protected final void checkForUpdate() {
        // Outside touches cannot close this dialog. Unlike in setCallable, setCancelable is not
        // called here, so the back key keeps the Dialog default.
        LogUtil.d(SettingsActivity.TAG, "checkUpdate");
        final Context ctx = context;

        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(ctx, R.string.noNetworkConnect, Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(ctx, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(ctx.getResources().getString(R.string.checkForUpdate));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The callback receives the dialog because this method returns right after invoke.
        CheckUpdateCallback callback = new CheckUpdateCallback(this, progressDialog);
        String currentVersion = AppUtil.getVersionName(context, TelvozoConst.PKG_NAME);

        ArrayList<RequestParameter> parameters = new ArrayList<>();
        parameters.add(new RequestParameter("projectNum", "InC-1801"));
        parameters.add(new RequestParameter("appName", "eHome"));
        parameters.add(new RequestParameter("osName", "android"));
        parameters.add(new RequestParameter("versionName", currentVersion));

        RemoteService.getInstance().invoke(this, "updateApp", parameters, callback);
    }
}
