/*
 * Receives account events from the intercom SDK, passes them on to registered listeners, and turns
 * incoming call messages into screen actions. One lazily created instance holds the listener list,
 * the list-received flag and the suppressNextEnd flag that other code sets. Login, error and
 * list-change events are forwarded to every listener in registration order. onCall first checks
 * the house's service status, the app login, SDK initialisation and the phone's call state. It
 * then reads the type field of the first device's message to open the call screen, or to close the
 * current call with or without a toast.
 */
package com.telvozo.cloud.dongdong.callback;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongAccountCallbackImp;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoUser;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.activity.DongCallActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.util.CommonUtils;

import java.util.ArrayList;

public class DongAccountCallback extends AbstractDongCallbackProxy$DongAccountCallbackImp {
    private final String logTag = "MyDongAccountCallback";
    private Context context;
    private ArrayList<DongAccountListener> listeners;
    private boolean newListReceived;
    /**
     * Set from outside this class to skip the toast once, on the next type-12 message; onCall
     * clears it right after, so each setting suppresses only one toast.
     */
    public boolean suppressNextEnd; // 根据此值判断是否显示"其他人已处理"提示
    private static DongAccountCallback instance;


    private DongAccountCallback() {
        listeners = new ArrayList<>();
        context = CloudApplication.getInstance();
    }

    /**
     * Synchronized so that two first calls racing on different threads still create only one
     * instance.
     */
    public static synchronized final DongAccountCallback getInstance() {
        if (instance == null) instance = new DongAccountCallback();
        return instance;
    }

    public boolean isNewListReceived() {
        return newListReceived;
    }

    public void setNewListReceived(boolean newListReceived) {
        this.newListReceived = newListReceived;
    }

    /**
     * Compares by identity, so the same object is never added twice, while two distinct but equal
     * listeners are both kept.
     */
    public void addListener(DongAccountListener listener) {
        for (DongAccountListener existing : listeners) {
            if (existing == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    public void removeListener(DongAccountListener listener) {
        for (DongAccountListener existing : listeners) {
            if (existing == listener) {
                // The break right after remove is needed: continuing the for-each after changing
                // the list would throw ConcurrentModificationException.
                listeners.remove(listener);
                break;
            }
        }
    }

    /**
     * 登录回调
     */
    @Override
    public int onAuthenticate(InfoUser info) {
        AppLog.debug2(logTag, "DongDongYun login success" + info.toString());
        for (DongAccountListener listener : listeners) {
            listener.onLogin();
        }
        return 0;
    }

    /**
     * 通道连接上
     */
    @Override
    public int onConnect() {
        AppLog.debug2(logTag, "DongDongYun connect success");
        return 0;
    }

    /**
     * 登录错误回调
     */
    @Override
    public int onUserError(int errorCode) {
        AppLog.debug2(logTag, "DongDongYun return error is " + errorCode);
        for (DongAccountListener listener : listeners) {
            listener.onError(errorCode);
        }
        return 0;
    }

    /**
     * 列表变化回调
     */
    @Override
    public int onNewListInfo() {
        AppLog.debug2(logTag, "onNewListInfo");
        for (DongAccountListener listener : listeners) {
            listener.onListUpdated();
        }
        // The flag is set only after the listeners run, so a listener that reads isNewListReceived
        // inside onListUpdated still sees the earlier value.
        setNewListReceived(true);
        return 0;
    }

    /**
     * 呼叫回调
     */
    @Override
    public int onCall(ArrayList<DeviceInfo> devices) {
        AppLog.debug2(logTag, "Utils.isForeground(CloudApplication.getAppContext(), DongCallActivity.class.getName()):" +
                CommonUtils.isTopActivity(CloudApplication.getContext(), DongCallActivity.class.getName()));
        AppLog.debug2(logTag, "dong onCall " + devices);
        // Each guard returns 0 without acting, so the call is dropped quietly apart from any toast
        // shown inside isCloudCallEnabled or isTelephoneBusy.
        if (!isCloudCallEnabled()) {
            AppLog.debug2(logTag, "cloud call not open");
            return 0;
        }
        if (!User.getInstance().isLogin()) {
            AppLog.debug2(logTag, "leelencloud call fail");
            return 0;
        }
        if (!DongSDKProxy.initCompleteDongAccount()) {
            AppLog.debug2(logTag, "dongcloud call fail");
            return 0;
        }
        if (isTelephoneBusy()) {
            // 有手机电话，拒绝该呼入
            AppLog.debug2(logTag, "dong reject by telephone call");
            return 0;
        }

        if (devices.size() > 0) {
            DeviceInfo device = devices.get(0);
            AppLog.debug2(logTag, "dong message " + device.msg);
            // The regex splits on a literal '|' and field 1 is the type, e.g. "a|8|b" gives 8. A
            // message with no second field throws ArrayIndexOutOfBoundsException, and a
            // non-numeric field throws NumberFormatException.
            String[] strmsg = device.msg.split("[|]");
            int callType = Integer.parseInt(strmsg[1]);
            AppLog.debug2(logTag, "dong message type is " + callType);
            if (callType == 8) {
                // The broadcast goes out before the interval check, so even a repeat that arrives
                // too fast still tears down the current call channel.
                context.sendBroadcast(new Intent("dongcall_disconnect"));   // 断开正在呼叫的通道

                // 检查呼叫间隔，时间过短直接返回
                if (!CommonUtils.checkInterval(2500)) {
                    AppLog.debug2(logTag, "too fast no deal");
                    return 0;
                }
                // 点亮屏幕
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (!pm.isScreenOn()) {
                    // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, so the lock can be
                    // released at once; nothing stays held.
                    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyDongAccountCallback");
                    wl.acquire();   // 点亮屏幕
                    wl.release();   // 释放
                }
                // 取消键盘锁
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
                // The lock object is not kept, so reenableKeyguard is never called on it here.
                kl.disableKeyguard();

                // 跳转到呼叫界面
                Intent callInIntent = new Intent(context, DongCallActivity.class);
                // Starting an activity from a context outside any activity task requires
                // FLAG_ACTIVITY_NEW_TASK.
                callInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceInfo", device);
                bundle.putBoolean("isMonitor", false);  // 表明不是监视
                callInIntent.putExtras(bundle);
                context.startActivity(callInIntent);
            } else if (callType == 12) {
                // Type 12 shows the "handled by others" toast unless one suppression is pending;
                // in both cases the channel is then closed.
                if (suppressNextEnd) {
                    suppressNextEnd = false;
                } else {
                    ToastUtils.showToast(context, R.string.others_have_dealt_with);
                }
                context.sendBroadcast(new Intent("dongcall_disconnect")); // 断开正在呼叫的通道
            } else if (callType == 11) { // 其他用户已处理
                ToastUtils.showToast(context, R.string.others_have_dealt_with);
                context.sendBroadcast(new Intent("dongcall_disconnect"));
            }
        }

        return 0;
    }


    /**
     * 接收开锁同步信息
     */
    @Override
    public int onTunnelUnlock(int dwEvent) {
        AppLog.debug2(logTag, "Receive TunnelUnlock");
        return super.onTunnelUnlock(dwEvent);
    }

    /**
     * 判断本地是否开通呼叫视频服务
     */
    public boolean isCloudCallEnabled() {
        // A missing house shows a toast and returns false; a house whose appOpenStatus is not 1,
        // 33 or 36 returns false with no toast.
        House lastHouse = HouseDao.getInstance().getLastHouse();
        if (lastHouse == null) {
            ToastUtils.showToast(context, R.string.functionNotOpened);
            return false;
        } else if (lastHouse.appOpenStatus == 1
                || lastHouse.appOpenStatus == 33
                || lastHouse.appOpenStatus == 36) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前手机是否正在通话
     */
    private boolean isTelephoneBusy() {
        // A null context skips the check and reports the phone as not busy.
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any state other than idle, whether ringing or off-hook, counts as busy, shows the
            // microphone toast and makes onCall reject the incoming call.
            if (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                AppLog.debug2(logTag, "telephone call state is " + tm.getCallState());
                ToastUtils.showToast(context, R.string.microphone_limited);
                return true;
            }
        }
        return false;
    }
}
