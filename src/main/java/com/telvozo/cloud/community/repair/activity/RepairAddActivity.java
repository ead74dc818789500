/*
 * Builds and sends a repair request from a form of contact name, contact number, time window,
 * description and photos. Submission runs through commitRecord (network, house and photo-upload
 * checks), then submitRepair (field checks, a timeout countdown, the JSON payload), and then
 * handleCommitResult, which acts on the reply. The house, the startTime and endTime fields, the
 * countdown and the loading dialog are shared across these steps. onDestroy unregisters the
 * receiver, stops both timers and closes the dialog.
 */
package com.telvozo.cloud.community.repair.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.repair.api.JsonUploader;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.ChoiceDialog;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.dialog.LoadingDialog;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.SpaceItemDecoration;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DialogTimer;
import com.telvozo.core.util.TextLengthFilter;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.util.ViewRefresher;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.upload.UploadPhotoAdapter;

import java.math.BigDecimal;

import org.json.JSONException;

/**
 * 报修添加页面
 */
public class RepairAddActivity extends AppBaseActivity implements TextWatcher {
    private final String tag = "RepairAddActivity";

    //联系人
    @BindView(R.id.repair_add_contact_name)
    EditText mContactNameEditText;
    //联系方式
    @BindView(R.id.repair_add_contact_number)
    EditText mContactNumberEditText;
    //描述
    @BindView(R.id.repair_des_content)
    EditText mRepairDesContentEditText;
    //图片上传
    @BindView(R.id.photo_upload_list)
    RecyclerView mPhotoUploadRecyclerView;
    //上传的图片的RecyclerViewAdapter
    private UploadPhotoAdapter photoAdapter;
    //选择的时间
    @BindView(R.id.time_selected)
    TextView mTimeSelectedTextView;
    //时间选择器
    @BindView(R.id.repair_time_select_layout)
    LinearLayout mTimePickerClick;
    //当前文字的长度
    @BindView(R.id.count_text_length_text)
    TextView mCountTextView;
    //提交按钮
    @BindView(R.id.repair_add_commit_btn)
    Button mCommitBtn;
    //最近的一次的文字内容
    private String lastText;
    /**
     * Asked from onBackPressed when the form has input; built once in initData.
     */
    ConfirmDialog quitDialog;
    /**
     * Created lazily on the first showTimePicker call and reused after that.
     */
    ChoiceDialog timePickerDialog;
    //进度条
    private LoadingDialog loadingDialog;
    /**
     * Set in commitRecord from the last house; submitRepair reads its address, device number and
     * property address, so it must run after commitRecord has assigned a non-null value.
     */
    private House house;
    //开始时间
    long startTime;
    //结束时间
    long endTime;
    /**
     * Kept so onDestroy can unregister the same receiver; it is set to null there so the
     * unregister runs only once.
     */
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // Registered here and unregistered in onDestroy, so the receiver only gets
        // "ADD_REPAIR_RECORD_LIST" broadcasts while the activity is alive.
        broadcastManager.registerReceiver(receiver, new IntentFilter("ADD_REPAIR_RECORD_LIST"));
    }

    /**
     * A field initializer runs when the object is built, so the receiver already exists when
     * onCreate registers it.
     */
    private BroadcastReceiver receiver = new AddRepairRecordReceiver(this);

    @Override
    protected void onDestroy() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            broadcastManager = null;
        }
        // Stops the pending submit timeout so it cannot fire after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Cancels the dialog and drops the reference, so the next showCommitStatus builds a fresh one.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_repair_add);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //添加输入监听
        mRepairDesContentEditText.addTextChangedListener(this);
        // Starts the counter at "0/200", the same format afterTextChanged keeps.
        mCountTextView.setText("0" + "/" + String.valueOf(200));
        //设置适配器
        photoAdapter = new UploadPhotoAdapter(this);
        mPhotoUploadRecyclerView.setNestedScrollingEnabled(false);
        // Three-column grid of photo thumbnails.
        mPhotoUploadRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoUploadRecyclerView.addItemDecoration(new SpaceItemDecoration(15, getResources()
                .getColor(android.R.color.white)));
        mPhotoUploadRecyclerView.setAdapter(photoAdapter);
        //设置联系人编辑框获取焦点
        mContactNameEditText.requestFocus();
        // Limits the contact name with a TextLengthFilter set to 20.
        mContactNameEditText.setFilters(new InputFilter[]{new TextLengthFilter(context, 20)});
        //设置联系电话
        String name = User.getInstance().getUsername();
        // Prefills the contact number with the username; onBackPressed treats that prefilled value
        // as unedited.
        if (!TextUtils.isEmpty(name)) {
            mContactNumberEditText.setText(name);
        }
        //取消提示 对话框
        quitDialog = new ConfirmDialog(this);
        quitDialog.setOkText(R.string.quit);
        quitDialog.setCancelText(R.string.cancel);
        quitDialog.setMessage(R.string.abandon_current_edit_or_not);
        quitDialog.setListener(new RepairAddDialogCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the photo picker's request code is handled, and photos are added only when the
            // picker returns RESULT_OK.
            case UploadPhotoAdapter.REQUEST_CODE_CHOOSE:
                if (resultCode == RESULT_OK) {
                    photoAdapter.addPhotos(Matisse.obtainResult(data), Matisse.obtainPathResult(data));
                }
                break;
        }
    }

    @Override
    protected void initListener() {
    }

    @OnClick
    public void onViewClicked(View view) {
        // Dispatches by view id, so each clickable view needs its own case here.
        switch (view.getId()) {
            case R.id.repair_add_commit_btn:
                commitRecord();
                break;
            case R.id.repair_time_select_layout:
                showTimePicker(view);
                break;
        }
    }

    private void showCommitStatus(String status) {
        // The dialog is reused between status changes; cancelable is reset to true on each call,
        // so only the committing state blocks dismissal.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.setCancelable(true);
        switch (status) {
            case "REPAIR_ADD_COMMITTING":
                loadingDialog.setMessage(R.string.repair_add_committing);
                loadingDialog.setCancelable(false);
                break;
            case "REPAIR_ADD_COMMIT_SUCCESS":
                loadingDialog.showImage(R.drawable.img_commit_success);
                loadingDialog.setMessage(R.string.repair_add_commit_success);
                break;
            case "REPAIR_ADD_COMMIT_FAILED":
                loadingDialog.showImage(R.drawable.img_commit_failed);
                loadingDialog.setMessage(R.string.repair_add_commit_failed);
                // A failure also starts the retry timer on this same dialog.
                startRetryTimer();
                break;
            default:
                break;
        }
        loadingDialog.show();
    }

    private void commitRecord() {
        AppLog.info2("RepairAddActivity", "commitRepairRecord");
        // The house is read again on every commit so a change of house is picked up.
        house = HouseDao.getInstance().getLastHouse();
        if (!NetworkStatus.isNetworkAvailable()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
        } else {
            if (house == null) {
                ToastUtils.showToast(context, R.string.please_check_house);
                return;
            }
            //防止点击提交时，照片尚未上传成功，等待上传成功之后再去提交
            if (photoAdapter.getItemCount() >= 2 && photoAdapter.getUploadStatus() != 2) {
                if (photoAdapter.getUploadStatus() == 1) {
                    ToastUtils.showToast(context, R.string.photo_uploading);
                } else if (photoAdapter.getUploadStatus() == -1) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setOkText(R.string.continue_action);
                    confirmDialog.setCancelText(R.string.cancel);
                    confirmDialog.setMessage(R.string.photo_upload_some_failed);
                    confirmDialog.setListener(new RepairAddConfirmCallback(this, confirmDialog));
                    confirmDialog.show();
                }
                return;
            }
            submitRepair();
        }
    }

    /**
     * 提交维修申请
     */
    final void submitRepair() {
        // The contact name may be empty, in which case the hint_none string is sent in its place,
        // but if it is given it must contain no emoji.
        String contactName = mContactNameEditText.getText().toString().trim();
        if (CommonUtils.containsEmoji(contactName)) {
            ToastUtils.showToast(this, R.string.special_str_no_submit);
            return;
        }

        String contactNumber = mContactNumberEditText.getText().toString().trim();
        if (TextUtils.isEmpty(contactNumber)) {
            ToastUtils.showToast(context, R.string.please_check_contact_number);
            AppLog.info2("RepairAddActivity", "please_check_contact_number");
            return;
        } else if (CommonUtils.containsEmoji(contactNumber)) {
            ToastUtils.showToast(this, R.string.special_str_no_submit);
            return;
        }
        // A startTime of 0 means no time has been picked yet. A window is rejected when it has
        // already ended or starts after it ends, for example a start at 14:00 and an end at 12:00.
        if (startTime == 0) {
            ToastUtils.showToast(context, R.string.please_check_time);
            return;
        } else if (endTime < System.currentTimeMillis() || startTime > endTime) {
            ToastUtils.showToast(context, R.string.please_check_correct_time);
            return;
        }
        //校验描述
        String describe = mRepairDesContentEditText.getText().toString().trim();
        // Requires at least 6 characters after trimming, so "  abc  " (3 characters) is refused.
        if (describe.length() < 6) {
            ToastUtils.showToast(context, R.string.please_check_describe);
            AppLog.info2("RepairAddActivity", "please_check_describe");
            return;
        }
        if (CommonUtils.containsEmoji(describe)) {
            ToastUtils.showToast(this, R.string.special_str_no_submit);
            return;
        }

        // Runs for 10000 ms with 100 ms ticks; handleCommitResult cancels it when a reply with the
        // matching operateType arrives.
        countDownTimer = new RepairAddTimeoutTimer(this, 10000, 100);
        countDownTimer.start();

        showCommitStatus("REPAIR_ADD_COMMITTING");

        BigDecimal bigNumber = new BigDecimal(16);
        // appId is 16 to the power 12 plus the account id, sent as a decimal string. For example,
        // account id 5 gives 281474976710661.
        String appId = bigNumber.pow(12).add(new BigDecimal(User.getInstance().getAccountId()))
                .toString();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.REPAIR);
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.ADD_REPAIR_RECORD);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        jsonObject.put("content", CommonUtils.toUtf8(describe));
        jsonObject.put("homeAddress", house.houseAddr);
        jsonObject.put("contactPerson", TextUtils.isEmpty(contactName) ? getResources().getString
                (R.string.hint_none) : contactName);
        jsonObject.put("contactPhone", contactNumber);
        // Sends only the URLs the adapter reports as uploaded.
        jsonObject.put("photoUrl", photoAdapter.getUploadedUrls());
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        JSONObject object = new JSONObject();
        object.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        object.put("appId", appId);
        jsonObject.put("destInfo", object);

        //发送信息
        JsonUploader.sendJson(jsonObject,
                ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId()),
                ByteUtils.hexToBytes(house.propertyAddr)
        );
    }

    /**
     * Only replies with operateType 1 are handled, and any other reply leaves the timeout running.
     * A code other than 1 shows failure and re-enables the button. Code 1 finishes with RESULT_OK
     * only when orderId is non-empty, and otherwise shows failure and re-enables the button.
     */
    void handleCommitResult(final String content) {
        AppLog.info2("RepairAddActivity", content);
        try {
            // A reply that is not valid JSON only has its stack trace printed, and the countdown
            // keeps running.
            org.json.JSONObject object = new org.json.JSONObject(content);
            if (object.optInt("operateType") == TelvozoType.ProtocolOperateType.ADD_REPAIR_RECORD) {
                // Stops the timeout once the matching reply is in, before the outcome is shown.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (object.optInt("code") != 1) {
                    showCommitStatus("REPAIR_ADD_COMMIT_FAILED");
                    mCommitBtn.setAlpha(1.0f);
                    mCommitBtn.setEnabled(true);
                } else {
                    String id = object.optString("orderId");
                    if (!TextUtils.isEmpty(id)) {
                        showCommitStatus("REPAIR_ADD_COMMIT_SUCCESS");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCommitStatus("REPAIR_ADD_COMMIT_FAILED");
                        mCommitBtn.setAlpha(1.0f);
                        mCommitBtn.setEnabled(true);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by submitRepair, which starts it, handleCommitResult, which cancels it, and
     * onDestroy.
     */
    CountDownTimer countDownTimer;

    private void showTimePicker(View parent) {
        // Hides the keyboard first so it does not cover the centered picker.
        ViewRefresher.hideSoftKeyboard(context);
        if (timePickerDialog == null) {
            timePickerDialog = new ChoiceDialog(context);
            timePickerDialog.setListener(new RepairTimePickCallback(this));
        }
        timePickerDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Saves the text as it was before each edit, so afterTextChanged can restore it.
        lastText = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int len = editable.length();
        // Reverts any edit that passes 200 characters. For example, pasting 5 characters into 198
        // gives 203, so the text goes back to the saved 198 characters, the counter reads
        // "198/200" and the cursor moves to the end. The listener is removed during setText so
        // that call does not re-enter this method.
        if (len > 200) {
            mRepairDesContentEditText.removeTextChangedListener(this);
            editable.clear();
            mRepairDesContentEditText.setText(lastText);
            String s = String.valueOf(lastText.length()) + "/" + String.valueOf(200);
            mCountTextView.setText(s);
            mRepairDesContentEditText.setSelection(lastText.length());
            mRepairDesContentEditText.addTextChangedListener(this);
            ToastUtils.showToast(context, R.string.no_more_words);
        } else {
            String s = String.valueOf(len) + "/" + String.valueOf(200);
            mCountTextView.setText(s);
        }
    }

    @Override
    public void onBackPressed() {
        //在输入联系人姓名, 联系人电话, 图片,维修描述其中一个不为空时再进行按返回键判断
        if (TextUtils.isEmpty(mContactNameEditText.getText().toString()) &&
                mContactNumberEditText.getText().toString().equals(TextUtils.isEmpty(User.getInstance().getUsername()) ? "" : User.getInstance().getUsername()) &&
                TextUtils.isEmpty(mTimeSelectedTextView.getText().toString()) &&
                TextUtils.isEmpty(mRepairDesContentEditText.getText().toString()) &&
                photoAdapter.getItemCount() < 2) {
            super.onBackPressed();
        } else {
            quitDialog.show();
        }
    }

    /**
     * Counts down on the failure dialog; it is replaced on each failure and cancelled in
     * onDestroy.
     */
    private DialogTimer retryTimer;

    private void startRetryTimer() {
        // Cancels any earlier countdown so only one is pending on the dialog.
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
        // Built with the current loadingDialog, so it must be called after showCommitStatus has
        // created that dialog.
        retryTimer = new DialogTimer(TelvozoConst.DIALOG_CLOSE_DELAY_TIME, loadingDialog);
        retryTimer.start();
    }
}
