/*
 * Screen for editing a monitor's remark name. start puts the monitor name, the current remark and
 * a list position into the intent and launches this screen for a result with request code 1; the
 * context must be an Activity, or the cast throws. onCreate shows both names, focuses the remark
 * field and limits its input with TextLengthFilter. It also swaps the back button for Cancel and
 * Save. Save goes to RemarkSaveClickListener, which returns the remark and position, and Cancel
 * goes to RemarkNameCloseListener.
 */
package com.telvozo.cloud.dongdong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.util.TextLengthFilter;

/**
 * 备注名字编辑界面
 */
public class RemarkNameEditActivity extends AppBaseActivity {

    /**
     * 监控名字
     */
    @BindView(R.id.monitor_name)
    public TextView mMonitorName;
    /**
     * 备注名字
     */
    @BindView(R.id.remark_name)
    public EditText mRemarkName;

    /**
     * -1 when the intent has no KEY_POSITION. RemarkSaveClickListener sends it back unchanged.
     */
    int position = -1;

    /**
     * 启动备注名字编辑界面，结果通过startActivityForResult返回
     *
     * @param context  上下文
     * @param name     监控名字
     * @param remarkNm 监控备注名字
     * @param position 位置，随结果返回
     */
    public static void start(Context context, String name, String remarkNm, int position) {
        Intent startIntent = new Intent(context, RemarkNameEditActivity.class);
        startIntent.putExtra("KEY_MONITOR_NAME", name);
        startIntent.putExtra("KEY_MONITOR_REMARK_NAME", remarkNm);
        startIntent.putExtra("KEY_POSITION", position);
        ((Activity) context).startActivityForResult(startIntent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_name_edit);
        ButterKnife.bind(this);
        String monitorName = getIntent().getStringExtra("KEY_MONITOR_NAME");
        String remarkName = getIntent().getStringExtra("KEY_MONITOR_REMARK_NAME");
        position = getIntent().getIntExtra("KEY_POSITION", -1);
        // An empty or missing name leaves its field at the layout default.
        if (!TextUtils.isEmpty(monitorName)) {
            mMonitorName.setText(monitorName);
        }
        if (!TextUtils.isEmpty(remarkName)) {
            mRemarkName.setText(remarkName);
        }
        mRemarkName.requestFocus();//获取焦点
        // setFilters replaces any filters set in the layout, so only this one applies.
        mRemarkName.setFilters(new InputFilter[]{new TextLengthFilter(this, 20)});//长度限制 20
        backButton.setVisibility(View.GONE);
        leftButton.setText(R.string.cancel);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new RemarkNameCloseListener(this));
        rightButton.setText(R.string.save);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new RemarkSaveClickListener(this));
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

}
