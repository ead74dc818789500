/*
 * Manages the phone number that calls to the user's last house are transferred to, and shows the
 * review state of a number already submitted. The record stored for the user is read first and
 * drawn by showTransferState, then getRoomPhoneList is requested from the server. Submit and
 * resubmit send syncRoomPhone; withdraw and the two delete actions first open a shared
 * ConfirmDialog whose listener does the work. A local receiver for
 * HW_REFRESH_TALKBACK_TO_PHONE_SET is registered in initView and unregistered in onDestroy.
 * Whether the phone box is focusable is also the "editable" flag that onBackPressed reads.
 */
package com.telvozo.cloud.my.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.my.entity.TransferPhoneEntity;
import com.telvozo.cloud.my.store.TransferPhoneStore;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.util.ContactsUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;

/**
 * @desc：华为防打扰-室内机转接功能
 */

public class HWTalkbackToPhoneSetActivity extends AppBaseActivity implements View.OnClickListener {
    private final String tag = "HWTalkbackToPhoneSetActivity";
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver refreshReceiver;//接收刷新
    private LinearLayout phoneLayout;//手机
    private LinearLayout stateLayout;//状态
    private LinearLayout explainLayout;//说明
    private ImageView selectPhoneView;//选择手机
    private TextView tipsView;//提示
    private TextView stateView;//状态
    private TextView disableView;//已失效
    private TextView explainView;//说明
    EditText phoneEdit;//手机号输入框
    ProgressDialog progressDialog;//等待提交进度
    private Button singleButton;//单个按钮
    private Button deleteButton, resubmitButton;//两个按钮

    /**
     * Singleton store; this screen reads it once, in initView.
     */
    TransferPhoneStore transferPhoneManager = TransferPhoneStore.getInstance();
    ConfirmDialog confirmDialog;//确定取消框
    ConfirmDialog exitDialog;//退出dialog
    /**
     * Null when the store has no record for the user; showTransferState handles that case, and the
     * modify branch of syncPhone reads callPhone from it.
     */
    TransferPhoneEntity transferEntity;//室内机转接手机存储的用户
    /**
     * Tags the contact-picker launch; onActivityResult ignores results that carry any other code.
     */
    private final int requestCode = 1;
    /**
     * Number last typed, or the stored callPhone once a record exists. The unset states write it
     * back into the box, so a re-render keeps what was typed, and syncPhone sends it as callPhone.
     */
    String inputPhone = "";//新输入的手机号码

    public HWTalkbackToPhoneSetActivity() {
        // Built in the constructor so that the instance registered in initView is the same one
        // unregistered in onDestroy.
        refreshReceiver = new PhoneRefreshReceiver(this);
    }

    @Override
    protected void initView() {
        // Read before any view exists; initListener later passes it to showTransferState.
        transferEntity = transferPhoneManager.findForUser();

        broadcastManager = LocalBroadcastManager.getInstance(context);// 注册刷新receiver
        IntentFilter filter = new IntentFilter("HW_REFRESH_TALKBACK_TO_PHONE_SET");
        // Must be balanced by unregisterReceiver in onDestroy, or the manager keeps a reference to
        // this activity.
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_talkback_to_phone_set);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        stateLayout = (LinearLayout) findViewById(R.id.ll_state);
        explainLayout = (LinearLayout) findViewById(R.id.ll_explain);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        selectPhoneView = (ImageView) findViewById(R.id.iv_select_phone);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        stateView = (TextView) findViewById(R.id.tv_state);
        disableView = (TextView) findViewById(R.id.tv_disable);
        explainView = (TextView) findViewById(R.id.tv_explain);
        singleButton = (Button) findViewById(R.id.btn_single);
        deleteButton = (Button) findViewById(R.id.btn_left);
        resubmitButton = (Button) findViewById(R.id.btn_right);

        // The loading dialog is shown only by syncPhone.
        progressDialog = DialogUtils.createLoadingDialog(context);
        confirmDialog = new ConfirmDialog(HWTalkbackToPhoneSetActivity.this);
        // exitDialog is configured once here, while confirmDialog is reconfigured on every use in
        // onClick.
        exitDialog = new ConfirmDialog(HWTalkbackToPhoneSetActivity.this);
        exitDialog.setOkText(getResources().getString(R.string.quit));
        exitDialog.setCancelText(getResources().getString(R.string.cancel));
        exitDialog.setMessage(getResources().getString(R.string.abandon_current_edit_or_not));
        exitDialog.setListener(new TalkbackDialogCallback(this));

        selectPhoneView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        resubmitButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
        SpannableString spannableString = new SpannableString(tipsView.getText().toString());
        // Colors only the character at index 9 (end index 10 is exclusive), so the tips text in
        // the layout must be at least 10 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorBlue1)),9, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipsView.setText(spannableString);
    }

    @Override
    protected void initListener() {
        // Needs the views bound in initData. The stored state is drawn first, and the server list
        // is requested after it.
        showTransferState(transferEntity);
        loadPhoneList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left://双按钮-左按钮
                // One confirmDialog serves three actions, so its message, OK text, color and
                // listener are all set again before each show. Otherwise the previous action's
                // settings would remain.
                confirmDialog.setMessage(R.string.confirm_remove);
                confirmDialog.setOkText(R.string.confirm);
                confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_red));
                confirmDialog.setListener(new HWTalkbackResetDialogListener(this));
                confirmDialog.show();
                break;

            case R.id.btn_right://双按钮-右按钮
                // Resubmit after a failed review: an empty box only shows a toast, and anything
                // else goes out as a modify (syncType 0).
                inputPhone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(inputPhone)) {
                    ToastUtils.showToast(context, R.string.ple_input_phone);
                    return;
                }
                syncPhone(0);
                break;

            case R.id.btn_single://单按钮
                // The branch follows the button's current label, which showTransferState sets for
                // each state. A label that matches none of the three cases does nothing.
                switch (singleButton.getText().toString()) {
                    case "提交":
                        inputPhone = phoneEdit.getText().toString();
                        if (TextUtils.isEmpty(inputPhone)) {
                            ToastUtils.showToast(context, R.string.ple_input_phone);
                            return;
                        }
                        // First submission, sent as an add (syncType 1).
                        syncPhone(1);
                        break;

                    case "撤回"://审核中状态-撤回
                        confirmDialog.setMessage(R.string.confirm_withdraw);
                        confirmDialog.setOkText(R.string.repair_detail_cancel);
                        confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_2));
                        confirmDialog.setListener(new HWTalkbackWithdrawDialogListener(this));
                        confirmDialog.show();
                        break;

                    case "删除"://审核成功状态-删除
                        confirmDialog.setMessage(R.string.confirm_remove);
                        confirmDialog.setOkText(R.string.confirm);
                        confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_red));
                        confirmDialog.setListener(new HWTalkbackCancelDialogListener(this));
                        confirmDialog.show();
                        break;

                    default:
                        break;
                }
                break;

            case R.id.iv_select_phone://选择手机
                // Opens the contacts picker limited to phone entries; the chosen number comes back
                // in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, requestCode);
                break;

            default:
                break;
        }
    }

    /**
     * 显示转接手机状态
     *
     * @param entity
     */
    void showTransferState(TransferPhoneEntity entity) {
        // Unset state. Only the phone row and the single submit button show, and the box is
        // editable and refilled from inputPhone.
        if (entity == null) {// 未经过查询imms,以前也没设置过--未设置,需要点击【提交】按钮
            phoneLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.INVISIBLE);
            explainLayout.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            resubmitButton.setVisibility(View.INVISIBLE);
            singleButton.setVisibility(View.VISIBLE);
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.setText(inputPhone);
            singleButton.setText(R.string.repair_commit);
            singleButton.setBackgroundResource(R.drawable.selector_bg_btn_1);

        } else {
            // A record exists but has no number, which is drawn the same way as the null case.
            if (TextUtils.isEmpty(entity.callPhone)) {// 经过查询imms,以前也没设置过--未设置,需要点击【提交】按钮
                phoneLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.INVISIBLE);
                explainLayout.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.INVISIBLE);
                resubmitButton.setVisibility(View.INVISIBLE);
                singleButton.setVisibility(View.VISIBLE);
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.setText(inputPhone);
                singleButton.setText(R.string.repair_commit);
                singleButton.setBackgroundResource(R.drawable.selector_bg_btn_1);

            } else {// 经过查询imms,以前设置过--有效，待审核，审核失败都需要展示状态、说明，区别是按钮状态问题
                stateLayout.setVisibility(View.VISIBLE);
                explainLayout.setVisibility(View.VISIBLE);
                // The stored number replaces whatever was typed, so syncPhone and the box both use
                // it.
                inputPhone = entity.callPhone;
                phoneEdit.setText(inputPhone);
                // 0 keeps the box read-only with a withdraw button, 1 keeps it read-only with a
                // red delete button, and 2 reopens editing with delete and resubmit. Any other
                // value changes only the shared state and explain rows.
                switch (entity.reviewState) {// 审核状态 0-审核中 1-审核通过 2-审核不通过
                    case 0:
                        phoneLayout.setVisibility(View.INVISIBLE);
                        disableView.setVisibility(View.INVISIBLE);
                        deleteButton.setVisibility(View.INVISIBLE);
                        resubmitButton.setVisibility(View.INVISIBLE);
                        singleButton.setVisibility(View.VISIBLE);
                        phoneEdit.setFocusable(false);
                        stateView.setText(R.string.property_review);
                        stateView.setTextColor(getResources().getColor(R.color.textColorOrange));
                        singleButton.setText(R.string.repair_detail_cancel);
                        singleButton.setBackgroundResource(R.drawable.selector_bg_btn_1);
                        break;

                    case 1:
                        phoneLayout.setVisibility(View.INVISIBLE);
                        // The disabled tag shows only for an approved record whose state is not 0.
                        if (entity.state == 0) {//0-有效 1-失效
                            disableView.setVisibility(View.INVISIBLE);
                        } else {
                            disableView.setVisibility(View.VISIBLE);
                        }
                        deleteButton.setVisibility(View.INVISIBLE);
                        resubmitButton.setVisibility(View.INVISIBLE);
                        singleButton.setVisibility(View.VISIBLE);
                        phoneEdit.setFocusable(false);
                        stateView.setText(R.string.approve);
                        stateView.setTextColor(getResources().getColor(R.color.textColorBlue1));
                        singleButton.setText(R.string.delete); // 删除
                        singleButton.setBackgroundResource(R.drawable.selector_bg_btn_red);
                        break;

                    case 2:
                        phoneLayout.setVisibility(View.VISIBLE);
                        disableView.setVisibility(View.INVISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        resubmitButton.setVisibility(View.VISIBLE);
                        singleButton.setVisibility(View.INVISIBLE);
                        phoneEdit.setFocusable(true);
                        phoneEdit.setFocusableInTouchMode(true);
                        // Puts the cursor after the stored number. An 11-digit number gives
                        // selection 11.
                        phoneEdit.setSelection(phoneEdit.getText().toString().length());
                        stateView.setText(R.string.audit_fail);
                        stateView.setTextColor(getResources().getColor(R.color.textColorRed));
                        deleteButton.setText(R.string.delete); // 删除
                        resubmitButton.setText(R.string.resubmit); // 重新申请
                        break;

                    default:
                        break;
                }

                // An empty review description falls back to the hint_none string.
                explainView.setText(TextUtils.isEmpty(entity.reviewDesc) ? getString(R.string.hint_none) : entity.reviewDesc);
            }
        }
    }


    /**
     * 加载手机号列表
     */
    final void loadPhoneList() {
        // With no network it returns without a request.
        if (!checkNetwork()) {
            return;
        }
        // With no current house it shows a toast and closes the screen rather than sending a
        // request without neighNo.
        House house = HouseDao.getInstance().getLastHouse();
        if (house == null) {
            ToastUtils.showToast(context, R.string.homes_deleted);
            finish();
            return;
        }
        HWTalkbackTransferPhoneCallback transferPhoneCallback = new HWTalkbackTransferPhoneCallback(this);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("neighNo", house.neighNo));
        params.add(new RequestParameter("neighStructure", house.getNeighStructure()));
        params.add(new RequestParameter("userName", User.getInstance().getUsername()));
        // The response goes to HWTalkbackTransferPhoneCallback, which holds this activity.
        RemoteService.getInstance().invoke(this, "getRoomPhoneList", params,transferPhoneCallback);

    }

    /**
     * 转接手机同步
     *
     * @param operType 操作类型，0修改 1新增
     */
    void syncPhone(final int operType) {
        if (!checkNetwork()) {
            return;
        }
        // The same network and house checks as loadPhoneList. Both run before progressDialog.show,
        // so an early return leaves no dialog open.
        final House house = HouseDao.getInstance().getLastHouse();
        if (house == null){
            ToastUtils.showToast(context, R.string.homes_deleted);
            finish();
            return;
        }

        progressDialog.show();
        HWTalkbackCommitCallback commitCallback = new HWTalkbackCommitCallback(this);
        ArrayList params = new ArrayList<RequestParameter>();
        params.add(new RequestParameter("neighNo", house.neighNo));
        params.add(new RequestParameter("neighStructure", house.getNeighStructure()));
        params.add(new RequestParameter("userName", User.getInstance().getUsername()));
        params.add(new RequestParameter("callPhone", inputPhone));
        // String concatenation sends the type as text, for example 0 becomes "0".
        params.add(new RequestParameter("syncType", operType + ""));//同步类型 0修改 1新增
        // A modify also sends the stored callPhone as oldCallPhone, so this branch reads
        // transferEntity.
        if (operType == 0) {
            params.add(new RequestParameter("oldCallPhone", transferEntity.callPhone));
        }
        RemoteService.getInstance().invoke(this, "syncRoomPhone", params,commitCallback);

    }

    /**
     * 处理返回值
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter hides the field of the same name, so the field is qualified with the outer
        // instance. A cancelled pick or null data is ignored.
        if (requestCode == HWTalkbackToPhoneSetActivity.this.requestCode && resultCode == RESULT_OK && data != null) {
            String phone = ContactsUtils.getSelectedPhone(this, data);// 获取选中手机
            if (phone == null) {
                ToastUtils.showToast(context, R.string.failed_get_contact);
                return;
            }
            phoneEdit.setText(phone);
            // Moves the cursor to the end of the picked number.
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
        }
    }

    @Override
    public void onBackPressed() {
        // Focusable is set only in the editable states, so the quit confirmation appears only when
        // there is typed text that could be lost.
        if (phoneEdit.isFocusable()) {// 可编辑
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                super.onBackPressed();
            } else {
                exitDialog.show();
            }
        } else {// 不可编辑
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every dialog so none is left attached to a destroyed window, then drops the
        // receiver registered in initView.
        progressDialog.cancel();
        confirmDialog.cancel();
        exitDialog.cancel();
        broadcastManager.unregisterReceiver(refreshReceiver);// 反注册刷新receiver
    }
}
