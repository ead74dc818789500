/*
 * Screen with two switches: visual intercom for the most recent house, and a stored preference for
 * starting visual intercom without Wi-Fi. All setup happens in onCreate, while initView, initData
 * and initListener are empty. The intercom counts as on when the house's appOpenStatus is 1, 33 or
 * 36. Turning either switch off goes through the shared confirm dialog and a listener given this
 * activity, while turning either on acts at once. Turning the intercom on sends updateCallable for
 * a type-0 house or updateCallable_mainframe for a type-1 house, and its callback gets the house
 * and the new value.
 */
package com.telvozo.cloud.my.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.dialog.MyDialog;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;

public class VisualInterActivity extends AppBaseActivity implements View.OnClickListener {

    private final String logTag = "VisualInterActivity";

    private ViewGroup wifiLayout;
    private TextView messageText;
    /**
     * Package-private, like the dialogs and state below, so the listener and callback objects
     * given this activity can reach them.
     */
    ImageView visualIntercomToggle;
    ImageView wifiToggle;

    /**
     * Shared by both switches; the message and listener are set just before each show, and
     * messageText is the message view inside its inflated content.
     */
    MyDialog confirmDialog;
    ProgressDialog progressDialog;

    House house;
    /**
     * Recomputed from the house on each intercom tap.
     */
    boolean visualIntercomOn;
    /**
     * Copy of the preference, read on each Wi-Fi tap.
     */
    boolean noWifiAutoStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualinter);

        visualIntercomToggle = (ImageView) findViewById(R.id.toggleVisualIntercom);
        wifiToggle = (ImageView) findViewById(R.id.toggleVisualInter_wifi);
        wifiLayout = (ViewGroup) findViewById(R.id.toggleVisualInter_wifi_layout);

        confirmDialog = new MyDialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_close, null);
        messageText = (TextView) dialogView.findViewById(R.id.tv_message);
        confirmDialog.setContent(dialogView);
        confirmDialog.setOkText(R.string.close);
        confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_red));

        progressDialog = DialogUtils.createLoadingDialog(context, getString(R.string.pls_waiting), false);

        visualIntercomToggle.setOnClickListener(this);
        wifiToggle.setOnClickListener(this);

        house = HouseDao.getInstance().getLastHouse();
        if (house != null) {
            // Example: appOpenStatus 33 counts as open, so the switch shows on and the Wi-Fi row
            // is visible, while 2 shows off and hides the row. With no house, the images and the
            // row keep their layout defaults.
            boolean intercomOpen = house.appOpenStatus == 1 || house.appOpenStatus == 33 ||
                    house.appOpenStatus == 36;
            visualIntercomToggle.setImageResource(intercomOpen ? R.drawable.btn_switch_on :
                    R.drawable.btn_switch_off);
            wifiToggle.setImageResource(TelvozoPref.getNoWifiAutoStartVisualIntercome() ?
                    R.drawable.btn_switch_on : R.drawable.btn_switch_off);
            setWifiLayoutVisible(intercomOpen);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggleVisualIntercom:
                switchVisualIntercom();
                break;
            case R.id.toggleVisualInter_wifi:
                switchWifiAutoStart();
                break;
            default:
                break;
        }
    }

    void setWifiLayoutVisible(boolean visible) {
        // GONE also removes the row's space from the layout.
        int visibility = visible ? View.VISIBLE : View.GONE;
        wifiLayout.setVisibility(visibility);
    }

    private void switchVisualIntercom() {
        // Re-read on each tap so the decision uses the latest stored status; with no house the tap
        // is ignored.
        house = HouseDao.getInstance().getLastHouse();
        if (house == null) {
            return;
        }
        visualIntercomOn = house.appOpenStatus == 1 || house.appOpenStatus == 33
                || house.appOpenStatus == 36;

        // Turning off needs confirmation through VisualInterSwitchOffDialogListener; turning on
        // calls straight through.
        if (visualIntercomOn) {
            messageText.setText(R.string.visualIntercom_des);
            confirmDialog.setListener(new VisualInterSwitchOffDialogListener(this));
            confirmDialog.show();
        } else {
            house = HouseDao.getInstance().getLastHouse();
            // !visualIntercomOn is always true in this branch. Type 0 sends the house's
            // deviceComAddr, type 1 its neighNo and deviceNo, and any other type does nothing.
            switch (house.type) {
                case 0:
                    setHouseCallable(house, !visualIntercomOn);
                    break;
                case 1:
                    setMainframeCallable(house, !visualIntercomOn);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 调用接口设置 可视对讲
     */
    protected void setHouseCallable(final House house, boolean isCallable) {
        AppLog.verbose(logTag, "updateCallable");
        // An offline tap shows a toast and sends nothing; a null house is only logged.
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }

        if (house == null) {
            AppLog.error2(logTag, "param 'house' is null.");
            return;
        }

        progressDialog.show();

        // 回调
        VisualInterSwitchCallback switchCallback = new VisualInterSwitchCallback(this, isCallable, house);

        // 执行请求
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter paramUserName = new RequestParameter("userName", User.getInstance().getUsername());
        RequestParameter paramDeviceAddr = new RequestParameter("deviceAddr", house.deviceComAddr);
        // The flag is sent as the string 1 for true and 0 for false.
        RequestParameter paramIsCallable = new RequestParameter("isCallable", isCallable ? "1" : "0");

        params.add(paramUserName);
        params.add(paramDeviceAddr);
        params.add(paramIsCallable);
        RemoteService.getInstance().invoke(this, "updateCallable", params, switchCallback);
    }

    /**
     * 调用接口设置 可视对讲--主机
     */
    protected void setMainframeCallable(final House house, boolean isCallable) {
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }

        progressDialog.show();

        // Same request shape as setHouseCallable, but keyed by neighNo and deviceNo and handled by
        // VisualInterSwitchDialogCallback.
        VisualInterSwitchDialogCallback dialogCallback = new VisualInterSwitchDialogCallback(this,
                isCallable, house);

        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter paramUserName = new RequestParameter("userName", User.getInstance().getUsername());
        RequestParameter paramNeighNo = new RequestParameter("neighNo", house.neighNo);
        RequestParameter paramDevNo = new RequestParameter("deviceNo", house.deviceNo);
        RequestParameter paramIsCallable = new RequestParameter("isCallable", isCallable ? "1" : "0");

        params.add(paramUserName);
        params.add(paramNeighNo);
        params.add(paramDevNo);
        params.add(paramIsCallable);
        RemoteService.getInstance().invoke(this, "updateCallable_mainframe", params, dialogCallback);
    }

    private void switchWifiAutoStart() {
        // When the preference is on, turning it off asks first through
        // VisualInterWifiAutoStartListener. When it is off, it is switched on at once and the
        // image set to on, since !noWifiAutoStart is true here.
        noWifiAutoStart = TelvozoPref.getNoWifiAutoStartVisualIntercome();
        if (noWifiAutoStart) {
            messageText.setText(R.string.visualIntercom_wifi_tips);
            confirmDialog.setListener(new VisualInterWifiAutoStartListener(this));
            confirmDialog.show();
        } else {
            TelvozoPref.setNoWifiAutoStartVisualIntercome(!noWifiAutoStart);
            wifiToggle.setImageResource(!noWifiAutoStart ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
        }
    }
}
