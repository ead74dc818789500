/*
 * Opens the video player for a tapped monitor, choosing the screen by the house's type and
 * cloudCallType. House type 0 reads the monitor from cloudCallAdapter, and type 1 reads it from
 * hostAdapter and wrapperList. cloudCallType 1 opens DongMonitorActivity and needs a matching
 * DeviceInfo from the fragment's devices list, while cloudCallType 3 opens IntercomMonitorActivity
 * with an EventInfo filled by the fragment. Each path first requires an opened status of 1, 33 or
 * 36, and any failed check shows a toast and stops. Every launch passes the wrapper, a display
 * name and a channelid derived from the monitor number, started for a result with code 1001.
 */
package com.telvozo.cloud.monitor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melsatra.dongsdk.DeviceInfo;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.activity.DongMonitorActivity;
import com.telvozo.cloud.intercom.activity.IntercomMonitorActivity;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;
import com.telvozo.cloud.monitor.entity.MainVideoMonitorWrapper;
import com.telvozo.cloud.monitor.entity.MonitorWrapper;
import com.telvozo.cloud.monitor.entity.VideoMonitor;
import com.telvozo.core.callback.IntCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

/**
 * 点击视频流打开视频播放界面
 */
class MonitorOpenClickListener implements IntCallback {

    private final MonitorFragment fragment;

    MonitorOpenClickListener(MonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCode(int position) {
        // A tap cancels any pull-to-refresh in progress; the switch below reads house fields, so a
        // null house ends the tap here.
        if(fragment.refreshLayout.isRefreshing()){
            fragment.refreshLayout.setRefreshing(false);
        }
        if (fragment.house == null) {
            return;
        }

        // Any other house type, or a cloudCallType other than 1 or 3, opens nothing.
        switch (fragment.house.type) {
            case 0: {
                // visitor monitor
                MonitorWrapper wrapper = fragment.cloudCallAdapter.getItem(position);
                VideoMonitor monitor = (VideoMonitor) wrapper.getMonitor();
                if (fragment.house.cloudCallType == 1) {
                    // This path needs the device list filled by DongDeviceListCallback, and an
                    // empty list means no Dong device can match.
                    if (fragment.devices.size() <= 0) {
                        AppLog.info2("FragmentMonitor", "no dong device find");
                        ToastUtils.showToast(fragment.activity, R.string.dong_deviceinfo_error);
                        return;
                    }

                    // Double check isOpened
                    boolean isOpened = fragment.house.isOpened == 1 || fragment.house.isOpened == 33
                            || fragment.house.isOpened == 36;
                    if (!isOpened) {
                        AppLog.info2("FragmentMonitor", "device no open");
                        ToastUtils.showToast(fragment.activity, R.string.statusUnopen_show);
                        return;
                    }

                    int deviceId = -1;

                    // Video monitor's deviceNo equals to house's deviceNo,
                    // use house's deviceDongid for video monitor
                    boolean isHouseMonitor = monitor.deviceNo.equals(fragment.house.deviceComAddr);

                    if (isHouseMonitor && fragment.house.deviceDongid > 0) {
                        // Use house's deviceDongid for video monitor
                        deviceId = fragment.house.deviceDongid;
                    }

                    // deviceId stays -1 when the monitor is not the house's own or the house has
                    // no positive deviceDongid; both cases end here with a toast.
                    if (deviceId <= 0) {
                        ToastUtils.showToast(fragment.activity, R.string.wrong_equipment);
                        return;
                    }

                    Intent intent = new Intent(fragment.activity, DongMonitorActivity.class);
                    Bundle bundle = new Bundle();
                    DeviceInfo deviceInfo = null;
                    // The loop has no break, so if several cached devices share the ID, the last
                    // one wins.
                    for (DeviceInfo in : fragment.devices) {
                        if (in.dwDeviceID == deviceId) {
                            deviceInfo = in;
                        }
                    }
                    if (deviceInfo == null) {
                        AppLog.info2("FragmentMonitor", "no matched dong device");
                        ToastUtils.showToast(fragment.activity, R.string.dong_deviceinfo_null);
                        return;
                    }

                    bundle.putSerializable("deviceInfo", deviceInfo);
                    bundle.putSerializable("MONITOR_WRAPPER_KEY", wrapper);
                    bundle.putString("KEY_MONITOR_NAME", wrapper.getPrimaryName());
                    // Dashes are stripped and the digits are parsed as a decimal plus one. For
                    // example, 0001-0002 gives 10002 + 1 = 10003, and 0001-0002-03 gives 1000203 +
                    // 1 = 1000204. The number must be decimal digits apart from the dashes, or
                    // parseInt throws.
                    int channelid = Integer.parseInt(monitor.monitorNo.replace("-", "")) + 1;
                    bundle.putInt("channelid", channelid);
                    bundle.putString("name", monitor.monitorNo);
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, 1001);
                } else if (fragment.house.cloudCallType == 3) {
                    boolean isOpened = fragment.house.isOpened == 1 || fragment.house.isOpened == 33
                            || fragment.house.isOpened == 36;
                    if (!isOpened) {
                        AppLog.info2("FragmentMonitor", "device no open");
                        ToastUtils.showToast(fragment.activity, R.string.statusUnopen_show);
                        return;
                    }

                    Intent intent = new Intent(fragment.activity, IntercomMonitorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MONITOR_WRAPPER_KEY", wrapper);
                    if (wrapper != null) {
                        bundle.putString("KEY_MONITOR_NAME", wrapper.getPrimaryName());
                    }
                    EventInfo event = new EventInfo();
                    // The fragment fills the event from the visitor monitor before it is bundled.
                    fragment.fillVideoEventInfo(event, monitor);
                    bundle.putSerializable("KEY_EVENT_INFO", event);
                    // Any uppercase FF is removed before the dashes, so 0001-0002 still yields
                    // channel 10003.
                    int channelid = Integer.parseInt(monitor.monitorNo.replace("FF", "").replace("-", "")) + 1;
                    bundle.putInt("channelid", channelid);
                    bundle.putString("deviceNo", monitor.deviceNo);
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, 1001);
                }
                break;
            }
            // Main video monitors are the entries loaded into wrapperList and hostAdapter by
            // WatchListCallback.
            case 1:
                // main video monitor
                AppLog.info2("FragmentMonitor", "mHouse.cloudCallType:" + fragment.house.cloudCallType);
                if (fragment.house.cloudCallType == 1) {
                    if (fragment.devices.size() <= 0) {
                        AppLog.info2("FragmentMonitor", "no dong device find");
                        ToastUtils.showToast(fragment.activity, R.string.dong_deviceinfo_error);
                        return;
                    }

                    // WatchListCallback hands hostAdapter the same list it puts in wrapperList, so
                    // this position names the same monitor as the wrapperList lookup below.
                    MainVideoMonitor model = ((MainVideoMonitorWrapper) fragment.hostAdapter.getItem(position)).getMonitor();

                    // Double check model.isOpened
                    boolean isOpened = model.isOpened == 1
                            || model.isOpened == 33
                            || model.isOpened == 36;
                    if (!isOpened) {
                        AppLog.info2("FragmentMonitor", "device no open");
                        ToastUtils.showToast(fragment.activity, R.string.statusUnopen_show);
                        return;
                    }

                    // Unlike the visitor path, the Dong ID comes from the monitor itself, and a
                    // non-positive ID ends the tap here.
                    if (model.deviceId <= 0) {
                        ToastUtils.showToast(fragment.activity, R.string.wrong_equipment);
                        return;
                    }

                    Intent intent = new Intent(fragment.activity, DongMonitorActivity.class);
                    Bundle bundle = new Bundle();

                    MonitorWrapper mainWrapper = fragment.wrapperList.get(position);
                    bundle.putSerializable("MONITOR_WRAPPER_KEY", mainWrapper);
                    if (mainWrapper != null) {
                        bundle.putString("KEY_MONITOR_NAME", mainWrapper.getPrimaryName());
                    }

                    AppLog.info2("FragmentMonitor", "model.deviceId===" + model.deviceId);
                    AppLog.info2("FragmentMonitor", "DongDeviceInfo.size()===" + fragment.devices.size());
                    DeviceInfo deviceInfo = null;
                    for (DeviceInfo in : fragment.devices) {
                        AppLog.info2("FragmentMonitor", "in.dwDeviceID:" + in.dwDeviceID + "   in.deviceName:" + in.deviceName
                                + " in.deviceSerialNO:" + in.deviceSerialNO + " in.roomNum:" + in.roomNum
                                + " in.apSSID:" + in.apSSID + " in.msg:" + in.msg);
                        if (in.dwDeviceID == model.deviceId) {
                            deviceInfo = in;
                        }
                    }
                    if (deviceInfo == null) {
                        AppLog.info2("FragmentMonitor", "no matched dong device");
                        ToastUtils.showToast(fragment.activity, R.string.dong_deviceinfo_null);
                        return;
                    }
                    AppLog.info2("FragmentMonitor", "info.deviceName:" + deviceInfo.deviceName + " info.deviceSerialNO:" + deviceInfo.deviceSerialNO
                            + " info.roomNum:" + deviceInfo.roomNum + " info.apSSID:" + deviceInfo.apSSID + " info.msg:" + deviceInfo.msg);

                    bundle.putSerializable("deviceInfo", deviceInfo);

                    // FF and ff are removed, then the dashes, before parsing: a deviceNo of
                    // 00010002FF becomes 00010002, parsed as 10002, giving channel 10003.
                    int channelid = Integer.parseInt(model.deviceNo.replace("FF", "").replace("ff", "").replace("-", "")) + 1;
                    bundle.putInt("channelid", channelid);

                    // monitorNo
                    String monitorNo;
                    // A non-empty deviceName that differs from deviceNo is used as-is. Otherwise
                    // deviceNo is shown as "0001-0002", or "0001-0002-03" when the last pair is
                    // not ff. A deviceNo shorter than 10 chars is shown as is.
                    if (!TextUtils.isEmpty(model.deviceName) && !model.deviceName.equals(model.deviceNo)) {
                        monitorNo = model.deviceName;
                    } else if (model.deviceNo.length() < 10) {
                        monitorNo = model.deviceNo;
                    } else {
                        monitorNo = model.deviceNo.substring(0, 4) + "-" + model.deviceNo.substring(4, 8);
                        if (!"ff".equalsIgnoreCase(model.deviceNo.substring(8, 10))) {
                            monitorNo += "-" + model.deviceNo.substring(8, 10);
                        }
                    }
                    bundle.putString("name", monitorNo);
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, 1001);
                } else if (fragment.house.cloudCallType == 3) {
                    // This path reads the monitor from wrapperList alone and has no Dong ID or
                    // device-list check.
                    MonitorWrapper mainWrapper = fragment.wrapperList.get(position);
                    MainVideoMonitor mainMonitor = (MainVideoMonitor) mainWrapper.getMonitor();
                    // Double check mainMonitor.isOpened
                    boolean isOpened = mainMonitor.isOpened == 1
                            || mainMonitor.isOpened == 33
                            || mainMonitor.isOpened == 36;
                    AppLog.info2("FragmentMonitor", "MainVideoMonitor:" + JSON.toJSONString(mainMonitor));
                    if (!isOpened) {
                        AppLog.info2("FragmentMonitor", "device no open");
                        ToastUtils.showToast(fragment.activity, R.string.statusUnopen_show);
                        return;
                    }

                    Intent intent = new Intent(fragment.activity, IntercomMonitorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MONITOR_WRAPPER_KEY", mainWrapper);
                    if (mainWrapper != null) {
                        bundle.putString("KEY_MONITOR_NAME", mainWrapper.getPrimaryName());
                    }
                    EventInfo event = new EventInfo();
                    // The fragment fills the event from the main monitor before it is bundled.
                    fragment.fillEventInfo(event, mainMonitor);

                    bundle.putSerializable("KEY_EVENT_INFO", event);

                    int channelid = Integer.parseInt(mainMonitor.deviceNo.replace("FF", "").replace("ff", "").replace("-", "")) + 1;
                    bundle.putInt("channelid", channelid);

                    // monitorNo
                    String monitorNo;
                    // This uses the same naming rule as the cloudCallType 1 branch: a non-empty
                    // deviceName that differs from deviceNo wins. Otherwise a deviceNo of at least
                    // ten characters is shown with dashes.
                    if (!TextUtils.isEmpty(mainMonitor.deviceName) && !mainMonitor.deviceName.equals(mainMonitor.deviceNo)) {
                        monitorNo = mainMonitor.deviceName;
                    } else if (mainMonitor.deviceNo.length() < 10) {
                        monitorNo = mainMonitor.deviceNo;
                    } else {
                        monitorNo = mainMonitor.deviceNo.substring(0, 4) + "-" + mainMonitor.deviceNo.substring(4, 8);
                        if (!"ff".equalsIgnoreCase(mainMonitor.deviceNo.substring(8, 10))) {
                            monitorNo += "-" + mainMonitor.deviceNo.substring(8, 10);
                        }
                    }

                    bundle.putString("name", monitorNo);
                    // This path also passes the raw deviceName and deviceNo alongside the display
                    // name.
                    bundle.putString("deviceName", mainMonitor.deviceName);
                    bundle.putString("deviceNo", mainMonitor.deviceNo);
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, 1001);
                }
                break;
            default:
                break;
        }
    }

}
