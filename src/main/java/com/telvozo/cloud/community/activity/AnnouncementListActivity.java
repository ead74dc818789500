/*
 * Shows announcements in a pull-to-refresh, load-more list, seeded from AnnouncementManager's
 * stored records and then refreshed by a server query. direction and lastRecordId hold the state
 * of the request in flight: 0 with cursor 0 reloads the first page, while 1 with the last shown
 * recordId fetches the next. Replies come back as local broadcasts to ListReceiver, which fills
 * the adapter and clears the handler's pending tasks; if none comes within 10 seconds,
 * ListTimeoutTask ends the loading state.
 */
package com.telvozo.cloud.community.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.adapter.AnnouncementAdapter;
import com.telvozo.cloud.community.command.RecordQueryCommand;
import com.telvozo.cloud.community.entity.AnnouncementEntity;
import com.telvozo.cloud.community.data.AnnouncementManager;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.RecyclerDivider;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 通告列表
 *
 */
public class AnnouncementListActivity extends AppBaseActivity {

    YRecyclerView listView;
    private LinearLayout emptyView;
    private TextView tipsView;

    AnnouncementAdapter adapter;
    List<AnnouncementEntity> announcements = new ArrayList<>();
    AnnouncementManager announcementManager = AnnouncementManager.getInstance();

    private int pageSize = TelvozoConst.PAGE_COUNT;
    /**
     * 0：下拉刷新  1：上拉加载
     */
    int direction = 0;
    /**
     * Cursor for load-more: the recordId of the last shown announcement, set by ListLoadListener;
     * 0 asks for the first page.
     */
    long lastRecordId = 0;
    /**
     * Carries the timeout and the delayed completion tasks; ListReceiver clears everything queued
     * on it when a reply arrives.
     */
    Handler handler = new Handler();

    private LocalBroadcastManager broadcastManager;
    private final String TAG = "AnnouncementListActivity";
    private BroadcastReceiver receiver = new ListReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void initView() {
        broadcastManager = LocalBroadcastManager.getInstance(context);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ANNOUNCEMENT");
        // One receiver is registered under two filters, so the single unregisterReceiver call in
        // onDestroy removes both.
        broadcastManager.registerReceiver(receiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("REFRESH_ANNOUNCEMENT");
        broadcastManager.registerReceiver(receiver, filter2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_announcement_list);
        listView = (YRecyclerView) findViewById(R.id.rv_announcement);
        emptyView = (LinearLayout) findViewById(R.id.ll_recycleview_empty_view);
        tipsView = (TextView) findViewById(R.id.tv_tips);

        // Stored announcements appear before the first query answers.
        announcements.addAll(announcementManager.getAll());
        adapter = new AnnouncementAdapter(context, announcements);
        listView.setEmptyView(emptyView);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addItemDecoration(new RecyclerDivider(context, LinearLayoutManager.VERTICAL));
        listView.setAdapter(adapter);
        listView.setLoadListener(new ListLoadListener(this));
    }

    @Override
    protected void initListener() {
        // Also the entry point for pull-to-refresh and the REFRESH_ANNOUNCEMENT broadcast:
        // resetting both fields makes the next query a first-page reload.
        lastRecordId = 0;
        direction = 0;
        loadAnnouncements();
    }

    final void finishLoading() {
        switch (direction) {
            case 0:
                // Completion is posted 100 ms later instead of running at once; direction picks
                // refresh or load-more, and any other value ends nothing.
                handler.postDelayed(new ListRefreshTask(this), 100);
                break;
            case 1:
                handler.postDelayed(new ListLoadMoreTask(this), 100);
                break;
            default:
                break;
        }
    }

    /**
     * 通告查询请求
     */
    final void loadAnnouncements() {
        AppLog.verbose(TAG, "getAnnouncementList");
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            // Failed preconditions still call finishLoading so the list's refresh or load-more
            // state is ended.
            finishLoading();
            return;
        }

        House house = HouseDao.getInstance().getLastHouse();
        if (house == null) {
            finishLoading();
            // The tips view is shown only while there is no house, and hidden again by the next
            // load that finds one.
            tipsView.setVisibility(View.VISIBLE);
            return;
        } else {
            tipsView.setVisibility(View.GONE);
        }
        //10s内没有返回数据，认为是网络超时
        handler.postDelayed(new ListTimeoutTask(this), 10 * 1000);

        if (direction == 0) {
            listView.beginRefresh();
        }
        // Example: after a page whose last item has recordId 57, a load-more sends (house,
        // pageSize, 1, 57, -1); -1 means no single record is asked for.
        RecordQueryCommand.queryRecords(house, pageSize, direction, lastRecordId, -1);

    }

}
