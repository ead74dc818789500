/*
 * Shows the details of one stored call record. The record id arrives as the "callRecId" intent
 * extra. initData inflates the layout and binds the views, and initListener then loads the record
 * from CallRecordStore and fills the texts. initListener also starts LoadSnapshotTask, which later
 * puts the snapshot into snapshotView.
 */
package com.telvozo.cloud.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.store.CallRecordStore;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.ToastUtils;

public class CallRecordActivity extends AppBaseActivity {
    private final String TAG = "CallRecordActivity";
    ImageView snapshotView;
    private TextView callTimeText;
    private TextView typeText;
    private TextView callerText;
    private TextView unlockText;
    private TextView otherText;

    /**
     * Package-visible so LoadSnapshotTask can read snapPath from it; it stays null until
     * initListener has loaded it.
     */
    CallRecordOB callRecord;
    private long recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_call_record);

        snapshotView = (ImageView) findViewById(R.id.callrec_img);
        callTimeText = (TextView) findViewById(R.id.callrec_callTime);
        typeText = (TextView) findViewById(R.id.callrec_type);
        callerText = (TextView) findViewById(R.id.callrec_caller);
        unlockText = (TextView) findViewById(R.id.callrec_unlock);
        otherText = (TextView) findViewById(R.id.callrec_other);
    }

    /**
     * Uses the views bound in initData, so initData must have run before this method.
     */
    @Override
    protected void initListener() {
        Intent intent = getIntent();
        // A missing extra gives 0, which is then passed to findById like any other id.
        recordId = intent.getLongExtra("callRecId", 0L);
        callRecord = CallRecordStore.getInstance().findById(recordId);
        // Returning here also keeps LoadSnapshotTask from starting, since that task reads
        // callRecord.snapPath without a null check.
        if (callRecord == null) {
            ToastUtils.showToast(context, R.string.retrieve_callrecord_failed);
            finish();
            return;
        }

        // The task ignores both parameters and reads the path from this activity instead; decoding
        // runs off the UI thread while the texts below are filled.
        new LoadSnapshotTask(this).execute(null, null);

        callTimeText.setText(DateUtils.formatTimeSafe(callRecord.callTime, "yyyy-MM-dd HH:mm:ss"));

        callerText.setText(callRecord.callerAddr);
        if (callRecord.answered) {
            typeText.setText(R.string.answered_yes);
        } else {
            typeText.setText(R.string.answered_no);
        }

        if (callRecord.unlocked) {
            unlockText.setText(R.string.yes);
        } else {
            unlockText.setText(R.string.no);
        }

        // Call types outside these six cases leave otherText with whatever text the layout gives
        // it.
        switch (callRecord.callType) {
            case TelvozoType.CallType.PICK_UP_SELF:
                otherText.setText(R.string.pickup_self);
                break;
            case TelvozoType.CallType.HANG_UP_SELF:
                otherText.setText(R.string.hangup_self);
                break;
            case TelvozoType.CallType.PICK_UP_OTHER_PHONE:
                otherText.setText(R.string.pickup_other);
                break;
            case TelvozoType.CallType.HANG_UP_OTHER_PHONE:
                otherText.setText(R.string.hangup_other);
                break;
            case TelvozoType.CallType.PICK_UP_DEVICE:
                otherText.setText(R.string.pickup_device);
                break;
            case TelvozoType.CallType.PICK_UP_NOBODY:
                otherText.setText(R.string.pickup_nobody);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
    }
}
