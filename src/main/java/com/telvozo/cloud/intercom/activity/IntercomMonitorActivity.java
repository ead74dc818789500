/*
 * Runs a live video monitor session with an intercom device: it starts monitoring on create, shows
 * the video in an embedded fragment, and lets the user talk, unlock the door and take snapshots.
 * Intercom events arrive through mIntercomListener, which mostly just posts a message code to
 * mHandler; the handler then updates the views. A 30-second connect timeout and a 60-second
 * countdown bound the session. Network changes trigger reconnects, and phone calls close the
 * screen. On finish a cover snapshot is stored for the monitored device, and on stop the session
 * hangs up and starts any call waiting in PushManager.
 */
package com.telvozo.cloud.intercom.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.activity.RemarkNameEditActivity;
import com.telvozo.cloud.dongdong.widget.CountdownTimer;
import com.telvozo.cloud.dongdong.widget.OnCountdownFinishedListener;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.push.PushManager;
import com.telvozo.cloud.intercom.dao.MonitorNameDao;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.entity.MonitorNameBean;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.manager.IntercomManager;
import com.telvozo.cloud.monitor.cache.MonitorLocalInfoCache;
import com.telvozo.cloud.monitor.entity.MainVideoMonitorWrapper;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;
import com.telvozo.cloud.monitor.entity.MonitorWrapper;
import com.telvozo.cloud.monitor.entity.VideoMonitorWrapper;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.StatusBarUtil;
import com.telvozo.core.util.ToastUtils;
import com.melrarel.VideoCallFragment;
import com.melrarel.VideoCallFragment$OnSurfaceViewClickListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class IntercomMonitorActivity extends FragmentActivity {
    private static final String TAG = "IntercomMonitorActivity";
    private static final int SHOW_DELAY = 1000;
    private LinearLayout llActionbar;
    private View decorView;
    private MonitorWrapper mCurrentMonitorWrapper;
    private Disposable mSetSensorDis;
    /**
     * Request code for the remark-name editor. It has the same value as MESSAGE_CONNECT_TIMEOUT,
     * but one is matched in onActivityResult and the other in mHandler, so the two never meet.
     */
    private final int REQUEST_REMARK_NAME = 1002;
    /**
     * Set in getIntentData to 0 for a MainVideoMonitorWrapper and 1 for a VideoMonitorWrapper.
     * Together with deviceId and neighNo it forms the key for every MonitorLocalInfoCache lookup.
     */
    private int mCurrentMonitorType = 0;
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;
    /**
     * The first network broadcast after registration is used only to warn about a missing wifi
     * connection. Later broadcasts drive reconnects. onDestroy sets this back to true.
     */
    boolean isFirstNetChange = true;
    /**
     * True once the user has started talking. While it is true, onStop does not hang up. finish,
     * onBackPressed and the connect timeout set it back to false.
     */
    boolean isTalk = false;
    /**
     * Set by the rcvFirstVideo callback before its message is posted. captureCoverImg takes a
     * cover snapshot only when this is true.
     */
    boolean isRcvFirstVideo;
    // 用于免提
    private AudioManager mAudioManager;
    Context mContext;
    /**
     * Starts as an empty EventInfo. getIntentData replaces it with the intent extra, and
     * startMonitor passes it to IntercomManager.
     */
    private EventInfo event = new EventInfo();
    private TextView tvTitle;
    String monitorName;
    String monitorRemarkName;
    private LinearLayout monitorControl;
    RelativeLayout intercomMonitorRl;
    private Handler countDownHandler = new Handler();

    private static final int ANSWER_SUCCESS = 7;

    /**
     * Run on a new Thread by networkReceiver, so the reconnect call does not run on the UI thread.
     * Its result comes back later through reconnectAck.
     */
    Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            IntercomManager.reconnectIntercom();
        }
    };
    // region MESSAGES
    private static final int UNLOCK_SUCCESS = 2;
    private static final int UNLOCK_FAIL = 3;
    /**
     * Hook states as strings, compared with both rcvHookNotify and
     * IntercomManager.getMonitorHookStatus. Any other value leaves the portrait talk button as it
     * is.
     */
    private static final String OTHER_PICK_UP = "1";
    private static final String NO_ONE_PICK_UP = "0";
    private static final int OTHER_HOOK = 4;
    private static final int NO_ONE_HOOK = 5;
    private static final int SURFACE_VIEW_CLICK = 6;
    private static final int MONITOR_SUCCESS = 8;
    /**
     * Posted 30 000 ms after each startMonitor and removed by monitorSuccess. If it fires, the
     * connecting text becomes a clickable retry link.
     */
    private static final int MESSAGE_CONNECT_TIMEOUT = 1002;
    private static final int RECONNECT = 9;
    private static final int MONITOR_BUSY = 12;
    private static final int NET_STATE = 13;
    private static final int VIDEO_CLOSE = 14;
    private static final int RCV_FIRST_VIDEO = 15;
    private static final int PLAY_FIRST_VIDEO = 16;
    private static final int CAMERA_OFFLINE = 17;
    // endregion
    private static final int NET_BAD = 11;
    private static final int NET_ERROR = 10;


    // region 点击事件
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Portrait and fullscreen buttons share one case per action, so both sets of controls
            // go through the same state changes.
            switch (v.getId()) {
                // 拍照(横竖屏共用方法)
                case R.id.intercom_monitor_fullscreen_capture:
                case R.id.intercom_monitor_portrait_capture:
                    onSnapImage();
                    break;

                // 开锁(横竖竖屏共用方法)
                case R.id.unlock_button:
                case R.id.intercom_monitor_fullscreen_unlock:
                    unLock();
                    break;

                // 对讲(横竖竖屏共用方法)
                case R.id.intercom_monitor_fullscreen_talk:
                case R.id.intercom_monitor_portrait_talk:
                    // 权限判断
                    boolean mHasRecordPermission = PermissionChecker.checkSelfPermission(IntercomMonitorActivity.this, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED;
                    if (!mHasRecordPermission) {
                        ToastUtils.showToast(mContext, R.string.no_record_permission);
                        return;
                    }
                    // The first press starts the talk. A second press, with isTalk already true,
                    // ends the whole session through finish; it does not just stop the audio.
                    if (!isTalk) {
                        if (isStatisticsOpen) {
                            TelvozoPref.setMonitorPickUpCount(TelvozoPref.getMonitorPickUpCount() + 1);
                        }
                        // Re-arms unlock, since a previous unLock call leaves both unlock buttons
                        // disabled after a successful open.
                        mUnlock.setEnabled(true);
                        mFullscreenUnlock.setEnabled(true);

                        isTalk = true;
                        mTalkState.setText(R.string.intercom_monitoring_talk_open);
                        mFullscreenTalkState.setText(R.string.intercom_monitoring_talk_open);
                        // Only the control for the current orientation is restyled here. The other
                        // one is restyled from isTalk when setPortraitViewState or
                        // setLandscapeViewState runs.
                        if (orientation == PORTRAIT) {
                            mTalk.setText(R.string.intercom_close_talk);
                            Drawable drawable = getResources().getDrawable(R.drawable.selector_bg_btn_cancel);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTalk.setCompoundDrawables(null, drawable, null, null);
                        } else if (orientation == LANDSCAPE) {
                            mFullscreenTalk.setBackgroundResource(R.drawable.selector_bg_btn_fullscreen_cancel);
                        }
                        // The answer result is asynchronous. answerAck with code 1 posts
                        // ANSWER_SUCCESS, which calls startTalking; any other code posts
                        // NET_ERROR, and isTalk stays true.
                        IntercomManager.answerCall();
                    } else {
                        finish();
                    }
                    break;

                // 全屏及小屏切换
                case R.id.intercom_monitor_fullscreen:
                    // Only requests landscape. The fullscreen layout is built by
                    // setLandscapeViewState, which onConfigurationChanged calls when it receives a
                    // landscape configuration.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case R.id.intercom_monitor_fullscreen_portrait:
                    // This lock is temporary: setPortraitViewState switches back to sensor
                    // orientation one second later.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;

                // 点击屏幕，控制全屏视屏下的操作界面显示
                case R.id.defaultimage:
                    // The tap toggles the control overlay only in landscape. Showing it queues
                    // SURFACE_VIEW_CLICK to hide it after 5000 ms. Hiding it early removes that
                    // message, so the next show gets a fresh 5 seconds.
                    if (orientation == LANDSCAPE) {
                        if (intercomMonitorRl.getVisibility() == View.GONE) {
                            intercomMonitorRl.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessageDelayed(SURFACE_VIEW_CLICK, 5000);
                        } else {
                            intercomMonitorRl.setVisibility(View.GONE);
                            mHandler.removeMessages(SURFACE_VIEW_CLICK);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
    // endregion
    // region 音频参数
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            AppLog.debug2(TAG, "onAudioFocusChange");
        }
    };
    /**
     * Only mTimer has a finish listener, so the session ends when the portrait countdown runs out.
     * monitorSuccess starts both timers with the same base time, so they show the same count.
     */
    private CountdownTimer mTimer, mFullscreenTimer;
    //全屏图标
    private ImageView mFullscreenIv;
    //竖屏图标
    private ImageView mPortraitIv;
    private String mode;
    VideoCallFragment videoCallFragment;
    TextView mConnectingTv, mTalkState, mFullscreenTalkState;
    Button mUnlock, mTalk, mCapture;
    ImageView mDefaultImage, mMonitorActionView, mFullscreenUnlock, mFullscreenCapture, mFullscreenTalk;
    private RelativeLayout intercomMonitorLl;
    private RelativeLayout intercomMonitorTopRl, intercomMonitorFullscreenTopRl;
    /**
     * Set on the first captureCoverImg call, whether or not a snapshot is taken, so each activity
     * instance tries the cover only once.
     */
    private boolean isCaptureCoverImg;  //防止多次生成封面快照
    boolean isEdit = false;
    /**
     * Set by the NET_ERROR and VIDEO_CLOSE messages. While it is true, captureCoverImg still takes
     * a snapshot but does not record it as the device cover.
     */
    boolean isVideoClose = false;
    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;
    /**
     * Holds this class's own PORTRAIT/LANDSCAPE values, not Configuration constants. It defaults
     * to 0 (PORTRAIT) until setLandscapeViewState runs.
     */
    int orientation;
    /**
     * 网络状态监听
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 第一次网络监听只提示非wifi
            if (isFirstNetChange) {
                isFirstNetChange = false;
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // getNetworkInfo can return null, for example on hardware without a wifi
                    // radio, so null counts as not connected.
                    boolean isWifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
                    if (!isWifiConnected) {
                        ToastUtils.showToast(mContext, R.string.video_intercom_without_wifi);
                    }
                }
                return;
            }
            String action = intent.getAction();
            AppLog.info2(TAG, "onReceive, action " + action);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 判断网络状态
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isMobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
                boolean isWifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
                // Either mobile or wifi is enough. A disconnect does nothing here; a lasting
                // failure is reported through networkErr instead.
                boolean isNetworkConnected = isMobileConnected || isWifiConnected;
                // 重连
                if (isNetworkConnected) {
                    // Each connected broadcast starts its own thread, so several quick broadcasts
                    // mean several reconnect calls.
                    new Thread(reconnectRunnable).start();
                }
            }
        }
    };
    /*通话计时器结束监听*/
    private final OnCountdownFinishedListener mOnTimeCompleteListener = new OnCountdownFinishedListener() {
        @Override
        public void onTimeComplete() {
            AppLog.debug2(TAG, "onTimeComplete");
            finish();
        }
    };

    /*视频画面点击监听*/
    private final VideoCallFragment$OnSurfaceViewClickListener mOnSurfaceViewClickListener = new VideoCallFragment$OnSurfaceViewClickListener() {
        @Override
        public void onSurfaceViewClick() {
            AppLog.debug2(TAG, "onSurfaceViewClick");
            // Same overlay toggle as the default-image tap: in landscape only, hidden
            // automatically after 5000 ms unless the user hides it first.
            if (orientation == LANDSCAPE) {

                if (intercomMonitorRl.getVisibility() == View.GONE) {
                    intercomMonitorRl.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(SURFACE_VIEW_CLICK, 5000);
                } else {
                    intercomMonitorRl.setVisibility(View.GONE);
                    mHandler.removeMessages(SURFACE_VIEW_CLICK);

                }
            }
        }
    };
    /**
     * Overwritten by the monitorSuccess callback before MONITOR_SUCCESS is posted, so the handler
     * sees the device's value. When it is false, hook notifications and hook status leave the
     * portrait talk button alone, and landscape disables the fullscreen talk button.
     */
    boolean mMonitorHookSupport = true;

    /**
     * A countdown of 3000 ms with 500 ms ticks, started by onSnapImage. Ticks do nothing; onFinish
     * re-enables both capture buttons, which limits snapshots to one every 3 seconds.
     */
    class DelayTimer extends CountDownTimer {

        public DelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mCapture.setEnabled(true);
            mFullscreenCapture.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    private DelayTimer mDelayTimer;
    /*对讲事件监听*/
    private final IntercomListener mIntercomListener = new IntercomListener() {
        @Override
        public void appCallSuccess(int code) {
            AppLog.info2(TAG,"appCallSuccess()");
        }

        @Override
        public void deviceHookSuccess() {
            AppLog.info2(TAG,"deviceHookSuccess()");
        }

        @Override
        public void deviceCallSuccess(EventInfo eventInfo) {
        }

        @Override
        public void openVideoAck(int code) {
            AppLog.debug2(TAG, "openVideoAck -- code = " + code);
        }

        @Override
        public void closeVideoAck(int code) {
            AppLog.debug2(TAG, "closeVideoAck -- code = " + code);
        }

        @Override
        public void reconnectAck(int code) {
            AppLog.debug2(TAG, "reconnectAck -- code = " + code);
            // Code 1 posts RECONNECT, which resumes the video fragment. Any other code posts
            // NET_ERROR, which also stops the cover from being recorded.
            if (code == 1) {
                mHandler.sendEmptyMessage(RECONNECT);
            } else {
                mHandler.sendEmptyMessage(NET_ERROR);
            }
        }

        @Override
        public void networkErr(int code) {
            AppLog.debug2(TAG, "networkErr -- code = " + code);
            // Only code 2 acts: it shows the error toast, then finishes 1000 ms later through
            // mHandler. If the activity is destroyed first, onDestroy's removeCallbacksAndMessages
            // drops that finish.
            if (code == 2) {
                mHandler.sendEmptyMessage(NET_ERROR);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }

        @Override
        public void answerAck(int code) {
            AppLog.debug2(TAG, "answerAck -- code = " + code);
            // Code 1 starts the audio path through ANSWER_SUCCESS. Other codes only show the
            // network-error toast.
            if (code == 1) {
                mHandler.sendEmptyMessage(ANSWER_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(NET_ERROR);
            }
        }

        @Override
        public void openAck(int code) {
            AppLog.debug2(TAG, "openAck -- code = " + code);
            // Success keeps the unlock buttons disabled and triggers the cover snapshot. Failure
            // re-enables them for another try.
            if (code == 1) {
                mHandler.sendEmptyMessage(UNLOCK_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(UNLOCK_FAIL);
            }
        }

        @Override
        public void leaveWordAck(int code) {
            AppLog.info2(TAG, "leaveWordAck(): code = " + code);
        }

        @Override
        public void rcvHangUp(int code) {
            AppLog.debug2(TAG, "rcvHangUp -- code = " + code);
            // Ends the session for any code. finish then stores the cover snapshot.
            finish();
        }

        @Override
        public void onError(String reason) {
            AppLog.info2(TAG, "onError -- s=" + reason);
        }

        @Override
        public void rcvFirstVideo() {
            AppLog.debug2(TAG, "rcvFirstVideo");
            // The flag is set before the message is posted, so any later captureCoverImg call sees
            // it.
            isRcvFirstVideo = true;
            mHandler.sendEmptyMessage(RCV_FIRST_VIDEO);
        }

        @Override
        public void playFirstVideo() {
            AppLog.debug2(TAG, "playFirstVideo");
            mHandler.sendEmptyMessage(PLAY_FIRST_VIDEO);
        }

        @Override
        public void networkBadAck() {
            AppLog.debug2(TAG, "networkBadAck");
            mHandler.sendEmptyMessage(NET_BAD);
        }

        @Override
        public void videoStopAck() {
            AppLog.debug2(TAG, "videoStopAck");
            mHandler.sendEmptyMessage(VIDEO_CLOSE);
        }

        @Override
        public void netStateAck() {
            AppLog.debug2(TAG, "netStateAck");
            mHandler.sendEmptyMessage(NET_STATE);
        }

        @Override
        public void hangupReasonAck(String reason) {
            AppLog.info2(TAG, "hangupReasonAck -- s =" + reason);
        }

        @Override
        public void monitorSuccess(int code) {
            AppLog.debug2(TAG, "monitorSuccess -- code = " + code);
        }

        @Override
        public void monitorSuccess(int code, boolean monitorHookSupport, boolean cameraState) {
            AppLog.info2(TAG,"monitorSuccess() code = "+code+",monitorHookSupport = "+monitorHookSupport
            +",cameraOnline = "+cameraState);
            mMonitorHookSupport = monitorHookSupport;
            if(code == 1){
                mHandler.sendEmptyMessage(MONITOR_SUCCESS);
            }else if(code == 5){
                mHandler.sendEmptyMessage(MONITOR_BUSY);
            }
            if(!cameraState){
                mHandler.sendEmptyMessage(CAMERA_OFFLINE);
            }
        }

        @Override
        public void transferCall(String number) {
        }

        @Override
        public void rcvHookNotify(String hookState) {
            AppLog.info2(TAG, "rcvHookNotify -- hookState =" + hookState);
            // "1" disables talking (someone else answered) and "0" re-enables it. Both take effect
            // only if the device reported hook support.
            if (OTHER_PICK_UP.equals(hookState)) {
                mHandler.sendEmptyMessage(OTHER_HOOK);
            } else if (NO_ONE_PICK_UP.equals(hookState)) {
                mHandler.sendEmptyMessage(NO_ONE_HOOK);
            }
        }

        @Override
        public void wanLoginoutAck() {
            AppLog.debug2(TAG, "wanLoginoutAck");
        }

        @Override
        public void houseChangeAck(byte[] bytes) {
            AppLog.debug2(TAG, "houseChangeAck");
        }

        @Override
        public void cameraOffline() {
            AppLog.debug2(TAG, "cameraOffline");
            mHandler.sendEmptyMessage(CAMERA_OFFLINE);
        }
    };
    boolean isStatisticsOpen;

    /**
     * Copies the current transport mode into mode and mMode. onDestroy uses mode to choose a
     * counter; for example "P2P" increments the P2P count. A null value from IntercomManager
     * leaves the previous text in place.
     */
    final void testStatistics() {
        AppLog.debug2(TAG, "testStatistics");
        mode = IntercomManager.getNetStatus();
        if (mode != null) {
            mMode.setText(mode);
        }
        String device = IntercomManager.getDeviceStSinfo();
        if (device != null) {
            mDeviceNat.setText("device:" + device);
        }
        String app = IntercomManager.getAppStSinfo();
        if (app != null) {
            mAppNat.setText("app:" + app);
        }
    }

    private TextView mMode, mDeviceNat, mAppNat;
    /**
     * Called only after a successful answer. It opens the audio call, forces the speakerphone on,
     * points the volume keys at the voice-call stream, and sets the communication mode on API 21+
     * or the in-call mode below that. onDestroy restores MODE_NORMAL.
     */
    final void startTalking() {
        AppLog.debug2(TAG, "startTalking");
        IntercomManager.openAudioCall();
        if (!mAudioManager.isSpeakerphoneOn()) {
            mAudioManager.setSpeakerphoneOn(true);
        }
        mAudioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        AppLog.info2(TAG, "----------->" + mAudioManager.isSpeakerphoneOn());
        AppLog.info2(TAG, "----------->" + mAudioManager.getMode());
        AppLog.info2(TAG, "----------->" + Build.VERSION.SDK_INT);
        // 5.0及以上使用通信模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    private MonitorLocalInfoCache mMonitorLocalDao = MonitorLocalInfoCache.getInstance();

    private MonitorLocalInfo mCurrentLocalInfo;

    /**
     * Draws the span text in textColorBlue1 with an underline. Its onClick does nothing; the
     * instance in initTextColor overrides it to retry the monitor.
     */
    public class NoLineClickSpan extends ClickableSpan {
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.textColorBlue1));
            ds.setUnderlineText(true);
        }

        public void onClick(View widget) {
        }
    }

    /**
     * Built once in initTextColor and shown in mConnectingTv only when MESSAGE_CONNECT_TIMEOUT
     * fires.
     */
    SpannableStringBuilder mSpannableStringBuilder;

    /**
     * The order matters. initView must come before getIntentData, because setRemarkName writes
     * tvTitle. The buttons must exist before startMonitor can lead to callbacks. If startMonitor
     * fails it calls finish right away, but the remaining setup still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug2(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen awake during the session and lets the activity show over the lock
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_intercom_monitor);
        StatusBarUtil.setStatusBarColor(IntercomMonitorActivity.this,
                getResources().getColor(R.color.white));
        mContext = this;
        decorView = getWindow().getDecorView();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initView();
        getIntentData();
        callState();
        initBroadcast();
        startMonitor();

        initTextColor();
        //取得音频焦点
        mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);


        // Read once per creation. Every counter update in the class depends on this snapshot of
        // the preference.
        isStatisticsOpen = TelvozoPref.getIsRateStatistics();
        if (isStatisticsOpen) {
            TelvozoPref.setMonitorCount(TelvozoPref.getMonitorCount() + 1);
        }
        //针对监视时会直接出现在全屏的问题
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeViewState();
        }

    }

    @Override
    protected void onResume() {
        AppLog.debug2(TAG, "onResume");
        super.onResume();
        isEdit=false;
        // Removing first means repeated resumes leave the listener registered only once. isEdit is
        // cleared because returning from the remark editor counts as coming back.
        IntercomManager.removeListener(mIntercomListener);
        IntercomManager.addListener(mIntercomListener);
    }

    @Override
    protected void onStop() {
        AppLog.debug2(TAG, "onStop");
        super.onStop();
        // Leaving the screen hangs up unless the user is talking or has opened the remark-name
        // editor. In those two cases the session stays open in the background.
        if (!isEdit) {
            if (!isTalk) {
                hangup();
            }
        }
    }

    /**
     * 销毁时注销广播接收、关闭刷新线程；
     * 清除消息队列,避免引起内存泄漏；
     */
    @Override
    protected void onDestroy() {
        AppLog.debug2(TAG, "onDestroy");
        super.onDestroy();
        // Cancels a pending sensor-orientation switch from setPortraitViewState, so it cannot run
        // after destruction.
        if (mSetSensorDis != null && !mSetSensorDis.isDisposed()) {
            mSetSensorDis.dispose();
        }
        mHandler.removeCallbacksAndMessages(null);
        // mTimer and mFullscreenTimer are created in initView, which onCreate always runs, so they
        // are set here.
        mTimer.stop();
        mFullscreenTimer.stop();
        unregisterReceiver(networkReceiver);
        IntercomManager.removeListener(mIntercomListener);
        countDownHandler.removeCallbacksAndMessages(null);
        mDelayTimer.cancel();
        isTalk =false;
        isFirstNetChange =true;
        isEdit= false;
        try {
            // Stops phone-state callbacks. A failure is only logged, so the rest of the teardown
            // still runs.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            AppLog.error2(TAG, "LISTEN_NONE Exception:" + e.getMessage());
        }
        // Puts the audio mode back to normal after startTalking may have changed it.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);

        // mode holds the last value seen by testStatistics. A null mode records nothing; any
        // unrecognised string is counted as unknown.
        if (isStatisticsOpen&&mode!=null) {
            if ("P2P".equals(mode)) {
                TelvozoPref.setTranslationModeP2pCount(TelvozoPref.getTranslationModeP2pCount() + 1);
            } else if ("RLY".equals(mode)) {
                TelvozoPref.setTranslationModeRlyCount(TelvozoPref.getTranslationModeRlyCount() + 1);
            } else if ("LAN".equals(mode)) {
                TelvozoPref.setTranslationModeLanCount(TelvozoPref.getTranslationModeLanCount() + 1);
            } else {
                TelvozoPref.setTranslationModeUnknownCount(TelvozoPref.getTranslationModeUnknownCount() + 1);
            }
        }
    }

    private void initBroadcast() {
        AppLog.debug2(TAG, "initBroadcast");
        IntentFilter mIntentFilter = new IntentFilter();
        // 添加网络状态监听
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, mIntentFilter);
    }

    private void initTextColor() {
        AppLog.debug2(TAG, "initTextColor");
        mConnectingTv.setMovementMethod(LinkMovementMethod.getInstance());
        mSpannableStringBuilder = new SpannableStringBuilder(getString(R.string.intercom_monitoring_reconnecting));
        // Colours characters 5 to 8 of the reconnecting text (the end index 9 is exclusive) and
        // makes the same range clickable. The two spans must cover the same range so the coloured
        // part is what responds to taps.
        mSpannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.textColorBlue1)), 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableStringBuilder.setSpan(new IntercomMonitorActivity.NoLineClickSpan() {
            @Override
            public void onClick(View widget) {
                // A retry calls startMonitor again, which queues a new 30-second timeout.
                startMonitor();
                mConnectingTv.setText(R.string.intercom_monitoring_connecting);
            }
        }, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * Expects the launching intent to carry extras; bundle is used without a null check. A missing
     * event extra leaves event null. A wrapper of any other type keeps mCurrentMonitorType at 0.
     */
    private void getIntentData() {
        AppLog.debug2(TAG, "getIntentData");
        Bundle bundle = getIntent().getExtras();
        event = (EventInfo) bundle.get("KEY_EVENT_INFO");
        mCurrentMonitorWrapper = (MonitorWrapper) bundle.getSerializable("MONITOR_WRAPPER_KEY");
        monitorName = bundle.getString("KEY_MONITOR_NAME");
        if (mCurrentMonitorWrapper != null) {
            if (mCurrentMonitorWrapper instanceof MainVideoMonitorWrapper) {
                mCurrentMonitorType = 0;
            } else if (mCurrentMonitorWrapper instanceof VideoMonitorWrapper) {
                mCurrentMonitorType = 1;
            }
            mCurrentLocalInfo = mCurrentMonitorWrapper.getMonitorLocalInfo();
            setRemarkName();
        }
    }

    /**
     * Looks up the cached entry by type, deviceId and neighNo. A non-empty remark name wins, then
     * monitorName. For example, remark "Gate" with name "Unit 1" shows "Gate". If both are empty,
     * the title set in initView stays.
     */
    private void setRemarkName() {
        AppLog.debug2(TAG, "setRemarkName");
        if (mCurrentLocalInfo == null) return;

        MonitorLocalInfo localInfo = mMonitorLocalDao.findLocalInfo(mCurrentMonitorType, mCurrentLocalInfo.deviceId, mCurrentLocalInfo.neighNo);

        if (localInfo != null && !TextUtils.isEmpty(localInfo.remarkName)) {
            tvTitle.setText(localInfo.remarkName);
            monitorRemarkName = localInfo.remarkName;
        } else if (!TextUtils.isEmpty(monitorName)) {
            tvTitle.setText(monitorName);
        }
    }

    private void initView() {
        AppLog.debug2(TAG, "initView");
        llActionbar = (LinearLayout) findViewById(R.id.ll_actionbar);

        ImageButton mIbBack = (ImageButton) findViewById(R.id.actionbar_back);
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.actionbar_title_textview);
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitle.setSingleLine(true);
        tvTitle.setSelected(true);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        // A placeholder title; setRemarkName replaces it once the intent data is read.
        tvTitle.setText(getTitle());
        TextView edit = (TextView) findViewById(R.id.actionbar_title_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the editor opens, so the onStop that follows does not hang up the
                // monitor.
                isEdit = true;
                Intent intent = new Intent();
                intent.putExtra("KEY_MONITOR_NAME", monitorName);
                intent.putExtra("KEY_MONITOR_REMARK_NAME", monitorRemarkName);
                intent.setClass(mContext, RemarkNameEditActivity.class);
                startActivityForResult(intent, REQUEST_REMARK_NAME);
            }
        });

        mDelayTimer = new DelayTimer(3000,500);

        mTimer = (CountdownTimer) findViewById(R.id.monitor_timer);
        // Each session counts down from 60 seconds. Only mTimer's completion ends it.
        mTimer.setRemainingSeconds(60L);
        mTimer.setOnFinishedListener(mOnTimeCompleteListener);
        mFullscreenTimer = (CountdownTimer) findViewById(R.id.fullscreen_monitor_timer);
        mFullscreenTimer.setRemainingSeconds(60L);

        mUnlock = (Button) findViewById(R.id.unlock_button);
        mDefaultImage = (ImageView) findViewById(R.id.defaultimage);
        mUnlock.setOnClickListener(mOnClickListener);
        mDefaultImage.setOnClickListener(mOnClickListener);

        mMonitorActionView = (ImageView) findViewById(R.id.monitor_action_view);
        // Shows an animated GIF from the app assets with no disk cache, as a placeholder.
        // PLAY_FIRST_VIDEO hides it once video plays.
        Glide.with(this).load("file:///android_asset/monitor_action_view.gif").asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(mMonitorActionView);

        // Unlock, capture and talk controls start disabled. monitorSuccess enables them, except
        // portrait talk, which follows the hook status.
        mUnlock.setEnabled(false);
        intercomMonitorLl = (RelativeLayout) findViewById(R.id.intercom_monitor_ll);
        monitorControl = (LinearLayout) findViewById(R.id.monitorcontrol);

        //全屏切换
        mFullscreenIv = (ImageView) findViewById(R.id.intercom_monitor_fullscreen);
        mFullscreenIv.setOnClickListener(mOnClickListener);
        intercomMonitorRl = (RelativeLayout) findViewById(R.id.intercom_monitor_relative);
        mFullscreenUnlock = (ImageView) findViewById(R.id.intercom_monitor_fullscreen_unlock);
        mFullscreenCapture = (ImageView) findViewById(R.id.intercom_monitor_fullscreen_capture);
        mFullscreenTalk = (ImageView) findViewById(R.id.intercom_monitor_fullscreen_talk);
        mPortraitIv = (ImageView) findViewById(R.id.intercom_monitor_fullscreen_portrait);
        mFullscreenUnlock.setOnClickListener(mOnClickListener);
        mFullscreenUnlock.setEnabled(false);
        mFullscreenCapture.setOnClickListener(mOnClickListener);
        mFullscreenTalk.setOnClickListener(mOnClickListener);
        mPortraitIv.setOnClickListener(mOnClickListener);


        mCapture = (Button) findViewById(R.id.intercom_monitor_portrait_capture);
        mTalk = (Button) findViewById(R.id.intercom_monitor_portrait_talk);
        mCapture.setEnabled(false);

        mCapture.setOnClickListener(mOnClickListener);
        mTalk.setOnClickListener(mOnClickListener);

        mTalk.setEnabled(false);
        mFullscreenCapture.setEnabled(false);
        mFullscreenTalk.setEnabled(false);
        mMode = (TextView) findViewById(R.id.intercom_monitor_mode);

        mConnectingTv = (TextView) findViewById(R.id.intercom_monitor_connecting);
        mTalkState = (TextView) findViewById(R.id.intercom_monitor_talk_state);
        intercomMonitorTopRl = (RelativeLayout) findViewById(R.id.intercom_monitor_top_rl);
        intercomMonitorFullscreenTopRl = (RelativeLayout) findViewById(R.id.intercom_monitor_fullscreen_top_rl);
        mFullscreenTalkState = (TextView) findViewById(R.id.intercom_monitor_fullscreen_talk_state);
        // 状态
        mDeviceNat=(TextView)findViewById(R.id.intercom_monitor_device_nat);
        mAppNat=(TextView)findViewById(R.id.intercom_monitor_app_nat);
        // Adds the video fragment with commitAllowingStateLoss. The surface click listener is
        // attached right afterwards, on the same instance.
        videoCallFragment= new VideoCallFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.displayFl,videoCallFragment);
        fragmentTransaction.commitAllowingStateLoss();
        videoCallFragment.setOnSurfaceViewClickListener(mOnSurfaceViewClickListener);
    }

    /**
     * 开启监视
     */
    final void startMonitor() {
        AppLog.debug2(TAG, "startMonitor");
        if (!IntercomManager.startMonitor(event)) {
            ToastUtils.showToast(mContext, R.string.call_state_leelenbusy);
            finish();
            return;
        }
        mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, 30000L);
    }

    /**
     * Disables both unlock buttons until openAck answers. A failure re-enables them; a success
     * leaves them off until a talk press.
     */
    final void unLock() {
        AppLog.debug2(TAG, "unLock");
        if (isStatisticsOpen) {
            TelvozoPref.setMonitorUnlockCount(TelvozoPref.getMonitorUnlockCount() + 1);
        }
        mUnlock.setEnabled(false);
        mFullscreenUnlock.setEnabled(false);
        ToastUtils.showToast(mContext, R.string.unlocking);
        IntercomManager.openDoor();

    }

    /**
     * Terminates the call, finishes if not already finishing, then starts any call held by
     * PushManager. The held call is cleared only when startCall returns true, so a failed start
     * stays pending for the next hangup.
     */
    public void hangup() {
        AppLog.debug2(TAG, "hangup");
        IntercomManager.terminateCall();
        if (!this.isFinishing()) {
            finish();
        }

        // 挂断后发起等待中的呼叫
        if (PushManager.getInstance().getEventInfo() != null) {
            boolean flag = IntercomManager.startCall(PushManager.getInstance().getEventInfo());
            AppLog.info2(TAG,"IntercomManager.startCall:"+flag);
            if (flag) {
                PushManager.getInstance().setEventInfo(null);
            }
        }
    }

    /**
     * A door call has arrived during the monitor (PushManager): the monitor hangs up and the
     * waiting call starts.
     */
    @SuppressWarnings("deprecation")
    private void callState() {
        AppLog.debug2(TAG, "callState");
        // 获取电话服务
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // 来电状态变化监听
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                // A ringing or active phone call ends the monitor. The idle state is only logged.
                switch (state) {
                    // 空闲
                    case TelephonyManager.CALL_STATE_IDLE:
                        AppLog.info2(TAG, "CALL_STATE_IDLE:" + state);
                        break;
                    // 电话响铃
                    case TelephonyManager.CALL_STATE_RINGING:
                        AppLog.info2(TAG, "CALL_STATE_RINGING:" + state + incomingNumber);
                        finish();
                        break;
                    // 电话拨打或者进入通话
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        AppLog.info2(TAG, "CALL_STATE_OFFHOOK:" + state);
                        finish();
                        ToastUtils.showToast(mContext, R.string.intercom_on_call);
                        break;
                    default:
                        break;
                }
            }
        };
        try {
            // 注册电话通话状态监听
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            AppLog.error2(TAG, "LISTEN_CALL_STATE Exception:" + e.getMessage());
        }
    }

    /**
     * 消息处理
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 开锁成功
                case UNLOCK_SUCCESS:
                    if (isStatisticsOpen) {
                        TelvozoPref.setMonitorUnlockSuccessCount(TelvozoPref.getMonitorUnlockSuccessCount() + 1);
                    }
                    ToastUtils.showToast(mContext, R.string.intercom_talk_unlock_success);
                    // A successful unlock takes the cover snapshot right away. Because of
                    // isCaptureCoverImg, the later call from finish then does nothing.
                    captureCoverImg();
                    break;
                // 开锁失败
                case UNLOCK_FAIL:
                    ToastUtils.showToast(mContext, R.string.unlock_failed);
                    mUnlock.setEnabled(true);
                    mFullscreenUnlock.setEnabled(true);
                    break;
                // 其他用户摘机
                case OTHER_HOOK:
                    ToastUtils.showToast(mContext, R.string.intercom_monitor_other_pick_up);
                    // The talk button is changed only when the device supports hook control.
                    // Otherwise it keeps the state monitorSuccess gave it.
                    if(mMonitorHookSupport){
                        mTalk.setEnabled(false);
                    }
                    break;
                // 无人摘机
                case NO_ONE_HOOK:
                    if(mMonitorHookSupport){
                        mTalk.setEnabled(true);
                    }
                    break;
                case SURFACE_VIEW_CLICK:
                    intercomMonitorRl.setVisibility(View.GONE);
                    break;
                case ANSWER_SUCCESS:
                // 开始通话
                    if (isStatisticsOpen) {
                        TelvozoPref.setMonitorPickUpSuccessCount(TelvozoPref.getMonitorPickUpSuccessCount() + 1);
                    }
                    // Audio routing starts only after the device confirms the answer, not on the
                    // button press.
                    startTalking();
                    break;
                case MONITOR_SUCCESS:
                    monitorSuccess();
                    break;
                case MESSAGE_CONNECT_TIMEOUT:
                    AppLog.info2(TAG, "MESSAGE_CONNECT_TIMEOUT");
                    // Clearing isTalk means leaving the screen after a timeout will hang up.
                    isTalk = false;
                    mConnectingTv.setText(mSpannableStringBuilder);
                    break;
                case RECONNECT:
                    // Calls the fragment's onResume directly to restart its display after a
                    // successful reconnect.
                    videoCallFragment.onResume();
                    break;
                case NET_BAD:
                    ToastUtils.showToast(mContext,R.string.intercom_net_bad);
                    break;
                case NET_ERROR:
                    isVideoClose =true;
                    ToastUtils.showToast(mContext,R.string.intercom_net_error);
                    break;
                case MONITOR_BUSY:
                    AppLog.info2(TAG,"MONITOR_BUSY");
                    ToastUtils.showToast(mContext, R.string.intercom_device_busy);
                    finish();
                    break;
                case NET_STATE:
                    if(isStatisticsOpen){
                        testStatistics();
                    }
                    break;
                case VIDEO_CLOSE:
                    isVideoClose = true;
                    ToastUtils.showToast(mContext, R.string.intercom_video_stop);
                    break;
                case RCV_FIRST_VIDEO:
                    break;
                case PLAY_FIRST_VIDEO:
                    videoCallFragment.onResume();
                    // A new Handler created here, on the handler's thread, hides the GIF and the
                    // default image one second after the first frame plays.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMonitorActionView.setVisibility(View.GONE);
                            mDefaultImage.setVisibility(View.GONE);
                        }
                    },1000);
                    break;
                case CAMERA_OFFLINE:
                    ToastUtils.showToast(mContext,R.string.intercom_camera_offline);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 生成监视封面快照
     */
    final void captureCoverImg() {
        AppLog.debug2(TAG, "=captureCoverImg -- isRcvFirstVideo = " + isRcvFirstVideo);
        if (isCaptureCoverImg) return;
        isCaptureCoverImg = true;
        if (isRcvFirstVideo) {
            final String imagepath = User.getInstance().getMonitorCoverImageDir() + File.separator + System.currentTimeMillis() + ".jpg";
            IntercomManager.snapShot(imagepath);
            AppLog.info2(TAG, "=captureCoverImg= imagepath:" + imagepath);
            AppLog.info2(TAG, "isVideoClose:" + isVideoClose);
            if (mCurrentLocalInfo != null&&!isVideoClose) {
                MonitorLocalInfo localInfo = mMonitorLocalDao.findLocalInfo(mCurrentMonitorType, mCurrentLocalInfo.deviceId, mCurrentLocalInfo.neighNo);
                if (localInfo != null) {
                    if (!TextUtils.isEmpty(localInfo.coverImg)) {
                        File file = new File(localInfo.coverImg);
                        if (file.exists()) file.delete();
                    }
                    localInfo.coverImg = imagepath;
                    mMonitorLocalDao.save(localInfo);
                }
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug2(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REMARK_NAME && resultCode == RESULT_OK) {
            if (data == null) return;
            final String remarkName = data.getStringExtra("KEY_REMARK_NAME");
            // The new remark is written to the local cache only if an entry exists. MonitorNameDao
            // gets a replace keyed by deviceNo in every case, even when the cache has no entry.
            if (remarkName != null && mCurrentLocalInfo != null) {
                monitorRemarkName = remarkName;
                MonitorLocalInfo localInfo = mMonitorLocalDao.findLocalInfo(mCurrentMonitorType, mCurrentLocalInfo.deviceId, mCurrentLocalInfo.neighNo);

                if (localInfo != null) {
                    localInfo.remarkName = remarkName;
                    mMonitorLocalDao.save(localInfo);
                    setRemarkName();
                }

                final MonitorNameBean monitorNameBean = new MonitorNameBean();
                monitorNameBean.deviceNo = mCurrentLocalInfo.deviceId;
                monitorNameBean.remarkName = monitorRemarkName;
                MonitorNameDao dao = MonitorNameDao.getInstance();
                dao.replace(monitorNameBean);
            }
        }
    }


    @Override
    public void finish() {
        AppLog.debug2(TAG, "finish");
        isTalk = false;
        captureCoverImg();
        super.finish();

    }

    /**
     * Restores the portrait controls, action bar and status bar, and restyles the portrait talk
     * button from isTalk when hook control is supported.
     */
    private void setPortraitViewState() {
        AppLog.debug2(TAG, "setPortraitViewState");
        monitorControl.setVisibility(View.VISIBLE);
        intercomMonitorLl.setVisibility(View.VISIBLE);
        mFullscreenIv.setVisibility(View.VISIBLE);
        intercomMonitorFullscreenTopRl.setVisibility(View.GONE);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        intercomMonitorRl.setVisibility(View.GONE);
        if(mMonitorHookSupport) {
            if (isTalk) {
                mTalk.setText(R.string.intercom_close_talk);
                Drawable drawable = getResources().getDrawable(R.drawable.selector_bg_btn_cancel);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTalk.setCompoundDrawables(null, drawable, null, null);
            } else {
                mTalk.setText(R.string.intercom);
                Drawable drawable = getResources().getDrawable(R.drawable.selector_bg_btn_talk);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTalk.setCompoundDrawables(null, drawable, null, null);
            }
        }
        //显示状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //显示标题栏
        llActionbar.setVisibility(View.VISIBLE);
        //设置自动转屏
        mSetSensorDis = Observable.timer(1L, TimeUnit.SECONDS).observeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (orientation == PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        });
        // Set last; the one-second timer reads it when it fires.
        orientation = PORTRAIT;
    }

    /**
     * Hides the portrait controls and action bar, and shows the fullscreen overlay, which hides
     * itself after 5000 ms. The fullscreen talk button is enabled only when hook control is
     * supported.
     */
    private void setLandscapeViewState() {
        AppLog.debug2(TAG, "setLandscapeViewState");
        monitorControl.setVisibility(View.GONE);
        intercomMonitorLl.setVisibility(View.GONE);
        mFullscreenIv.setVisibility(View.GONE);
        intercomMonitorFullscreenTopRl.setVisibility(View.VISIBLE);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        intercomMonitorRl.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(SURFACE_VIEW_CLICK,5000);
        if(mMonitorHookSupport) {
            mFullscreenTalk.setEnabled(true);
            if (isTalk) {
                mFullscreenTalk.setBackgroundResource(R.drawable.selector_bg_btn_fullscreen_cancel);
            } else {
                mFullscreenTalk.setBackgroundResource(R.drawable.selector_bg_btn_fullscreen_talk);
            }
        }else{
            mFullscreenTalk.setEnabled(false);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置隐藏标题栏
        llActionbar.setVisibility(View.GONE);
        orientation = LANDSCAPE;
    }

    /*监听手机横竖屏切换*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.debug2(TAG, "onConfigurationChanged:" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setPortraitViewState();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setLandscapeViewState();
                break;
            default:
                break;
        }
        StatusBarUtil.setStatusBarColor(IntercomMonitorActivity.this,
                getResources().getColor(R.color.white));

    }

    @Override
    public void onBackPressed() {
        AppLog.debug2(TAG, "onBackPressed");
        // In landscape, back returns to portrait instead of leaving the screen.
        if (orientation == LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Clearing isTalk first makes the onStop that follows hang up the call.
            isTalk = false;
            super.onBackPressed();
        }
    }

    private ArrayList<String> mSnapList = new ArrayList<>();

    /**
     * 抓拍
     */
    final void onSnapImage() {
        AppLog.debug2(TAG, "onSnapImage()");
        if (mSnapList.size() >= 5) {
            ToastUtils.showToast(mContext, R.string.snapimage_max);
            AppLog.verbose(TAG, "snapimage_max");
            return;
        }
        final String imagepath = User.getInstance().getSnapshotDir() + File.separator + System.currentTimeMillis() + ".jpg";
        IntercomManager.snapShot(imagepath);

        mCapture.setEnabled(false);
        mFullscreenCapture.setEnabled(false);
        mDelayTimer.start();
        if (imagepath != null) {
            mSnapList.add(imagepath);
            ToastUtils.showToast(mContext, R.string.snapimage_success);
            AppLog.verbose(TAG, "snapimage_success");
        } else {
            ToastUtils.showToast(mContext, R.string.snapimage_failed);
            AppLog.verbose(TAG, "snapimage_failed");
        }
    }

    /**
     * Cancels the connect timeout and enables unlock and capture, then sets portrait talk from the
     * hook status ("1" disables, "0" enables). It starts both countdowns from the same
     * elapsedRealtime and opens the video stream. If statistics are on, it also counts the success
     * and refreshes the mode text.
     */
    final void monitorSuccess() {
        AppLog.debug2(TAG, "monitorSuccess");
        mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
        // 开锁
        mUnlock.setEnabled(true);
        mCapture.setEnabled(true);
        mFullscreenUnlock.setEnabled(true);
        mFullscreenCapture.setEnabled(true);
        mFullscreenTalk.setEnabled(true);
        String mHookStatus;
        mHookStatus = IntercomManager.getMonitorHookStatus();
        AppLog.info2(TAG,"HookStatus1:"+mHookStatus);
        // 被其他用户摘机,只能挂机
        if(mMonitorHookSupport){
            if (OTHER_PICK_UP.equals(mHookStatus)) {
                mTalk.setEnabled(false);
            }
            // 未被其他用户摘机,可以对讲
            else if (NO_ONE_PICK_UP.equals(mHookStatus)) {
                mTalk.setEnabled(true);
            }
        }
        mConnectingTv.setVisibility(View.GONE);
        intercomMonitorTopRl.setVisibility(View.VISIBLE);
        mTimer.setVisibility(View.VISIBLE);
        mTimer.setBaseTime(SystemClock.elapsedRealtime());
        mTimer.start();
        mFullscreenTimer.setBaseTime(SystemClock.elapsedRealtime());
        mFullscreenTimer.start();
        IntercomManager.openVideoCall();

        // 监视成功
        if (isStatisticsOpen) {
            TelvozoPref.setMonitorSuccessCount(TelvozoPref.getMonitorSuccessCount() + 1);
            testStatistics();
        }
    }
}
