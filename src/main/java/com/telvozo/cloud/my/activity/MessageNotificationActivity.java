/*
 * Settings screen with one on/off item for vehicle access notices, whose state lives only in the
 * text view's selected flag; it starts on and each tap flips it.
 */
package com.telvozo.cloud.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;

/**
 * 我的设置--->消息通知
 */
public class MessageNotificationActivity extends AppBaseActivity implements View.OnClickListener {

    private TextView vehicleAccessNoticeView;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_notification);
        vehicleAccessNoticeView = (TextView) findViewById(R.id.tv_vehicle_access_notice);
        vehicleAccessNoticeView.setOnClickListener(this);
        vehicleAccessNoticeView.setSelected(true);//默认通行通知开启
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vehicle_access_notice:
                // Inverts the flag so that selected becomes unselected and the reverse; nothing
                // here stores the choice, so a new instance starts selected again.
                if (vehicleAccessNoticeView.isSelected()) {
                    vehicleAccessNoticeView.setSelected(false);
                } else {
                    vehicleAccessNoticeView.setSelected(true);
                }
                break;
            default:
                break;
        }
    }
}
