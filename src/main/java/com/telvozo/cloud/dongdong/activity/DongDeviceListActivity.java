/*
 * Shows the devices known to DongSDKProxy in a list and opens DongMonitorActivity for the tapped
 * one. onCreate registers with DongDeviceManager and asks the platform for a fresh list. When the
 * manager reports a change, and on every resume, the list is reread from the SDK cache and handed
 * to the adapter. deviceList keeps that same list so a click position maps to the row shown.
 */
package com.telvozo.cloud.dongdong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.manager.DeviceListListener;
import com.telvozo.cloud.dongdong.manager.DongDeviceManager;
import com.telvozo.core.util.LogUtil;

import java.util.ArrayList;

public class DongDeviceListActivity extends Activity implements
        AdapterView.OnItemClickListener,
        DeviceListListener {
    private static final String TAG = DongDeviceListActivity.class.getSimpleName();
    private ListView listView;
    private DeviceListAdapter adapter;
    /**
     * Null until onResume or the first change callback sets it; onResume always runs after
     * onCreate, before any row can be tapped.
     */
    private ArrayList<DeviceInfo> deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_callrec);
        // INVISIBLE hides the tip but keeps its space in the layout.
        findViewById(R.id.tipNoRecord).setVisibility(View.INVISIBLE);
        listView = (ListView) findViewById(R.id.lv_callrec);
        listView.setOnItemClickListener(this);
        adapter = new DeviceListAdapter(this);
        listView.setAdapter(adapter);
        // The adapter is created before registering, since onDeviceListChange writes into it. The
        // request's return value is not used here; the list is read from the cache when
        // onDeviceListChange fires.
        DongDeviceManager.getInstance().addListener(this);
        DongSDKProxy.requestGetDeviceListFromPlatform();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager stops calling back into a destroyed activity.
        DongDeviceManager.getInstance().removeListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DongMonitorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceInfo", deviceList.get(position));

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public final void onDeviceListChange() {
        LogUtil.debug(TAG, "onDeviceListChange");
        deviceList = DongSDKProxy.requestGetDeviceListFromCache();

        LogUtil.debug(TAG, "onDeviceListChange" + deviceList);
        adapter.setDeviceList(deviceList);
    }

    /**
     * Status and connection events are ignored; the list is refreshed only on list changes and on
     * resume.
     */
    @Override
    public final void onDeviceStatusChange(int deviceId) {

    }

    @Override
    public final void onConnectionLost() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the cache again on each resume, so coming back from the monitor screen shows the
        // current cached list even without a change callback.
        deviceList = DongSDKProxy.requestGetDeviceListFromCache();
        adapter.setDeviceList(deviceList);
    }
}
