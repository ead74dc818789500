/*
 * Lists the visitor appointments of the last selected house. The list starts from
 * VisitorRepository's cached records and is refreshed through VisitorRecordSender requests.
 * initListener resets paging and asks for the first page; load-more requests pass the last record
 * id. Each request posts a 10 s VisitorListTimeoutTask, and responses and authority updates come
 * back as local broadcasts handled by VisitorListReceiver. The helper listeners and tasks in this
 * package share state through the package-visible fields.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.command.SignsCommand;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity;
import com.telvozo.cloud.community.data.FunctionalAuthorityManager;
import com.telvozo.cloud.community.visitorappointment.adapter.VisitorAdapter;
import com.telvozo.cloud.community.visitorappointment.data.VisitorRepository;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;
import com.telvozo.cloud.community.visitorappointment.popup.QuantityPopup;
import com.telvozo.cloud.community.visitorappointment.request.VisitorRecordSender;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.ListDividerDecoration;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客预约界面
 */
public class VisitorListActivity extends AppBaseActivity {
    private final String logTag = "VisitorListActivity";

    /**
     * Opens and closes the filter popup, and its text shows the current filter name and the count.
     */
    CheckBox quantityCheckBox;

    TextView noFunctionText;
    private RecyclerView callRecordList;
    private YRecyclerView intercomRecordList;
    YRecyclerView reservationList;
    private LinearLayout emptyView; // empty layout
    private TextView tipsText;// 提示

    /**
     * 时间过滤名称列表
     */
    private String[] filterNames = new String[4];
    QuantityPopup filterPopup;
    /**
     * Index into filterNames, set by VisitorItemClickListener; 0 to 3 match all, day, week and
     * month.
     */
    int filterIndex;

    /**
     * 当前选中楼宇
     */
    House house;

    VisitorAdapter adapter;

    VisitorRepository visitorManager = VisitorRepository.getInstance();
    List<VisitorEntity> visitors = new ArrayList<>();

    /**
     * Http 请求相关变量
     */
    private int pageSize = TelvozoConst.PAGE_COUNT;
    int loadMode = 0;// 加载模式：0：默认刷新;1：上拉加载
    long lastRecordId = 0;// 本地需要知道上次的最后一条记录id
    /**
     * 0 is the value the all filter sets; both times are passed unchanged to every list request.
     */
    long startTime = 0;     // 选择日期展示预约信息
    long endTime = 0;

    /**
     * Left null when no Visitor authority is known, and in that case requestVisitors sends
     * nothing.
     */
    FunctionalAuthorityEntity functionalAuthority;
    /**
     * Becomes false only when an authority is found with a state other than 1;
     * AddVisitorClickListener checks it before opening the appointment screen.
     */
    boolean functionEnabled = true;
    Handler handler = new Handler();
    private LocalBroadcastManager broadcastManager;

    /**
     * 初始化过滤名称并注册广播
     */
    @Override
    protected void initView() {
        // The array order must match the positions handled in VisitorItemClickListener.
        filterNames[0] = getString(R.string.all);
        filterNames[1] = getString(R.string.a_day);
        filterNames[2] = getString(R.string.a_week);
        filterNames[3] = getString(R.string.a_month);

        broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FUNCTIONAL_AUTHORITY");
        intentFilter.addAction("VISITOR_LIST");
        intentFilter.addAction("VISITORS_ARRIVE");
        // The receiver exists from construction, and onDestroy unregisters it.
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_visitor_list);
        quantityCheckBox = (CheckBox) findViewById(R.id.cb_quantity);
        noFunctionText = (TextView) findViewById(R.id.tv_no_function);
        callRecordList = (RecyclerView) findViewById(R.id.rv_call_record);
        intercomRecordList = (YRecyclerView) findViewById(R.id.rv_intercom_record);
        reservationList = (YRecyclerView) findViewById(R.id.rv_my_reservation);
        emptyView = (LinearLayout) findViewById(R.id.ll_recycleview_empty_view);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        filterPopup = new QuantityPopup(context, new VisitorItemClickListener(this));
        filterPopup.setOnDismissListener(new VisitorFilterDismissListener(this));
        rightImageButton.setImageResource(R.drawable.selector_bg_btn_add_1);
        rightImageButton.setVisibility(View.VISIBLE);

        rightImageButton.setOnClickListener(new AddVisitorClickListener(this));

        // 初始化适配器
        visitors.addAll(visitorManager.queryVisitors());
        adapter = new VisitorAdapter(context, visitors);
        reservationList.setEmptyView(emptyView);

        reservationList.setLayoutManager(new LinearLayoutManager(context));
        reservationList.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));
        reservationList.setAdapter(adapter);

        reservationList.setLoadListener(new VisitorListScrollListener(this));
        quantityCheckBox.setOnCheckedChangeListener(new VisitorFilterCheckListener(this));
        functionalAuthority = FunctionalAuthorityManager.getInstance().getBySign("Visitor");
        // A null authority keeps the function enabled but blocks list requests.
        if (functionalAuthority != null && functionalAuthority.state != 1) {
            functionEnabled = false;
            noFunctionText.setVisibility(View.VISIBLE);
        }
        SignsCommand.sendSigns(HouseDao.getInstance().getLastHouse(), null);
    }

    /**
     * 根据当前楼宇刷新列表
     */
    @Override
    protected void initListener() {
        // With no house, the lists are hidden, the add-house tip is shown, and no request is sent.
        house = HouseDao.getInstance().getLastHouse();
        if (house == null) {
            tipsText.setText(R.string.add_house_manager_info);
            tipsText.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            callRecordList.setVisibility(View.GONE);
            intercomRecordList.setVisibility(View.GONE);
            reservationList.setVisibility(View.GONE);
            return;
        } else {
            updateEmptyView();
        }
        callRecordList.setVisibility(View.GONE);
        intercomRecordList.setVisibility(View.GONE);
        reservationList.setVisibility(View.VISIBLE);

        // Resets the paging cursor so the request starts again from the first page.
        lastRecordId = 0;
        loadMode = 0;
        requestVisitors();
    }

    /**
     * 请求网络
     */
    final void requestVisitors() {
        AppLog.verbose(logTag, "getVisitorList");
        // Ends the refresh state without marking the adapter as failed.
        if (functionalAuthority == null) {
            AppLog.verbose(logTag, "getVisitorList old property");
            finishLoading();
            return;
        }
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            finishLoading();
            adapter.showLoadFailed();
            return;
        }
        tipsText.setVisibility(View.GONE);
        // A timeout is posted for every request, whether first page or load-more.
        handler.postDelayed(new VisitorListTimeoutTask(this), 10 * 1000);
        // Only a first-page load switches the list into its refresh state.
        if (loadMode == 0) {
            reservationList.beginRefresh();
        }
        // Passes -1 in the slot where VisitorDetailsActivity passes a record id, together with the
        // current page cursor and time filter.
        VisitorRecordSender.sendVisitorRecordRequest(house, pageSize, loadMode, lastRecordId, -1, startTime, endTime);
    }

    /**
     * 按加载模式延迟结束刷新或加载
     */
    final void finishLoading() {
        switch (loadMode) {
            case 0:
                // The 100 ms delay posts the end of the refresh state after the current work; a
                // loadMode other than 0 or 1 ends nothing.
                handler.postDelayed(new RefreshCompleteTask(this), 100);
                break;

            case 1:
                handler.postDelayed(new LoadMoreCompleteTask(this), 100);
                break;
            default:
                break;
        }
    }

    /**
     * 过滤的选中内容
     */
    void updateFilterText(int count) {
        String text;
        // With filterIndex 2 and a count of 5 the text becomes the week label, the reservation
        // label and " 5"; -1 leaves out the count.
        if (count >= 0) {
            text = filterNames[filterIndex] + getString(R.string.reservation_number) + " " + count;
        } else {
            text = filterNames[filterIndex] + getString(R.string.reservation_number);
        }
        quantityCheckBox.setText(text);
    }

    /**
     * 根据列表内容显示或隐藏空布局
     */
    private void updateEmptyView() {
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            // The tip is hidden so that only the plain empty view appears.
            tipsText.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 增加访客之后的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the add or details screen reloads the list from the first page.
        if (resultCode == Activity.RESULT_OK) {
            initListener();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(receiver);
        // Removes pending timeouts and finish tasks so that none run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver receiver = new VisitorListReceiver(this);
}
