/*
 * Lists doors of the user's last house that can be opened remotely and sends unlock commands for
 * them over WanConnection. Both requests build a JSON command, put it into the
 * TcpUnvarnishedProtocol singleton with the account as source and the house's property address as
 * target, and send the framed bytes. Replies arrive as the local broadcasts REMOTE_UNLOCK_LIST and
 * REMOTE_UNLOCK, handled by one RemoteUnlockReceiver registered in onCreate and unregistered in
 * onDestroy. Each request also posts a 10-second timeout on the shared handler. The list loads
 * whenever the fragment is shown; on the very first showing a first-use dialog appears instead.
 */
package com.telvozo.cloud.access.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.R;
import com.telvozo.cloud.access.adapter.DoorAdapter;
import com.telvozo.cloud.access.entity.DoorInfo;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseFragment;
import com.telvozo.core.base.TcpUnvarnishedProtocol;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.AcknowledgeDialog;
import com.telvozo.core.ui.ListDividerDecoration;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程开门
 */

public class AccessRemoteFragment extends AppBaseFragment {

    private final String tag = "FragmentAccessRemote";

    private Activity hostActivity;

    private LocalBroadcastManager broadcastManager;
    /**
     * One receiver serves both actions; it is created at field init so it exists before onCreate
     * registers it.
     */
    private BroadcastReceiver receiver = new RemoteUnlockReceiver(this);

    YRecyclerView remoteRecycler;

    private LinearLayout emptyView;
    private TextView emptyTitle;
    private TextView emptyTips;

    /**
     * Door rows shown by the adapter; cleared when there is no house or the house lacks door
     * permission.
     */
    List<DoorInfo> devices = new ArrayList<>();
    /**
     * Set by loadRemoteList; sendRemoteUnlock reads its deviceNo and propertyAddr, so a list load
     * must have set it first.
     */
    private House house;

    ProgressDialog progressDialog;
    DoorAdapter adapter;

    AcknowledgeDialog dialog;

    /**
     * Runs the request timeouts; onDestroy clears all callbacks and then drops it.
     */
    Handler handler = new Handler();

    public void setActivity(Activity activity) {
        hostActivity = activity;
        super.activity = hostActivity;
    }

    public AccessRemoteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建广播
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter listIntentFilter = new IntentFilter("REMOTE_UNLOCK_LIST");
        broadcastManager.registerReceiver(receiver, listIntentFilter);
        IntentFilter unlockIntentFilter = new IntentFilter("REMOTE_UNLOCK");
        broadcastManager.registerReceiver(receiver, unlockIntentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_home_access_remote,
            container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        remoteRecycler = (YRecyclerView) rootView.findViewById(R.id.rv_remote);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_recycleview_empty_view);
        emptyTitle = (TextView) rootView.findViewById(R.id.tv_tips_title);
        emptyTips = (TextView) rootView.findViewById(R.id.tv_tips);

        // Created once here, shown by sendRemoteUnlock and cancelled in onDestroy.
        progressDialog = DialogUtils.createLoadingDialog(activity);

        emptyTitle.setText(R.string.swipe_loading_failed);

        //远程开门提示文字 与BLE保持一致
        emptyTips.setText(R.string.access_ble_tips);
        emptyTips.setVisibility(View.VISIBLE);

        adapter = new DoorAdapter(activity, new DoorItemClickListener(this));
        remoteRecycler.setEmptyView(emptyView);
        remoteRecycler.setLayoutManager(new LinearLayoutManager(activity));
        remoteRecycler.addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.VERTICAL));
        remoteRecycler.setAdapter(adapter);
        remoteRecycler.setLoadMoreEnabled(false);
        // Pull-to-refresh is handed to ListPullListener, and load-more is off.
        remoteRecycler.setLoadListener(new ListPullListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        AppLog.info(tag, "onHiddenChanged "+hidden);
        super.onHiddenChanged(hidden);
        // Only showing triggers work; hiding does nothing beyond logging.
        if (!hidden) {
            if (TelvozoPref.getIsFirstEntryRe()) {
                TelvozoPref.setIsFirstEntryRe(false);
                // 弹出第一次使用提示
                dialog = new AcknowledgeDialog(hostActivity, new CancelClickListener(this));
                dialog.show();
            } else {
                loadRemoteList();
            }
        }
    }

    /**
     * There are three outcomes. With no house, or no door permission, the refresh stops and the
     * list is emptied. With no network, the refresh stops, a toast shows and the list is kept.
     * Otherwise a timeout is posted, the refresh starts and the request is sent.
     */
    public void loadRemoteList() {
        AppLog.info(tag, "requestRemoteOpenList");

        house = HouseDao.getInstance().getLastHouse();
        if(house == null){
            remoteRecycler.onRefreshComplete();
            devices.clear();
            adapter.setDoorList(devices);
        } else if(TextUtils.isEmpty(house.appPermission) || !house.appPermission.contains("door_entry")){
            remoteRecycler.onRefreshComplete();
            devices.clear();
            adapter.setDoorList(devices);
        }else{
            //网络是否可用
            if(!checkNetwork()){
                remoteRecycler.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.noNetworkConnect);
                return;
            }
            //10秒超时没有返回数据
            handler.postDelayed(new LoadFailRunnable(this), 10000);

            remoteRecycler.beginRefresh();

            // The list request carries the destination inside a nested destInfo object with homeNo
            // and appId.
            JSONObject jsonData = new JSONObject();
            jsonData.put("cmdType", TelvozoType.ProtocolCmdType.ENTRANCE_GUARD);
            jsonData.put("operateType", TelvozoType.ProtocolOperateType.REMOTE_UNLOCK_LIST);
            jsonData.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
            JSONObject destInfo = new JSONObject();
            destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
            destInfo.put("appId", User.getInstance().getAccountId());
            jsonData.put("destInfo", destInfo);

            // The singleton's message is replaced here and read by getRequestData right after, so
            // the two steps must stay together.
            TcpUnvarnishedProtocol tcpData = TcpUnvarnishedProtocol.getInstance();
            tcpData.setMessage(jsonData.toString());

            //平台信息
            byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
            // propertyAddr must be a hex string; its bytes go in as targetId next to the sourceId
            // built from the account id.
            byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

            WanConnection.getInstance().sendDataAlt(tcpData.getRequestData(sourceId, targetId));
        }
    }

    /**
     * Uses the same frame as the list request, but deviceNum, readingHead and homeNo are top-level
     * fields and there is no destInfo; house must already be set.
     */
    void sendRemoteUnlock(DoorInfo deviceInfo) {

        if(!checkNetwork()){
            ToastUtils.showToast(activity, R.string.noNetworkConnect);
            return;
        }

        // The loading dialog shows before sending, and TimeoutCancelRunnable is queued for 10000
        // ms.
        progressDialog.show();
        //10秒超时没有返回数据
        handler.postDelayed(new TimeoutCancelRunnable(this), 10000);

        JSONObject jsonData = new JSONObject();
        jsonData.put("cmdType", TelvozoType.ProtocolCmdType.ENTRANCE_GUARD);
        jsonData.put("operateType", TelvozoType.ProtocolOperateType.REMOTE_UNLOCK);
        jsonData.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        jsonData.put("deviceNum", deviceInfo.deviceNum);
        jsonData.put("readingHead", deviceInfo.readingHead);
        jsonData.put("homeNo", CommonUtils.formatSerial(house.deviceNo));

        TcpUnvarnishedProtocol tcpData = TcpUnvarnishedProtocol.getInstance();
        tcpData.setMessage(jsonData.toString());

        //平台信息
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        WanConnection.getInstance().sendDataAlt(tcpData.getRequestData(sourceId, targetId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog, receiver and pending timeouts are released here, and the handler is dropped
        // last.
        progressDialog.cancel();
        progressDialog = null;
        broadcastManager.unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
