/*
 * Shows the signed-in user's opinion records for the last selected house, starting from the cached
 * copy in OpinionCache and then fetching pages from the property side. loadRecords builds a
 * request and sends it through OpinionUploader. The reply comes back as a local broadcast that
 * OpinionRecordListReceiver passes to handleRecordList. handleRecordList rewrites the shared
 * records list, the adapter and, for a refresh, the cache. OpinionLoadTimer runs for ten seconds
 * beside each request and then stops the refresh indicators. Tapping an item opens
 * OpinionDetailActivity, and a successful add in OpinionAddActivity triggers a fresh first-page
 * load.
 */
package com.telvozo.cloud.community.opinion.activity;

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
import com.telvozo.cloud.community.opinion.adapter.OpinionRecordAdapter;
import com.telvozo.cloud.community.opinion.data.OpinionCache;
import com.telvozo.cloud.community.opinion.entity.OpinionRecord;
import com.telvozo.cloud.community.opinion.net.OpinionUploader;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.callback.IntCallback;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.ListDividerDecoration;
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

public class OpinionActivity extends AppBaseActivity implements IntCallback, OnRefreshLoadListener {

    @Override
    protected void initView() {

    }

    /**
     * Log tag; OpinionLoadTimer and OpinionRecordListReceiver log with the same literal text.
     */
    private final String tag = "OpinionActivity";


    private View emptyView;
    private TextView tipsView;
    private YRecyclerView recordList;
    private OpinionRecordAdapter adapter;
    private LocalBroadcastManager broadcastManager;
    /**
     * Must equal the request code passed to startActivityForResult in AddOpinionClickListener, or
     * onActivityResult will never reload after an add.
     */
    private final int requestCode = 1001;
    /**
     * Shared cache that provides the list at startup and the startId for a refresh, and is
     * overwritten with each refreshed first page.
     */
    private OpinionCache store = OpinionCache.getInstance();
    /**
     * Backing list for the adapter and for onCode positions; it is reassigned from the cache, and
     * by subList when a cap is hit, so read it only through this field.
     */
    private List<OpinionRecord> records = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout is set, so handleRecordList can run only
        // after onCreate returns on the main thread; onDestroy unregisters it.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(receiver, new IntentFilter("GET_OPINION_RECORD_LIST"));

        setContentView(R.layout.activity_opinion);
        emptyView = findViewById(R.id.ll_recycleview_empty_view);
        emptyView.setVisibility(View.GONE);

        tipsView = (TextView) findViewById(R.id.tv_tips);
        recordList = (YRecyclerView) findViewById(R.id.opinion_recorder_list);
        // Pull-to-refresh calls onRefresh and scrolling to the end calls onLoadMore, which map to
        // directions 0 and 1 of loadRecords.
        recordList.setLoadListener(this);

        ImageButton addButton = new ImageButton(context);
        addButton.setBackground(null);
        addButton.setImageResource(R.drawable.selector_bg_btn_add_1);
        addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        addButton.setOnClickListener(new AddOpinionClickListener(this));

        // rightContainer comes from AppBaseActivity; the add button is placed there rather than in
        // this layout.
        rightContainer.addView(addButton);

        // Cached records are shown at once, before any network reply, so the list is not blank
        // while the first request runs.
        records = store.loadRecordsOrEmpty();

        adapter = new OpinionRecordAdapter(this, records, this);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));
        recordList.setAdapter(adapter);

        // Direction 0 means a full refresh from the cache's default key.
        loadRecords(0);
    }


    /**
     * Ends both indicators, since the caller may not know whether a refresh or a load-more is in
     * progress; the null check covers calls from the timer or onDestroy before the view exists.
     */
    final void stopRefreshing() {
        if (recordList != null) {
            recordList.onLoadMoreComplete();
            recordList.onRefreshComplete();

        }
    }

    /**
     * showContent(true) hides the empty view. So the empty view is shown only when the
     * adapter has no items.
     */
    final void refreshEmptyState() {
        if (adapter.getItemCount() != 0) {
            showContent(true);
        } else {
            showContent(false);
        }
    }

    /**
     * direction 0 reloads the first page and 1 fetches the page after the last shown record. The
     * method returns early, with the empty view shown, when there is no network or no house. A
     * house that is present but empty leaves the tips view visible.
     */
    private void loadRecords(int direction) {
        AppLog.error2(tag, "loadOpinionRecord");
        House house = HouseDao.getInstance().getLastHouse();
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            showContent(false);
            stopRefreshing();
            return;
        }

        // Both early exits stop the indicators here, since no reply will arrive to stop them.
        if (house == null) {
            showContent(false);
            stopRefreshing();
            tipsView.setVisibility(View.VISIBLE);
            return;
        }
        tipsView.setVisibility(View.GONE);

        // Only one load timer is kept; a new load cancels the previous one so an older timer
        // cannot end the newer request's indicators early.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Ten seconds in total, ticking every 100 ms. The timer is not cancelled when a reply
        // arrives, so its onFinish still runs later unless a newer load or onDestroy cancels it.
        countdownTimer = new OpinionLoadTimer(this, 10000, 100);
        countdownTimer.start();

        byte[] srcID = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] destAddress = ByteUtils.hexToBytes(house.propertyAddr);


        // appId is the account id plus 16^12 (281474976710656), kept as a decimal string. For
        // example, an account id of 5 gives "281474976710661". BigDecimal avoids long overflow for
        // large ids.
        String appId = new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString();

        JSONObject json = new JSONObject();
        json.put("cmdType", TelvozoType.ProtocolCmdType.COMMUNITY_OPINION);
        json.put("operateType", TelvozoType.ProtocolOperateType.GET_OPINION_RECORD_LIST);
        json.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        json.put("number", TelvozoConst.PAGE_COUNT);
        json.put("direction", direction);

        // For direction 0 the server is asked from the cache's default key, and the refresh
        // spinner is started by hand because this path is also used from onCreate and
        // onActivityResult, not only from a pull.
        if (direction == 0) {
            json.put("startId", store.getDefaultKey());
            recordList.beginRefresh();
        }
        else if (direction == 1) {
            // Load-more continues from the recordId of the last shown record. If the list is empty
            // or its last entry is null, "0" is sent.
            String startId = "0";
            if (records.size() != 0 && records.get(records.size()-1) != null) {
                startId = records.get(records.size()-1).recordId;
            }
            json.put("startId", startId);
        }

        // The destination block names the house device, as formatted by CommonUtils.formatSerial,
        // and the app id computed above.
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destInfo.put("appId", appId);
        json.put("destInfo", destInfo);

        OpinionUploader.sendJson(json, srcID, destAddress);
    }

    /**
     * Package-private so OpinionLoadTimer can cancel and clear it when it finishes.
     */
    CountDownTimer countdownTimer;



    /**
     * Pull-to-refresh replaces the whole list from the first page.
     */
    @Override
    public void onRefresh() {
        AppLog.error2(tag, "onRefresh");
        loadRecords(0);
    }

    @Override
    public void onLoadMore() {
        AppLog.error2(tag, "onRefresh");
        loadRecords(1);
    }

    /**
     * response is the JSON text carried by the list broadcast. Only code 1 is handled, and a
     * different code leaves the list as it was. The reply's direction field, not the one that was
     * requested, chooses between replacing and appending.
     */
    void handleRecordList(String response) {
        AppLog.info2(tag, response);
        // Indicators stop first so that every return below, including an ignored code, leaves the
        // list idle.
        stopRefreshing();
        try {
            List<OpinionRecord> list;
            org.json.JSONObject resultJson = new org.json.JSONObject(response);
            int code = resultJson.optInt("code");
            if (code == 1) {
                switch (resultJson.optInt("direction")) {
                    case 0:
                        // A refresh reply without an opinionRecords array keeps the current
                        // records and only re-evaluates the empty view.
                        if (resultJson.optJSONArray("opinionRecords") == null) {
                            recordList.onRefreshComplete();
                            refreshEmptyState();
                            return;
                        }

                        list = JSON.parseArray(resultJson.optJSONArray("opinionRecords").toString(), OpinionRecord.class);
                        // A refresh drops every old record before inserting the new page, so
                        // removed server entries disappear.
                        records.clear();
                        records.addAll(0, list);

                        // Only the first DB_MAX_COUNT records are kept after a refresh, and that
                        // same trimmed list is what the cache stores.
                        if (records.size() > TelvozoConst.DB_MAX_COUNT) {
                            records = records.subList(0, TelvozoConst.DB_MAX_COUNT);
                        }
                        adapter.setRecords(records);
                        store.replaceRecords(records);
                        // finishLoading runs only on the refresh path after new data is set; the
                        // load-more path uses the no-more-data flag instead.
                        recordList.finishLoading();
                        refreshEmptyState();
                        break;
                    case 1:
                        if (resultJson.optJSONArray("opinionRecords") == null) {
                            recordList.onLoadMoreComplete();
                            refreshEmptyState();
                            return;
                        }

                        list = JSON.parseArray(resultJson.optJSONArray("opinionRecords").toString(), OpinionRecord.class);

                        // Once the list already holds LIST_MAX_COUNT records, the new page is
                        // dropped, loading is switched off, and the method returns without
                        // refreshing the empty view.
                        if (records.size() >= TelvozoConst.LIST_MAX_COUNT) {
                            recordList.setNoMoreData(true);
                            return;
                        }

                        // Load-more appends to the in-memory list only; unlike a refresh, nothing
                        // here writes to the cache.
                        records.addAll(list);

                        // The list is trimmed back to LIST_MAX_COUNT when a page overshoots it.
                        // For example, a cap of 100 with 80 held and a page of 50 gives 130, which
                        // is cut to 100, and loading stops.
                        if (records.size() > TelvozoConst.LIST_MAX_COUNT) {
                            records = records.subList(0, TelvozoConst.LIST_MAX_COUNT);
                            recordList.setNoMoreData(true);
                        }

                        adapter.setRecords(records);

                        // A page below 50 after loading more also switches off further loading.
                        if (list.size() < TelvozoConst.PAGE_COUNT) {
                            recordList.setNoMoreData(true);
                        }
                        refreshEmptyState();
                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver = new OpinionRecordListReceiver(this);

    /**
     * true hides the empty view and false shows it; the list view itself is never hidden.
     */
    private void showContent(boolean hasItems) {
        if (hasItems) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Item click from the adapter; the record is passed as a Serializable under
     * "OPINION_RECORD_KEY", the key OpinionDetailActivity.showRecord reads.
     */
    @Override
    public void onCode(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPINION_RECORD_KEY", records.get(position));
        intent.putExtras(bundle);
        intent.setClass(this, OpinionDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Only a RESULT_OK from the add screen started with 1001 reloads; a back press or cancel
     * returns without a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loadRecords(0);
        }
    }

    /**
     * Unregistering and cancelling the timer here stops a late reply or an onFinish from touching
     * views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        stopRefreshing();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            broadcastManager = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

}
