/*
 * Bridges a native IMobSetup to the app's DongDeviceSettingCallback on the main thread. Request
 * methods pass straight to mSetup and return its int result. Replies come back through the
 * IMobSetupSink methods, which pack the result into a Message and post it to a main-looper Handler
 * that calls the matching callback. The callback lives in a static field shared by every instance,
 * so the latest constructor or setSink call decides who receives replies. mOwnSink lets destroy
 * avoid clearing a callback that another instance installed.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.dongsdk.DongCallback.DongDeviceSettingCallback;
import com.melsatra.jnisdk.IMobSetup;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoWifi;
import com.melsatra.jnisdk.MobClientSink$IMobSetupSink;

import java.util.ArrayList;

/**
 * 封装IMobSetup，并将IMobSetupSink回调转发到主线程的DongDeviceSettingCallback。
 * 参考IMobSetup注释。
 */
class DongDeviceSettingBase implements MobClientSink$IMobSetupSink {

    /**
     * Created in the constructor with this object as its sink, and every request method forwards
     * to it; destroy releases it but leaves the field set.
     */
    private IMobSetup mSetup;
    // The callback this instance last installed in the shared sink.
    private DongDeviceSettingCallback mOwnSink;
    /**
     * Shared by all instances and read both by the sink methods and by the main-thread handler;
     * while it is null, sink methods return -1 and the handler drops messages.
     */
    static DongDeviceSettingCallback mSink;

    /**
     * Message.what codes that pair each sink method with its callback in handleMessage. They must
     * stay distinct, because one handler serves every reply and a reused code would route a reply
     * to the wrong callback.
     */
    private final static int SETUP_ERROR_WHAT = 0;
    private final static int WIFI_LIST_WHAT = 1;
    private final static int SET_PLATFORM_WIFI_WHAT = 2;
    private final static int FORGET_PLATFORM_WIFI_WHAT = 3;
    private final static int SET_AP_WHAT = 4;
    private final static int GET_BCHS_WHAT = 5;
    private final static int GET_AUDIO_QUALITY_WHAT = 6;
    private final static int GET_QUALITY_WHAT = 7;
    private final static int SET_REGISTER_INFO_WHAT = 8;
    private final static int GET_REGISTER_INFO_WHAT = 9;
    private final static int OPEN_DO_WHAT = 10;

    /**
     * Static, so replies from all instances go through one queue on the main thread and are
     * handled in the order they were posted.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Checked again at dispatch because the sink can be cleared between posting and
            // handling, in which case the message is dropped silently.
            if(mSink == null) {
                return;
            }

            switch (msg.what) {
                case SETUP_ERROR_WHAT:
                    mSink.onSetupError(msg.arg1);
                    break;
                case WIFI_LIST_WHAT:
                    // The cast is unchecked; onWifiList stores the list reference it was given
                    // directly in msg.obj.
                    mSink.onWifiList((ArrayList<InfoWifi>) msg.obj);
                    break;
                case SET_PLATFORM_WIFI_WHAT:
                    mSink.onSetPlatformWifi(msg.arg1);
                    break;
                case FORGET_PLATFORM_WIFI_WHAT:
                    mSink.onForgetPlatformWifi(msg.arg1);
                    break;
                case SET_AP_WHAT:
                    mSink.onSetAP(msg.arg1);
                    break;
                case GET_BCHS_WHAT:
                    mSink.onGetBCHS(msg.arg1);
                    break;
                case GET_AUDIO_QUALITY_WHAT:
                    // arg1 holds the short output widened to int, so narrowing it back restores
                    // the same value, e.g. -3 stays -3.
                    mSink.onGetAudioQuality((short) msg.arg1);
                    break;
                case GET_QUALITY_WHAT:
                    mSink.onGetQuality(msg.arg1);
                    break;
                case SET_REGISTER_INFO_WHAT:
                    mSink.onSetRegisterInfo(msg.arg1);
                    break;
                case GET_REGISTER_INFO_WHAT:
                    mSink.onGetRegisterInfo((String) msg.obj);
                    break;
                case OPEN_DO_WHAT:
                    mSink.onOpenDoor(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * mSink is set before the IMobSetup is built with this object as its sink, so the shared
     * callback is already in place once the native side holds this reference.
     */
    DongDeviceSettingBase(IMobView view, DongDeviceSettingCallback sinkDongDeviceSetting) {
        mSink = sinkDongDeviceSetting;
        mOwnSink = sinkDongDeviceSetting;
        mSetup = new IMobSetup(view, this);
    }

    /**
     * Installs the callback for all instances, records it as this instance's own so that destroy
     * will clear it, and registers this object with the native setup again.
     */
    void setSink(DongDeviceSettingCallback sink) {
        mSink = sink;
        mOwnSink = sink;
        mSetup.setSink(this);
    }

    /**
     * Releases the native setup. If the static sink is still the one this instance installed, it
     * is cleared and any queued messages are dropped.
     */
    public void destroy() {
        mSetup.destroy();
        // Compared by reference, so a callback installed later by another instance stays in place.
        // Clearing the queue removes every pending message on the shared handler, and all of those
        // messages would have gone to the sink being cleared.
        if (mSink == mOwnSink) {
            mSink = null;
            mHandler.removeCallbacksAndMessages(null);
        }
        mOwnSink = null;
    }

    /**
     * Each request returns the native call's int result at once; any reply arrives later through
     * the sink methods below.
     */
    int realtimePlayWithChannelId(int playType, int channelId) { return mSetup.realtimePlayWithChannelId(playType, channelId); }

    int getQuality(int channelId) { return mSetup.getQuality(channelId); }
    int setQuality(int channelId, int qualityFlag) { return mSetup.setQuality(channelId, qualityFlag); }

    int getBCHS() { return mSetup.getBCHS(); }
    int setBCHS(int brightness, int contrast, int hue, int saturation) { return mSetup.setBCHS(brightness, contrast, hue, saturation); }

    int getAudioQuality() { return mSetup.getAudioQuality(); }
    int setAudioQuality(short channelId, short quality) { return mSetup.setAudioQuality(channelId, quality); }

    int systemCommand(short deviceId, int commandId) { return mSetup.systemCommand(deviceId, commandId); }
    int setPassword(String oldPw, String newPw) { return mSetup.setPassword(oldPw, newPw); }
    int setDeviceName(String deviceName) { return mSetup.setDeviceName(deviceName); }
    int doControl() { return mSetup.doControl(); }

    // ----- playback start -----
    int getDayInfo() { return mSetup.getDayInfo(); }
    int getHourInfo(int day) { return mSetup.getHourInfo(day); }
    int getMinuteInfo(int day, int hour) { return mSetup.getMinuteInfo(day, hour); }
    int playbackPlay(int fileId) { return mSetup.playbackPlay(fileId); }
    // ----- playback end -----

    int getRegisterInfo() { return mSetup.getRegisterInfo(); }
    int setRegisterInfo(String json) { return mSetup.setRegisterInfo(json); }

    int pause() { return mSetup.pause(); }
    int seek(int pos) { return mSetup.seek(pos); }
    int resume() { return mSetup.resume(); }
    int playMotion(int direction) { return mSetup.playMotion(direction); }
    int playSpeed(byte direction) { return mSetup.playSpeed(direction); }

    int stop(int playType) { return mSetup.stop(playType); }

    /// wifi+ack start
    int GetWifiList() { return mSetup.getWifiList(); }
    int SetPlatformWifi(String ssid, String psk, String bssid, String encryption) { return mSetup.setPlatformWifi(ssid, psk, bssid, encryption);}
    int ForgetPlatformWifi(String ssid, String bssid, String encryption) { return mSetup.forgetPlatformWifi(ssid, bssid, encryption); }
    int SetDeviceAP(String ssid, String psk) { return mSetup.setDeviceAP(ssid, psk); }
    /// wifi+ack end

    int getDeviceInfo() { return mSetup.getDeviceInfo(); }

    // -------------- for IMobSetupSink ----------------------

    @Override
    public int onGetQuality(IMobSetup setup, int channelId, int qualityFlag) {
        // Every sink method returns -1 to the native caller when no callback is installed, and 0
        // once the reply is queued, before the callback has run.
        if(mSink == null) {
            return -1;
        }

        // Only qualityFlag goes into arg1; channelId is not carried in the message.
        Message msg = Message.obtain(mHandler, GET_QUALITY_WHAT);
        msg.arg1 = qualityFlag;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onGetBCHS(IMobSetup setup, int brightness, int contrast, int hue, int saturation) {
        if(mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_BCHS_WHAT);
        // Only brightness is forwarded; contrast, hue and saturation are not carried in the
        // message.
        msg.arg1 = brightness;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onGetAudioQuality(IMobSetup setup, short input, short output) {
        if(mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_AUDIO_QUALITY_WHAT);
        // Only output is sent; input is not carried in the message.
        msg.arg1 = output;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onGetDayInfo(IMobSetup mobSetup, ArrayList<Integer> infoDays) {
        if(mSink == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onGetHourInfo(IMobSetup mobSetup, int day, ArrayList<Byte> infoHours) {
        if(mSink == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onGetMinuteInfo(IMobSetup mobSetup, int day, int hour, ArrayList<Byte> infoMinutes) {
        if(mSink == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onSetupError(IMobSetup obj, int errorCode) {
        if(mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SETUP_ERROR_WHAT);
        msg.arg1 = errorCode;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onWifiList(IMobSetup obj, ArrayList<InfoWifi> list) {
        if(mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, WIFI_LIST_WHAT);
        // The list travels in obj because arg1 and arg2 hold only ints.
        msg.obj = list;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onSetPlatformWifi(IMobSetup obj, int retCode) {
        if(mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_PLATFORM_WIFI_WHAT);
        msg.arg1 = retCode;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onForgetPlatformWifi(IMobSetup obj, int retCode) {
        if(mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, FORGET_PLATFORM_WIFI_WHAT);
        msg.arg1 = retCode;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onSetAP(IMobSetup obj, int retCode) {
        if(mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_AP_WHAT);
        msg.arg1 = retCode;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onSetRegisterInfo(IMobSetup setup, int ret) {
        if(mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_REGISTER_INFO_WHAT);
        msg.arg1 = ret;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onOpenDo(IMobSetup setup, int ret) {
        if(mSink == null) {
            return -1;
        }
        // onOpenDo replies are delivered to the callback's onOpenDoor.
        Message msg = Message.obtain(mHandler, OPEN_DO_WHAT);
        msg.arg1 = ret;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onGetRegisterInfo(IMobSetup setup, String json) {
        if(mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_REGISTER_INFO_WHAT);
        // The JSON string travels in obj and reaches onGetRegisterInfo unparsed.
        msg.obj = json;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onDeviceInfo(IMobSetup setup, InfoDevice info) {
        if(mSink == null) {
            return -1;
        }
        return 0;
    }
}
