/*
 * Displays one house's details and lets the user change its call settings or remove it. The house
 * comes from the intent's "house" extra or, failing that, from HouseDao's last house.
 * showHouseInfo then fills the views and, for type 0 houses, turns missing permissions into add
 * links. setCallable and deleteMember send requests through RemoteService with a loading dialog
 * shown, handing the result to callback objects that are given this activity. A local
 * "houseChanged" broadcast is listened for only while the activity is in the foreground.
 */
package com.telvozo.cloud.house.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.AcknowledgeDialog;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DialogUtils;

import java.util.ArrayList;

/**
 * 资产详情页面
 */
public class HouseInfoActivity extends AppBaseActivity{
    private final String TAG = "HouseInfoActivity";

    private View localeIntercomLayout;
    private View cloudIntercomLayout;
    private TextView houseNameView;
    private TextView houseAddrView;
    private TextView deviceNoView;
    private TextView accessView;
    private TextView cloudIntercomText;
    private Button removeHouseButton;
    private ToggleButton localeToggle;
    private LinearLayout permissionLayout;

    /**
     * The house being shown; it is set in initListener and is non-null afterwards, since a null
     * lookup finishes the activity.
     */
    House house;
    LocalBroadcastManager broadcastManager;

    ProgressDialog progressDialog;
    AcknowledgeDialog permissionDialog;
    ImageView appOpenSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onResume and onPause use it to register and unregister
        // houseChangedReceiver.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        progressDialog = DialogUtils.createLoadingDialog(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregistration in onPause, so broadcasts are received only between
        // onResume and onPause.
        broadcastManager.registerReceiver(houseChangedReceiver, new IntentFilter("houseChanged"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        broadcastManager.unregisterReceiver(houseChangedReceiver);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_info);
        localeIntercomLayout = findViewById(R.id.localeIntercom);
        cloudIntercomLayout = findViewById(R.id.cloudIntercom);
        houseNameView = (TextView) findViewById(R.id.tv_houseName);
        houseAddrView = (TextView) findViewById(R.id.tv_houseAddr);
        deviceNoView = (TextView) findViewById(R.id.tv_deviceNo);
        permissionLayout = (LinearLayout) findViewById(R.id.ll_permission);
        accessView = (TextView) findViewById(R.id.tv_access);
        cloudIntercomText = (TextView) findViewById(R.id.tv_cloud_intercom);
        removeHouseButton = (Button) findViewById(R.id.remove_house_button);
        removeHouseButton.setOnClickListener(new RemoveHouseClickListener(this));
        // 设置开关开启状态监听
        localeToggle = (ToggleButton) findViewById(R.id.isOpenLocale_toggle);
        appOpenSwitch = (ImageView) findViewById(R.id.appOpenStatusSwitch);
        //设置开关状态发生改变监听
        localeToggle.setOnCheckedChangeListener(new  OpenedCheckedChangeListener(this));
        appOpenSwitch.setOnClickListener(new OpenStatusClickListener(this));

        if(TelvozoConst.APPTYPE ==TelvozoType.AppType.WHSMART_HOME){
            localeIntercomLayout.setVisibility(View.GONE);
            cloudIntercomLayout.setVisibility(View.GONE);
        }else{
            localeIntercomLayout.setVisibility(View.VISIBLE);
            cloudIntercomLayout.setVisibility(View.VISIBLE);
        }
        localeIntercomLayout.setVisibility(View.GONE);
        cloudIntercomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // An explicit house in the intent takes precedence over the stored last house.
        if (getIntent().hasExtra("house")) {
            house = (House) getIntent().getSerializableExtra("house");
        } else {
            house = HouseDao.getInstance().getLastHouse();
        }
        // Without a house nothing can be shown, so the screen closes after a toast; the return
        // keeps showHouseInfo from dereferencing null.
        if (house == null) {
            showToast(R.string.failedToGetHouseInfo);
            finish();
            return;
        }
        showHouseInfo();
    }

    final void showHouseInfo() {
        houseNameView.setText(house.neighName);
        houseAddrView.setText(house.houseName);
        deviceNoView.setText(CommonUtils.formatSerial(house.deviceNo));

        // The toggle is on only when isOpenedLocale equals 1; any other value, such as 0 or 2,
        // shows it off.
        localeToggle.setChecked(house.isOpenedLocale == 1);

        // Three app-open states count as on; any other state value shows the off image.
        boolean isOpened = (house.appOpenStatus == TelvozoType.DeviceFuncState.YDJ_ON ||
                            house.appOpenStatus == TelvozoType.DeviceFuncState.YDJ_ON_PLUS_SH_ON ||
                            house.appOpenStatus == TelvozoType.DeviceFuncState.YDJ_ON_PLUS_SH_STOP);
        appOpenSwitch.setImageResource(isOpened ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);

        // Permission rows are shown and made editable only for type 0 houses; for other types
        // permissionLayout keeps its layout visibility.
        if (house.type == 0) {
            permissionLayout.setVisibility(View.VISIBLE);

            // A null or empty permission string, or one lacking "door_entry", turns the access
            // text into an add link; for example "cloud_call" alone gives an add link here but
            // leaves the cloud intercom row unchanged.
            if (TextUtils.isEmpty(house.appPermission) || !house.appPermission.contains("door_entry")) {
                permissionDialog = new AcknowledgeDialog(context, new DismissClickListener(this));
                accessView.setText(getResources().getString(R.string.add));
                accessView.setTextColor(getResources().getColorStateList(R.color.selector_txt_tv_help));
                accessView.setOnClickListener(new ShowClickListener(this));
            }

            // Checked independently of door_entry, so both rows can become add links at once.
            if (TextUtils.isEmpty(house.appPermission) || !house.appPermission.contains("cloud_call")) {
                cloudIntercomText.setText(getResources().getString(R.string.add));
                cloudIntercomText.setTextColor(getResources().getColorStateList(R.color.selector_txt_tv_help));
                cloudIntercomText.setOnClickListener(new ScanQrClickListener(this));
            }
        }
    }

    protected void setCallable(House house, boolean isCallable){
        if(!checkNetwork()){
            return;
        }
        if (house == null) {
            AppLog.error2(TAG, "param 'house' is null.");
            return;
        }

        // The dialog cannot be cancelled by a back press or an outside touch, so the user cannot
        // dismiss it while the request is running.
        progressDialog.setMessage(context.getResources().getString(R.string.pls_waiting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The callback receives the requested state and the house along with this activity.
        AppOpenCallback openCallback = new AppOpenCallback(this, isCallable, house);

        ArrayList<RequestParameter> parameterList = new ArrayList<>();
        parameterList.add(new RequestParameter("userName", User.getInstance().getUsername()));
        parameterList.add(new RequestParameter("deviceAddr", house.deviceComAddr));
        // The boolean is sent as "1" or "0".
        parameterList.add(new RequestParameter("isCallable", isCallable ? "1" : "0"));
        RemoteService.getInstance().invoke(this, "updateCallable", parameterList, openCallback);
    }

    /**
     * Shows a one-button message box; the confirm button has no listener, so tapping it only
     * closes the box.
     */
    void showMessageDialog(String message){
        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
            .setTitle(R.string.tip)
            .setMessage(message)
            .setPositiveButton(R.string.confirm, null)
            .show();
    }

    /**
     * Asks the server to delete the member for this house. house is read without a null check, so
     * this relies on initListener having set it.
     */
    protected void deleteMember(){
        AppLog.verbose(TAG, "deleteMember");

        if (!NetworkStatus.isNetworkConnected()) {
            showToast(R.string.noNetworkConnect);
            return;
        }

        // The dialog keeps whatever message and cancel settings it last had, such as those set by
        // setCallable.
        progressDialog.show();

        DeleteHouseCallback callback = new DeleteHouseCallback(this);
        ArrayList<RequestParameter> parameterList = new ArrayList<>();
        parameterList.add(new RequestParameter("neighNo", house.neighNo));
        parameterList.add(new RequestParameter("deviceNo", house.deviceNo));
        parameterList.add(new RequestParameter("phone", User.getInstance().getUsername()));
        // The numeric type is sent as a string, e.g. 0 becomes "0".
        parameterList.add(new RequestParameter("type", house.type + ""));
        RemoteService.getInstance().invoke(this, "deleteMember", parameterList, callback);
    }

    /**
     * Created at construction, so it exists before onResume first registers it.
     */
    private BroadcastReceiver houseChangedReceiver = new HouseChangedReceiver(this);

}
