/*
 * Lists the monitor devices for the user's last selected house and lets the user call or rename
 * them. initData builds the list, initListener calls loadDevices, and a local REFRESH_MANAGER
 * broadcast or a pull-to-refresh reloads it. Each request goes to the manageDeviceList remote
 * service and is answered by HousekeeperRequestCallback. The monitors list is shared with the
 * adapter and with AutoCallRunnable, which uses handler, countdown and currentIndex to place
 * automatic calls. Edited remark names come back through onActivityResult and are saved in
 * MonitorNameDao so the next load can show them.
 */
package com.telvozo.cloud.community.steward.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.steward.adapter.HousekeeperAdapter;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.intercom.dao.MonitorNameDao;
import com.telvozo.cloud.intercom.entity.MonitorNameBean;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.ListDividerDecoration;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHousekeeperActivity extends AppBaseActivity {
    private final String TAG = "MyHousekeeperActivity";

    private LocalBroadcastManager broadcastManager;
    YRecyclerView recyclerView;
    private LinearLayout emptyView;
    private TextView tipsView;
    HousekeeperAdapter adapter;
    /**
     * The adapter holds this same instance and setMonitors refills it in place, so reassigning the
     * field would break the link with the adapter and the rotation task.
     */
    List<MainVideoMonitor> monitors = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * True while a manageDeviceList request is in flight; loadDevices ignores calls until the
     * callback clears it.
     */
    boolean loading;

    @Override
    protected void initView() {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // Any local broadcast with action REFRESH_MANAGER triggers loadDevices; onDestroy
        // unregisters the receiver.
        IntentFilter refreshFilter = new IntentFilter("REFRESH_MANAGER");
        broadcastManager.registerReceiver(refreshReceiver, refreshFilter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_announcement_list);
        recyclerView = (YRecyclerView) findViewById(R.id.rv_announcement);
        emptyView = (LinearLayout) findViewById(R.id.ll_recycleview_empty_view);
        tipsView = (TextView) findViewById(R.id.tv_tips_title);
        tipsView.setText(R.string.no_housekeeper);
        // The adapter receives the monitors list itself, not a copy.
        adapter = new HousekeeperAdapter(context, monitors);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadListener(new HousekeeperRefreshListener(this));
    }

    @Override
    protected void initListener() {
        loadDevices();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDevices();
        }
    };

    final void loadDevices() {
        AppLog.verbose(TAG, "manageDeviceList");
        // Without a network, a toast is shown and the indicator is stopped shortly after, with
        // loading left as it was.
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            scheduleStopRefresh();
            return;
        }
        final House lastHouse = HouseDao.getInstance().getLastHouse();
        // With no selected house, the list is emptied locally and no request is made.
        if (lastHouse == null) {
            monitors.clear();
            adapter.notifyDataSetChanged();
            scheduleStopRefresh();
            return;
        }
        //防止重复加载返回
        if (loading) {
            return;
        }
        loading = true;
        recyclerView.beginRefresh();
        RequestCallback requestCallback = new HousekeeperRequestCallback(this);
        ArrayList<RequestParameter> params = new ArrayList<>();
        // The request is scoped by the last house's neighNo and neighStructure plus the current
        // username.
        params.add(new RequestParameter("neighNo", lastHouse.neighNo));
        params.add(new RequestParameter("neighStructure", lastHouse
                .getNeighStructure()));
        params.add(new RequestParameter("userName", User.getInstance()
                .getUsername()));
        RemoteService.getInstance().invoke(this, "manageDeviceList", params, requestCallback);
    }

    private void scheduleStopRefresh() {
        // Ends the refresh indicator 100 ms later through StopRefreshRunnable on the same handler.
        handler.postDelayed(new StopRefreshRunnable(this), 100L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data is handled; the position defaults
        // to 0 when its extra is missing.
        if (requestCode != 1
                || resultCode != RESULT_OK || data == null) {
            return;
        }
        String remarkName = data.getStringExtra("KEY_REMARK_NAME");
        int position = data.getIntExtra("KEY_POSITION", 0);
        if (remarkName != null && position >= 0) {
            // The position is used as an index into monitors, so it must still fall inside the
            // current list.
            final MainVideoMonitor monitor = monitors.get(position);
            monitor.remarkName = remarkName;
            // The adapter position is the list index plus one; for example, list index 0 refreshes
            // adapter item 1.
            adapter.notifyItemChanged(position + 1);

            MonitorNameBean nameBean = new MonitorNameBean();
            // Same neighNo plus deviceNo key that HousekeeperRequestCallback matches, so the name
            // is reapplied after the next reload.
            nameBean.deviceNo = monitor.neighNo + monitor.deviceNo;
            nameBean.remarkName = remarkName;
            MonitorNameDao.getInstance().replace(nameBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(refreshReceiver);
        // Pending rotation ticks and stop-refresh tasks are removed before the handler reference
        // is dropped.
        handler.removeCallbacks(autoCallTask);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    //自动 or 轮询 下一个
    int currentIndex;
    //倒计时
    int countdown = 120;

    /**
     * A single instance, so removeCallbacks can find it. It reads and writes currentIndex, the
     * next monitor to call, and countdown, the ticks left, which are reset to 120.
     */
    Runnable autoCallTask = new AutoCallRunnable(this);
}
