/*
 * Shows a help screen whose tip text and list adapter depend on an integer type passed in the
 * launching intent. start builds that intent, initView reads the type back, and initListener picks
 * the content, so initView must run before initListener or the default type 0 is used.
 */
package com.telvozo.cloud.house.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.adapter.HelpRegistrationAdapter;
import com.telvozo.cloud.house.adapter.ScanHelpAdapter;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.ui.MyListView;

/**
 * <p>
 * 提供帮助的页面
 */
public class HelpActivity extends AppBaseActivity{
    private final String TAG = "HelpActivity";

    private int helpType;

    private ScrollView contentScrollView;
    private TextView contentText;
    private MyListView helpListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        contentScrollView = (ScrollView) findViewById(R.id.sv);
        contentText = (TextView) findViewById(R.id.tv);
        helpListView = (MyListView) findViewById(R.id.mlv);
    }


    @Override
    protected void initView() {
        // A missing "TYPE" extra falls back to 0, so the extension help is shown.
        helpType = getIntent().getIntExtra("TYPE",0);
    }

    @Override
    protected void initListener() {
        // Only 0 and 1 are handled; any other type leaves the text and list as the layout defines
        // them.
        switch (helpType){
            case 0 ://分机帮助
                contentText.setText(R.string.help_tips_extension);
                helpListView.setAdapter(new ScanHelpAdapter(this));
                break;
            case 1://主机帮助
                contentText.setText(R.string.help_tips_mainframe);
                helpListView.setAdapter(new HelpRegistrationAdapter(this));
                break;
            default:
                break;
        }
    }


    /**
     * Show help activity.
     */
    public static void start(Context context,int type){
        // The key "TYPE" must match the one read in initView.
        Intent intent = new Intent(context,HelpActivity.class);
        intent.putExtra("TYPE",type);
        context.startActivity(intent);
    }


}
