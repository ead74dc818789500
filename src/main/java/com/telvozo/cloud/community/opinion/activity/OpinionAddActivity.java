/*
 * Form for submitting a new opinion about the last selected house: a description limited to 200
 * characters, optional photos uploaded through UploadPhotoAdapter, a contact name and a required
 * contact phone. The commit button runs checkBeforeCommit, which checks network, house and photo
 * upload state before commitOpinion validates the fields, sends the request through
 * OpinionUploader and starts a ten-second NetworkTimeoutTimer. handleCommitResponse cancels that
 * timer and shows success or failure in a shared LoadingDialog; on success it sets RESULT_OK and
 * finishes, which makes OpinionActivity reload its list. initData depends on views bound in
 * initView, and onBackPressed asks before discarding any edits.
 */
package com.telvozo.cloud.community.opinion.activity;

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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.community.opinion.net.OpinionUploader;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.dialog.LoadingDialog;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.GridSpacingDecoration;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.TextLengthFilter;
import com.telvozo.core.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.upload.UploadPhotoAdapter;

import java.math.BigDecimal;

import org.json.JSONException;

public class OpinionAddActivity extends AppBaseActivity implements TextWatcher {
    private final String tag = "OpinionAddActivity";

    /**
     * Description input; afterTextChanged holds it to 200 characters and mirrors the count into
     * mCountTextView.
     */
    @BindView(R.id.des_content)
    EditText mDescriptionEditText;
    @BindView(R.id.count_text_length_text)
    TextView mCountTextView;
    @BindView(R.id.photo_upload_list)
    RecyclerView mPhotoUploadRecyclerView;
    /**
     * Photo grid adapter that also tracks uploads; its item count and upload status gate both
     * committing and leaving the screen.
     */
    private UploadPhotoAdapter photoPicker;
    @BindView(R.id.add_contact_name)
    EditText mContactNameEditText;
    @BindView(R.id.add_contact_number)
    EditText mContactNumberEditText;

    ConfirmDialog exitDialog;

    /**
     * Read once in onCreate; a house chosen later on another screen is not picked up while this
     * screen is open.
     */
    private House currentHouse;
    @BindView(R.id.add_commit_btn)
    Button mCommitBtn;

    /**
     * Ten-second timeout for a commit, cancelled and cleared in handleCommitResponse and
     * onDestroy.
     */
    CountDownTimer commitTimer;

    /**
     * Snapshot of the whole description taken in beforeTextChanged, used to undo an edit that goes
     * over the limit.
     */
    private String textBeforeChanged;


    /**
     * Created lazily by showCommitState and reused across states until dismissLoading clears it.
     */
    private LoadingDialog loadingDialog;
    @OnClick(R.id.add_commit_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.add_commit_btn) {
            checkBeforeCommit();
        }
    }

    /**
     * Accepts one of three state strings. Any other value matches no case and shows the dialog
     * with whatever it last displayed. Cancelable is reset to true on every call, and only the
     * committing state turns it off, so the result dialogs can always be dismissed.
     */
    private void showCommitState(String opinionAddState) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(true);
        switch (opinionAddState) {
            case "OPINION_ADD_COMMITTING":
                loadingDialog.setMessage(R.string.committing_message);
                loadingDialog.setCancelable(false);
                break;
            case "OPINION_ADD_COMMIT_SUCCESS":
                loadingDialog.showImage(R.drawable.img_commit_success);
                loadingDialog.setMessage(R.string.committing_message_success);
                break;
            case "OPINION_ADD_COMMIT_FAILED":
                loadingDialog.showImage(R.drawable.img_commit_failed);
                loadingDialog.setMessage(R.string.committing_message_failed);
                break;
        }
        loadingDialog.show();
    }


    /**
     * Checks are ordered: network, then house, then photos. The first failure shows its message
     * and stops, so a user offline without a house only sees the network toast.
     */
    private void checkBeforeCommit() {
        AppLog.info2(tag, "commitOpinionRecord");

        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }

        // 无可用房屋
        if (currentHouse == null) {
            ToastUtils.showToast(context, getResources().getString(R.string.please_check_house));
            return;
        }

        // upload status 2: all photos uploaded, 1: uploading, -1: some uploads failed
        if (photoPicker.getItemCount() < 2 || photoPicker.getUploadStatus() == 2) {
            commitOpinion();
            return;
        }

        //判断图片上传状态
        if (photoPicker.getUploadStatus() == 1) {
            ToastUtils.showToast(context, getResources().getString(R.string.photo_uploading));
        } else if (photoPicker.getUploadStatus() == -1) {
            // Continuing despite failed uploads is left to ConfirmDialogListener, which receives
            // both this activity and the dialog.
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setOkText(R.string.continue_action);
            confirmDialog.setCancelText(R.string.cancel);
            confirmDialog.setMessage(R.string.photo_upload_some_failed);
            confirmDialog.setListener(new ConfirmDialogListener(this, confirmDialog));
            confirmDialog.show();
        }
    }


    /**
     * Validates the trimmed fields in a fixed order: name, then phone, then description. The name
     * may be empty, but an emoji in it blocks the submit. The phone must be non-empty and free of
     * emoji. The description needs at least six characters after trimming, so "  hello " (five) is
     * rejected. After validation it starts the timeout, sends the request and shows the
     * non-cancelable committing dialog.
     */
    final void commitOpinion() {
//分别判断
        String contactName = mContactNameEditText.getText().toString().trim();
        if (CommonUtils.containsEmoji(contactName)) {
            ToastUtils.showToast(this, R.string.special_str_no_submit);
            return;
        }
        String contactPhone = mContactNumberEditText.getText().toString().trim();

        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtils.showToast(context, getResources().getString(R.string.please_check_contact_number));
            AppLog.info2(tag, "please_check_contact_number");
            return;
        } else if (CommonUtils.containsEmoji(contactPhone)) {
            ToastUtils.showToast(context, getResources().getString(R.string.special_str_no_submit));
            return;
        }

        String des = mDescriptionEditText.getText().toString().trim();
        //小于六个字
        if (des.length() < 6) {
            ToastUtils.showToast(context, R.string.please_check_describe);
            AppLog.info2(tag, "please_check_describe");
            return;
        } else if (CommonUtils.containsEmoji(des)) {
            ToastUtils.showToast(this, R.string.special_str_no_submit);
            return;
        }


        // The timer starts before sending so a reply that never arrives is still bounded to ten
        // seconds with 100 ms ticks.
        commitTimer = new NetworkTimeoutTimer(this, 10000, 100);
        commitTimer.start();
        //发送
        byte[] srcID = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] destAddress = ByteUtils.hexToBytes(currentHouse.propertyAddr);


        // Same derivation as in OpinionActivity: the account id plus 16^12 as a decimal string, so
        // an id of 5 becomes "281474976710661".
        String appId = new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString();

        JSONObject json = new JSONObject();
        json.put("cmdType", TelvozoType.ProtocolCmdType.COMMUNITY_OPINION);
        json.put("operateType", TelvozoType.ProtocolOperateType.ADD_OPINION_RECORD);
        json.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        // The description is sent through CommonUtils.toUtf8 while the name and phone are sent as
        // typed.
        json.put("content", CommonUtils.toUtf8(des));
        json.put("homeAddress", currentHouse.houseAddr);
        // An empty contact name is replaced by the hint_none string, so the server always receives
        // a contactPerson value.
        if (TextUtils.isEmpty(contactName)) {
            json.put("contactPerson", getResources().getString(R.string.hint_none));
        } else {
            json.put("contactPerson", contactName);
        }

        json.put("contactPhone", contactPhone);
        // Only the URLs the picker reports as uploaded are sent. After the user chose to continue
        // past failures, the failed photos are not included.
        json.put("photoUrl", photoPicker.getUploadedUrls());

        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(currentHouse.deviceNo));
        destInfo.put("appId", appId);
        json.put("destInfo", destInfo);

        OpinionUploader.sendJson(json, srcID, destAddress);

        showCommitState("OPINION_ADD_COMMITTING");

    }


    /**
     * response is the JSON text of the add reply. Success needs both code 1 and a non-empty
     * orderId. Every other outcome, including unparsable JSON, shows the failure dialog and
     * restores the commit button's full opacity and enabled state so the user can retry.
     */
    void handleCommitResponse(String response) {
        AppLog.info2(tag, response);

        try {
            // Cancelled first so the timeout cannot report a failure after a reply has been
            // handled.
            if (commitTimer != null) {
                commitTimer.cancel();
                commitTimer = null;
            }
            org.json.JSONObject resultJson = new org.json.JSONObject(response);

            int code = resultJson.optInt("code");

            if (code != 1) {
                showCommitState("OPINION_ADD_COMMIT_FAILED");
                mCommitBtn.setAlpha(1.0f);
                mCommitBtn.setEnabled(true);
            } else {
                String orderId = resultJson.optString("orderId");
                if (!TextUtils.isEmpty(orderId)) {
                    showCommitState("OPINION_ADD_COMMIT_SUCCESS");
                    // RESULT_OK is what OpinionActivity.onActivityResult checks before reloading
                    // its first page.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showCommitState("OPINION_ADD_COMMIT_FAILED");
                    mCommitBtn.setAlpha(1.0f);
                    mCommitBtn.setEnabled(true);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showCommitState("OPINION_ADD_COMMIT_FAILED");
            mCommitBtn.setAlpha(1.0f);
            mCommitBtn.setEnabled(true);
        }


    }


    /**
     * 在该方法中 ,将 s 中从 start开始的count个字符替换成长度为after的新序列
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //记录之前的文本内容
        textBeforeChanged = s.toString();
    }

    /**
     * 在该方法中,可以使用新序列,改变后的显示字符串,有可能是改变的字符串
     * (也可能是通过EditText的append函数追加的字符串)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 该方法用来判断修改的全部结果,有可能你在这个方法中又setText去设定全部替换的结果
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Lengths up to 200 only update the counter. A longer result restores the snapshot from
        // beforeTextChanged. For example, pasting 10 characters into 195 gives 205, so the text
        // reverts to the 195 characters and the counter shows 195/200.
        int currentLength = s.length();
        if (currentLength <= 200) {
            String showLength = currentLength + "/" + 200;
            mCountTextView.setText(showLength);
        } else {
            //移除监听
            mDescriptionEditText.removeTextChangedListener(this);
            //文本更新
            s.clear();
            // The watcher was removed just above because this setText would call back into
            // afterTextChanged while it is still running; it is added again once the cursor is
            // placed.
            mDescriptionEditText.setText(textBeforeChanged);
            String showLength = textBeforeChanged.length() + "/" + 200;
            mCountTextView.setText(showLength);
            //设置光标在最后
            mDescriptionEditText.setSelection(textBeforeChanged.length());
            //重新设置监听
            mDescriptionEditText.addTextChangedListener(this);
            ToastUtils.showToast(context,R.string.no_more_words);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The house is fixed for the life of the screen and is checked for null in
        // checkBeforeCommit, not here.
        currentHouse = HouseDao.getInstance().getLastHouse();
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // Add replies arrive as local broadcasts with action "ADD_OPINION_RECORD"; the receiver is
        // unregistered in onDestroy.
        broadcastManager.registerReceiver(receiver, new IntentFilter("ADD_OPINION_RECORD"));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_opinion_add);
        // ButterKnife binds the @BindView fields here, so any method that touches them must run
        // after initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDescriptionEditText.addTextChangedListener(this);
        // The initial counter matches the 200-character limit enforced in afterTextChanged.
        mCountTextView.setText("0/"+String.valueOf(200));

        photoPicker = new UploadPhotoAdapter(this);
        mPhotoUploadRecyclerView.setNestedScrollingEnabled(false);
        // Three-column photo grid with 15 spacing on a white divider colour.
        mPhotoUploadRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoUploadRecyclerView.addItemDecoration(new GridSpacingDecoration(15, getResources().getColor(android.R.color.white)));
        mPhotoUploadRecyclerView.setAdapter(photoPicker);



        // The contact name is capped at 20 by TextLengthFilter.
        mContactNameEditText.setFilters(new InputFilter[]{new TextLengthFilter(OpinionAddActivity.this, 20)});
        mContactNameEditText.requestFocus();

        // The phone field is prefilled with the username when there is one. onBackPressed compares
        // against the same value to decide whether anything was edited.
        String username = User.getInstance().getUsername();
        if (!TextUtils.isEmpty(username)) {
            mContactNumberEditText.setText(username);
        }

        // Built once here but shown only from onBackPressed; what Quit does is left to
        // ExitDialogListener.
        exitDialog = new ConfirmDialog(this);
        exitDialog.setOkText(getResources().getString(R.string.quit));
        exitDialog.setCancelText(getResources().getString(R.string.cancel));
        exitDialog.setMessage(getResources().getString(R.string.abandon_current_edit_or_not));
        exitDialog.setListener(new ExitDialogListener(this));

    }

    @Override
    protected void initListener() {

    }

    /**
     * Clearing the field makes the next showCommitState build a fresh dialog instead of reusing a
     * cancelled one.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photos chosen in the picker come back under UploadPhotoAdapter.REQUEST_CODE_CHOOSE; both
        // the URIs and the file paths are handed to the adapter.
        if (requestCode == UploadPhotoAdapter.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            photoPicker.addPhotos(Matisse.obtainResult(data), Matisse.obtainPathResult(data));
        }
    }

    /**
     * The dialog, the timer and the receiver are released before super.onDestroy so none of them
     * can act on this activity afterwards.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();

        if (commitTimer != null) {
            commitTimer.cancel();
            commitTimer = null;
        }
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            broadcastManager = null;
        }
        super.onDestroy();
    }

    private LocalBroadcastManager broadcastManager;
    /**
     * Built when the activity is constructed, before onCreate registers it.
     */
    private BroadcastReceiver receiver = new OpinionRecordReceiver(this);


    /**
     * Leaves at once only when the form is untouched: empty name, phone still equal to the
     * prefilled username (or empty when there is none), empty description and fewer than two
     * picker items. Any other state shows the exit confirmation instead.
     */
    @Override
    public void onBackPressed() {

        if (TextUtils.isEmpty(mContactNameEditText.getText().toString())
                && mContactNumberEditText.getText().toString().equals(TextUtils.isEmpty(User.getInstance().getUsername()) ? "" : User.getInstance().getUsername())
                && TextUtils.isEmpty(mDescriptionEditText.getText().toString())
                && photoPicker.getItemCount() < 2) {
            super.onBackPressed();
        } else {
            exitDialog.show();
        }
    }
}
