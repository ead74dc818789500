/*
 * Shows one property message's source, title, time, text and photos. The screen opens either with
 * a whole entity, which start passes and which is shown at once, or with a recordId extra. With a
 * recordId it registers DetailReceiver and queries the server for that single record, guarded by a
 * loading dialog and a ten-second DetailTimeoutTask. DetailReceiver fills message and calls
 * showMessage when the reply arrives.
 */
package com.telvozo.cloud.community.message.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.adapter.PhotoAdapter;
import com.telvozo.cloud.community.message.command.RecordRequestSender;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

/**
 * 物业消息详情
 */

public class PropertyMessageDetailsActivity extends AppBaseActivity {
    private final String tag = PropertyMessageDetailsActivity.class.getSimpleName();
    /**
     * Id taken from the recordId extra, 0 when absent; only a positive id triggers a server query.
     */
    private long recordId;
    /**
     * Set from the intent or by DetailReceiver; showMessage reads it and must not run while it is
     * null.
     */
    PropertyMessageEntity message;
    ProgressDialog loadingDialog;
    Handler handler = new Handler();

    /**
     * Assigned only on the recordId path, so onDestroy unregisters the receiver only when it was
     * registered.
     */
    LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver receiver = new DetailReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.cancel();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        // Drops a pending DetailTimeoutTask so it cannot act on the closed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void initView() {
        recordId = getIntent().getLongExtra("recordId", 0);
        message = (PropertyMessageEntity) getIntent().getSerializableExtra("PropertyMessageEntity");
    }

    private TextView titleText;
    private TextView timeText;
    private TextView contentText;
    private RecyclerView photoList;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_property_message_details);
        titleText = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
        contentText = (TextView) findViewById(R.id.tv_content);
        photoList = (RecyclerView) findViewById(R.id.rv_photo);
        loadingDialog = DialogUtils.createLoadingDialog(context);
    }

    @Override
    protected void initListener() {
        // An entity from the intent takes precedence over recordId; with neither, nothing is
        // loaded and the views stay empty.
        if (message != null) {
            showMessage();
        } else if (recordId > 0) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("MESSAGE");
            localBroadcastManager.registerReceiver(receiver, filter);
            requestDetail();
        }
    }

    final void showMessage() {
        setTitle(message.source); // 设置标题
        titleText.setText(message.title);
        timeText.setText(DateUtils.formatDateMinute(message.createTime));
        contentText.setText(message.content);
        // The photo list appears only for a message with at least one URL, and it is rebuilt on
        // each call.
        if (message.getUrls().size() > 0) {
            photoList.setNestedScrollingEnabled(false);
            photoList.setLayoutManager(new LinearLayoutManager(context));
            photoList.setAdapter(new PhotoAdapter(context, message.getUrls()));
            photoList.setVisibility(View.VISIBLE);
        }
    }

    private void requestDetail() {
        AppLog.verbose(tag, "getData");
        House house = HouseDao.getInstance().getLastHouse();
        // Returns silently without a house; without a network it shows a toast and never opens the
        // loading dialog.
        if (house == null) {
            return;
        }
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }
        //开始十秒网络超时计时
        handler.postDelayed(new DetailTimeoutTask(this), 10 * 1000);
        loadingDialog.show();
        // Asks for one record by id, using page size 1 and direction -1, which is the direction
        // DetailReceiver accepts.
        RecordRequestSender.sendRecordQuery(house, 1, -1, 0, recordId);
    }

    /**
     * Opens the details with the full entity, so the screen shows it without a server query.
     */
    public static void start(Context context, PropertyMessageEntity item) {
        Intent intent = new Intent(context, PropertyMessageDetailsActivity.class);
        intent.putExtra("PropertyMessageEntity", item);
        context.startActivity(intent);
    }
}
