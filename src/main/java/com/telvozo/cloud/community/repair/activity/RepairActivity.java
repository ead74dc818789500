/*
 * Shows the user's repair records in a list that supports pull-to-refresh and load-more, and opens
 * a record's detail screen when an item is tapped. On create it first shows the records cached in
 * RepairRecordStore, then asks the server for the first page through JsonUploader. Replies arrive
 * as local broadcasts on the two registered actions and are parsed by handleResponse: a refresh
 * replaces the list and the cache, while a load-more appends to it. The records list object is
 * handed to the adapter, so the activity and the adapter read the same list. A request needs a
 * network connection and a last-used house; without either, the empty view is shown and the
 * loading indicators are reset.
 */
package com.telvozo.cloud.community.repair.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.repair.adapter.RepairRecordAdapter;
import com.telvozo.cloud.community.repair.api.JsonUploader;
import com.telvozo.cloud.community.repair.data.RepairRecordStore;
import com.telvozo.cloud.community.repair.entity.RepairRecord;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.callback.IntCallback;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.RecycleViewDivider;
import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的报修，显示报修记录列表
 */
@SuppressLint("Registered")
public class RepairActivity extends AppBaseActivity implements IntCallback, OnRefreshLoadListener {
    private final String logTag = "RepairActivity";

    private TextView tipsView;
    private View emptyView;
    /**
     * Pairs the detail screen started in onCode with the reply checked in onActivityResult.
     */
    private final int requestCode = 1001; // 请求码
    CountDownTimer countDownTimer;
    private LocalBroadcastManager broadcastManager;
    private YRecyclerView recordList;
    private RepairRecordAdapter adapter;
    /**
     * Cache of records, used to fill the list before the first reply arrives and overwritten after
     * each refresh.
     */
    private RepairRecordStore repairManager = RepairRecordStore.getInstance();
    private List<RepairRecord> records = new ArrayList<>();

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加入广播接收器处理数据接收和解析
        broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("GET_REPAIR_RECORD_LIST");
        filter.addAction("REPAIR_PUSH_REFRESH_DATA");
        // The receiver field is set by its initializer when the object is built, so it is already
        // non-null here even though it is declared further down.
        broadcastManager.registerReceiver(receiver, filter);

        setContentView(R.layout.activity_repair);

        emptyView = findViewById(R.id.ll_recycleview_empty_view);
        emptyView.setVisibility(View.GONE);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        recordList = (YRecyclerView) findViewById(R.id.repair_recorder_list);
        recordList.setLoadListener(this);
        ImageButton addButton = new ImageButton(context);

        addButton.setBackground(null);
        addButton.setImageResource(R.drawable.selector_bg_btn_add_1);
        addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addButton.setOnClickListener(new AddRepairClickListener(this));
        rightContainer.addView(addButton);
        // The cached records are shown at once, and the loadRecords(0) call below then replaces
        // them with fresh server data.
        records = repairManager.queryRecords();
        adapter = new RepairRecordAdapter(this, records);
        adapter.setListener(this);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL));
        recordList.setAdapter(adapter);
        loadRecords(0);
    }

    @Override
    protected void initListener() {

    }

    /**
     * A non-empty list calls showContent(true), which hides the empty view.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() != 0) {
            showContent(true);
        } else {
            showContent(false);
        }
    }

    /*
     * 获取指定的页面记录数据，direction：0 刷新，1 加载更多
     */
    final void loadRecords(int direction) {
        AppLog.info2(logTag, "loadRepairRecord");
        // The house is looked up before the network check but is only used after it.
        House house = HouseDao.getInstance().getLastHouse();
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            showContent(false);
            resetLoadingState();
            return;
        }
        if (house == null) {
            showContent(false);
            resetLoadingState();
            tipsView.setVisibility(View.VISIBLE);
            return;
        } else {
            tipsView.setVisibility(View.GONE);
        }
        // Cancelling the previous timer means repeated refreshes never leave two timers running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new RepairActivityTimer(this, 10000, 100);
        countDownTimer.start();
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);
        // Adds 16 to the power of 12 to the account id: for example, account id 5 gives
        // 281474976710656 + 5 = 281474976710661, which is sent as appId.
        BigDecimal log = new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12));
        /* 数据域 */
        JSONObject jsonObject = new JSONObject();
        // 协议号
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.REPAIR);
        // 操作指令
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.GET_REPAIR_RECORD);
        // 协议版本号
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        //每页条数
        jsonObject.put("number", TelvozoConst.PAGE_COUNT);
        //查询方向
        jsonObject.put("direction", direction);
        //起始index
        if (direction == 0) {
            // A refresh starts from the store's placeholder id rather than from any shown record,
            // and the call after it shows the refresh indicator.
            jsonObject.put("startId", repairManager.getPlaceholderId());
            recordList.beginRefresh();
        } else if (direction == 1) {
            String id;
            // Load-more pages on from the last shown record's id; an empty list, or a null last
            // entry, falls back to "0".
            if (records.size() == 0 || records.get(records.size() - 1) == null) {
                id = String.valueOf(0);
            } else {
                id = records.get(records.size() - 1).recordId;
            }
            jsonObject.put("startId", id);
        }
        JSONObject destinationObject = new JSONObject();
        destinationObject.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destinationObject.put("appId", log.toString());
        jsonObject.put("destInfo", destinationObject);
        JsonUploader.sendJson(jsonObject, sourceId, targetId);
    }

    final void resetLoadingState() {
        if (recordList != null) {
            recordList.onRefreshComplete();
            recordList.onLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        AppLog.info2(logTag, "onRefresh");
        loadRecords(0);
    }

    @Override
    public void onLoadMore() {
        AppLog.info2(logTag, "onLoadMore");
        loadRecords(1);
    }

    private BroadcastReceiver receiver = new RepairListReceiver(this);

    /**
     * Only replies whose code is 1 change anything, and a reply that org.json cannot parse is
     * printed and leaves the list as it was.
     */
    void handleResponse(String response) {
        AppLog.info2(logTag, response);
        try {
            org.json.JSONObject root = new org.json.JSONObject(response);
            int code = root.optInt("code");
            if (code == 1) {
                switch (root.optInt("direction")) {
                    case 0:
                        List<RepairRecord> refreshed = JSON.parseArray(
                                root.optJSONArray("repairDetails").toString(), RepairRecord.class);
                        this.records.clear();
                        this.records.addAll(refreshed);
                        // The refreshed list is capped at DB_MAX_COUNT before it goes to the
                        // adapter and to the store, so the cache never holds more than that.
                        if (this.records.size() > TelvozoConst.DB_MAX_COUNT) {
                            this.records = this.records.subList(0, TelvozoConst.DB_MAX_COUNT);
                        }
                        adapter.setRecords(this.records);
                        repairManager.replaceRecords(this.records);
                        recordList.finishLoading();
                        updateEmptyView();
                        break;
                    case 1:
                        List<RepairRecord> moreRecords = JSON.parseArray(
                                root.optJSONArray("repairDetails").toString(), RepairRecord.class);
                        // A full page means there may be more to load, unless the total has
                        // reached LIST_MAX_COUNT. For example, if PAGE_COUNT were 10, a reply of
                        // 10 keeps load-more open, a reply of 7 is appended and then marks no more
                        // data, and a reply of 0 only marks no more data.
                        if (moreRecords.size() >= TelvozoConst.PAGE_COUNT) {
                            this.records.addAll(moreRecords);
                            adapter.setRecords(this.records);
                            if (this.records.size() >= TelvozoConst.LIST_MAX_COUNT) {
                                recordList.setNoMoreData(true);
                            } else {
                                recordList.onLoadMoreComplete();
                            }
                        } else if (moreRecords.size() > 0 && moreRecords.size() < TelvozoConst.PAGE_COUNT) {
                            this.records.addAll(moreRecords);
                            adapter.setRecords(this.records);
                            recordList.setNoMoreData(true);
                        } else {
                            recordList.setNoMoreData(true);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the empty view's visibility changes here; the list itself stays visible.
     */
    private void showContent(boolean hasItems) {
        if (hasItems) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCode(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        RepairRecord record = records.get(position);
        bundle.putSerializable("REPAIR_RECORD_KEY", record);
        intent.putExtras(bundle);
        intent.setClass(this, RepairDetailActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the detail screen returns RESULT_OK for this request
        // code.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loadRecords(0);
        }
    }

    @Override
    protected void onDestroy() {
        if (recordList != null) {
            recordList.onLoadMoreComplete();
            recordList.onRefreshComplete();
        }
        resetLoadingState();
        // The receiver is unregistered and the timer cancelled here, so no reply or tick reaches
        // the activity once it is destroyed.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            broadcastManager = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
