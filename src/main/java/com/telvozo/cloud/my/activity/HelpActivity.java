/*
 * Help screen with one entry, new-message notification settings, which opens LongTextActivity with
 * argument 1 only when CommonUtils.checkSecondElapsed returns true.
 */
package com.telvozo.cloud.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.home.activity.LongTextActivity;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.util.CommonUtils;

/**
 * 帮助
 * 消息通知设置
 */
public class HelpActivity extends AppBaseActivity implements View.OnClickListener {
    private TextView notificationSettingsView;

    /**
     * Nothing to prepare; the layout and its single listener are set in initData.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting_help);
        notificationSettingsView = (TextView) findViewById(R.id.tv_new_message_notification_settings);
        notificationSettingsView.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_message_notification_settings:// 消息通知设置
                // When the check returns false the tap does nothing.
                if (CommonUtils.checkSecondElapsed()) {
                    LongTextActivity.start(context, 1);
                }
                break;
            default:
                break;
        }
    }
}
