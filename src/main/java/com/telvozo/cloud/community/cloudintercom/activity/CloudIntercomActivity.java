/*
 * Runs the cloud intercom screen, which shows one of three lists. In mode 0 it shows either
 * locally stored call records (house cloudCallType 1) or server-paged intercom records
 * (cloudCallType 3), and in mode 1 it shows server-paged visitor reservations. initListener is the
 * single refresh path: it reloads the last house, picks the visible list and starts the matching
 * load, and it runs again after a successful child result and after every time-filter pick. The
 * filter fields are written by TimeFilterClickListener and read by the local filter, both requests
 * and the count label. Completion of refresh and load-more is posted through the handler after 100
 * ms.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.community.message.adapter.CallRecordAdapter;
import com.telvozo.cloud.community.visitorappointment.adapter.VisitorAdapter;
import com.telvozo.cloud.community.visitorappointment.data.VisitorRepository;
import com.telvozo.cloud.community.visitorappointment.popup.QuantityPopup;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;
import com.telvozo.cloud.community.visitorappointment.request.VisitorRecordSender;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.intercom.dao.CallPhotoDao;
import com.telvozo.cloud.intercom.dao.MonitorNameDao;
import com.telvozo.cloud.intercom.entity.MonitorNameBean;
import com.telvozo.cloud.monitor.cache.MonitorLocalInfoCache;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;
import com.telvozo.cloud.phone.adapter.IntercomRecordAdapter;
import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.entity.IntercomRecord;
import com.telvozo.cloud.phone.store.CallRecordStore;
import com.telvozo.cloud.phone.store.IntercomRecordStore;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.DividerItemDecoration;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可视对讲主界面
 */
public class CloudIntercomActivity extends AppBaseActivity {

	private final String TAG = "CloudIntercomActivity";

	private RadioGroup tabGroup;
	RadioButton callRecordTab;
	RadioButton reservationTab;
	CheckBox quantityBox;
	TextView noFunctionText;
	RecyclerView callRecordList;
	YRecyclerView intercomRecordList;
	YRecyclerView reservationList;
	private LinearLayout emptyView;
	private TextView tipsText;
	ProgressDialog progressDialog;
	QuantityPopup filterPopup;
	
	/**
	 * Labels for the four time filter positions, filled in initView and indexed by selectedFilter
	 * to prefix the count label.
	 */
	private String[] filterLabels = new String[4];
	
	int mode = 0; // 0表示通话记录 1 表示访客预约

	CallRecordAdapter callRecordAdapter;
	List<CallRecordOB> callRecords = new ArrayList<>();

	IntercomRecordAdapter intercomRecordAdapter; // 可视对讲记录
	List<IntercomRecord> intercomRecords = new ArrayList<>();
	private List<MonitorNameBean> monitorNames = new ArrayList<>();
	long lastIntercomId = 0; // 请求可视对讲记录的起始ID
	int intercomType = 1; // 1 表示刷新 2 表示加载更多
	/**
	 * Set true by loadIntercomRecordList; while it is true, further calls return without sending a
	 * request.
	 */
	boolean loadingIntercomRecords;

	VisitorAdapter reservationAdapter;
	List<VisitorEntity> reservations = new ArrayList<>();
	VisitorRepository visitorManager = VisitorRepository.getInstance();
	
	/**
	 * Page size sent as count with intercom requests and passed with visitor requests.
	 */
	private static final int PAGE_SIZE = TelvozoConst.PAGE_COUNT;
	
	int loadMode = 0; // 0 表示刷新 1 表示加载更多
	long lastReservationId = 0; // 请求访客预约的起始ID
	
	int selectedFilter; // 选中的时间过滤选项

	long filterStartTime = 0; // 时间过滤起始时间点 为0表示全部
	
	/**
	 * End of the time window, set to the click time on every filter pick and passed to the visitor
	 * request.
	 */
	long filterEndTime = 0;
	
	/**
	 * Formatted window bounds sent as the intercom startTime and endTime; both must be non-empty
	 * for a window to be sent, so an empty startTime (filter position 0) requests every record.
	 */
	String startTime, endTime;

	/**
	 * Last house from HouseDao, re-read in initData and initListener; updateEmptyView,
	 * fillMonitorRemarks and the intercom request dereference it and assume it is non-null.
	 */
	House house;

	boolean firstLoad = true;

	Handler handler = new Handler();
	
	LocalBroadcastManager localBroadcastManager;
	IntercomRecordStore phoneRecordManager;
	
	/**
	 * Dismisses the dialog, unregisters the receiver registered in initView, and drops pending
	 * completion and timeout tasks so none of them runs after the screen is gone.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		progressDialog.cancel();
		progressDialog = null;
		localBroadcastManager.unregisterReceiver(receiver);
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	protected void initView() {
		// Label order must match positions 0 to 3 as handled in TimeFilterClickListener.
		filterLabels[0] = getString(R.string.all);
		filterLabels[1] = getString(R.string.a_day);
		filterLabels[2] = getString(R.string.a_week);
		filterLabels[3] = getString(R.string.a_month);
		// 注册广播接收器
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("callRecordChanged");
		intentFilter.addAction("NEW_CALL");
		localBroadcastManager.registerReceiver(receiver, intentFilter);
		phoneRecordManager = IntercomRecordStore.getInstance();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_visitor_list);
		house = HouseDao.getInstance().getLastHouse();
		
		tabGroup = (RadioGroup) findViewById(R.id.rg);
		
		callRecordTab = (RadioButton) findViewById(R.id.rb0);
		reservationTab = (RadioButton) findViewById(R.id.rb1);
		quantityBox = (CheckBox) findViewById(R.id.cb_quantity);
		noFunctionText = (TextView) findViewById(R.id.tv_no_function);
		callRecordList = (RecyclerView) findViewById(R.id.rv_call_record);
		intercomRecordList = (YRecyclerView) findViewById(R.id.rv_intercom_record);
		reservationList = (YRecyclerView) findViewById(R.id.rv_my_reservation);
		emptyView = (LinearLayout) findViewById(R.id.ll_recycleview_empty_view);
		tipsText = (TextView) findViewById(R.id.tv_tips);
		
		progressDialog = DialogUtils.createLoadingDialog(context);
		filterPopup = new QuantityPopup(context, new TimeFilterClickListener(this));
		
		// 呼叫记录列表
		rightButton.setText(R.string.serve);
		rightButton.setOnClickListener(new CloudIntercomClickListener(this));
		callRecordAdapter = new CallRecordAdapter(context, callRecords, new CallRecordRefreshListener(this));
		callRecordList.setLayoutManager(new LinearLayoutManager(context));
		callRecordList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
		callRecordList.setAdapter(callRecordAdapter);
		
		// 可视对讲记录列表
		List<IntercomRecord> records = phoneRecordManager.loadRecords();
		monitorNames = MonitorNameDao.getInstance().getAllByUsername();
		// Cached intercom records are shown at once, with remark names applied, before any server
		// load.
		intercomRecords.addAll(records);
		applyRemarkNames(); // 填入备注名
		intercomRecordAdapter = new IntercomRecordAdapter(context, intercomRecords, new IntercomRecordItemListener(this));
		intercomRecordList.setEmptyView(emptyView);
		intercomRecordList.setLayoutManager(new LinearLayoutManager(context));
		intercomRecordList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
		intercomRecordList.setAdapter(intercomRecordAdapter);
		intercomRecordList.setLoadListener(new IntercomRecordLoadMoreListener(this));
		
		// 访客预约列表
		boolean visitorReminder = TelvozoPref.getNewVisitorsArrive();
		// A pending new-visitor flag marks the reservation tab with a red dot.
		if(visitorReminder){
			setRedDot(reservationTab, true);
		}
		reservations.addAll(visitorManager.queryVisitors());
		reservationAdapter = new VisitorAdapter(context, reservations);
		reservationList.setEmptyView(emptyView);
		reservationList.setLayoutManager(new LinearLayoutManager(context));
		reservationList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
		reservationList.setAdapter(reservationAdapter);
		reservationList.setLoadListener(new VisitorRecordLoadMoreListener(this));
		
		quantityBox.setOnCheckedChangeListener(new PopupToggleListener(this));
	}

	@Override
	protected void initListener() {
		// The house is re-read on every refresh, so after a house is added and a result returns
		// here, the lists replace the tip.
		house = HouseDao.getInstance().getLastHouse();
		// With no house, all three lists are hidden and only the add-house tip shows inside the
		// empty view.
		if(house == null){
			tipsText.setText(R.string.add_house_manager_info);
			tipsText.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			callRecordList.setVisibility(View.GONE);
			intercomRecordList.setVisibility(View.GONE);
			reservationList.setVisibility(View.GONE);
			return;
		}
		switch (mode) {
		case 0:
			// cloudCallType picks the data source; values other than 1 and 3 leave the display as
			// it was.
			int callType = house.cloudCallType;
			switch(callType) {
				case 1:
					// The store's list replaces callRecords, and records older than
					// filterStartTime are then removed from it; a filterStartTime of 0 keeps them
					// all.
					callRecords = CallRecordStore.getInstance().loadRecords();
					if(filterStartTime != 0) {
						for(int i = 0; i < callRecords.size(); ++i) {
							if(callRecords.get(i).callTime < filterStartTime) {
								// Stepping i back after a removal keeps the next element from
								// being skipped: with call times [5, 1, 2] and start 3, index 1 is
								// removed, the list becomes [5, 2], and index 1 is checked again
								// and removed too.
								callRecords.remove(i);
								--i;
							}
						}
					}
					// Remark names are filled in before the adapter gets the list, so the rows
					// show them.
					fillMonitorRemarks();
					callRecordAdapter.replaceRecords(callRecords);
					updateCountLabel(callRecords.size());
					callRecordList.setVisibility(View.VISIBLE);
					intercomRecordList.setVisibility(View.GONE);
					reservationList.setVisibility(View.GONE);
					// The badge counts only records that passed the time filter.
					updateNewCallBadge();
					updateEmptyView();
					break;
				case 3:
					setRedDot(callRecordTab, false);
					updateEmptyView();
					intercomRecordList.setVisibility(View.VISIBLE);
					callRecordList.setVisibility(View.GONE);
					reservationList.setVisibility(View.GONE);
					// Without a time window the refresh starts from the id of the first cached
					// record; with a window it starts from 0. For example, a first cached id of
					// 120 and an empty startTime send start=120 and type=1.
					lastIntercomId = 0;
					if(TextUtils.isEmpty(startTime) && intercomRecords.size() > 0) {
						lastIntercomId = intercomRecords.get(0).id;
					}
					intercomType = 1;
					// beginRefresh shows the refresh header, and finishIntercomLoading closes it
					// later.
					intercomRecordList.beginRefresh();
					loadIntercomRecordList();
					break;
			}
			break;
		case 1:
			updateEmptyView();
			callRecordList.setVisibility(View.GONE);
			intercomRecordList.setVisibility(View.GONE);
			reservationList.setVisibility(View.VISIBLE);
			// Resets paging so the visitor request fetches a fresh first page.
			lastReservationId = 0;
			loadMode = 0;
			loadVisitorList();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful child result triggers a full refresh.
		if(resultCode == RESULT_OK) {
			initListener();
		}
	}

	/**
	 * 更新列表上方的数量标签
	 * @param number
	 */
	void updateCountLabel(int number) {
		switch (mode){
			case 0:
				String callLabel;
				// A negative number drops the count; TimeFilterClickListener passes -1 so the
				// label shows only the filter text until the reload. For example, selectedFilter 2
				// and 5 calls give the week label, the call_quantity text, a space and 5.
				if(number >= 0) {
					callLabel = filterLabels[selectedFilter] + getString(R.string.call_quantity) + " " + number;
				} else {
					callLabel = filterLabels[selectedFilter] + getString(R.string.call_quantity);
				}
				quantityBox.setText(callLabel);
				break;
			case 1:
				String reservationLabel;
				if(number >= 0) {
					reservationLabel = filterLabels[selectedFilter] + getString(R.string.reservation_number) + " " + number;
				} else {
					reservationLabel = filterLabels[selectedFilter] + getString(R.string.reservation_number);
				}
				quantityBox.setText(reservationLabel);
				break;
		}
	}
	
	

	/**
	 * Closes the visitor list's refresh header (loadMode 0) or its load-more footer (loadMode 1)
	 * after a 100 ms delay through the handler.
	 */
	final void finishLoading() {
		switch(loadMode) {
			case 0:
				handler.postDelayed(new ListHeaderRunnable(this), 100);
				break;
			case 1:
				handler.postDelayed(new ListFooterRunnable(this), 100);
				break;
		}
	}
	
	/**
	 * Same as finishLoading but for the intercom list, keyed by intercomType 1 (refresh) or 2
	 * (load more).
	 */
	final void finishIntercomLoading() {
		switch(intercomType) {
			case 1:
				handler.postDelayed(new IntercomRefreshCompleteTask(this), 100);
				break;
			case 2:
				handler.postDelayed(new IntercomLoadMoreCompleteTask(this), 100);
				break;
		}
	}

	/**
	 * 获取访客记录列表
	 */
	final void loadVisitorList() {
		AppLog.verbose(TAG, "getVisitorList");
		// Each early exit still calls finishLoading, so the list's loading state does not stay
		// open.
		if(!NetworkStatus.isNetworkConnected()) {
			ToastUtils.showToast(context, R.string.noNetworkConnect);
			finishLoading();
			return;
		}
		
		// This local lookup shadows the field, and the request uses the freshly read house.
		House house = HouseDao.getInstance().getLastHouse();
		if(house == null) {
			finishLoading();
			tipsText.setVisibility(View.VISIBLE);
			return;
		}
		tipsText.setVisibility(View.GONE);
		// The timeout is queued before the dialog shows; after 10 seconds it cancels the dialog
		// and ends loading.
		handler.postDelayed(new NetworkTimeoutTask(this), 10000);
		progressDialog.show();
		VisitorRecordSender.sendVisitorRecordRequest(house, PAGE_SIZE, loadMode, lastReservationId, -1, filterStartTime, filterEndTime);
	}
	
	/**
	 * 根据呼叫记录中标示为NO的数量 来刷新切换按钮的红点
	 */
	final void updateNewCallBadge() {
		int callQuantity = 0; // 未查看过的呼叫记录数量
		for(int i = 0; i < callRecords.size(); ++i) {
			if(!callRecords.get(i).checked) {
				++callQuantity;
			}
		}
		TelvozoPref.setNewCallQuantity(callQuantity);
		if(callQuantity > 0) {
			setRedDot(callRecordTab, true);
		} else {
			// With no unseen calls and no new-visitor flag, the menu's cloud intercom dot is
			// cleared and a MORE broadcast is sent; if the visitor flag is still set, the menu dot
			// is left as it is.
			setRedDot(callRecordTab, false);
			boolean visitorRemind = TelvozoPref.getNewVisitorsArrive();
			if(!visitorRemind) {
				MenuManager.getInstance().setRedDot(TelvozoType.MenuType.CLOUD_INTERCOM, false);
				localBroadcastManager.sendBroadcast(new Intent("MORE"));
			}
		}
	}
	
	/**
	 * 设置切换按钮有无红色提示点
	 * @param show true 表示增加一个红点
	 */
	final void setRedDot(RadioButton rb, boolean show) {
		if(show) {
			Drawable drawable = getResources().getDrawable(R.drawable.ic_red_dot);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without them it would draw in empty bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			rb.setCompoundDrawables(null, null, drawable, null);
		} else {
			rb.setCompoundDrawables(null, null, null, null);
		}
	}
	
	/**
	 * 控制空布局显示或隐藏
	 */
	final void updateEmptyView() {
		switch(mode) {
			case 0:
				// Reads house.cloudCallType, so house must be non-null; tipsText is hidden
				// whenever the empty view shows, so the add-house tip does not linger.
				switch(house.cloudCallType) {
					case 1:
						if(callRecordAdapter.getItemCount() > 0) {
							emptyView.setVisibility(View.GONE);
						} else {
							tipsText.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}
						break;
					case 3:
						if(intercomRecordAdapter.getItemCount() > 0) {
							emptyView.setVisibility(View.GONE);
						} else {
							tipsText.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}
						break;
				}
				break;
			case 1:
				if(reservationAdapter.getItemCount() > 0) {
					emptyView.setVisibility(View.GONE);
				} else {
					tipsText.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * 填充呼叫记录中设备的备注名
	 */
	final void fillMonitorRemarks() {
		if(callRecords != null && callRecords.size() >= 1) {
			// 查找各个记录的用户备注
			for(CallRecordOB record : callRecords) {
				// House type 1 maps to monitor type 0, and every other house type maps to 1, for
				// the cache lookup.
				int monitorType = house.type == 1 ? 0 : 1;
				MonitorLocalInfo localInfo = MonitorLocalInfoCache.getInstance().findLocalInfo(monitorType, record.callerAddr, house.neighNo);
				if(localInfo != null && !TextUtils.isEmpty(localInfo.remarkName)) {
					// The remark name overwrites callerNum in the record object itself, so the row
					// shows the remark in place of the number.
					record.callerNum = localInfo.remarkName;
				}
			}
		}
	}

	/**
	 * Registered in initView and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new CloudIntercomReceiver(this);

	/**
	 * 获取可视对讲记录列表
	 */
	final void loadIntercomRecordList() {
		AppLog.verbose(TAG, "getIntercomRecordList");
		if(!NetworkStatus.isNetworkConnected()) {
			ToastUtils.showToast(context, R.string.noNetworkConnect);
			finishIntercomLoading();
			return;
		}

		if(HouseDao.getInstance().getLastHouse() == null) {
			finishIntercomLoading();
			return;
		}
		
		// 每次只允许同时存在一个请求
		if(loadingIntercomRecords) {
			return;
		}
		loadingIntercomRecords = true;
		
		IntercomRecordListCallback callback = new IntercomRecordListCallback(this);
		List<RequestParameter> parameters = new ArrayList<>();
		// start is the last known id; type 1 refreshes and type 2 loads more, matching the
		// completion chosen in finishIntercomLoading.
		parameters.add(new RequestParameter("start", "" + lastIntercomId));
		parameters.add(new RequestParameter("count", String.valueOf(PAGE_SIZE)));
		parameters.add(new RequestParameter("type", "" + intercomType));
		// neighNo and familyNo come from the house field, not from the lookup above.
		parameters.add(new RequestParameter("neighNo", house.neighNo));
		parameters.add(new RequestParameter("familyNo", house.deviceNo));
		parameters.add(new RequestParameter("accountId", "" + User.getInstance().getAccountId()));
		
		// The time window is sent only when both bounds are set; filter position 0 clears
		// startTime, so no window is sent.
		if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			parameters.add(new RequestParameter("startTime", startTime));
			parameters.add(new RequestParameter("endTime", endTime));
		}

		RemoteService.getInstance().invoke(this, "intercom_record_list", parameters, callback);
	}
	
	/**
	 * The record row's delete tap reaches here through IntercomRecordItemListener.
	 */
	void callPhone(IntercomRecord record) {
		deleteIntercomRecord(record);
	}

	void deleteIntercomRecord(IntercomRecord record) {
		AppLog.verbose(TAG, "deleteIntercomRecord");
		if(!NetworkStatus.isNetworkConnected()) {
			ToastUtils.showToast(context, R.string.noNetworkConnect);
			return;
		}
		// The dialog shows before the request is sent, and the callback is given the record being
		// deleted.
		progressDialog.show();
		DeleteIntercomRecordCallback callback = new DeleteIntercomRecordCallback(this, record);
		List<RequestParameter> parameters = new ArrayList<>();
		parameters.add(new RequestParameter("recordIds", "" + record.id));
		parameters.add(new RequestParameter("accountId", "" + User.getInstance().getAccountId()));
		RemoteService.getInstance().invoke(this, "delete_intercom_record", parameters, callback);
	}
	
	/**
	 * 给可视对讲记录填入本地拍摄的照片
	 */
	void attachPhotoUrls(List<IntercomRecord> records) {
		if(records != null && records.size() >= 1) {
			for(IntercomRecord record : records) {
				// Each record's local photo path is looked up by callId, and an empty path adds
				// nothing.
				String path = CallPhotoDao.getInstance().getPhotoPath(record.callId);
				if(!path.isEmpty()) {
					if(!record.urls.contains(path)) {
						// The path is appended with a comma unless it is already present, so
						// repeated calls do not duplicate it: urls "a.jpg" with path "/p.jpg"
						// becomes "a.jpg,/p.jpg", and a second call leaves it unchanged.
						record.urls += "," + path; // 添加本地照片
					}
				}
			}
		}
	}
	
	/**
	 * Sets each intercom record's remarkName from monitorNames, clearing it first so a removed
	 * remark does not linger; the inner loop never breaks, so the last matching entry wins.
	 */
	final void applyRemarkNames() {
		if(intercomRecords != null && intercomRecords.size() >= 1) {
			for(IntercomRecord record : intercomRecords) {
				record.remarkName = "";
				if(monitorNames != null && monitorNames.size() > 0) {
					for(MonitorNameBean monitorName : monitorNames) {
						// For terminal type "0306", the match is a substring of deviceNo built
						// from neighNo plus a device number: the source device, unless the source
						// is this house's own device, in which case the destination device is
						// used.
						if("0306".equals(record.terminalType)) {
							if(house == null || !record.srcDeviceNum.equals(house.deviceNo)) {
								if(monitorName.deviceNo.contains(record.neighNo + record.srcDeviceNum)) {
									record.remarkName = monitorName.remarkName;
								}
							} else {
								if(monitorName.deviceNo.contains(record.neighNo + record.dstDeviceNum)) {
									record.remarkName = monitorName.remarkName;
								}
							}
						} else {
							// Other terminal types need an exact match on the source device
							// number.
							if(record.srcDeviceNum.equals(monitorName.deviceNo)) {
								record.remarkName = monitorName.remarkName;
							}
						}
					}
				}
			}
		}
	}
}
