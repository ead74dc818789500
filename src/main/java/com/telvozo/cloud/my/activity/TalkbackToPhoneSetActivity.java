/*
 * Screen for setting the phone number that intercom calls are transferred to and for following its
 * review. initView registers transferReceiver for three local broadcast actions and loads the
 * cached TransferPhoneInfoEntity, and initData finds the views and builds the dialogs.
 * initListener draws the cached entity and, when online, sends a query through
 * TransferQuerySender. showTransferInfo turns an entity's code, callPhone, reviewState and state
 * into which rows and buttons are visible and editable. The button labels then decide whether a
 * click sends through TransferSyncSender or opens a confirmation dialog.
 */
package com.telvozo.cloud.my.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.telvozo.cloud.my.entity.TransferPhoneInfoEntity;
import com.telvozo.cloud.my.store.TransferPhoneInfoStore;
import com.telvozo.cloud.my.transfer.TransferQuerySender;
import com.telvozo.cloud.my.transfer.TransferSyncSender;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.util.ContactsUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

/**
 * 呼叫转接页面
 */
public class TalkbackToPhoneSetActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Tags the contact picker request; onActivityResult compares against it as this.requestCode
     * because its own parameter has the same name.
     */
    private final int requestCode = 1;

    /**
     * Its focusable flag also marks whether the number is editable: showTransferInfo sets it, and
     * onBackPressed reads it to decide whether to warn about losing input.
     */
    EditText phoneEdit;
    private ImageView selectPhoneButton;

    private TextView tipsText;
    private LinearLayout phoneLayout;

    private LinearLayout stateLayout;
    private TextView disableText;
    private TextView stateText;

    private LinearLayout explainLayout;
    private TextView explainText;

    private Button singleButton;
    private Button deleteButton;
    private Button resubmitButton;

    /**
     * Carries the 10-second timeout runnables posted by initListener and submitTransferPhone;
     * onDestroy clears it.
     */
    Handler handler = new Handler();
    ProgressDialog progressDialog;
    /**
     * confirmDialog is shared by the withdraw, delete and reset prompts, so each click sets its
     * message, OK text, colour and listener again before show; quitDialog is set up once in
     * initData for leaving with unsaved input.
     */
    ConfirmDialog confirmDialog, quitDialog;

    private LocalBroadcastManager broadcastManager;

    TransferPhoneInfoEntity transferInfo;

    /**
     * Starts empty. It is set from the edit box before each submit, sent by submitTransferPhone,
     * and put back into the box when showTransferInfo finds no number on record.
     */
    String phoneNumber = "";
    TransferPhoneInfoStore transferPhoneManager = TransferPhoneInfoStore.getInstance();

    @Override
    protected void initView() {
        // transferReceiver is a field initialised at its declaration, so it already exists here;
        // it stays registered until onDestroy unregisters it.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("GET_TRANSFER_PHONE");
        filter.addAction("TRANSFER_PHONE_SYNC");
        filter.addAction("REFRESH_TALKBACK_TO_PHONE_SET");
        broadcastManager.registerReceiver(transferReceiver, filter);

        // initListener draws this cached entity, so it must run after this method and after
        // initData has found the views.
        transferInfo = transferPhoneManager.findForUser();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_talkback_to_phone_set);

        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        stateLayout = (LinearLayout) findViewById(R.id.ll_state);
        explainLayout = (LinearLayout) findViewById(R.id.ll_explain);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        selectPhoneButton = (ImageView) findViewById(R.id.iv_select_phone);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        stateText = (TextView) findViewById(R.id.tv_state);
        disableText = (TextView) findViewById(R.id.tv_disable);
        explainText = (TextView) findViewById(R.id.tv_explain);

        singleButton = (Button) findViewById(R.id.btn_single);
        deleteButton = (Button) findViewById(R.id.btn_left);
        resubmitButton = (Button) findViewById(R.id.btn_right);

        progressDialog = DialogUtils.createLoadingDialog(context);

        confirmDialog = new ConfirmDialog(this);
        quitDialog = new ConfirmDialog(this);
        quitDialog.setOkText(getResources().getString(R.string.quit));
        quitDialog.setCancelText(getResources().getString(R.string.cancel));
        quitDialog.setMessage(getResources().getString(R.string.abandon_current_edit_or_not));
        quitDialog.setListener(new TalkbackToPhoneExitDialogListener(this));

        selectPhoneButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        resubmitButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);

        // Colours the single character at index 9 of the tips text blue; setSpan throws if the
        // text is shorter than 10 characters.
        SpannableString spanStr = new SpannableString(tipsText.getText().toString());
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorBlue1)), 9, 10,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipsText.setText(spanStr);
    }

    /**
     * Asks the server for the settings again; the reply arrives through transferReceiver.
     */
    void refreshSettings() {
        TransferQuerySender.send();
    }

    @Override
    protected void initListener() {
        // Drawn before the network check so the cached state shows even when offline.
        showTransferInfo(transferInfo);

        if (!checkNetwork()) {
            return;
        }
        // 10 * 1000 = 10000 ms; TalkbackToPhoneTimeoutRunnable runs then unless it is removed
        // first, and onDestroy removes it.
        handler.postDelayed(new TalkbackToPhoneTimeoutRunnable(this), 10 * 1000);
        progressDialog.show();
        TransferQuerySender.send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_phone:// 选择联系人
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.btn_single:
                String btnText = singleButton.getText().toString();
                // The action is chosen from the button's current label, compared to fixed literals
                // for submit, withdraw and delete. The label comes from the string resources that
                // showTransferInfo sets, so a branch matches only while those resources hold the
                // same text, and an unmatched label does nothing.
                switch (btnText) {
                    case "提交":
                        // Submit with an empty box shows a toast and sends nothing; otherwise
                        // operation type 1 is sent.
                        phoneNumber = phoneEdit.getText().toString();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            ToastUtils.showToast(context, R.string.ple_input_phone);
                            return;
                        }
                        submitTransferPhone(1);
                        break;
                    case "撤回":
                        confirmDialog.setMessage(R.string.confirm_withdraw);
                        confirmDialog.setOkText(R.string.repair_detail_cancel);
                        confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_2));
                        confirmDialog.setListener(new TalkbackToPhoneWithdrawDialogListener(this));
                        confirmDialog.show();
                        break;
                    case "删除":
                        confirmDialog.setMessage(R.string.confirm_remove);
                        confirmDialog.setOkText(R.string.confirm);
                        confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_red));
                        confirmDialog.setListener(new TalkbackToPhoneClearDialogListener(this));
                        confirmDialog.show();
                        break;
                }
                break;
            // The left button, shown only in the reviewState 2 layout, asks for confirmation and
            // hands the choice to TalkbackToPhoneResetDialogListener.
            case R.id.btn_left:
                confirmDialog.setMessage(R.string.confirm_remove);
                confirmDialog.setOkText(R.string.confirm);
                confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_red));
                confirmDialog.setListener(new TalkbackToPhoneResetDialogListener(this));
                confirmDialog.show();
                break;
            case R.id.btn_right:
                // The right button resubmits the edited number with operation type 0, after the
                // same empty check as submit.
                phoneNumber = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToast(context, R.string.ple_input_phone);
                    return;
                }
                submitTransferPhone(0);
                break;
            default:
                break;
        }
    }


    /**
     * Sends the phoneNumber field, so callers must store the edit box text there first, as both
     * click paths do. Without a network nothing is sent. Otherwise
     * TalkbackToPhoneNetworkErrorRunnable is scheduled 10000 ms ahead and the progress dialog
     * opens before TransferSyncSender.send runs.
     */
    void submitTransferPhone(int oprateType) {
        if (!checkNetwork()) {
            return;
        }
        handler.postDelayed(new TalkbackToPhoneNetworkErrorRunnable(this), 10 * 1000);
        progressDialog.show();
        TransferSyncSender.send(oprateType, phoneNumber);
    }

    /**
     * A null entity leaves the screen untouched. Code 1 carries the current setting, codes 10000
     * and 10001 trigger a toast and a new query, and any other code changes nothing.
     */
    void showTransferInfo(TransferPhoneInfoEntity transferInfo) {
        if (transferInfo == null)
            return;
        switch (transferInfo.code) {
            case 1: {
                // With no number on record, only the editable phone row and a submit button show,
                // and the box is refilled with phoneNumber, which stays empty until a submit.
                if (TextUtils.isEmpty(transferInfo.callPhone)) {
                    phoneLayout.setVisibility(View.VISIBLE);
                    stateLayout.setVisibility(View.INVISIBLE);
                    explainLayout.setVisibility(View.INVISIBLE);
                    deleteButton.setVisibility(View.INVISIBLE);
                    resubmitButton.setVisibility(View.INVISIBLE);
                    singleButton.setVisibility(View.VISIBLE);
                    phoneEdit.setFocusable(true);
                    phoneEdit.setFocusableInTouchMode(true);
                    phoneEdit.setText(phoneNumber);
                    singleButton.setText(R.string.repair_commit);
                    singleButton.setBackgroundResource(R.drawable.selector_bg_btn_1);
                } else {
                    stateLayout.setVisibility(View.VISIBLE);
                    explainLayout.setVisibility(View.VISIBLE);
                    phoneEdit.setText(transferInfo.callPhone);
                    // Example: code 1 with a non-empty callPhone and reviewState 2 leaves the box
                    // editable, with the cursor after the last digit, and shows delete and
                    // resubmit instead of the single button. reviewState 0 and 1 make the box
                    // read-only with one button. Any other value only shows the state and explain
                    // rows and leaves the phone row and buttons as they were.
                    switch (transferInfo.reviewState) {
                        case 0: {
                            phoneLayout.setVisibility(View.INVISIBLE);
                            disableText.setVisibility(View.INVISIBLE);
                            deleteButton.setVisibility(View.INVISIBLE);
                            resubmitButton.setVisibility(View.INVISIBLE);
                            singleButton.setVisibility(View.VISIBLE);
                            phoneEdit.setFocusable(false);
                            stateText.setText(R.string.property_review);
                            stateText.setTextColor(getResources().getColor(R.color.textColorOrange));
                            singleButton.setText(R.string.repair_detail_cancel);
                            singleButton.setBackgroundResource(R.drawable.selector_bg_btn_1);
                        }
                        break;
                        case 2: {
                            phoneLayout.setVisibility(View.VISIBLE);
                            disableText.setVisibility(View.INVISIBLE);
                            deleteButton.setVisibility(View.VISIBLE);
                            resubmitButton.setVisibility(View.VISIBLE);
                            singleButton.setVisibility(View.INVISIBLE);
                            phoneEdit.setFocusable(true);
                            phoneEdit.setFocusableInTouchMode(true);
                            phoneEdit.setSelection(phoneEdit.getText().toString().length());
                            stateText.setText(R.string.audit_fail);
                            stateText.setTextColor(getResources().getColor(R.color.textColorRed));
                            deleteButton.setText(R.string.delete);
                            resubmitButton.setText(R.string.resubmit);
                        }
                        break;
                        case 1: {
                            phoneLayout.setVisibility(View.INVISIBLE);
                            // In the reviewState 1 layout, a state of 0 hides disableText and any
                            // other value shows it.
                            if (transferInfo.state == 0) {
                                disableText.setVisibility(View.INVISIBLE);
                            } else {
                                disableText.setVisibility(View.VISIBLE);
                            }
                            deleteButton.setVisibility(View.INVISIBLE);
                            resubmitButton.setVisibility(View.INVISIBLE);
                            singleButton.setVisibility(View.VISIBLE);
                            phoneEdit.setFocusable(false);
                            stateText.setText(R.string.approve);
                            stateText.setTextColor(getResources().getColor(R.color.textColorBlue1));
                            singleButton.setText(R.string.delete);
                            singleButton.setBackgroundResource(R.drawable.selector_bg_btn_red);
                        }
                        break;
                    }
                    // A null or empty describe shows the hint_none text instead.
                    if (TextUtils.isEmpty(transferInfo.describe)) {
                        explainText.setText(getString(R.string.hint_none));
                    } else {
                        explainText.setText(transferInfo.describe);
                    }
                }
                break;
            }
            case 10000:
            case 10001: {
                ToastUtils.showToast(context, R.string.transfer_phone_added);
                // Sends a fresh query rather than drawing anything from this entity.
                TransferQuerySender.send();
                break;
            }
        }
    }

    /**
     * Built at construction, before initView registers it, and given this activity.
     */
    private BroadcastReceiver transferReceiver = new TalkbackToPhoneSyncReceiver(this);

    /**
     * 接收选中的通讯录，填充到文本框中
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this screen's picker request with RESULT_OK; a cancelled pick or null data
        // changes nothing.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {//选择联系人
            if (data == null) {
                return;
            }
            // This local phoneNumber shadows the field, so picking a contact fills only the edit
            // box; the field is updated at the next submit.
            String phoneNumber = ContactsUtils.getSelectedPhone(this, data);
            if (phoneNumber == null) {
                ToastUtils.showToast(context, R.string.failed_get_contact);
            } else {
                phoneEdit.setText(phoneNumber);
                // Moves the cursor after the last character so typing continues at the end.
                phoneEdit.setSelection(phoneEdit.getText().toString().length());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An editable box holding text opens quitDialog instead of leaving; an empty editable box
        // or a read-only one leaves at once.
        if (phoneEdit.isFocusable()) {
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                super.onBackPressed();
            } else {
                quitDialog.show();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.cancel();
        confirmDialog.cancel();
        quitDialog.cancel();
        broadcastManager.unregisterReceiver(transferReceiver);
        // Drops every pending timeout runnable so none runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
