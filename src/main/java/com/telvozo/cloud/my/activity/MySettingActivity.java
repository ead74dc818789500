/*
 * Settings menu that opens a sub-screen for each tapped row. Five rows open their screen directly.
 * The two intercom rows first read the most recent house from HouseDao and refuse with a toast
 * when there is none, or when a type-0 house lacks the cloud_call permission. The call-transfer
 * row also requires the house's appMemberType to be 0, then picks one of two transfer screens by
 * transferPhoneType.
 */
package com.telvozo.cloud.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.activity.BleRegActivity;
import com.telvozo.cloud.access.activity.QrRegActivity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.settings.activity.UnlockOptionActivity;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.util.ToastUtils;

public class MySettingActivity extends AppBaseActivity implements View.OnClickListener {

    private TextView messageNotificationView;//消息通知
    private TextView bleRegView;//蓝牙开锁
    private TextView qrRegView;//二维码开锁
    private TextView bleSettingView;//蓝牙设置
    private TextView visualIntercomView;//可视对讲设置
    private TextView intercomSetView;
    private TextView helpView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);

        messageNotificationView = (TextView) findViewById(R.id.tv_message_notification);
        bleRegView = (TextView) findViewById(R.id.tv_bluetooth_unlock_registration);
        qrRegView = (TextView) findViewById(R.id.tv_qrcode_unlock_registration);
        bleSettingView = (TextView) findViewById(R.id.tv_bluetooth_unlock_setting);
        visualIntercomView = (TextView) findViewById(R.id.tv_visual_intercom_settings);
        intercomSetView = (TextView) findViewById(R.id.tv_intercom_set);
        helpView = (TextView) findViewById(R.id.tv_help);

        messageNotificationView.setOnClickListener(this);
        bleRegView.setOnClickListener(this);
        qrRegView.setOnClickListener(this);
        bleSettingView.setOnClickListener(this);
        visualIntercomView.setOnClickListener(this);
        intercomSetView.setOnClickListener(this);
        helpView.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onClick(View v) {
        // Each row registered in initData has a case here; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_message_notification:
                startActivity(new Intent(context, MessageNotificationActivity.class));
                break;
            case R.id.tv_bluetooth_unlock_registration:
                startActivity(new Intent(context, BleRegActivity.class));
                break;
            case R.id.tv_qrcode_unlock_registration:
                startActivity(new Intent(context, QrRegActivity.class));
                break;
            case R.id.tv_bluetooth_unlock_setting:
                startActivity(new Intent(context, UnlockOptionActivity.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(context, HelpActivity.class));
                break;
            case R.id.tv_visual_intercom_settings: {
                // The house is read fresh on every tap, so a change of the last house made
                // elsewhere is reflected at once.
                House house = HouseDao.getInstance().getLastHouse();
                if (house == null) {//无最近登录的house，需要手动添加后再登录
                    ToastUtils.showToast(context, R.string.please_add_home_first);
                    return;
                }
                // Only type 0 is checked for permission: appPermission must be non-empty and
                // contain the substring cloud_call, so a value holding cloud_call passes while
                // null or an empty string shows the tip. Houses of any other type skip this check.
                if (house.type == 0) {//云对讲，但未开启权限
                    if (TextUtils.isEmpty(house.appPermission) ||
                            !house.appPermission.contains("cloud_call")) {
                        ToastUtils.showToast(context, R.string.open_cloud_intercom_tips);
                        return;
                    }
                }
                startActivity(new Intent(context, VisualInterActivity.class));
                break;
            }
            // Repeats the house and permission checks of the visual intercom row before the extra
            // checks below.
            case R.id.tv_intercom_set: {
                House house = HouseDao.getInstance().getLastHouse();
                if (house == null) {//无最近登录的house，需要手动添加后再登录
                    ToastUtils.showToast(context, R.string.please_add_home_first);
                    return;
                }
                if (house.type == 0) {//云对讲，但未开启权限
                    if (TextUtils.isEmpty(house.appPermission) ||
                            !house.appPermission.contains("cloud_call")) {
                        ToastUtils.showToast(context, R.string.open_cloud_intercom_tips);
                        return;
                    }
                }
                // Checked after the permission test, so a type-0 house without cloud_call gets the
                // permission tip even when appMemberType is also non-zero; any value other than 0
                // is refused here.
                if (house.appMemberType != 0) {//不是主账号无法设置
                    ToastUtils.showToast(context, R.string.no_permission_contact_main_account);
                    return;
                }
                // A transferPhoneType of 1 or more opens HWTalkbackToPhoneSetActivity; 0 or a
                // negative value opens TalkbackToPhoneSetActivity.
                if (house.transferPhoneType > 0) {
                    startActivity(new Intent(context, HWTalkbackToPhoneSetActivity.class));
                } else {
                    startActivity(new Intent(context, TalkbackToPhoneSetActivity.class));
                }
                break;
            }
            default:
                break;
        }
    }
}
