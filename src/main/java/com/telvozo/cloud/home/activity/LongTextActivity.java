/*
 * Shows one of two fixed long texts with a matching title, chosen by an int type carried in the
 * launching intent. start puts the type into the intent, and initData reads it back to set the
 * title and fill the tv_content view.
 */
package com.telvozo.cloud.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;

/**
 * 长文本页: 0 用户协议, 1 新消息通知设置帮助
 */
public class LongTextActivity extends AppBaseActivity {

    private static final String EXTRA_TYPE = "type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, LongTextActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_long_text);
        TextView contentText = (TextView) findViewById(R.id.tv_content);
        // Only type 1 selects the notification help. A type of 0, a missing extra or any other
        // value falls back to the agreement.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 1) {
            setTitle(R.string.long_text_notification_help_title);
            contentText.setText(R.string.long_text_notification_help);
        } else {
            setTitle(R.string.long_text_agreement_title);
            contentText.setText(R.string.long_text_agreement);
        }
    }

    @Override
    protected void initListener() {
    }
}
