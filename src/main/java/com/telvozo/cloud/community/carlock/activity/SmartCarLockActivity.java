/*
 * Lists the cars registered for the user's last house and lets each be locked or unlocked
 * remotely. Requests go out through CarLockCommand. Replies come back as local broadcasts that
 * CarLockReceiver hands to handleResponse, which fills the list or reports a lock result. A list
 * load and a lock command both start a 10-second CountDownTimer held in the shared refreshTimer
 * field, so starting either cancels the other. Row clicks arrive from the adapter through onEvent,
 * and showLockState drives one LoadingDialog whose busy flag decides whether it is reused.
 */
package com.telvozo.cloud.community.carlock.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.carlock.adapter.CarLockAdapter;
import com.telvozo.cloud.community.carlock.command.CarLockCommand;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.callback.ObjectCallback;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.LoadingDialog;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DialogTimer;
import com.telvozo.core.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SmartCarLockActivity extends AppBaseActivity implements ObjectCallback, OnRefreshLoadListener {
    private final String TAG = "SmartCarLockActivity";
    /**
     * loadHouse reloads this only when the network is up; otherwise it keeps its previous value.
     */
    private House house;
    private CarLockAdapter carAdapter;
    private LinearLayout emptyView;
    private TextView tipsView;
    private YRecyclerView carList;
    private LoadingDialog loadingDialog;
    /**
     * Closes the result dialog after the configured delay; at most one runs, because
     * startDismissTimer cancels any earlier one.
     */
    private DialogTimer dismissTimer;
    private LocalBroadcastManager broadcastManager;
    /**
     * Package-private so both timer classes can cancel and clear it; it holds either a list-load
     * timer or a lock-command timer.
     */
    CountDownTimer refreshTimer;
    /**
     * The adapter is given this same list instance, so the rows on screen and the positions used
     * by onEvent both refer to it.
     */
    private List<String> carNos = new ArrayList<>();

    private BroadcastReceiver carReceiver = new CarLockReceiver(this);

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * All setup happens here because the init hooks are empty. The receiver is registered for both
     * reply actions before the first load is sent, then the list is wired and the cars are loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_lock);

        broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GET_CAR_INFO_LIST");
        intentFilter.addAction("CAR_LOCK_UNLOCK");
        broadcastManager.registerReceiver(carReceiver, intentFilter);

        emptyView = (LinearLayout) findViewById(R.id.ll_recycleview_empty_view);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        tipsView.setText(R.string.no_add_car_tips);
        tipsView.setVisibility(View.VISIBLE);

        carList = (YRecyclerView) findViewById(R.id.smart_car_lock_list);
        carAdapter = new CarLockAdapter(carNos);
        carAdapter.setCarLockListener(this);
        carList.setLayoutManager(new LinearLayoutManager(this));
        carList.setAdapter(carAdapter);
        carList.setLoadListener(this);
        // Only pull-to-refresh is used; onLoadMore is empty.
        carList.setLoadMoreEnabled(false);

        loadCarInfos();
    }

    /**
     * Ends the list's refreshing state; the null check lets timers and onDestroy call it even if
     * carList was never set.
     */
    final void refreshList(){
        if (carList!=null){
            carList.onRefreshComplete();
        }
    }

    /**
     * Cancels and forgets the dialog, so the next showLockState creates a fresh one.
     */
    final void dismissLoading(){
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    private void loadHouse(){
        // Without a network it shows a toast and the empty view, then returns without touching
        // house, so callers see whatever was loaded before (null on the first call).
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            showContent(false);
            refreshList();
            return;
        }
        //获取房子信息
        house = HouseDao.getInstance().getLastHouse();
    }


    private void loadCarInfos(){
        AppLog.error2(TAG,"loadCarInfos");
        loadHouse();
        // Without a house there is nothing to query, so the empty view shows a prompt to add house
        // details in place of the no-car text, which the next load with a house restores.
        if (house==null){
            showContent(false);
            refreshList();
            tipsView.setText(R.string.add_house_manager_info);
            return;
        }
        tipsView.setText(R.string.no_add_car_tips);
        // Cancels whichever timer is running, list or lock, before starting a new 10-second list
        // timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new CarLockRefreshTimer(this, 10000L, 100L);
        refreshTimer.start();
        carList.beginRefresh();
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);
        // Same appId rule as the lift call: the account id plus 16^12.
        BigDecimal physicalId = new BigDecimal(User.getInstance().getAccountId());
        BigDecimal maxPower = new BigDecimal(16).pow(12);
        physicalId = physicalId.add(maxPower);
        JSONObject json = new JSONObject();
        json.put("cmdType", 0xABCD10);
        json.put("operateType", TelvozoType.ProtocolOperateType.GET_CAR_INFO_LIST);
        json.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);

        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destInfo.put("appId", physicalId.toString());
        json.put("destInfo", destInfo);

        // The reply arrives later as a GET_CAR_INFO_LIST broadcast.
        CarLockCommand.send(json,sourceId,targetId);
    }

    private void sendLockCommand(int lockState,String carNo){
        loadHouse();
        if (house == null) {
            //提示接入操作，接入成功后自动刷新
            ToastUtils.showToast(context, R.string.please_check_house);
            refreshList();
            return;
        }
        // lockState comes from the adapter: 1 for the lock button, 0 for unlock.
        if (lockState==1){
            showLockState("LOCKING_CAR");
        }else {
            showLockState("UNLOCKING_CAR");
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // This lock timer replaces any running list timer; its onFinish also ends the refreshing
        // state and closes the dialog.
        refreshTimer = new CarLockTimeoutTimer(this, 10000L, 100L);
        refreshTimer.start();
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);
        BigDecimal physicalId = new BigDecimal(User.getInstance().getAccountId());
        BigDecimal maxPower = new BigDecimal(16).pow(12);
        physicalId = physicalId.add(maxPower);
        JSONObject json = new JSONObject();
        json.put("cmdType", 0xABCD10);
        json.put("operateType", TelvozoType.ProtocolOperateType.CAR_LOCK_UNLOCK);
        json.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        // carNo is the string from the tapped row; handleResponse reads lock back from the reply
        // to choose between the lock and unlock messages.
        json.put("carNo", carNo);
        json.put("lock", lockState);

        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destInfo.put("appId", physicalId.toString());
        json.put("destInfo", destInfo);

        CarLockCommand.send(json,sourceId,targetId);
    }

    final void updateEmptyView(){
        if (carAdapter.getItemCount() != 0) {
            showContent(true);
        } else {
            showContent(false);
        }
    }

    /**
     * hasItems refers to the list content: true hides the empty view, false shows it.
     */
    private void showContent(boolean hasItems) {
        if (hasItems) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called for every reply broadcast. refreshList runs first so the refreshing state ends even
     * when the text fails to parse. Replies are read with org.json, while requests are built with
     * fastjson.
     */
    void handleResponse(String result){
        AppLog.info2(TAG,result);
        refreshList();

        try {
            org.json.JSONObject json = new org.json.JSONObject(result);
            int operateType = json.optInt("operateType");
            switch (operateType){
                case TelvozoType.ProtocolOperateType.GET_CAR_INFO_LIST:
                    // Code 1 carries the list and 10 shows the function-closed toast; any other
                    // code, including a missing one read as 0, changes nothing.
                    int code = json.optInt("code");
                    switch (code){
                        case 1:
                            // A success without a carNos array keeps the current list and only
                            // refreshes the empty view.
                            if (json.optJSONArray("carNos")==null){
                                updateEmptyView();
                                return;
                            }
                            // The array's JSON text is re-parsed with fastjson into strings and
                            // copied into the shared list in place, so the adapter and onEvent
                            // keep indexing the same object.
                            List<String> cars = JSON.parseArray(json.optJSONArray("carNos").toString(), String.class);
                            carNos.clear();
                            carNos.addAll(cars);
                            carAdapter.setItems(carNos);
                            updateEmptyView();
                            break;
                        case 10:
                            ToastUtils.showToast(context, R.string.function_closed);
                            break;
                        default:
                            break;
                    }
                    break;
                case TelvozoType.ProtocolOperateType.CAR_LOCK_UNLOCK:
                    // A missing lock key reads as 0, so such a reply is reported as an unlock
                    // result; values other than 0 and 1 show nothing.
                    int lockState = json.optInt("lock");
                    switch (lockState){
                        case 1:
                            if (json.optInt("code")==1){
                                showLockState("LOCK_CAR_SUCCESS");
                            }else {
                                showLockState("LOCK_CAR_FAILED");
                            }
                            break;
                        case 0:
                            if (json.optInt("code")==1){
                                showLockState("UNLOCK_CAR_SUCCESS");
                            }else {
                                showLockState("UNLOCK_CAR_FAILED");
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(int position, Object data) {
        // data is the Integer 0 or 1 sent by the adapter, and position is the row tag used to look
        // up the car number in carNos.
        sendLockCommand((Integer) data,carNos.get(position));
    }

    /**
     * Reuses the current dialog only while it is not marked busy. The result states mark it busy
     * after starting the dismiss timer, so the next call builds a new dialog instead of
     * overwriting a shown result. Unknown states just show the dialog as it is.
     */
    private void showLockState(String state){
        if (loadingDialog==null||loadingDialog.isBusy()){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setBusy(false);
        switch (state){
            case "LOCKING_CAR":
                loadingDialog.setMessage(R.string.locking_car);
                break;
            case "UNLOCKING_CAR":
                loadingDialog.setMessage(R.string.unlocking_car);
                break;
            case "LOCK_CAR_SUCCESS":
                // 显示成功图片
                loadingDialog.showImage(R.drawable.img_commit_success);
                // 提示锁车成功
                loadingDialog.setMessage(R.string.locked_car_success);
                startDismissTimer();
                loadingDialog.setBusy(true);
                break;
            case "LOCK_CAR_FAILED":
                loadingDialog.showImage(R.drawable.img_commit_failed);
                loadingDialog.setMessage(R.string.locked_car_failed);
                startDismissTimer();
                loadingDialog.setBusy(true);
                break;
            case "UNLOCK_CAR_SUCCESS":
                // 显示成功图片
                loadingDialog.showImage(R.drawable.img_commit_success);
                // 提示解锁成功
                loadingDialog.setMessage(R.string.unlocked_car_success);
                startDismissTimer();
                loadingDialog.setBusy(true);
                break;
            case "UNLOCK_CAR_FAILED":
                loadingDialog.showImage(R.drawable.img_commit_failed);
                loadingDialog.setMessage(R.string.unlocked_car_failed);
                startDismissTimer();
                loadingDialog.setBusy(true);
                break;
            default:
                break;

        }
        loadingDialog.show();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Pull-to-refresh reruns the full load, including the network and house checks.
     */
    @Override
    public void onRefresh() {
        AppLog.info2(TAG,"onRefresh");
        loadCarInfos();
    }

    /**
     * 如果Timer已经存在则先取消，再启动新的对话框关闭计时
     */
    private void startDismissTimer() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }

        // The timer takes the dialog that is current at this moment; a dialog created later is not
        // closed by it.
        dismissTimer = new DialogTimer(TelvozoConst.DIALOG_CLOSE_DELAY_TIME, loadingDialog);
        dismissTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timers are cancelled and the receiver unregistered before super.onDestroy, so no
        // onFinish or broadcast reaches the activity after it is destroyed.
        refreshList();
        dismissLoading();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(carReceiver);
            broadcastManager = null;
        }

        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        super.onDestroy();
    }
}
