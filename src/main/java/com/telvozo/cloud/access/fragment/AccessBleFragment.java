/*
 * Shows Bluetooth door devices, merging live scan results from BTScanService with devices saved in
 * BleDeviceStore, and starts an unlock when an enabled row is tapped. Showing or hiding the
 * fragment sends a start intent to the service. If a service instance exists, it is given
 * serviceHandler, whose BleScanHandler calls back into updateDeviceList and showProgress on the
 * main looper. A shared Handler runs two timeouts: a not-found toast and a refresh stop, both of
 * which the scan handler cancels when results arrive. Helper classes in this package read the
 * package-private fields directly, so the views and handlers must exist while those helpers run.
 */
package com.telvozo.cloud.access.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.adapter.BleScanAdapter;
import com.telvozo.cloud.access.data.BleDeviceStore;
import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.base.AppBaseFragment;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.dialog.AcknowledgeDialog;
import com.telvozo.core.ui.ListDividerDecoration;
import com.telvozo.core.ui.yrecyclerview.view.YRecyclerView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙门禁控制
 */

public class AccessBleFragment extends AppBaseFragment {

    private final String tag = "FragmentAccessBle";

    /**
     * Stored by setActivity and also mirrored into the inherited activity field; startService and
     * the dialogs use this field.
     */
    Activity hostActivity;

    YRecyclerView recyclerView;

    private View emptyView;
    TextView footerTips;

    private BleScanAdapter bleAdapter;

    /**
     * May be null on hardware without Bluetooth; each isEnabled check in this package tests for
     * null first.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    //蓝牙开关提示框
    AcknowledgeDialog dialog;

    /**
     * Backing list for the adapter; DeviceClickListener reads rows from it by position, so it must
     * stay in step with what the adapter last received.
     */
    List<BleScanInfoOB> devices = new ArrayList<>();

    /**
     * Runs the not-found and stop-refresh timeouts; it is set to null in onDestroyView, and
     * BleScanHandler checks for that before removing callbacks.
     */
    Handler handler = new Handler();

    //解锁状态对话框
    private ProgressDialog progressDialog;

    /**
     * 搜索不到蓝牙设备
     */
    Runnable notFoundRunnable = new BleNotFoundRunnable(this);

    //停止刷新
    Runnable stopRefreshRunnable = new StopRefreshRunnable(this);

    /**
     * Bound to the main looper so scan callbacks from the service update views on the UI thread.
     */
    private Handler serviceHandler = new BleScanHandler(this, Looper.getMainLooper());

    public AccessBleFragment() {
        fragmentIndex = R.string.accessCtrl;
    }

    /**
     * Fills both this class's field and the inherited one, which the rest of the fragment and its
     * helper classes read.
     */
    public void setActivity(Activity activity) {
        hostActivity = activity;
        super.activity = hostActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_home_access_ble, container,
                false);
        initViews();
        return rootView;
    }

    private void initViews() {
        recyclerView = (YRecyclerView) rootView.findViewById(R.id.rv_bluetooth);
        emptyView = rootView.findViewById(R.id.ll_recycleview_empty_view);
        footerTips = (TextView) rootView.findViewById(R.id.tvFooterTips);

        // The empty view may be absent from the layout; when it exists, its texts are filled and
        // it starts hidden until loadDevices decides.
        if (emptyView != null) {
            //设置提示信息
            TextView title = (TextView) emptyView.findViewById(R.id.tv_tips_title);
            TextView tips = (TextView) emptyView.findViewById(R.id.tv_tips);
            title.setText(R.string.noBleHostFound);
            tips.setText(R.string.access_ble_tips);
            title.setVisibility(View.VISIBLE);
            tips.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);
        }

        // Row taps go to DeviceClickListener, which looks up the tapped device in devices.
        bleAdapter = new BleScanAdapter(activity, new DeviceClickListener(this));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(bleAdapter);
        // Pull-to-refresh only arms a timeout; the list content itself changes only through scan
        // messages.
        recyclerView.setLoadListener(new RecyclerRefreshListener(this));

        // The footer is inflated without a parent and wrapped in a full-width, centred
        // LinearLayout so it sits in the middle of the list.
        View footer = LayoutInflater.from(activity).inflate(R.layout.footer_access_tips, null);
        LinearLayout footerContainer = new LinearLayout(activity);
        footerContainer.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContainer.setGravity(Gravity.CENTER);
        footerContainer.addView(footer);
        recyclerView.setFooter(footerContainer);

        // Shows the stored devices at once, before any scan result arrives.
        loadDevices();
    }

    /**
     * A null result from the store leaves the adapter as it was and shows the empty view; an empty
     * list also shows it.
     */
    public void loadDevices() {
        devices = BleDeviceStore.getInstance().getDevices();
        if (devices != null) {
            bleAdapter.setBleList(devices);
            emptyView.setVisibility(devices.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        AppLog.info(tag, "onHiddenChanged hidden:" + hidden);
        super.onHiddenChanged(hidden);
        updateScan(hidden);
    }

    /**
     * Only for a logged-in user is the service sent an intent, with type 3 when shown and 4 when
     * hidden. When shown, the footer check is posted. Then one of three things happens: the
     * first-entry dialog appears, a toast asks for Bluetooth, or a 10000 ms not-found timeout
     * starts, which BleScanHandler removes on the first non-empty scan.
     */
    private void updateScan(boolean hidden){
        if(User.getInstance().isLogin()) {
            Intent intent = new Intent(activity, BTScanService.class);
            int serviceType = 3;
            if (hidden) {
                serviceType = 4;
            }
            intent.putExtra("type", serviceType);
            hostActivity.startService(intent);

            // startService is asynchronous, so on a first start no instance may exist yet and the
            // handler is not attached on this call.
            BTScanService service = BTScanService.getInstance();
            if (service != null) {
                service.setCallbackHandler(serviceHandler);
            }
        }

        if(!hidden) {  // 打开界面
            // Posted so the check runs after layout, when the visible positions are known.
            recyclerView.post(new ScrollFooterRunnable(this));

            // The first-entry flag is cleared before the dialog shows, so the dialog appears once;
            // its listener does the Bluetooth check when tapped.
            if (TelvozoPref.getIsFirstEntryBt()) {
                TelvozoPref.setIsFirstEntryBt(false);
                dialog = new AcknowledgeDialog(hostActivity, new BluetoothEnableDialogListener(this));
                dialog.show();
            } else {
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    ToastUtils.showToast(activity, R.string.access_bt_enable_tip);
                } else {
                    //10秒超时没有搜索到
                    handler.postDelayed(notFoundRunnable, 10000);
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing all callbacks and messages stops pending timeouts and scan messages from
        // reaching destroyed views before both handlers are dropped.
        serviceHandler.removeCallbacksAndMessages(null);
        serviceHandler = null;
        handler.removeCallbacks(notFoundRunnable);
        handler.removeCallbacks(stopRefreshRunnable);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 更新搜索到的设备列表
     */
    public void updateDeviceList(CopyOnWriteArrayList<BleScanInfoOB> scanned, List<BleScanInfoOB> stored) {
        // Scanned devices go first, each enabled. Stored devices are then merged by address. A
        // match marks the scanned entry as permitted, and the stored entry is renamed in the store
        // if the names differ. Unmatched stored entries are appended disabled. Example: scanned
        // [A, B] and stored [B', C] give A (enabled), B (enabled, permitted), C (disabled).
        devices.clear();
        //搜索到的设备
        if (scanned != null && !scanned.isEmpty()) {
            //更新数据，搜索到的蓝牙设备都可以点击，置使能为true
            for (BleScanInfoOB info : scanned) {
                info.setEnable(true);
                devices.add(info);
            }
        }

        //入库的设备，没有搜索到的蓝牙设备置灰
        if (stored != null && !stored.isEmpty()) {
            // With nothing scanned, stored entries are marked permitted, but their enable flag is
            // left as it was.
            if(devices.isEmpty()){
                //没有搜索到设备
                for(BleScanInfoOB info : stored){
                    info.setHasPermision(true);
                    devices.add(info);
                }
            } else {
                for(BleScanInfoOB info : stored){
                    boolean found = false;
                    //入库的设备，在搜索到的列表中
                    for(BleScanInfoOB device : devices){
                        if(device.address.equals(info.address)){
                            device.setHasPermision(true);//标记为有权限
                            found = true;
                            //搜索到的设备跟入库的设备名称不一致时,以搜索到的设备名称更正入库数据
                            if(!info.name.equals(device.name)){
                                info.name = device.name;
                                BleDeviceStore.getInstance().updateDevice(info);
                            }
                            // The first address match ends the search, and a matched stored entry
                            // is never added, so a device appears only once.
                            break;
                        }
                    }
                    if(!found){   // 有蓝牙设备未找到，置使能为false，设置为灰色
                        info.setEnable(false);
                        devices.add(info);
                    }
                }
            }
        }
        emptyView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        bleAdapter.setBleList(devices);

        // Posted after the adapter has the new list so the footer decision sees the updated
        // layout.
        recyclerView.post(new PostUpdateFooterRunnable(this));
    }

    /**
     * The dialog is created lazily on the first call, even for false; the isShowing checks make
     * repeated show or hide calls do nothing more.
     */
    public void showProgress(boolean isProgress) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage(activity.getString(R.string.opening_door));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (isProgress) {
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
