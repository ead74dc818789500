/*
 * Builds the community home page: a banner carousel, a four-column menu grid and up to five
 * announcements, all first filled from local storage in initViews. loadData runs on resume, when
 * the fragment is shown again, and when CommunityReceiver sees a TCP login; it sends the call-book
 * request and the WAN commands for the current house. CommunityReceiver updates the stored data
 * and mutates the menus and announcements lists in place before notifying the adapters. Receivers
 * are registered in onCreateView and unregistered in onDestroyView, so broadcasts reach the page
 * only while its view exists.
 */
package com.telvozo.cloud.community.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.adapter.AnnouncementAdapter;
import com.telvozo.cloud.community.adapter.MenuAdapter;
import com.telvozo.cloud.community.command.IppbxStartSyncCommand;
import com.telvozo.cloud.community.command.RecordQueryCommand;
import com.telvozo.cloud.community.command.SignsCommand;
import com.telvozo.cloud.community.data.AnnouncementManager;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.community.entity.AnnouncementEntity;
import com.telvozo.cloud.community.entity.MenuEntity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseFragment;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.BannerImageLoader;
import com.telvozo.core.ui.DividerDecoration;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 云社区首页
 */
public class CommunityFragment extends AppBaseFragment {

    private final String TAG = "CommunityFragment";
    private Banner banner;
    private TextView moreView;
    private RecyclerView menuRecyclerView;
    /**
     * Package-private so CommunityReceiver and the click listeners can reach these views, lists
     * and adapters directly.
     */
    RecyclerView announcementRecyclerView;
    TextView emptyView;
    private List<Integer> bannerImages = new ArrayList<>();
    MenuAdapter menuAdapter;
    /**
     * The adapters hold these exact list objects, so later updates must clear and refill them
     * rather than assign new lists.
     */
    List<MenuEntity> menus = new ArrayList<>();
    AnnouncementManager announcementManager = AnnouncementManager.getInstance();
    List<AnnouncementEntity> announcements = new ArrayList<>();
    AnnouncementAdapter announcementAdapter;
    /**
     * One receiver instance serves all six actions registered below, which lets a single
     * unregisterReceiver call remove them all.
     */
    private BroadcastReceiver receiver = new CommunityReceiver(this);
    LocalBroadcastManager broadcastManager;

    public CommunityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_community, container, false);
        registerReceivers();
        initViews();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.info2(TAG, "onHiddenChanged hidden:" + hidden);

        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the carousel does not advance while
        // the page is not visible.
        banner.startAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(receiver);
    }

    private void registerReceivers() {
        broadcastManager = LocalBroadcastManager.getInstance(activity);

        IntentFilter filter = new IntentFilter("ANNOUNCEMENT");
        broadcastManager.registerReceiver(receiver, filter);

        filter = new IntentFilter("MORE");
        broadcastManager.registerReceiver(receiver, filter);

        filter = new IntentFilter("REFRESH_ANNOUNCEMENT");
        broadcastManager.registerReceiver(receiver, filter);

        filter = new IntentFilter("GET_CONTACTS");
        broadcastManager.registerReceiver(receiver, filter);

        filter = new IntentFilter("FUNCTIONAL_AUTHORITY");
        broadcastManager.registerReceiver(receiver, filter);

        filter = new IntentFilter("TCP_LOGIN_SUCCESS");
        broadcastManager.registerReceiver(receiver, filter);
    }

    private void initViews() {
        banner = (Banner) rootView.findViewById(R.id.banner);
        moreView = (TextView) rootView.findViewById(R.id.tv_more);
        menuRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_menu);
        announcementRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_community_announcement);
        emptyView = (TextView) rootView.findViewById(R.id.tv_announcement_empty);

        bannerImages.add(R.drawable.banner_ad1);
        bannerImages.add(R.drawable.banner_ad2);
        bannerImages.add(R.drawable.banner_ad3);

        //设置图片加载器
        banner.setImages(bannerImages).setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new BannerClickListener(this)).start();

        //菜单列表四个一行
        menus = MenuManager.getInstance().getMenusWithMore();
        // The adapter gets the list just taken from the manager, so it shares that one list with
        // the receiver's in-place refreshes.
        menuAdapter = new MenuAdapter(activity, menus);
        menuRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        menuRecyclerView.setAdapter(menuAdapter);
        menuRecyclerView.setNestedScrollingEnabled(false);

        //更多
        moreView.setOnClickListener(new AnnouncementClickListener(this));

        //公告列表最多显示五条
        List<AnnouncementEntity> list = announcementManager.getAll();

        // getAll returns the highest recordId first, so subList(0, 5) keeps the top five. Seven
        // stored rows show the first five; three show all three.
        if (list.size() > 5) {
            announcements.addAll(list.subList(0, 5));
        } else {
            announcements.addAll(list);
        }

        // Only the non-empty case changes visibility here; with no rows, both views keep the
        // visibility set in the layout.
        if (announcements.size() > 0) {
            announcementRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        announcementAdapter = new AnnouncementAdapter(activity, announcements);
        announcementRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        announcementRecyclerView.addItemDecoration(new DividerDecoration(activity, LinearLayoutManager.VERTICAL));
        announcementRecyclerView.setAdapter(announcementAdapter);
        announcementRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Sends the house's neighNo and getNeighStructure() value plus the logged-in username; the
     * reply goes to CallBookCallback, which syncs contacts.
     */
    private void loadCallBooks(House house) {
        CallBookCallback requestCallback = new CallBookCallback(this);

        ArrayList<RequestParameter> list = new ArrayList<>();
        list.add(new RequestParameter("neighNo", house.neighNo));
        list.add(new RequestParameter("neighStructure", house.getNeighStructure()));
        list.add(new RequestParameter("userName", User.getInstance().getUsername()));
        RemoteService.getInstance().invoke(this, "getCallBook", list, requestCallback);
    }

    final void loadData() {
        AppLog.verbose(TAG, "loadData");

        // Checked first so onResume does nothing while the fragment is hidden; onHiddenChanged
        // calls this again when it becomes visible.
        if (isHidden()) {
            return;
        }

        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(activity, R.string.noNetworkConnect);
            return;
        }

        //获取当前房屋
        HouseDao houseDao = HouseDao.getInstance();
        House house = houseDao.getLastHouse();

        if (house == null) {
            return;
        }

        // transferPhoneType chooses the contact source. Above 0 fetches call books over HTTP, 0
        // syncs through IppbxStartSyncCommand in the WAN branch, and negative values take neither
        // path.
        if (house.transferPhoneType > 0) {
            //获取话机信息
            loadCallBooks(house);
        }

        AppLog.verbose(TAG, "ConnectWan.getInstance().isLoggedOn():" + WanConnection
                .getInstance().isLoggedOn());

        //WAN登录成功时调用接口
        if (WanConnection.getInstance().isLoggedOn()) {
            // Without a WAN login none of these commands is sent. A later TCP_LOGIN_SUCCESS
            // broadcast calls loadData again to send them.
            SignsCommand.sendSigns(house, null);

            if (house.transferPhoneType == 0) {
                //同步话机信息
                IppbxStartSyncCommand.syncIppbxStartId(house);
            }

            RecordQueryCommand.queryRecords(house, TelvozoConst.PAGE_COUNT, 0, 0L, -1L);
        }
    }
}
