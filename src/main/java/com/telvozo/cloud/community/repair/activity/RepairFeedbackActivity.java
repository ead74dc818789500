/*
 * Lets the user rate a repair record with one to five stars, mark it done or not done, attach
 * photos and add a remark of at most 200 characters. It then sends the result as a JSON command
 * and waits for a reply broadcast. The record comes from the launching intent and the house from
 * HouseDao, and both must be present to submit. A commit goes through checkAndCommit (photo upload
 * state), then commitByChoice (a confirmation when not done), then sendFeedback, which shows a
 * loading dialog and starts a timer. The reply comes through the local broadcast receiver into
 * handleResult, which updates the dialog and finishes on success; onDestroy cancels the dialog,
 * the timers and the receiver registration.
 */
package com.telvozo.cloud.community.repair.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.repair.api.JsonUploader;
import com.telvozo.cloud.community.repair.entity.RepairRecord;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.dialog.LoadingDialog;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.SpaceItemDecoration;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DialogTimer;
import com.telvozo.core.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.upload.UploadPhotoAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own TextWatcher for the remark box, which is how the 200-character limit in
 * afterTextChanged is enforced.
 */
public class RepairFeedbackActivity extends AppBaseActivity implements TextWatcher {

    private final String TAG = "RepairFeedbackActivity";

    @BindView(R.id.done_choose)
    ImageView mDoneChoose;
    @BindView(R.id.not_done_choose)
    ImageView mNotDoneChoose;
    @BindView(R.id.feedback_score)
    TextView mFeedbackScore;
    @BindView(R.id.start1)
    ImageView mStar1;
    @BindView(R.id.start2)
    ImageView mStar2;
    @BindView(R.id.start3)
    ImageView mStar3;
    @BindView(R.id.start4)
    ImageView mStar4;
    @BindView(R.id.start5)
    ImageView mStar5;
    @BindView(R.id.photo_upload_list)
    RecyclerView mPhotoUploadRecyclerView;
    @BindView(R.id.remark)
    EditText mRemark;
    @BindView(R.id.commit_btn)
    Button mCommitBtn;

    /**
     * 星星控件
     */
    private List<ImageView> starViews = new ArrayList<>();

    /**
     * 倒计时
     */
    CountDownTimer countDownTimer;

    /**
     * 照片上传适配器
     */
    private UploadPhotoAdapter photoAdapter;

    /**
     * 当前账户的房屋
     */
    private House house;

    /**
     * 报修记录
     */
    private RepairRecord repairRecord;

    /**
     * Created lazily by showLoading and reused for every state. dismissLoading cancels it and
     * clears the field, so the next showLoading builds a fresh dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set in onCreate and cleared in onDestroy right after resultReceiver is unregistered.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Schedules the dialog dismissal after a failure state. startDismissTimer cancels the previous
     * one first, so at most one is alive.
     */
    private DialogTimer dismissTimer;

    /**
     * 维修结果：1 已完成，0 未完成
     */
    private int repairResult = 1;

    /**
     * 是否重新处理
     */
    boolean rehandle = false;

    /**
     * 监听输入框字符数目用
     */
    private String lastText;

    /**
     * Cancels the dialog, the send timer, the broadcast registration and the dismiss timer,
     * nulling each, before super.onDestroy. Unregistering here means no reply broadcast reaches
     * handleResult after destruction.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(resultReceiver);
            broadcastManager = null;
        }

        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }

        super.onDestroy();
    }

    /**
     * Package-private and final, so classes in this package that hold the activity can close the
     * dialog. It does nothing when no dialog exists.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_repair_feedback);
        ButterKnife.bind(this);
    }

    /**
     * Fills starViews in order star1 to star5, so showScore can light the first count entries by
     * position. It also sets up a 3-column photo grid with spacing 10 and attaches the upload
     * adapter.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        starViews.add(mStar1);
        starViews.add(mStar2);
        starViews.add(mStar3);
        starViews.add(mStar4);
        starViews.add(mStar5);
        photoAdapter = new UploadPhotoAdapter(this);
        mPhotoUploadRecyclerView.setNestedScrollingEnabled(false);
        mPhotoUploadRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoUploadRecyclerView.addItemDecoration(new SpaceItemDecoration(10, getResources().getColor(android.R.color.white)));
        mPhotoUploadRecyclerView.setAdapter(photoAdapter);

        // Registers this activity so beforeTextChanged and afterTextChanged see every edit to the
        // remark.
        mRemark.addTextChangedListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Registers the receiver for both reply actions before reading the record. resultReceiver is a
     * field initializer, so it already exists here even though it is declared lower down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        house = HouseDao.getInstance().getLastHouse();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("REPAIR_FEEDBACK_RESULT_1312312");
        filter.addAction("ADD_REPAIR_RECORD_LIST");
        broadcastManager.registerReceiver(resultReceiver, filter);
        readRecord(getIntent());
    }

    /**
     * Re-reads the house and record when the activity is reused with a new intent. An intent
     * without extras keeps the previous record.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        house = HouseDao.getInstance().getLastHouse();
        readRecord(intent);
    }

    /**
     * With no extras the current record is kept. With extras but no REPAIR_RECORD_KEY entry,
     * getSerializable yields null, and checkAndCommit later returns without any message.
     */
    private void readRecord(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        repairRecord = (RepairRecord) bundle.getSerializable("REPAIR_RECORD_KEY");
    }

    /**
     * Only results from the photo chooser that come back with RESULT_OK reach the adapter.
     * Cancelled picks and other request codes are ignored. Both the content Uris and the file
     * paths from Matisse go to addPhotos.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode != UploadPhotoAdapter.REQUEST_CODE_CHOOSE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<Uri> mSelected = Matisse.obtainResult(data);
        List<String> mSelectedSources = Matisse.obtainPathResult(data);
        photoAdapter.addPhotos(mSelected, mSelectedSources);
    }

    /**
     * The single entry point for all eight bound views, also reached through the debounced
     * listener classes. Star ids map to scores 1 to 5, the two choice ids set repairResult and
     * refresh the icons, and commit starts the submit chain.
     */
    @OnClick({R.id.done_choose, R.id.not_done_choose,
            R.id.start1, R.id.start2, R.id.start3, R.id.start4, R.id.start5,
            R.id.commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start1:
                showScore(1);
                break;
            case R.id.start2:
                showScore(2);
                break;
            case R.id.start3:
                showScore(3);
                break;
            case R.id.start4:
                showScore(4);
                break;
            case R.id.start5:
                showScore(5);
                break;
            case R.id.done_choose:
                repairResult = 1;
                updateChoiceIcons();
                break;
            case R.id.not_done_choose:
                repairResult = 0;
                updateChoiceIcons();
                break;
            case R.id.commit_btn:
                checkAndCommit();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the score label from the format resource, then lights each star whose index is below
     * count. For example, count 3 fills the stars at index 0, 1 and 2 and clears 3 and 4.
     * sendFeedback later reads this label back as the evaluation.
     */
    private void showScore(int count) {
        String score = getResources().getString(R.string.repair_feedback_valuation_score);
        score = String.format(score, count);
        mFeedbackScore.setText(score);
        int i = 0;
        for (ImageView star : starViews) {
            if (i < count) {
                star.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_choosed));
            } else {
                star.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_not_choosed));
            }
            i++;
        }
    }

    /**
     * Marks exactly one of the two circles as chosen, driven only by repairResult. Any value other
     * than 1 is drawn as not done.
     */
    private void updateChoiceIcons() {
        if (repairResult == 1) {
            mDoneChoose.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_choosed));
            mNotDoneChoose.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_not_choosed));
        } else {
            mDoneChoose.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_not_choosed));
            mNotDoneChoose.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_choosed));
        }
    }

    /**
     * Checks before the commit button starts a submit. A missing record aborts silently, and a
     * missing house shows a toast.
     */
    private void checkAndCommit() {
        if (repairRecord == null) {
            return;
        }
        if (house == null) {
            ToastUtils.showToast(context, R.string.please_check_house);
            return;
        }
        // Below 2 the photo state is not checked. From 2 on, photoAdapter.getUploadStatus() decides: 2 submits,
        // 1 only shows a toast, -1 asks before continuing, and any other value does nothing.
        if (photoAdapter.getItemCount() >= 2) {
            if (photoAdapter.getUploadStatus() == 2) {
                commitByChoice();
            } else if (photoAdapter.getUploadStatus() == 1) {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.photo_uploading));
            } else if (photoAdapter.getUploadStatus() == -1) {
                // The choice to continue anyway is handled by RepairFeedbackDialogCallback, which
                // is built with this activity and the dialog.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setOkText(R.string.continue_action);
                dialog.setCancelText(R.string.cancel);
                dialog.setMessage(R.string.photo_upload_some_failed);
                dialog.setListener(new RepairFeedbackDialogCallback(this,dialog));
                dialog.show();
            }
        } else {
            commitByChoice();
        }
    }

    /**
     * Package-private so callbacks built with this activity can resume the submit. Not done (0)
     * goes through a confirmation dialog first; any other value sends at once.
     */
    final void commitByChoice() {
        if (repairResult == 0) {
            confirmNotDoneSubmit();
        } else {
            sendFeedback();
        }
    }

    /**
     * Runs the same network, house and emoji checks as sendFeedback before asking, so a refused
     * submit is reported before the dialog appears. The confirmation goes to
     * RepairFeedbackSubmitCallback.
     */
    private void confirmNotDoneSubmit() {
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }
        if (house == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.please_check_house));
            return;
        }
        if (CommonUtils.containsEmoji(mRemark.getText().toString().trim())) {
            ToastUtils.showToast(this, R.string.special_str_no_submit);
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setOkText(R.string.confirm_ok);
        dialog.setCancelText(R.string.confirm_cancel);
        dialog.setMessage(R.string.repair_feedback_not_done_confirm_message);
        dialog.setListener(new RepairFeedbackSubmitCallback(this,dialog));
        dialog.show();
    }

    /**
     * Builds and sends the REPAIR_RESULT_FEEDBACK command, then returns straight after sending.
     * The outcome arrives later through resultReceiver into handleResult.
     */
    final void sendFeedback() {
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }
        if (house == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.please_check_house));
            return;
        }
        // The remark is trimmed only for this emoji test; the untrimmed text is what gets sent
        // below.
        if (CommonUtils.containsEmoji(mRemark.getText().toString().trim())) {
            ToastUtils.showToast(this, R.string.special_str_no_submit);
            return;
        }
        // The progress dialog goes up before the timer starts and before the send, so it is
        // visible for the whole wait.
        showLoading("REPAIR_FEEDBACK_SENDING_FEEDBACK");
        // Cancelling the old timer before replacing it keeps a single timer running across
        // repeated submits.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new RepairFeedbackTimer(this, 10000, 100);
        countDownTimer.start();
        // The source id comes from ByteUtils.deviceTypeToBytes with "0001" and the account id. The
        // target id is the house's propertyAddr parsed from hex.
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);
        // appId is the account id plus 16^12 = 281474976710656, computed in BigDecimal so the sum
        // cannot overflow. For example, account id 25 gives "281474976710681".
        final BigDecimal accountId = new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12));
        JSONObject jsonObject = new JSONObject();
        JSONObject destJson = new JSONObject();
        destJson.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destJson.put("appId", accountId.toString());
        jsonObject.put("destInfo", destJson);
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.REPAIR);
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.REPAIR_RESULT_FEEDBACK);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        jsonObject.put("orderId", repairRecord.orderId);
        // Only the first character of the score label is sent as the evaluation. The value is
        // therefore correct only if the label written by showScore begins with the star count.
        String score = mFeedbackScore.getText().toString().substring(0, 1);
        jsonObject.put("evaluation", score);
        jsonObject.put("repairResult", repairResult);
        // The untrimmed remark text is sent after CommonUtils.toUtf8.
        jsonObject.put("remark", CommonUtils.toUtf8(mRemark.getText().toString()));
        jsonObject.put("photoUrl", photoAdapter.getUploadedUrls());
        // The request is built with fastjson, while the reply is parsed separately with org.json
        // in handleResult.
        JsonUploader.sendJson(jsonObject, sourceId, targetId);
    }

    /**
     * Sends an ADD_REPAIR_RECORD command that copies content, contact details, the time range and
     * the order id from the current record, plus the house address and the uploaded photo URLs. It
     * uses RepairFeedbackSecondTimer instead of RepairFeedbackTimer. It has no emoji check, since
     * no remark is sent.
     */
    final void sendRehandle() {
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }
        if (house == null) {
            ToastUtils.showToast(context, R.string.please_check_house);
            return;
        }
        showLoading("REPAIR_FEEDBACK_SENDING_REHANDLE");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new RepairFeedbackSecondTimer(this, 10000, 100);
        countDownTimer.start();
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);
        final BigDecimal accountId = new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.REPAIR);
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.ADD_REPAIR_RECORD);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        jsonObject.put("content", repairRecord.content);
        jsonObject.put("homeAddress", house.houseAddr);
        jsonObject.put("contactPerson", repairRecord.contactPerson);
        jsonObject.put("contactPhone", repairRecord.contactPhone);
        jsonObject.put("photoUrl", photoAdapter.getUploadedUrls());
        jsonObject.put("orderId", repairRecord.orderId);
        jsonObject.put("startTime", repairRecord.startTime);
        jsonObject.put("endTime", repairRecord.endTime);
        JSONObject destJson = new JSONObject();
        destJson.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destJson.put("appId", accountId.toString());
        jsonObject.put("destInfo", destJson);
        JsonUploader.sendJson(jsonObject, sourceId, targetId);
    }

    /**
     * 处理请求的回复消息
     */
    void handleResult(String message) {
        // Receives the raw reply text, and empty or null input is dropped before logging. The
        // reply's operateType picks the handler. For feedback replies, the activity's current
        // repairResult, not a field of the reply, picks between the not-done and done paths.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        AppLog.info2(TAG, message);
        try {
            org.json.JSONObject object = new org.json.JSONObject(message);
            // optInt yields 0 when the key is missing or not numeric, so such a reply reaches a
            // case only if a type constant equals 0.
            int operateType = object.optInt("operateType");
            switch (operateType) {
                case TelvozoType.ProtocolOperateType.REPAIR_RESULT_FEEDBACK:
                    switch (repairResult) {
                        case 0:
                            // Only code 1 sets RESULT_OK. Any other value, including a missing
                            // code read as 0, takes the failure branch.
                            int code = object.optInt("code");
                            if (code == 1) {
                                setResult(Activity.RESULT_OK);
                                // Without rehandle, the success state is shown and the activity
                                // finishes at once. With it, the rehandle success message is shown
                                // and the activity stays open.
                                if (!rehandle) {
                                    showLoading("REPAIR_FEEDBACK_SEND_SUCCESS");
                                    finish();
                                    return;
                                }
                                showLoading("REPAIR_FEEDBACK_SEND_REHANDLE_SUCCESS");
                            } else {
                                if (!rehandle) {
                                    showLoading("REPAIR_FEEDBACK_SEND_FAILED");
                                } else {
                                    showLoading("REPAIR_FEEDBACK_SEND_FAILED");
                                }
                            }
                            break;
                        case 1:
                            handleFeedbackResult(object);
                            break;
                        default:
                            break;
                    }
                    break;
                case TelvozoType.ProtocolOperateType.ADD_REPAIR_RECORD:
                    handleRehandleResult(object);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes only on code 1, and without setting a result. Any other code leaves the screen and
     * the dialog unchanged.
     */
    private void handleRehandleResult(org.json.JSONObject object) {
        int code = object.optInt("code");
        if (code == 1) {
            finish();
        }
    }

    /**
     * On code 1 it shows the success state, sets RESULT_OK and finishes. Otherwise it shows the
     * failure state, which also starts the dismiss timer.
     */
    private void handleFeedbackResult(org.json.JSONObject object) {
        int code = object.optInt("code");
        if (code == 1) {
            showLoading("REPAIR_FEEDBACK_SEND_FEEDBACK_SUCCESS");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showLoading("REPAIR_FEEDBACK_SEND_FEEDBACK_FAILED");
        }
    }

    /**
     * 显示对话框
     */
    private void showLoading(String flag) {
        // One dialog instance is reused, so each later state overwrites the message and image of
        // the earlier one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Progress flags only set a message, while result flags also set an image. The feedback
        // and rehandle failure flags also schedule a dismiss. An unknown flag just shows the
        // dialog as it is.
        switch (flag) {
            case "REPAIR_FEEDBACK_SENDING_FEEDBACK":
                loadingDialog.setMessage(R.string.repair_feedback_sending_feedback);
                break;
            case "REPAIR_FEEDBACK_SEND_FEEDBACK_SUCCESS":
                loadingDialog.showImage(R.drawable.img_operate_success);
                loadingDialog.setMessage(R.string.repair_feedback_sending_feedback_success);
                break;
            case "REPAIR_FEEDBACK_SEND_FEEDBACK_FAILED":
                loadingDialog.showImage(R.drawable.img_operate_failed);
                loadingDialog.setMessage(R.string.repair_feedback_sending_feedback_failed);
                startDismissTimer();
                break;
            case "REPAIR_FEEDBACK_SENDING_REHANDLE":
                loadingDialog.setMessage(R.string.repair_feedback_sending_rehandle);
                break;
            case "REPAIR_FEEDBACK_SEND_REHANDLE_SUCCESS":
                loadingDialog.showImage(R.drawable.img_operate_success);
                loadingDialog.setMessage(R.string.repair_feedback_sending_rehandle_success);
                break;
            case "REPAIR_FEEDBACK_SEND_REHANDLE_FAILED":
                loadingDialog.showImage(R.drawable.img_operate_failed);
                loadingDialog.setMessage(R.string.repair_feedback_sending_rehandle_failed);
                startDismissTimer();
                break;
            case "REPAIR_FEEDBACK_SEND_SUCCESS":
                loadingDialog.showImage(R.drawable.img_operate_success);
                loadingDialog.setMessage(R.string.committing_message_success);
                break;
            case "REPAIR_FEEDBACK_SEND_FAILED":
                loadingDialog.showImage(R.drawable.img_operate_failed);
                loadingDialog.setMessage(R.string.committing_message_failed);
                break;
            default:
                break;
        }
        loadingDialog.show();
    }

    /**
     * Cancels any pending DialogTimer before creating another, so only the latest one, started
     * with DIALOG_CLOSE_DELAY_TIME, holds the dialog.
     */
    private void startDismissTimer() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        dismissTimer = new DialogTimer(TelvozoConst.DIALOG_CLOSE_DELAY_TIME, loadingDialog);
        dismissTimer.start();
    }

    /**
     * 请求回复消息
     */
    private BroadcastReceiver resultReceiver = new RepairFeedbackReceiver(this);

    /**
     * Snapshots the text before each edit, so afterTextChanged can put it back when the edit goes
     * over the limit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Undoes any edit that leaves more than 200 characters by restoring the snapshot with the
     * caret at its end. For example, pasting 10 characters into 195 gives 205, so the
     * 195-character text comes back. The watcher is removed around setText so the restore does not
     * re-enter this method.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        if (length > 200) {
            mRemark.removeTextChangedListener(this);
            s.clear();
            mRemark.setText(lastText);
            mRemark.setSelection(lastText.length());
            mRemark.addTextChangedListener(this);
            ToastUtils.showToast(context, R.string.no_more_words);
        }
    }
}
