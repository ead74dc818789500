/*
 * Shows the monitors a user can watch for the latest house in two grids: resident monitors parsed
 * from a broadcast reply, and host or cloud-call monitors taken from the cache, the retrieve
 * protocol or the watch-list service. loadData starts every refresh: it picks the house, restarts
 * a ten-second status timer, chooses the host adapter by house type and sends the resident
 * request. Replies arrive through MonitorActionReceiver and callback objects that are given this
 * fragment, and refreshStatus then decides which sections or empty state are visible. The helper
 * classes reach this fragment's package-level fields directly.
 */
package com.telvozo.cloud.monitor.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.callback.DongAccountCallback;
import com.telvozo.cloud.dongdong.callback.DongAccountListener;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.monitor.adapter.MonitorAdapter;
import com.telvozo.cloud.monitor.cache.MonitorLocalInfoCache;
import com.telvozo.cloud.monitor.cache.VideoMonitorCache;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;
import com.telvozo.cloud.monitor.entity.MonitorWrapper;
import com.telvozo.cloud.monitor.entity.ResidentMonitor;
import com.telvozo.cloud.monitor.entity.ResidentMonitorWrapper;
import com.telvozo.cloud.monitor.entity.VideoMonitor;
import com.telvozo.cloud.monitor.entity.VideoMonitorWrapper;
import com.telvozo.cloud.monitor.protocol.MonitorProtocolSender;
import com.telvozo.cloud.monitor.protocol.RetrieveMonitorProtocol;
import com.telvozo.core.base.AppBaseFragment;
import com.telvozo.core.callback.IntCallback;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.net.RequestParameter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;

public class MonitorFragment extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private final String tag = "FragmentMonitor";
    private View emptyView;
    private TextView tipsText;
    private ViewGroup monitorLayout;
    private ViewGroup hostLayout;
    private ViewGroup residentLayout;
    private RecyclerView hostList;
    private RecyclerView residentList;
    /**
     * residentAdapter always backs residentList; hostList gets hostAdapter for house type 1 or
     * cloudCallAdapter for type 0 with the cloud_call permission, and those two share
     * hostListener.
     */
    private MonitorAdapter residentAdapter;
    MonitorAdapter hostAdapter;
    MonitorAdapter cloudCallAdapter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * This is the list instance handed to residentAdapter; handleResidentMonitors refills it in
     * place.
     */
    ArrayList<MonitorWrapper> residentMonitors = new ArrayList<>();
    ArrayList<MonitorWrapper> wrapperList = new ArrayList<>();
    /**
     * Holds the cloud-call wrappers last built from the cache. It is replaced only when the cache
     * returns entries, so an empty cache keeps the previous ones.
     */
    private ArrayList<MonitorWrapper> videoMonitorWrappers = new ArrayList<>();

    /**
     * videoMonitors, retrieving and requestQueue are the state of one retrieval round:
     * MonitorReloadTask resets them, and retrieveMonitors saves the collected monitors once the
     * queue is empty and retrieving is set.
     */
    List<VideoMonitor> videoMonitors = new ArrayList<>();
    boolean retrieving = false;
    Queue<House> requestQueue = new LinkedList<>();
    /**
     * The latest house set by loadData, or null when there is none; loadData returns before the
     * methods that dereference it when it is null.
     */
    House house = null;
    MonitorLocalInfoCache monitorCache;
    SwipeRefreshLayout refreshLayout;
    /**
     * loadData cancels any running timer before starting a new one, and
     * MonitorRefreshTimer.onFinish sets this field to null.
     */
    CountDownTimer refreshTimer;

    public MonitorFragment() {
        fragmentIndex = R.string.video_monitor;
    }

    /**
     * Registered in initAdapters and unregistered in onDestroyView.
     */
    private BroadcastReceiver receiver = new MonitorActionReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        monitorCache = MonitorLocalInfoCache.getInstance();
        rootView = inflater.inflate(R.layout.fragment_monitor, container, false);
        // initAdapters registers the receiver and builds the adapters before initViews wires the
        // lists; no data is loaded here.
        initAdapters();
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initAdapters. The Dong listener is removed here only for
        // cloudCallType 1, because loadData already removes it for other houses.
        localBroadcastManager.unregisterReceiver(receiver);
        if (house != null && house.cloudCallType == 1) {
            DongAccountCallback.getInstance().removeListener(dongSdkCallback);
        }
        // Drops a pending delayed reload and stops the timer, so neither one reaches the views
        // after they are gone.
        handler.removeCallbacks(reloadTask);
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Never set back to true, so only the first onResume of this instance skips loading; later
     * resumes reload while the fragment is visible.
     */
    private boolean skipResume = true;

    @Override
    public void onResume() {
        super.onResume();

        AppLog.info2(tag, "onResume");
        if (skipResume) {
            skipResume = false;
        } else {
            if (!isHidden()) {
                loadData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        AppLog.info2(tag, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);
        // Becoming visible shows the spinner and reloads, becoming hidden only stops a running
        // spinner, and nothing loads before refreshLayout exists.
        if (!hidden) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
                loadData();
            }
        } else {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void initAdapters() {
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter broadcastFilter = new IntentFilter();
        // These action strings must match the cases in MonitorActionReceiver.
        broadcastFilter.addAction("videoMonitorChanged");
        broadcastFilter.addAction("GET_RESIDENT_MONITOR_LIST");
        localBroadcastManager.registerReceiver(receiver, broadcastFilter);

        residentAdapter = new MonitorAdapter(getActivity());
        residentAdapter.setListener(residentListener);

        hostAdapter = new MonitorAdapter(getActivity());
        hostAdapter.setListener(hostListener);

        cloudCallAdapter = new MonitorAdapter(getActivity());
        cloudCallAdapter.setListener(hostListener);
    }

    /**
     * One listener instance is attached to both lists, so they share its paused state.
     */
    private RecyclerView.OnScrollListener scrollListener = new MonitorScrollListener(this);

    private void initViews() {
        emptyView = rootView.findViewById(R.id.ll_recycleview_empty_view);
        tipsText = (TextView) rootView.findViewById(R.id.tv_tips);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.monitor_swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.bgColorBlue1);

        monitorLayout = (ViewGroup) rootView.findViewById(R.id.monitor_layout);
        residentLayout = (ViewGroup) rootView.findViewById(R.id.monitor_resident);
        residentList = (RecyclerView) rootView.findViewById(R.id.monitor_resident_list);
        residentList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        residentList.addOnScrollListener(scrollListener);
        residentList.setNestedScrollingEnabled(false);
        hostLayout = (ViewGroup) rootView.findViewById(R.id.monitor_host);
        hostList = (RecyclerView) rootView.findViewById(R.id.monitor_host_list);
        hostList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hostList.addOnScrollListener(scrollListener);
        hostList.setNestedScrollingEnabled(false);
    }

    private Handler handler = new Handler();

    /**
     * Posted with a 100 ms delay for cloud-call houses and removed before each re-post and in
     * onDestroyView, so at most one is pending.
     */
    private Runnable reloadTask = new MonitorReloadTask(this);

    /**
     * 加载门口机监视视频监控数据
     */
    final void loadData() {
        house = HouseDao.getInstance().getLastHouse();

        // The dongSdkCallback listener is kept only for houses with cloudCallType 1, which also
        // take devices from the SDK cache; for any other house, or none, it is removed.
        if (house != null && house.cloudCallType == 1) {
            DongAccountCallback.getInstance().addListener(dongSdkCallback);
            devices = DongSDKProxy.requestGetDeviceListFromCache();
        } else {
            DongAccountCallback.getInstance().removeListener(dongSdkCallback);
        }
        AppLog.info2(tag, "loadData");
        // This check runs after the listener setup, so the listener follows the house even
        // offline; offline shows ERROR and stops the spinner.
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(activity, R.string.noNetworkConnect);
            showState("ERROR");
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        if (house == null) {
            showState("NOTHING");
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        // 刷新状态用单独的定时器
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Runs for 10 s and ticks every 500 ms: up to twenty refreshStatus(false) calls, then
        // refreshStatus(true) in onFinish.
        refreshTimer = new MonitorRefreshTimer(this, 10000, 500);
        refreshTimer.start();

        // Both calls dereference house, so they must stay after the null check.
        setupListByType();
        requestHostMonitors();
    }

    /**
     * Chooses the visible sections from the adapters' item counts. Both non-empty gives ALL, only
     * resident gives RESIDENT, and only host or cloud-call gives HOST; for example three resident
     * items and none elsewhere gives RESIDENT. Only ALL stops the spinner here. With nothing
     * loaded, false leaves the view unchanged and true shows ERROR.
     */
    void refreshStatus(boolean checkInnerMonitors) {
        if (house == null) {
            showState("NOTHING");
            return;
        }

        boolean hasResident = residentAdapter.getItemCount() != 0;
        boolean hasHost = hostAdapter.getItemCount() != 0 || cloudCallAdapter.getItemCount() != 0;
        if (hasResident && hasHost) {
            showState("ALL");
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } else if (hasResident) {
            showState("RESIDENT");
        } else if (hasHost) {
            showState("HOST");
        } else {
            if (checkInnerMonitors) {
                showState("ERROR");
            }
        }
    }

    private void setupListByType() {
        // Cloud-call houses first ask the SDK to refresh its device list from the platform.
        if (house.cloudCallType == 1) {
            DongSDKProxy.requestGetDeviceListFromPlatform();
        }
        // Type 0 needs the cloud_call permission; without it hostList keeps whatever adapter it
        // had and nothing is requested. Type 1 uses the watch-list service, and other types set up
        // no host list.
        switch (house.type) {
            case 0:
                if (TextUtils.isEmpty(house.appPermission) || !house.appPermission.contains("cloud_call")) {
                    return;
                }
                hostList.setAdapter(cloudCallAdapter);
                // Cached monitors are shown at once and the delayed reload then fetches fresh
                // ones; removing first keeps a single reload pending.
                refreshList();
                handler.removeCallbacks(reloadTask);
                handler.postDelayed(reloadTask, 100);
                break;
            case 1:
                hostList.setAdapter(hostAdapter);
                requestWatchList(house);
                break;
        }
    }

    private void requestHostMonitors() {
        // The adapter is attached before the network check, so the list is in place even when the
        // request is skipped.
        residentList.setAdapter(residentAdapter);
        if (!checkNetwork()) {
            AppLog.info2(tag, "no connection");
            return;
        }

        byte[] deviceType = ByteUtils.deviceTypeToBytes(TelvozoType.DeviceType.APP, User.getInstance().getAccountId());
        byte[] deviceComAddr = ByteUtils.hexToBytes(house.propertyAddr);
        // The app id sent is the account id plus 16^12 (281474976710656); for example, account id
        // 5 becomes 281474976710661.
        BigDecimal userId = new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12));
        JSONObject body = new JSONObject();
        body.put("cmdType", 0xABCDF0);
        body.put("operateType", 1);
        body.put("version", 0x01);
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destInfo.put("appId", userId.toString());
        body.put("destInfo", destInfo);
        MonitorProtocolSender.send(body, deviceType, deviceComAddr);
    }

    /**
     * Each call takes one queued house and asks its device for the monitors under it through
     * RetrieveMonitorProtocol, with a MonitorContentCallback bound to that house. When the queue
     * is empty, the collected videoMonitors replace all cached VideoMonitors for the current house
     * key, but only while retrieving is set; otherwise nothing is saved.
     */
    protected void retrieveMonitors() {
        AppLog.info2(tag, "retrieveMonitors");

        if (requestQueue.isEmpty()) {
            AppLog.info2(tag, "requestQueue.isEmpty");
            if (retrieving) {
                // Clearing before saving leaves the cache holding only this round's monitors.
                VideoMonitorCache.getInstance().clear();
                if (videoMonitors != null && videoMonitors.size() > 0) {
                    for (VideoMonitor videoMonitor : videoMonitors) {
                        AppLog.info2(tag, videoMonitor.deviceNo + ", " + videoMonitor.monitorNo);
                        VideoMonitorCache.getInstance().save(videoMonitor);
                    }
                }
                refreshList();
            }
            return;
        }

        // This local house shadows the field; the address comes from the queued house's
        // deviceComAddr.
        House house = requestQueue.remove();

        // 获取每个门口机/户内机下的监视设备列表
        MonitorContentCallback monitorContentCallback = new MonitorContentCallback(this, house);
        byte[] deviceType = ByteUtils.deviceTypeToBytes(TelvozoType.DeviceType.APP, User.getInstance().getAccountId());
        byte[] comAddr = ByteUtils.hexToBytes(house.deviceComAddr);
        RetrieveMonitorProtocol.getInstance().execute(this, deviceType, comAddr, monitorContentCallback);
    }

    /**
     * Rebuilds the cloud-call list from VideoMonitorCache entries whose deviceNo equals the
     * house's deviceComAddr. Each cached monitor becomes a wrapper paired with a new type 1
     * MonitorLocalInfo keyed by monitorNo and the house's neighNo, and those infos are saved in
     * one batch.
     */
    private void refreshList() {
        AppLog.info2(tag, "refreshList");

        if (house == null) {
            return;
        }

        List<VideoMonitor> cachedList = new ArrayList<>();
        List<VideoMonitorWrapper> appendList = new ArrayList<>();

        cachedList.addAll(VideoMonitorCache.getInstance().listByDeviceNo(house.deviceComAddr));
        AppLog.info2(tag, "tempList.size()===" + cachedList.size());
        if (cachedList.size() > 0) {
            // Cache to list adapter
            VideoMonitor mainMonitor = new VideoMonitor();
            mainMonitor.neighName = house.neighName;
            mainMonitor.deviceNo = house.deviceNo;
            mainMonitor.monitorNo = "-1";
            List<MonitorLocalInfo> localInfoList = new ArrayList<>();
            for (VideoMonitor cached : cachedList) {
                MonitorLocalInfo info = new MonitorLocalInfo();
                info.deviceId = cached.monitorNo;
                info.neighNo = house.neighNo;
                info.type = 1;
                localInfoList.add(info);
                appendList.add(new VideoMonitorWrapper(cached, info, house, describeMonitor(cached)));
            }
            videoMonitorWrappers.clear();
            videoMonitorWrappers.addAll(appendList);
            monitorCache.saveAll(localInfoList);
        }

        // With an empty cache, any earlier wrappers are still pushed to the adapter.
        if (videoMonitorWrappers != null && videoMonitorWrappers.size() > 0) {
            cloudCallAdapter.setMonitors(videoMonitorWrappers);
        }
    }

    /**
     * For the main unit (monitorNo "-1"), roomInfo1 receives neighName and the first two
     * 4-character parts of deviceNo: "12345678" gives "1234" and "5678", and a deviceNo shorter
     * than 8 gives empty parts. Any other monitor is labelled with its monitorNo.
     */
    private String describeMonitor(VideoMonitor monitor) {
        String description = "";
        switch (monitorType(monitor)) {
            case 0:
                description = String.format(activity.getString(R.string.roomInfo1),
                        monitor.neighName,
                        TextUtils.isEmpty(monitor.deviceNo) || monitor.deviceNo.length() < 8 ? "" : monitor.deviceNo.substring(0, 4),
                        TextUtils.isEmpty(monitor.deviceNo) || monitor.deviceNo.length() < 8 ? "" : monitor.deviceNo.substring(4, 8));
                break;
            case 1:
                description = monitor.monitorNo;
                break;
        }
        return description;
    }

    private int monitorType(VideoMonitor monitor) {
        if ("-1".equals(monitor.monitorNo)) {// 监视设备编号为-1时,表示门口机/户内机
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Asks the remote getWatchList service for the user's monitors at this house's neighNo and
     * deviceNo; WatchListCallback receives the reply.
     */
    private void requestWatchList(House house) {
        WatchListCallback watchListCallback = new WatchListCallback(this, house);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("username", User.getInstance().getUsername()));
        params.add(new RequestParameter("neighNo", house.neighNo));
        params.add(new RequestParameter("deviceNo", house.deviceNo));
        RemoteService.getInstance().invoke(this, "getWatchList", params, watchListCallback);
    }

    @Override
    public void onRefresh() {
        AppLog.info2(tag, "onDownPullRefresh");
        loadData();
    }

    /**
     * Filled from the Dong SDK cache in loadData for cloud-call houses.
     */
    ArrayList<DeviceInfo> devices = new ArrayList<>();
    private DongAccountListener dongSdkCallback = new DongDeviceListCallback(this);

    /**
     * 显示对应的状态
     */
    private void showState(String type) {
        // NOTHING and ERROR both show the empty view and differ only in the tips text, while HOST,
        // RESIDENT and ALL hide it; an unknown string changes nothing.
        switch (type) {
            case "HOST":
                emptyView.setVisibility(View.GONE);
                monitorLayout.setVisibility(View.VISIBLE);
                hostLayout.setVisibility(View.VISIBLE);
                residentLayout.setVisibility(View.GONE);
                break;
            case "RESIDENT":
                emptyView.setVisibility(View.GONE);
                monitorLayout.setVisibility(View.VISIBLE);
                hostLayout.setVisibility(View.GONE);
                residentLayout.setVisibility(View.VISIBLE);
                break;
            case "ALL":
                emptyView.setVisibility(View.GONE);
                monitorLayout.setVisibility(View.VISIBLE);
                hostLayout.setVisibility(View.VISIBLE);
                residentLayout.setVisibility(View.VISIBLE);
                break;
            case "NOTHING":
                emptyView.setVisibility(View.VISIBLE);
                monitorLayout.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                break;
            case "ERROR":
                emptyView.setVisibility(View.VISIBLE);
                monitorLayout.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
                break;
        }
    }

    private IntCallback residentListener = new LiveModeOpener(this);

    /**
     * Only code 1 changes anything. A reply without a monitors array shows ERROR when no list has
     * items; otherwise each monitor becomes a wrapper with a type 2 MonitorLocalInfo keyed by
     * deviceId and neighNo, saved in one batch. Any other code, or a JSON parse error, leaves the
     * list as it was.
     */
    void handleResidentMonitors(String data) {
        AppLog.info2(tag, "handle data: " + data);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        List<MonitorLocalInfo> residentInfoList = new ArrayList<>();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            if (jsonObject.optInt("code") == 1) {
                if (jsonObject.optJSONArray("monitors") == null) {
                    refreshStatus(true);
                    return;
                }
                List<ResidentMonitor> residentMonitorList = JSON.parseArray(jsonObject.optJSONArray("monitors").toString(), ResidentMonitor.class);
                // This local list shadows the field of the same name.
                List<ResidentMonitorWrapper> wrapperList = new ArrayList<>();
                for (ResidentMonitor monitor : residentMonitorList) {
                    MonitorLocalInfo info = new MonitorLocalInfo();
                    info.deviceId = monitor.deviceId;
                    info.neighNo = monitor.neighNo;
                    info.type = 2;
                    residentInfoList.add(info);
                    wrapperList.add(new ResidentMonitorWrapper(monitor, info));
                }
                residentMonitors.clear();
                residentMonitors.addAll(wrapperList);
                monitorCache.saveAll(residentInfoList);
                residentAdapter.setMonitors(residentMonitors);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private IntCallback hostListener = new MonitorOpenClickListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1001, all three adapters redraw and the view state is checked again,
        // which shows ERROR if every list is empty.
        if (requestCode == 1001) {
            residentAdapter.notifyDataSetChanged();
            hostAdapter.notifyDataSetChanged();
            cloudCallAdapter.notifyDataSetChanged();
            refreshStatus(true);
        }
    }

    /**
     * Copies the account, the house and the chosen main monitor's identifiers into the event with
     * video on; houseNo stays unset when no house is loaded.
     */
    void fillEventInfo(EventInfo eventInfo, MainVideoMonitor mainMonitor) {
        eventInfo.accountId = User.getInstance().getAccountId();
        if (house != null) {
            eventInfo.houseNo = house.deviceNo;
        }
        eventInfo.deviceMark = mainMonitor.deviceMark;
        eventInfo.deviceNo = mainMonitor.deviceNo;
        eventInfo.sn = mainMonitor.sn;
        eventInfo.videoOpen = 1;
    }

    /**
     * Unlike fillEventInfo, deviceMark and sn come from the house. deviceNo is monitorNo without
     * dashes plus FF, so "01-02" becomes "0102FF"; monitorNo must not be null.
     */
    void fillVideoEventInfo(EventInfo eventInfo, VideoMonitor monitor) {
        eventInfo.accountId = User.getInstance().getAccountId();
        if (house != null) {
            eventInfo.houseNo = house.deviceNo;
            eventInfo.deviceMark = house.deviceMark;
            eventInfo.sn = house.sn;
        }
        eventInfo.deviceNo = monitor.monitorNo.replace("-", "") + "FF";
        eventInfo.videoOpen = 1;
    }
}
