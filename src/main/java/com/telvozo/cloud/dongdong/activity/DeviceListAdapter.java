/*
 * Backs a list view with DongDong devices. setDeviceList swaps in the caller's list and notifies
 * the view, and getView renders each entry as a one-line text row.
 */
package com.telvozo.cloud.dongdong.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatra.dongsdk.DeviceInfo;
import com.telvozo.cloud.R;

import java.util.ArrayList;

/**
 * One line per DongDong device: its name and whether it is online.
 */
class DeviceListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<DeviceInfo> deviceList = new ArrayList<>();

    DeviceListAdapter(Context context) {
        this.context = context;
    }

    void setDeviceList(ArrayList<DeviceInfo> list) {
        // The caller's list is kept, not copied, so later edits to it show only after the next
        // notify. Null becomes an empty list, so getCount never fails.
        deviceList = list != null ? list : new ArrayList<DeviceInfo>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public DeviceInfo getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the device's dwDeviceID, not its position.
        return deviceList.get(position).dwDeviceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise the platform one-line
        // item layout is inflated, and its root is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
        DeviceInfo info = deviceList.get(position);
        // An offline device gets a space and the offline label after its name; an online device
        // shows the name alone.
        view.setText(info.isOnline ? info.deviceName : info.deviceName + " " + context.getString(R.string.monitor_offline));
        return view;
    }
}
