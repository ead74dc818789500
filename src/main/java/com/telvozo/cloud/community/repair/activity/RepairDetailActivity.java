/*
 * Shows one repair order's details and progress timeline, and lets the user cancel (or close) the
 * order, urge handling, or open the feedback screen. The order arrives as a serializable intent
 * extra. onStart draws it and sends a detail query as JSON through JsonUploader, while
 * RepairDetailReceiver listens for local broadcasts on the registered actions. handleResponse
 * parses a JSON reply and either rebuilds the timeline or updates the shared loading dialog with
 * the result of a cancel or an urge. Rebuilding the timeline also sets which buttons show and
 * fills the feedback summary. The isOver and resultCode fields carry state between these steps and
 * decide the wording and the result returned when the screen closes.
 */
package com.telvozo.cloud.community.repair.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.repair.adapter.PhotoListAdapter;
import com.telvozo.cloud.community.repair.api.JsonUploader;
import com.telvozo.cloud.community.repair.entity.RepairFeedbackDetails;
import com.telvozo.cloud.community.repair.entity.RepairHandleDetail;
import com.telvozo.cloud.community.repair.entity.RepairRecord;
import com.telvozo.cloud.community.repair.format.RepairStateFormatter;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.dialog.LoadingDialog;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.DashedView;
import com.telvozo.core.ui.SpacingItemDecoration;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.DialogTimer;
import com.telvozo.core.util.ImageLoader;
import com.telvozo.core.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RepairDetailActivity extends AppBaseActivity {
    /**
     * Request code for the feedback screen, matched again in onActivityResult.
     */
    private static final int REQUEST_FEEDBACK = 1002;
    private TextView orderIdView;//工单
    private TextView commitTimeView;//提交时间
    private TextView contactNameView;//联系人
    private TextView contactNumberView;//联系电话
    private TextView comingTimeView;//到场时间
    private TextView desView;//报修描述

    private TextView resultView;//维修结果
    private TextView serviceFeedbackView;//服务评价
    private TextView remarkView;//备注

    private LinearLayout handleMessageLayout;//维修进度信息
    private View cancelAndNoticeLayout;
    private View feedbackLayout;

    private View bottomLayout;
    private Button checkButton;
    /**
     * Auto-closes the loading dialog after a result is shown. It is replaced each time
     * startDismissTimer runs and cancelled in onDestroy.
     */
    private DialogTimer dismissTimer;
    private LoadingDialog loadingDialog;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;

    private RecyclerView photoList;
    private PhotoListAdapter photoAdapter;

    private RepairRecord repairRecord;

    private final String TAG = "RepairDetailActivity";

    /**
     * Cleared at the start of every request and replaced by the list parsed from a detail reply.
     */
    List<RepairHandleDetail> handleDetails;
    /**
     * Restarted on every request so that only one countdown runs at a time.
     */
    CountDownTimer loadingTimer;
    /**
     * Becomes true once any timeline entry has dealState 5. From then on the cancel action uses
     * the "over" wording in the confirm and loading dialogs.
     */
    private boolean isOver;
    /**
     * Result handed back by onBackPressed. It stays RESULT_CANCELED unless the feedback screen
     * returned RESULT_OK.
     */
    private int resultCode;

    private House house;

    /**
     * These bound views point into whichever timeline item was bound last. showHandleRecords
     * rebinds them for each item before filling it.
     */
    @BindView(R.id.handle_date)
    TextView mMessageItemHandleDate;

    @BindView(R.id.handle_state)
    TextView mMessageItemHandleState;

    @BindView(R.id.handle_time)
    TextView mMessageItemHandleTime;

    @BindView(R.id.handle_des)
    TextView mMessageItemHandleDes;

    @BindView(R.id.handle_process_view)
    ImageView mMessageItemHandleProcessView;

    @BindView(R.id.handle_process_dashline)
    DashedView mMessageItemHandleProcessDashline;
    @BindView(R.id.repair_feedback_detail)
    TextView mRepairFeedbackDetailTv;

    /**
     * The receiver is built here, before onCreate, so the same instance can be registered and
     * later unregistered in onDestroy.
     */
    public RepairDetailActivity() {
        handleDetails = new ArrayList<>();
        receiver = new RepairDetailReceiver(this);
        isOver = false;
        resultCode = Activity.RESULT_CANCELED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no house is stored, every later request stops with a toast and nothing is sent.
        house = HouseDao.getInstance().getLastHouse();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("GET_REPAIR_RECORD_DETAILS");
        filter.addAction("CANCEL_REPAIR_RECORD");
        filter.addAction("NOTICE_HANDLE_REPAIR_RECORD");
        filter.addAction("GET_REPAIR_HANDLE_RESULT");
        filter.addAction("REPAIR_PUSH_REFRESH_DATA");
        // Registered before the layout is set. onDestroy unregisters it and clears
        // broadcastManager, so it is unregistered only once.
        broadcastManager.registerReceiver(receiver, filter);

        setContentView(R.layout.activity_repair_detail);
        orderIdView = (TextView) findViewById(R.id.repair_detail_orderId);
        commitTimeView = (TextView) findViewById(R.id.repair_detail_commit_time);
        contactNameView = (TextView) findViewById(R.id.repair_detail_contact_name);
        contactNumberView = (TextView) findViewById(R.id.repair_detail_contact_number);
        comingTimeView = (TextView) findViewById(R.id.repair_detail_coming_time);
        desView = (TextView) findViewById(R.id.repair_detail_des);
        resultView = (TextView) findViewById(R.id.repair_detail_result);
        serviceFeedbackView = (TextView) findViewById(R.id.repair_detail_service_feedback);
        remarkView = (TextView) findViewById(R.id.repair_detail_remark);
        handleMessageLayout = (LinearLayout) findViewById(R.id.repair_detail_handle_message_layout);
        cancelAndNoticeLayout = findViewById(R.id.cancel_and_notice_layout);
        feedbackLayout = findViewById(R.id.repair_feedback_layout);
        photoList = (RecyclerView) findViewById(R.id.photo_list);
        checkButton = (Button) findViewById(R.id.repair_check);
        bottomLayout = findViewById(R.id.repair_detail_bottom_layout);
        photoAdapter = new PhotoListAdapter(this);

        photoList.setNestedScrollingEnabled(false);
        // The attached photos are laid out in a three-column grid.
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoList.addItemDecoration(new SpacingItemDecoration(15, getResources().getColor(android.R.color.white)));
        photoList.setAdapter(photoAdapter);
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

    /**
     * This runs each time the screen becomes visible, including after returning from the feedback
     * screen. The intent is re-read and the detail query sent again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        readIntent(getIntent());
        requestRecordDetails("GET_DETAIL_HANDLE_RECORDS");
    }

    /**
     * If the intent has no extras, repairRecord keeps its earlier value, and nothing is drawn
     * while it is still null.
     */
    private void readIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            repairRecord = (RepairRecord) bundle.getSerializable("REPAIR_RECORD_KEY");
        }
        if (repairRecord != null) {
            showRecordDetails();
            showPhotos();
        }
    }

    private void showRecordDetails() {
        orderIdView.setText(repairRecord.orderId);
        commitTimeView.setText(DateUtils.formatDateMinute(repairRecord.createTime));
        contactNameView.setText(repairRecord.contactPerson);
        contactNumberView.setText(repairRecord.contactPhone);
        desView.setText(repairRecord.content);
        // The coming time is shown as the full start time, then " ~ ", then the end time from its
        // first space onward, which drops the end time's date part. With start "D1 T1" and end "D2
        // T2" the text becomes "D1 T1 ~  T2".
        String startTime = DateUtils.formatDateMinute(repairRecord.startTime).trim();
        String endTime = DateUtils.formatDateMinute(repairRecord.endTime).trim();
        int index;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            index = endTime.indexOf(" ");
            // If the end time has no space, or starts with one, the coming time is left unset.
            if (index <= 0) {
                return;
            }
            StringBuilder builder = new StringBuilder(startTime);
            builder.append(" ~ ").append(endTime.substring(index));
            comingTimeView.setText(builder.toString());
        }
    }

    private void showPhotos() {
        String url = repairRecord.photoUrl;
        // With no photo string the adapter keeps whatever photos it already holds.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<String> photos = CommonUtils.splitToList(url);
        photoAdapter.setPhotos(photos);
    }

    @Override
    protected void onDestroy() {
        // The dialog and both timers are released before super.onDestroy so nothing keeps
        // referring to this activity.
        dismissLoadingDialog();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            broadcastManager = null;
        }
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        super.onDestroy();
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Dispatches clicks by view id. Cancel goes through a confirm dialog first, while urge sends
     * its request at once.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.repair_cancel:
                //取消
                showCancelConfirm();
                break;
            case R.id.repair_check://查看
                openFeedback();
                break;
            case R.id.repair_notice_handle://催办
                requestRecordDetails("NOTICE_HANDLE_REPAIR_RECORD");
                break;
            default:
                break;
        }
    }

    /**
     * The message depends on isOver: closing an order in state 5 and cancelling an order otherwise
     * use different warning texts. The callback receives the dialog so it can act on it.
     */
    private void showCancelConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        if (isOver) {
            dialog.setMessage(R.string.repair_over_notice_text);
        } else {
            dialog.setMessage(R.string.repair_detail_cancel_notice_text);
        }
        dialog.setOkText(R.string.confirm_ok);
        dialog.setCancelText(R.string.confirm_cancel);
        dialog.setListener(new CancelRepairDialogCallback(this, dialog));
        dialog.show();
    }

    /**
     * The current record is passed on, and the result comes back through onActivityResult under
     * REQUEST_FEEDBACK.
     */
    private void openFeedback() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("REPAIR_RECORD_KEY", repairRecord);
        intent.putExtras(bundle);
        intent.setClass(this, RepairFeedbackActivity.class);
        startActivityForResult(intent, REQUEST_FEEDBACK);
    }


    /**
     * Builds and sends one repair command for the current order. The action picks the operateType.
     * handleDetails is cleared first, even when a check below stops the request. Network, house
     * and record are checked in that order.
     */
    void requestRecordDetails(String action) {
        AppLog.error2(TAG, "loadRepairRecord");
        handleDetails.clear();
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }
        if (house == null) {
            ToastUtils.showToast(context, R.string.please_check_house);
            return;
        }
        if (repairRecord == null) {
            return;
        }

        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        // A countdown of 10,000 ms in 100 ms ticks is started for this request.
        loadingTimer = new RepairDetailTimer(this, 10000, 100);
        loadingTimer.start();

        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);
        // appId is the account id plus 16^12. For example, account id 1000 gives 281474976710656 +
        // 1000 = 281474976711656.
        BigDecimal bigDecimal = new BigDecimal(User.getInstance().getAccountId());
        BigDecimal bigAppId = bigDecimal.add(new BigDecimal(16).pow(12));

        JSONObject object = new JSONObject();
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destInfo.put("appId", bigAppId.toString());

        object.put("destInfo", destInfo);
        object.put("cmdType", TelvozoType.ProtocolCmdType.REPAIR);
        object.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);

        object.put("orderId", repairRecord.orderId);

        // A detail query shows no dialog. Cancel and urge show a non-cancelable progress dialog.
        // An unknown action is sent with no operateType.
        switch (action) {
            case "GET_DETAIL_HANDLE_RECORDS":
                //查询
                object.put("operateType", TelvozoType.ProtocolOperateType.GET_REPAIR_RECORD_DETAILS);
                break;
            case "CANCEL_REPAIR_RECORD":
                //取消
                object.put("operateType", TelvozoType.ProtocolOperateType.CANCEL_REPAIR_RECORD);
                updateLoadingDialog("REPAIR_DETAIL_CANCELING");
                break;
            case "NOTICE_HANDLE_REPAIR_RECORD":
                object.put("operateType", TelvozoType.ProtocolOperateType.NOTICE_HANDLE_REPAIR_RECORD);
                // Only the urge command carries this flag.
                object.put("urge", 1);
                updateLoadingDialog("REPAIR_DETAIL_SENDING_HANDLE_NOTICE");
                break;
            default:
                break;
        }

        JsonUploader.sendJson(object, sourceId, targetId);
    }

    /**
     * Creates the loading dialog once and reuses it for every step. Each call resets it to
     * cancelable. The two waiting states lock it again so the user cannot dismiss it before the
     * reply. Failure results and the urge result close on their own through startDismissTimer. The
     * cancel-success state starts no timer because handleResponse finishes the activity right
     * after.
     */
    private void updateLoadingDialog(String action) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(true);
        switch (action) {
            case "REPAIR_DETAIL_CANCELING":
                if (isOver) {
                    loadingDialog.setMessage(R.string.repair_overing);
                } else {
                    loadingDialog.setMessage(R.string.repair_detail_canceling);
                }
                loadingDialog.setCancelable(false);
                break;
            case "REPAIR_DETAIL_SENDING_HANDLE_NOTICE":
                loadingDialog.setMessage(R.string.repair_detail_noticing);
                loadingDialog.setCancelable(false);
                break;
            case "REPAIR_DETAIL_CANCEL_SUCCESS":
                if (isOver) {
                    loadingDialog.setMessage(R.string.repair_detail_over_success);
                } else {
                    loadingDialog.setMessage(R.string.repair_detail_cancel_success);
                }
                loadingDialog.showImage(R.drawable.img_operate_success);
                break;
            case "REPAIR_DETAIL_CANCEL_FAILED":
                if (isOver) {
                    loadingDialog.setMessage(R.string.repair_detail_over_failed);
                } else {
                    loadingDialog.setMessage(R.string.repair_detail_cancel_failed);
                }
                loadingDialog.showImage(R.drawable.img_operate_failed);
                startDismissTimer();
                break;
            case "REPAIR_DETAIL_SEND_HANDLE_NOTICE_SUCCESS":
                loadingDialog.showImage(R.drawable.img_operate_success);
                loadingDialog.setMessage(R.string.repair_detail_send_handle_notice_success);
                startDismissTimer();
                break;

            case "REPAIR_DETAIL_SEND_HANDLE_NOTICE_FAILED":
                loadingDialog.showImage(R.drawable.img_operate_failed);
                loadingDialog.setMessage(R.string.repair_detail_send_handle_notice_failed);
                startDismissTimer();
                break;


            default:
                break;
        }
        loadingDialog.show();
    }


    /**
     * Parses a JSON reply and branches on operateType. In every branch a code of 1 means success.
     * An empty reply is ignored.
     */
    void handleResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // msg收到的数据
        AppLog.info2(TAG, response);

        try {
            org.json.JSONObject object = new org.json.JSONObject(response);
            int operateType = object.optInt("operateType");
            switch (operateType) {
                case TelvozoType.ProtocolOperateType.CANCEL_REPAIR_RECORD:
                    //取消
                    int code = object.optInt("code");
                    if (code == 1) {
                        updateLoadingDialog("REPAIR_DETAIL_CANCEL_SUCCESS");
                        // On a successful cancel, RESULT_OK is returned to the caller and the
                        // screen closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        updateLoadingDialog("REPAIR_DETAIL_CANCEL_FAILED");
                    }
                    break;
                case TelvozoType.ProtocolOperateType.GET_REPAIR_RECORD_DETAILS:
                    int code1 = object.optInt("code");
                    if (code1 == 1) {
                        // Without a repairRecords array the timeline is not redrawn, and
                        // handleDetails stays empty because the request cleared it.
                        JSONArray array = object.optJSONArray("repairRecords");
                        if (array == null) {
                            return;
                        }
                        handleDetails = JSON.parseArray(array.toString(), RepairHandleDetail.class);
                        showHandleRecords();
                        // The returned times are stored on repairRecord only after the timeline is
                        // drawn. The coming-time view is not redrawn here.
                        repairRecord.startTime = object.optLong("startTime");
                        repairRecord.endTime = object.optLong("endTime");
                    }
                    break;

                case TelvozoType.ProtocolOperateType.NOTICE_HANDLE_REPAIR_RECORD:
                    int code2 = object.optInt("code");
                    if (code2 == 1) {
                        updateLoadingDialog("REPAIR_DETAIL_SEND_HANDLE_NOTICE_SUCCESS");
                    } else {
                        updateLoadingDialog("REPAIR_DETAIL_SEND_HANDLE_NOTICE_FAILED");

                    }
                    break;
                default:
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the latest dealState to the bottom actions. States 0 and 1 offer cancel and urge, 2 and
     * 3 offer the check button, and 4, 5 and 7 hide the bar. State 7 and any other value also set
     * the result text colour, red for 7 and black otherwise.
     */
    private void updateButtons(int dealState) {
        switch (dealState) {
            case 0:
            case 1:
                bottomLayout.setVisibility(View.VISIBLE);
                cancelAndNoticeLayout.setVisibility(View.VISIBLE);
                checkButton.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                bottomLayout.setVisibility(View.VISIBLE);
                cancelAndNoticeLayout.setVisibility(View.GONE);
                checkButton.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 5:
                bottomLayout.setVisibility(View.GONE);
                break;
            case 7:
                bottomLayout.setVisibility(View.GONE);
                resultView.setTextColor(getResources().getColor(R.color.text_color_red0));
                break;
            default:
                bottomLayout.setVisibility(View.GONE);
                resultView.setTextColor(getResources().getColor(R.color.textColorBlack2));
                break;
        }
    }


    /**
     * States 4, 5 and 7 count as terminal. State 5 also sets isOver and relabels the cancel
     * button, even though this method reads like a plain check.
     */
    private boolean isTerminalState(RepairHandleDetail detail) {
        int dealState = detail.dealState;
        boolean isTerminal = false;
        switch (dealState) {
            case 4:
            case 5:
            case 7:
                isTerminal = true;
                break;
            default:
                break;
        }
        if (dealState == 5) {
            isOver = true;
            TextView textView = (TextView) findViewById(R.id.repair_cancel);
            textView.setText(getResources().getString(R.string.repair_over));
        }
        return isTerminal;
    }


    /**
     * An empty remark leaves the remark view showing its previous text.
     */
    private void showFeedback(String resultStr, String serviceStr, String remarkStr) {
        feedbackLayout.setVisibility(View.VISIBLE);
        resultView.setText(resultStr);
        serviceFeedbackView.setText(serviceStr);
        if (!TextUtils.isEmpty(remarkStr)) {
            remarkView.setText(remarkStr);
        }
    }

    private void showHandleRecords() {
        // 第二条记录状态为1时不展示
        if (handleDetails.size() > 1 && handleDetails.get(1).dealState == 1) {
            handleDetails.remove(1);
        }

        int length = handleDetails.size();
        // Items from any earlier reply are removed so the timeline is rebuilt from scratch.
        handleMessageLayout.removeAllViewsInLayout();
        // The last entry decides the buttons, gets the processing icon and has no dashed line
        // below it. For example, with 3 entries, entries 0 and 1 get the processed icon and entry
        // 2 gets the processing one.
        for (int i = 0; i < length; i++) {
            RepairHandleDetail detail = handleDetails.get(i);
            if (detail == null) {
                // A null entry is skipped. If that entry is the last one, updateButtons is not
                // called for this reply.
                continue;
            }

            if (i == length - 1) {
                updateButtons(detail.dealState);
            }
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.item_repair_detail_handle_message_layout, null, false);
            // Binding to the new item makes the annotated fields refer to its views, so the helper
            // calls below fill this item.
            ButterKnife.bind(this, layout);

            showHandleState(detail);

            //解析时间
            String formatTime = DateUtils.formatDateMinute(detail.createTime);
            if (!TextUtils.isEmpty(formatTime)) {
                // The formatted time is split at its first space into a date line and a time line.
                // If it has no space, both stay empty.
                int index = formatTime.indexOf(" ");
                if (index != -1) {
                    mMessageItemHandleDate.setText(formatTime.substring(0, index));
                    mMessageItemHandleTime.setText(formatTime.substring(index + 1));
                }
            }

            if (i == length - 1) {
                ImageLoader.loadImage(this, R.drawable.ic_processing, R.drawable.ic_processed, mMessageItemHandleProcessView);
                mMessageItemHandleProcessDashline.setVisibility(View.GONE);
            } else {
                ImageLoader.loadImage(this, R.drawable.ic_processed, R.drawable.ic_processed, mMessageItemHandleProcessView);
            }

            showFeedbackDetails(detail);
            handleMessageLayout.addView(layout);

        }
        handleMessageLayout.requestLayout();
    }

    /**
     * Writes the state text into the current item, in red for state 7. Only state 2 gets a
     * description: the repairer's name and phone, with the phone made clickable. Every other state
     * clears the description.
     */
    private void showHandleState(RepairHandleDetail detail) {
        int dealState = detail.dealState;
        mMessageItemHandleState.setText(RepairStateFormatter.getDealStateText(dealState));
        if (dealState == 7) {
            mMessageItemHandleState.setTextColor(getResources().getColor(R.color.text_color_red0));
        }

        if (dealState == 2) {
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(R.string.repair_man))
                    .append(" ").append(detail.fixPerson)
                    .append("\n").append(getResources().getString(R.string.repair_detail_contact_number))
                    .append(" ").append(detail.fixPhone);

            //拨打电话
            String phoneNumber = detail.fixPhone;
            if (TextUtils.isEmpty(phoneNumber)) {
                mMessageItemHandleDes.setText(sb.toString());
            } else {
                String desStr = sb.toString();
                // lastIndexOf finds the phone number appended at the end, even if the same digits
                // also appear in the name.
                int phonePosition = desStr.lastIndexOf(phoneNumber);
                int endIndex = phonePosition + phoneNumber.length();
                mMessageItemHandleDes.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(desStr);
                spannableStringBuilder.setSpan(new PhoneCallSpan(this, getResources().getColor(R.color.frame_color), phoneNumber), phonePosition, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mMessageItemHandleDes.setText(spannableStringBuilder);
            }
        } else {
            mMessageItemHandleDes.setText("");
        }
    }

    /**
     * A successful feedback changes the result returned on back, and the timeline is reloaded to
     * show the new state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FEEDBACK && resultCode == Activity.RESULT_OK) {
            this.resultCode = Activity.RESULT_OK;
            requestRecordDetails("GET_DETAIL_HANDLE_RECORDS");
        }
    }


    /**
     * Any pending timer is cancelled first so that two timers never close the same dialog. The new
     * one closes loadingDialog after DIALOG_CLOSE_DELAY_TIME.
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
     * Only terminal entries reach past the first check, which makes the feedback area and its
     * details link visible. State 7 uses fixed texts. Other states format the evaluation as a
     * score and map repairResult to a text, with a null result treated as 3.
     */
    private void showFeedbackDetails(RepairHandleDetail detail) {
        if (!isTerminalState(detail)) {
            return;
        }
        mRepairFeedbackDetailTv.setVisibility(View.VISIBLE);
        int feedbackDetailcolor = getResources().getColor(R.color.frame_color);
        int dealState = detail.dealState;

        RepairFeedbackDetails feedbackDetails = new RepairFeedbackDetails();

        String scoreFormat = getResources().getString(R.string.repair_feedback_valuation_score);
        if (dealState == 7) {
            feedbackDetails.serviceFeedback = getResources().getString(R.string.hint_none);
            feedbackDetails.repairResult = getResources().getString(R.string.repair_system_check);
            feedbackDetails.describe = getResources().getString(R.string.hint_none);
        } else {
            feedbackDetails.serviceFeedback = detail.evaluation == null ? getResources().getString(R.string.hint_none) :
                    String.format(scoreFormat, detail.evaluation);
            // For example, a null repairResult becomes 3 and shows getResultText(3).
            int repairResult = detail.repairResult == null ? 3 : Integer.valueOf(detail.repairResult);
            feedbackDetails.repairResult = getResources().getString(RepairStateFormatter.getResultText(repairResult));
            feedbackDetails.describe = detail.remark;
        }
        feedbackDetails.photoUrls = CommonUtils.splitToList(detail.cloudPhotoUrl);
        feedbackDetails.checkTime = DateUtils.formatDateMinute(detail.createTime);

        // The summary views take the texts of the last terminal entry drawn, since each terminal
        // entry overwrites them.
        showFeedback(feedbackDetails.repairResult, feedbackDetails.serviceFeedback, feedbackDetails.describe);

        mRepairFeedbackDetailTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mRepairFeedbackDetailTv.setMovementMethod(LinkMovementMethod.getInstance());
        String label = getResources().getString(R.string.details);
        int endIndex = label.length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(label);
        // The span covers the whole "details" label and carries the collected feedback details
        // that are shown when the label is clicked.
        spannableStringBuilder.setSpan(new FeedbackDetailSpan(this, feedbackDetails, feedbackDetailcolor), 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mRepairFeedbackDetailTv.setText(spannableStringBuilder);
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK only if feedback succeeded. Otherwise it gets RESULT_CANCELED.
        setResult(resultCode);
        super.onBackPressed();
    }
}
