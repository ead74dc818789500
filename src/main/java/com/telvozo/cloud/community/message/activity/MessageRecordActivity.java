/*
 * Shows the current house's property messages in a paged list, with an edit mode for selecting,
 * marking read and deleting records. The list starts from messages stored by PropertyMessageDao
 * and then asks the server, through RecordRequestSender, for newer records on refresh and older
 * ones on load more. Replies come back as local MESSAGE broadcasts handled by MessageReceiver. The
 * direction and cursorRecordId fields are shared with PagingListener and MessageReceiver and must
 * be set before loadMessages is called. A ten-second LoadTimeoutTask guards each request and is
 * cleared when a reply arrives.
 */
package com.telvozo.cloud.community.message.activity;

import android.content.BroadcastReceiver;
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
import com.telvozo.cloud.community.message.adapter.PropertyMessageAdapter;
import com.telvozo.cloud.community.message.command.RecordRequestSender;
import com.telvozo.cloud.community.message.dao.PropertyMessageDao;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.DividerItemDecoration;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业消息记录
 */

public class MessageRecordActivity extends AppBaseActivity {
    private final String tag = MessageRecordActivity.class.getSimpleName();
    /**
     * Also used by MessageReceiver, which saves refresh results through it.
     */
    PropertyMessageDao messageManager = PropertyMessageDao.getInstance();
    /**
     * Backing list handed to the adapter; initData fills it from local storage, and the listeners
     * read it for counts, cursors and read-state updates.
     */
    List<PropertyMessageEntity> messages = new ArrayList<>();
    //每页显示50条
    private int pageSize = TelvozoConst.PAGE_COUNT;
    //0：下拉刷新；1：继续加载
    int direction = 0;
    /**
     * Record id sent as the paging cursor: the first listed record on refresh, the last one on
     * load more, and 0 when the list is empty.
     */
    long cursorRecordId = 0;
    /**
     * Runs the load timeout and the delayed stop tasks; it is set to null in onDestroy after its
     * callbacks are removed.
     */
    Handler handler = new Handler();
    /**
     * True while records can be selected; the listeners toggle it and then call updateEditMode to
     * redraw.
     */
    boolean editMode;
    PropertyMessageAdapter adapter;
    ConfirmDialog confirmDialog;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created with the field, so it exists before initView registers it and onDestroy unregisters
     * it.
     */
    private BroadcastReceiver receiver = new MessageReceiver(this);

    @Override
    protected void initView() {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("MESSAGE");
        filter.addAction("NEW_PROPERTY_MESSAGE");
        filter.addAction("PROPERTY_MESSAGE_READ");
        // Registers for list replies, new-message pushes and read notices sent from the details
        // screen.
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    YRecyclerView recyclerView;
    private LinearLayout emptyView;
    private TextView tipsText;
    private RelativeLayout bottomLayout;
    private TextView readText;
    private TextView deleteText;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_message_record);
        recyclerView = (YRecyclerView) findViewById(R.id.recycler_view);
        emptyView = (LinearLayout) findViewById(R.id.ll_recycleview_empty_view);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        readText = (TextView) findViewById(R.id.tv_read);
        deleteText = (TextView) findViewById(R.id.tv_delete);

        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(R.string.title_message);
        confirmDialog.setOkText(R.string.delete);
        confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_red));
        confirmDialog.setListener(new DeleteConfirmListener(this));

        leftButton.setText(R.string.select_all);

        rightButton.setText(R.string.edit);
        rightButton.setVisibility(View.VISIBLE);

        // Fills the list from locally stored recent messages before the adapter is built, so the
        // unread count reflects stored messages before any reply arrives.
        messages.addAll(messageManager.loadRecent());
        updateUnreadCount();
        adapter = new PropertyMessageAdapter(context, messages, new SelectionChangeListener(this));

        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadListener(new PagingListener(this));

        leftButton.setOnClickListener(new SelectAllClickListener(this));
        rightButton.setOnClickListener(new EditClickListener(this));
        readText.setOnClickListener(new MarkReadClickListener(this));
        deleteText.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    protected void initListener() {
        //无房间时不获取列表
        House house = HouseDao.getInstance().getLastHouse();
        // Without a house no request is sent: the tip shows, the list is emptied and the refresh
        // indicator stops.
        if (house == null) {
            tipsText.setVisibility(View.VISIBLE);
            messages.clear();
            adapter.refreshRecords(messages, false);
            recyclerView.finishLoading();
            return;
        }
        tipsText.setVisibility(View.GONE);
        cursorRecordId = 0;
        // Refresh uses the first listed record as its cursor, or 0 when the list is empty.
        if (messages.size() > 0) {
            cursorRecordId = messages.get(0).recordId;
        }
        direction = 0;
        loadMessages();
    }

    /**
     * Sends one list query using the current direction and cursorRecordId; without a house it
     * returns silently.
     */
    final void loadMessages() {
        House house = HouseDao.getInstance().getLastHouse();
        if (house == null) {
            return;
        }
        AppLog.verbose(tag, "getMessageList");
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            finishLoading();
            return;
        }
        //开始十秒网络超时计时
        handler.postDelayed(new LoadTimeoutTask(this), 10 * 1000);
        if (direction == 0) {
            recyclerView.beginRefresh();
        }
        RecordRequestSender.sendRecordQuery(house, pageSize, direction, cursorRecordId, -1);
    }

    /**
     * Stops the indicator that matches the current direction 100 ms later through StopRefreshTask
     * or StopLoadMoreTask; any other direction does nothing.
     */
    final void finishLoading() {
        switch (direction) {
            case 0:
                handler.postDelayed(new StopRefreshTask(this), 100);
                break;
            case 1:
                handler.postDelayed(new StopLoadMoreTask(this), 100);
                break;
            default:
                break;
        }
    }

    /**
     * Counts unread entries, those whose read is 0, and stores the total; with read values 0, 0, 1
     * it stores 2.
     */
    final void updateUnreadCount() {
        int count = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).read == 0) {
                count++;
            }
        }
        TelvozoPref.setNewPropertyMessageQuantity(count);
    }

    /**
     * Entering edit mode hides the back button, shows select all and the bottom bar, and labels
     * the right button complete; leaving reverses each of these and tells the adapter.
     */
    final void updateEditMode() {
        if (editMode) {
            backButton.setVisibility(View.GONE);
            leftButton.setText(R.string.select_all);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.complete);
            bottomLayout.setVisibility(View.VISIBLE);
            adapter.setEditMode(true);
        } else {
            backButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            rightButton.setText(R.string.edit);
            bottomLayout.setVisibility(View.GONE);
            adapter.setEditMode(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pressing back while editing only leaves edit mode and keeps the screen open.
            if (editMode) {
                editMode = false;
                updateEditMode();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(receiver);
        // Pending timeout and stop tasks are dropped before the handler is released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
    }
}
