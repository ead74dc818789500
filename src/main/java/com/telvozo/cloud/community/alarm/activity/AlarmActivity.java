/*
 * Shows the alarm record list for the current house, loads it page by page from the server, and
 * lets the user mark records read or delete them in an edit mode. initView registers
 * AlarmBroadcastReceiver, initData builds the views from the records cached in AlarmDataManager,
 * and initListener starts a refresh. loadData sends the request and arms a 10 s timeout, and the
 * receiver applies the reply and clears that timeout. direction and lastRecordId are shared with
 * the receiver and the refresh listener, and each caller sets them before calling loadData. Small
 * listener classes in the same package read and write the package-private fields directly.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.alarm.adapter.AlarmRecordAdapter;
import com.telvozo.cloud.community.alarm.command.CommandSender;
import com.telvozo.cloud.community.alarm.entity.AlarmDetail;
import com.telvozo.cloud.community.alarm.store.AlarmDataManager;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.ListDividerDecoration;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends AppBaseActivity {

    private final String tag = "AlarmActivity";

    YRecyclerView recyclerView;
    private LinearLayout emptyView;
    private TextView tipsView;
    private RelativeLayout bottomLayout;
    private TextView readButton;
    private TextView deleteButton;

    ConfirmDialog confirmDialog;
    AlarmRecordAdapter alarmAdapter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created with the activity, registered in initView and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new AlarmBroadcastReceiver(this);

    AlarmDataManager alarmManager = AlarmDataManager.getInstance();
    /**
     * Seeded from the AlarmDataManager cache in initData and given to the adapter; the receiver,
     * the refresh listener and the click listeners all read it.
     */
    List<AlarmDetail> alarmList = new ArrayList<>();
    /**
     * AlarmBroadcastReceiver treats PAGE_COUNT records as a full page too.
     */
    private int pageSize = TelvozoConst.PAGE_COUNT;
    // 0: refresh, 1: load more
    int direction = 0;
    /**
     * Anchor record id sent with each request: the first record's id for a refresh, the last
     * record's id for load more, and 0 when the list is empty.
     */
    long lastRecordId = 0;

    /**
     * Runs the 10 s request timeout and the 100 ms spinner-closing tasks; the receiver removes
     * every pending task once it has handled a good reply.
     */
    Handler handler = new Handler();
    /**
     * True while the bottom read/delete bar and row selection are shown; EditClickListener toggles
     * it, and mark read, delete and the back key reset it.
     */
    boolean editMode;

    @Override
    protected void initView() {
        // localBroadcastManager must be set here, before initData, because updateUnreadCount sends
        // through it when initData calls it.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("GET_ALARM_RECORD_DETAILS");
        filter.addAction("NEW_ALARM_RECORD");
        filter.addAction("ALARM_RECORD_READ");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm);

        recyclerView = (YRecyclerView) findViewById(R.id.recycler_view);
        emptyView = (LinearLayout) findViewById(R.id.ll_recycleview_empty_view);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        readButton = (TextView) findViewById(R.id.tv_read);
        deleteButton = (TextView) findViewById(R.id.tv_delete);

        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(R.string.title_message);
        confirmDialog.setOkText(R.string.delete);
        confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_red));
        confirmDialog.setListener(new AlarmDialogListener(this));

        leftButton.setText(R.string.select_all);
        rightSecondButton.setText(R.string.defence_area);
        rightButton.setText(R.string.edit);
        rightSecondButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        // The cached records appear at once, before any server reply arrives.
        alarmList.addAll(alarmManager.getAll());
        updateUnreadCount();

        alarmAdapter = new AlarmRecordAdapter(context, alarmList, new AlarmSelectionListener(this));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(alarmAdapter);
        // Pulling down reruns initListener; pulling up requests older records.
        recyclerView.setLoadListener(new AlarmRefreshListener(this));

        leftButton.setOnClickListener(new SelectAllClickListener(this));
        rightButton.setOnClickListener(new EditClickListener(this));
        rightSecondButton.setOnClickListener(new DefenseAreaClickListener(this));
        readButton.setOnClickListener(new MarkReadClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    protected void initListener() {
        // Without a house nothing can be requested, so the list is emptied and the tips view is
        // shown instead of loading.
        if (HouseDao.getInstance().getLastHouse() == null) {
            tipsView.setVisibility(View.VISIBLE);
            alarmList.clear();
            alarmAdapter.insertDetails(alarmList, false);
            recyclerView.finishLoading();
        } else {
            tipsView.setVisibility(View.GONE);
            lastRecordId = 0;
            // A refresh anchors on the first record, e.g. records [id 90, id 80] send lastRecordId
            // 90; an empty list sends 0.
            if (alarmList.size() > 0) {
                lastRecordId = alarmList.get(0).recordId;
            }
            direction = 0;
            loadData();
        }
    }

    /**
     * Counts the records whose readState is 0, e.g. states [0, 1, 0] give 2. It then stores the
     * count, turns on the alarm menu red dot when the count is above 0, and broadcasts MORE.
     */
    final void updateUnreadCount() {
        int unreadCount = 0;
        for (int i = 0; i < alarmList.size(); i++) {
            if (alarmList.get(i).readState == 0)
                unreadCount++;
        }
        TelvozoPref.setUnreadAlarmRecordQuantity(unreadCount);
        // 5 is the alarm entry of the menu
        MenuManager.getInstance().setRedDot(TelvozoType.MenuType.ALARM, unreadCount > 0);
        localBroadcastManager.sendBroadcast(new Intent("MORE"));
    }

    /**
     * Switches the toolbar and bottom bar between browse and edit mode. Entering edit mode resets
     * the left button to select all, which SelectAllClickListener depends on because it decides by
     * that label.
     */
    final void refreshEditMode() {
        if (editMode) {
            backButton.setVisibility(View.GONE);
            leftButton.setText(R.string.select_all);
            leftButton.setVisibility(View.VISIBLE);
            rightSecondButton.setVisibility(View.GONE);
            rightButton.setText(R.string.complete);
            bottomLayout.setVisibility(View.VISIBLE);
            alarmAdapter.setEditMode(true);
        } else {
            backButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            rightSecondButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.edit);
            bottomLayout.setVisibility(View.GONE);
            alarmAdapter.setEditMode(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DefenseAreaActivity.finishWithResult returns RESULT_OK. requestCode is not checked, so
        // any started screen that returns RESULT_OK redraws the rows.
        if (resultCode == RESULT_OK) {
            alarmAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In edit mode the back key only leaves edit mode and the screen stays open;
                // otherwise the default handling runs.
                if (editMode) {
                    editMode = false;
                    refreshEditMode();
                    return false;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After 100 ms, closes the spinner that matches direction: the refresh state for 0 and the
     * load-more state for 1. Any other value does nothing.
     */
    final void finishLoading() {
        switch (direction) {
            case 0:
                handler.postDelayed(new AlarmRefreshTimeoutTask(this), 100);
                break;
            case 1:
                handler.postDelayed(new AlarmLoadMoreTask(this), 100);
                break;
        }
    }

    /**
     * Sends a request for pageSize records in direction, starting from lastRecordId. The last
     * argument is -1 here, while AlarmRecordDetailsActivity passes a record id in that position.
     */
    final void loadData() {
        AppLog.verbose(tag, "getListData");

        House lastHouse = HouseDao.getInstance().getLastHouse();
        // Returns silently when there is no house; initListener has already handled that case
        // before it calls here.
        if (lastHouse == null) return;
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            // Without a network the spinner is still closed, so the list is not left loading.
            finishLoading();
            return;
        }

        // If no handled reply clears the handler within 10 s, AlarmTimeoutTask closes the spinner
        // and shows a network error toast.
        handler.postDelayed(new AlarmTimeoutTask(this), 10000);
        // Only a refresh starts the header spinner here.
        if (direction == 0) recyclerView.beginRefresh();
        CommandSender.requestRecords(lastHouse, pageSize, direction, lastRecordId, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(receiver);
        // The queue is emptied before handler is nulled, so no queued timeout or spinner task runs
        // against the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (confirmDialog != null) confirmDialog.cancel();
    }
}
