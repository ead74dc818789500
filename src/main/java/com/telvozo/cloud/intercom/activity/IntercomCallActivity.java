/*
 * Runs the full-screen screen for an incoming intercom call, from ringing through answering and
 * talking to hang-up. IntercomManager reports events through mIntercomListener, which posts
 * message codes to mHandler so that view changes happen on the main thread. The button handlers
 * (onAnswer, onUnlock, onVideoChange, onSnapImage, onHangUp) call back into IntercomManager. The
 * flags isConnect, isVideoOn, isTalk and isEarphone are shared by these paths and decide the audio
 * routing, which buttons are enabled and which toasts appear. onDestroy ends the call if it is
 * still open, releases listeners and audio, saves snapshot paths and, when statistics are on,
 * records the transport mode.
 */
package com.telvozo.cloud.intercom.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.PermissionChecker;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.dongdong.widget.CountdownTimer;
import com.telvozo.cloud.dongdong.widget.OnCountdownFinishedListener;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.intercom.common.IntercomDeviceType;
import com.telvozo.cloud.intercom.dao.CallPhotoDao;
import com.telvozo.cloud.intercom.dao.MonitorNameDao;
import com.telvozo.cloud.intercom.entity.CallPhotoBean;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.entity.MonitorNameBean;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.manager.IntercomManager;
import com.telvozo.core.io.LogFileWriter;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.dialog.ToastDialog;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.AudioPlayer;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.StatusBarUtil;
import com.telvozo.core.util.ToastUtils;
import com.melrarel.VideoCallFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能：电话/对讲来电
 */
public class IntercomCallActivity extends FragmentActivity {
    /**
     * Milliseconds mHandler waits after the first video frame before hiding the placeholder image,
     * so the fragment has time to draw the frame.
     */
    private static final int SHOW_DELAY = 1000;
    private static final String TAG = "IntercomCallActivity";
    //监听消息类型
    private static final int OPEN_VIDEO = 1; // 开启视频 --成功
    private static final int CLOSE_VIDEO = 2; // 关闭视频 --成功
    private static final int OPEN_SUCCESS = 3; // 开锁成功
    private static final int OPEN_FAIL = 4; // 开锁失败
    private static final int ANSWER_SUCCESS = 5; // 接听来电 --成功
    private static final int RECONNECT = 6; // 重连 --成功
    private static final int NET_ERROR = 7; // 网络错误
    private static final int NET_BAD = 8;//网络质量差
    private static final int NET_STATE = 9;//网络状态
    private static final int VIDEO_CLOSE = 10;
    private static final int OTHERS_HAVE_DEALT_WITH = 11;//其他人已经处理
    private static final int CAMERA_OFFLINE = 12;//摄像头离线
    private static final int PLAY_FIRST_VIDEO = 13;
    private static final int MESSAGE_TRANSFER_CALL = 14;//本次通话被转移

    /**
     * Seconds mCountTimer counts down after answering. startTalking swaps this in for the
     * MAX_CALL_TIME ringing limit, and reaching zero in either phase calls hangUp(3).
     */
    private static final int MAX_TALK_TIME = 90;
    private static final int MAX_CALL_TIME = 45;//来电响铃的时长

    //布局
    private Button mAnswer;
    private Button mHangup;
    private Button mConnectHangup;
    Button mSnapShot;
    private Button mVideo;
    private TextView mIntercomDeviceName;
    private TextView mTvMode; //质量
    private TextView mTvDeviceNat;
    private TextView mTvAppNat;

    AudioManager mAudioManager;
    CheckBox mCbHandsFree;
    Button unlock;
    ToastDialog mToastDialog;
    boolean isTalk = false; //接听/拨打 电话
    boolean isVideoOn; // 视频开/关，默认false
    ImageView mDefaultImage;
    TextView mTvNoWifi;//wifi下提示语
    private PowerManager.WakeLock mInCallWakeLock;
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;
    private Vibrator mVibrator;
    private SensorManager mSensorManager;
    private CountdownTimer mCountTimer;//响铃及通话计时器
    private DelayTimer mDelayTimer; //截图计时器
    private CountDownTimer mCountDownTimer;
    private EventInfo mEventInfo;

    /**
     * Paths of the snapshots requested during this call. onSnapImage caps the list at five, and
     * onDestroy saves it as one comma-joined record.
     */
    private ArrayList<String> mSnapList = new ArrayList<>();

    /**
     * Transport mode string last read by testStatistics. onDestroy uses it to pick which
     * statistics counter to increase.
     */
    private String mode;
    //变量
    boolean isStatisticsOpen;
    boolean isStatisticsFullOpen;
    /**
     * Cleared by the first broadcast mBroadcastReceiver receives, whatever its action, so that
     * broadcast never starts a reconnect.
     */
    boolean isFirst = true;
    /**
     * Set only by startTalking. It gates the volume keys, the proximity sensor and whether
     * plugging a headset changes the hands-free box.
     */
    boolean isConnect;
    boolean isEarphone; //耳机标示，true插入 false未插入
    boolean isPlayFirstVideo;   //是否已开始播放首帧视频
    private boolean enableVideo; //true 开启视频，false不开启
    private boolean isFirstOpenVideo = true;  //第一次打开视频
    VideoCallFragment videoCallFragment;

    private boolean mHangUpFlag;//防止重复hangup
    /**
     * screenOn overwrites this default with the keyguard state when the screen is created, and
     * showToast reads it to choose between a dialog and a normal toast.
     */
    private boolean mIsKeyguardLocked = true;//是否已经锁屏，默认锁屏


    /**
     * Receives IntercomManager callbacks. Callbacks that affect the screen post a code to mHandler
     * rather than touching views, and the rest only log. An ack code of 1 counts as success. Any
     * other code reports a network error, except in openAck, where it reports an unlock failure.
     */
    private final IntercomListener mIntercomListener = new IntercomListener() {
        @Override
        public void deviceCallSuccess(EventInfo eventInfo) {
            AppLog.info2(TAG, "deviceCallSuccess()");
        }

        @Override
        public void appCallSuccess(int callId) {
            AppLog.info2(TAG, "appCallSuccess()");
        }

        @Override
        public void deviceHookSuccess() {
            AppLog.info2(TAG, "deviceHookSuccess()");
        }

        @Override
        public void openVideoAck(int code) {
            AppLog.info2(TAG, "openVideoAck() -- code = " + code);
            if (code == 1) {
                mHandler.sendEmptyMessage(OPEN_VIDEO);
            } else {
                mHandler.sendEmptyMessage(NET_ERROR);
            }
        }

        @Override
        public void reconnectAck(int code) {
            AppLog.info2(TAG, "reconnectAck() -- code = " + code);
            if (code == 1) {
                mHandler.sendEmptyMessage(RECONNECT);
            } else {
                mHandler.sendEmptyMessage(NET_ERROR);
            }
        }

        @Override
        public void networkErr(int errorCode) {
            AppLog.info2(TAG, "networkErr() -- code = " + errorCode);
            mHandler.sendEmptyMessage(NET_ERROR);
        }

        @Override
        public void closeVideoAck(int code) {
            AppLog.info2(TAG, "closeVideoAck() code = " + code);
            if (code == 1) {
                mHandler.sendEmptyMessage(CLOSE_VIDEO);
            } else {
                mHandler.sendEmptyMessage(NET_ERROR);
            }
        }

        @Override
        public void answerAck(int code) {
            AppLog.info2(TAG, "answerAck() code = " + code);
            if (code == 1) {
                mHandler.sendEmptyMessage(ANSWER_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(NET_ERROR);
            }
        }

        @Override
        public void openAck(int code) {
            AppLog.info2(TAG, "openAck() code = " + code);
            if (code == 1) {
                mHandler.sendEmptyMessage(OPEN_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(OPEN_FAIL);
            }
        }

        @Override
        public void leaveWordAck(int code) {
            AppLog.info2(TAG, "leaveWordAck(): code = " + code);
        }

        @Override
        public void rcvHangUp(int reason) {
            AppLog.info2(TAG, "rcvHangUp() code = " + reason);
            // Closes the screen directly without setting mHangUpFlag. onDestroy therefore still
            // calls hangUp(2), which passes the termination to IntercomManager.
            finish();

        }

        @Override
        public void onError(String errInfo) {
            AppLog.info2(TAG, "onError() msg = " + errInfo);
        }

        @Override
        public void monitorSuccess(int status) {
            AppLog.info2(TAG, "monitorSuccess() code = " + status);
        }

        @Override
        public void monitorSuccess(int status, boolean monitorHookSupport, boolean cameraOnline) {
            AppLog.info2(TAG, "monitorSuccess() code = " + status
                    + ",monitorHookSupport = " + monitorHookSupport + ",cameraOnline = " + cameraOnline);
        }

        @Override
        public void rcvHookNotify(String hook) {
            AppLog.info2(TAG, "rcvHookNotify() hookState = " + hook);
        }

        @Override
        public void rcvFirstVideo() {
            AppLog.info2(TAG, "rcvFirstVideo()");
        }

        @Override
        public void playFirstVideo() {
            AppLog.info2(TAG, "playFirstVideo()");
            // Set on the callback thread before posting, so onVideoStatusChange can tell that a
            // frame has already played when the video is toggled later.
            isPlayFirstVideo = true;
            mHandler.sendEmptyMessage(PLAY_FIRST_VIDEO);
        }

        @Override
        public void networkBadAck() {
            AppLog.info2(TAG, "networkBadAck()");
            mHandler.sendEmptyMessage(NET_BAD);
        }

        @Override
        public void videoStopAck() {
            AppLog.info2(TAG, "videoStopAck()");
            mHandler.sendEmptyMessage(VIDEO_CLOSE);
        }

        @Override
        public void netStateAck() {
            AppLog.info2(TAG, "netStateAck()");
            mHandler.sendEmptyMessage(NET_STATE);
        }

        @Override
        public void hangupReasonAck(String reason) {
            AppLog.info2(TAG, "hangupReasonAck() reason = " + reason);
            // Only reasons "1" and "4" show the already-handled toast. Any other reason is only
            // logged, and the screen stays open.
            if ("1".equals(reason) || "4".equals(reason)) {
                mHandler.sendEmptyMessage(OTHERS_HAVE_DEALT_WITH);
            }
        }

        @Override
        public void wanLoginoutAck() {
            AppLog.info2(TAG, "wanLoginoutAck()");
        }

        @Override
        public void houseChangeAck(byte[] domain) {
            AppLog.info2(TAG, "houseChangeAck()");
        }

        @Override
        public void cameraOffline() {
            AppLog.info2(TAG, "cameraOffline()");
            mHandler.sendEmptyMessage(CAMERA_OFFLINE);
        }

        @Override
        public void transferCall(String target) {
            // The target is ignored; mHandler shows a busy toast and closes the screen.
            mHandler.sendEmptyMessage(MESSAGE_TRANSFER_CALL);
        }
    };


    /**
     * Proximity sensor handling that switches between earpiece and speaker during a connected
     * call. It does nothing while ringing, or while a headset has disabled the hands-free box.
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (isConnect && mCbHandsFree.isEnabled()) {
                // A reading of 0.0 means something is next to the sensor, such as the user's ear.
                // That checks the box, which routes audio to the earpiece; any other reading
                // unchecks it and returns to the speaker.
                if (event.values[0] == 0.0) {
                    mCbHandsFree.setChecked(true);
                } else {
                    mCbHandsFree.setChecked(false);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Has no body. It exists so onCreate's requestAudioFocus and onDestroy's abandonAudioFocus
     * refer to the same listener.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    /**
     * Fires when mCountTimer finishes, whether in the ringing or the talking phase, and ends the
     * call with code 3.
     */
    private OnCountdownFinishedListener mOnTimeCompleteListener = new OnCountdownFinishedListener() {

        @Override
        public void onTimeComplete() {
            hangUp(3);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.info2(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The launching intent must carry an EventInfo under KEY_EVENT_INFO. initView,
        // startRinging and onDestroy read mEventInfo without null checks, so it has to be set
        // before initView runs.
        mEventInfo = (EventInfo) getIntent().getExtras().getSerializable("KEY_EVENT_INFO");
        AppLog.error2(TAG, "eventInfo:" + JSON.toJSONString(mEventInfo));
        // Lets the call screen appear over the lock screen and keeps the display on while it is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initView runs before initData, so mAudioManager is still null while the views are set
        // up. The hands-free listener only uses it on a later check change.
        initView();
        initData();

        // Video opens below and its first frame can play before onResume, so the screen listens
        // from here.
        IntercomManager.addListener(mIntercomListener);

        // May open the video channel right away, which is why the listener is registered just
        // above.
        judgeVideoEnable();

        initBroadcast();
        initCallState();

        // Must run before startRinging and any toast, because it sets mIsKeyguardLocked, which
        // showToast reads.
        screenOn();
        startRinging();
        updateView();
        // Asks for transient focus on the music stream for the length of the call; onDestroy
        // abandons it.
        mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager
                .AUDIOFOCUS_GAIN_TRANSIENT);

        // Runs last. It is where the statistics flags are read, so nothing earlier in onCreate
        // updates statistics counters.
        startAutoControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding means a resume after onCreate re-registers the same listener
        // rather than relying on addListener to handle a second add.
        IntercomManager.removeListener(mIntercomListener);
        IntercomManager.addListener(mIntercomListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mToastDialog != null) {
            mToastDialog.cancel();
            mToastDialog = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The countdown runnable is only posted when auto talkback is on, so only then are its
        // callbacks removed. The handler is then dropped.
        if (TelvozoPref.getAutoTalkback()) {
            mCountdownHandler.removeCallbacks(mRunnable);
            mCountdownHandler.removeCallbacksAndMessages(null);
            mCountdownHandler = null;
        }
        // Stops both timers so that neither a timed hang-up nor a re-enable of the snapshot button
        // fires after destruction.
        mCountTimer.stop();
        mDelayTimer.cancel();

        // Terminates the call only if no earlier hangUp did, for example when rcvHangUp or a
        // transfer closed the screen.
        if (!mHangUpFlag) {
            hangUp(2);
        }
        stopRinging();
        screenOff();

        IntercomManager.removeListener(mIntercomListener);
        mSensorManager.unregisterListener(mSensorEventListener);
        unregisterReceiver(mBroadcastReceiver);

        AppLog.info2("mSnapList", "-------->" + JSON.toJSONString(mSnapList));
        // Joins the snapshot paths with commas; for example ["a.jpg", "b.jpg"] becomes
        // "a.jpg,b.jpg". An empty list leaves path empty, and then nothing is saved.
        String path = "";
        for (int i = 0; i < mSnapList.size(); i++) {
            if (!"".equals(path)) {
                path += "," + mSnapList.get(i);
            } else {
                path = mSnapList.get(i);
            }
        }
        AppLog.info2("path", "-------->" + path);
        if (!"".equals(path)) {
            CallPhotoBean callPhotoBean = new CallPhotoBean();
            callPhotoBean.path = path;
            callPhotoBean.callId = mEventInfo.cid;
            CallPhotoDao.getInstance().add(callPhotoBean);
            mSnapList.clear();
        }
        // Stops phone-state callbacks. A failure is logged so the rest of the cleanup still runs.
        try {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            AppLog.error2(TAG, "LISTEN_NONE Exception:" + e.getMessage());
        }
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);

        // Local broadcasts that tell other screens a new call record exists and that the "more"
        // menu's badge changed.
        Intent intent = new Intent("NEW_CALL");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        //更新角标
        MenuManager.getInstance().setRedDot(8, true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("MORE"));

        // Runs only when statistics were enabled and testStatistics read a mode. For example, with
        // mode "P2P" and a stored P2P count of 3, the count becomes 4 and one timestamped line is
        // appended to the log file.
        if ((isStatisticsOpen || isStatisticsFullOpen) && mode != null) {
            String content;
            if ("P2P".equals(mode)) {
                int p2pCount = TelvozoPref.getTranslationModeP2pCount();
                TelvozoPref.setTranslationModeP2pCount(++p2pCount);
                content = "传输方式：P2P，" + "日期：" + DateUtils
                        .formatNow("yyyy-MM-dd HH:mm:ss") + "\r\n";
            } else if ("RLY".equals(mode)) {
                int rlyCount = TelvozoPref.getTranslationModeRlyCount();
                TelvozoPref.setTranslationModeRlyCount(++rlyCount);
                content = "传输方式：RLY，" + "日期：" + DateUtils
                        .formatNow("yyyy-MM-dd HH:mm:ss") + "\r\n";
            } else if ("LAN".equals(mode)) {
                int lanCount = TelvozoPref.getTranslationModeLanCount();
                TelvozoPref.setTranslationModeLanCount(++lanCount);
                content = "传输方式：LAN，" + "日期：" + DateUtils
                        .formatNow("yyyy-MM-dd HH:mm:ss") + "\r\n";
            } else {
                int unknownCount = TelvozoPref.getTranslationModeUnknownCount();
                TelvozoPref.setTranslationModeUnknownCount(++unknownCount);
                content = "传输方式：" + mode + "，" + "日期：" + DateUtils
                        .formatNow("yyyy-MM-dd HH:mm:ss") + "\r\n";
            }

            LogFileWriter.write(TelvozoConst.TUTK_PENETRATION_LOG_FILE_NAME, content);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys behave normally only after answering; the back key always hangs up.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isConnect) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    // Before answering, a volume key silences the ring and vibration and is
                    // consumed, so the volume does not change.
                    stopRinging();
                    return true;
                }
            case KeyEvent.KEYCODE_BACK:
                hangUp(2);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //布局注册
    public void initView() {
        setContentView(R.layout.activity_intercom_call);
        StatusBarUtil.setStatusBarColor(IntercomCallActivity.this, getResources().getColor(R.color.white));
        mAnswer = (Button) findViewById(R.id.answer);
        mHangup = (Button) findViewById(R.id.hangup);
        mSnapShot = (Button) findViewById(R.id.captureImage);
        mVideo = (Button) findViewById(R.id.video);
        mCbHandsFree = (CheckBox) findViewById(R.id.cb_hands_free);

        //免提通道
        mCbHandsFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means earpiece: the speakerphone goes off, and the call mode is set
                // according to the platform version. Unchecking only turns the speaker back on and
                // leaves the audio mode unchanged.
                mAudioManager.setSpeakerphoneOn(!isChecked);
                if (isChecked) {
                    mAudioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager
                            .ROUTE_ALL);
                    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                    }
                }
            }
        });

        mConnectHangup = (Button) findViewById(R.id.connecthangup);
        mDefaultImage = (ImageView) findViewById(R.id.defaultimage);
        mTvNoWifi = (TextView) findViewById(R.id.tv_no_wifi);

        mIntercomDeviceName = (TextView) findViewById(R.id.intercom_device_name);
        mCountTimer = (CountdownTimer) findViewById(R.id.call_timer);
        // Starts the MAX_CALL_TIME ringing limit as soon as the view exists. startRinging hides
        // the view, and startTalking stops the timer and restarts it with MAX_TALK_TIME.
        mCountTimer.setBaseTime(SystemClock.elapsedRealtime());
        mCountTimer.setOnFinishedListener(mOnTimeCompleteListener);
        mCountTimer.setRemainingSeconds(MAX_CALL_TIME);
        mCountTimer.start();

        mDelayTimer = new DelayTimer(2000L, 500L); //两秒内抓拍按钮都禁用掉，保证不会连续点击抓拍

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setCustomView(R.layout.ui_actionbar);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ImageButton back = (ImageButton) actionBar.getCustomView().findViewById((R.id.actionbar_back));
            // The back button is hidden but keeps a hang-up handler.
            back.setVisibility(View.INVISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hangUp(2);
                }
            });
            ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title_textview)).setText(R.string
                    .visualIntercom);
        }

        // Hosts the video view in R.id.display. mHandler calls its onResume again after a
        // reconnect and when the first frame plays.
        videoCallFragment = new VideoCallFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.display, videoCallFragment);
        transaction.commit();

        unlock = (Button) findViewById(R.id.unlock);

        mTvMode = (TextView) findViewById(R.id.intercom_monitor_mode);
        mTvDeviceNat = (TextView) findViewById(R.id.device_net);
        mTvAppNat = (TextView) findViewById(R.id.app_net);

        // Supervisor devices take a saved remark name when one exists, and lose the unlock button
        // while the hang-up button fills the row. The lookup key joins neighNo, deviceName without
        // dashes, and "FF"; for example, "0101" and "01-02" give "01010102FF".
        if (mEventInfo.deviceType == IntercomDeviceType.SUPERVISOR) {
            String uuid = mEventInfo.neighNo + mEventInfo.deviceName.replace("-", "") + "FF";
            MonitorNameBean monitorNameBean = MonitorNameDao.getInstance().get(uuid);
            if (monitorNameBean != null && !TextUtils.isEmpty(monitorNameBean.remarkName)) {
                mEventInfo.deviceName = monitorNameBean.remarkName;
            }

            findViewById(R.id.fl_unlock).setVisibility(View.GONE);

            View view = findViewById(R.id.fl_connecthangup);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1.0f;
            view.setLayoutParams(params);
        }
    }

    //初始化
    private void initData() {
        // Gets the system services used later and starts listening to the proximity sensor.
        // onDestroy unregisters that listener.
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    //电话状态
    private void initCallState() {
        AppLog.info2(TAG, "initCallState");
        // 获取通话管理类
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        {

            // Reacts to the phone's own call state. Going off-hook on a phone call ends the
            // intercom call with code 2 and shows a busy toast; an idle state is only logged.
            mPhoneStateListener = new PhoneStateListener() {

                @Override
                public void onCallStateChanged(int state, String number) {
                    super.onCallStateChanged(state, number);
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE: {
                            AppLog.info2(TAG, "CALL_STATE_IDLE:" + state);
                            break;
                        }
                        //电话摘机，正在通话中
                        case TelephonyManager.CALL_STATE_OFFHOOK: {
                            AppLog.info2(TAG, "CALL_STATE_OFFHOOK:" + state);
                            hangUp(2);

                            showToast(R.string.intercom_on_call);
                            break;
                        }
                        //描述当前拨号的状态，有新电话进来。此时电话没有接。
                        case TelephonyManager.CALL_STATE_RINGING: {
                            AppLog.info2(TAG, "CALL_STATE_RINGING" + " state:" + state + " number:" + number);
                            // While the intercom call is unanswered, an incoming phone ring
                            // silences the intercom ring and vibration. After onAnswer has set
                            // isTalk, this case leaves them alone.
                            if (!isTalk) { //将正在使用中的电话响铃关闭
                                stopRinging();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
            // 监听其来电的状态
            try {
                // A failure is only logged, and the screen then works without phone-state
                // handling.
                mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                AppLog.error2(TAG, "LISTEN_CALL_STATE Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Video is enabled on Wi-Fi or Ethernet; otherwise the user's no-Wi-Fi setting decides. When
     * video is enabled, the channel opens at once and isFirstOpenVideo is cleared, so onAnswer and
     * onVideoStatusChange do not open it a second time.
     */
    private void judgeVideoEnable() {
        AppLog.info2(TAG, "judgeVideoEnable()");
        if (NetworkStatus.isWifiReady(this) || NetworkStatus.isEthernetConnected(IntercomCallActivity.this)) {
            enableVideo = true;
        } else {
            //根据无Wi-Fi时自动开启可视对讲的设置判断是否开启视频
            enableVideo = TelvozoPref.getNoWifiAutoStartVisualIntercome();
        }
        AppLog.info2(TAG, "judgeVideoEnable() -- enableVideo = " + enableVideo);

        if (enableVideo) {
            isVideoOn = true;
            //打开视频通道
            IntercomManager.openVideoCall();
            isFirstOpenVideo = false;
        }
    }

    //质量检测
    final void testStatistics() {
        AppLog.debug2(TAG, "testStatistics()");
        mode = IntercomManager.getNetStatus();
        mTvMode.setText(mode != null ? "mode:" + mode : "");

        String deviceStSinfo = IntercomManager.getDeviceStSinfo();
        mTvDeviceNat.setText(deviceStSinfo != null ? "deviceNet:" + deviceStSinfo : "");

        String appStSinfo = IntercomManager.getAppStSinfo();
        mTvAppNat.setText(appStSinfo != null ? "appNet:" + appStSinfo : "");
    }


    /**
     * Handles network changes and headset plugging. After the first broadcast, a connectivity
     * change with mobile or Wi-Fi connected starts a reconnect. Headset events are handled in
     * either case.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (!isFirst) {
                AppLog.error2(TAG, "onReceive, action " + action);
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    //网络发生变化
                    boolean networkChanged = false;
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context
                            .CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean gprs = mobileInfo == null ? false : mobileInfo.isConnected();
                    boolean wifi = wifiInfo == null ? false : wifiInfo.isConnected();

                    // Reconnects only when mobile data or Wi-Fi is connected; losing every
                    // connection does nothing here. The call runs on a new thread, so the receiver
                    // returns without waiting for it.
                    if (gprs || wifi) {
                        networkChanged = true;
                    }
                    if (networkChanged) {
                        new Thread(reconnectRunnable).start();
                    }
                }
            } else {
                // The first broadcast, whatever its action, only clears isFirst. If it is a
                // connectivity change, it warns when Wi-Fi is not connected, and it never triggers
                // a reconnect.
                isFirst = false;
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context
                            .CONNECTIVITY_SERVICE);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean wifi = wifiInfo == null ? false : wifiInfo.isConnected();
                    if (!wifi) { //无Wi-Fi
                        showToast(R.string.video_intercom_without_wifi);
                    }
                }
            }
            // State 1 means a headset is plugged in and 0 means it was removed; any other value
            // leaves isEarphone as it was.
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    final int headSetState = intent.getIntExtra("state", 0);
                    AppLog.info2(TAG, "earPhoneState:" + headSetState);
                    if (headSetState == 1) {
                        isEarphone = true;
                    } else if (headSetState == 0) {
                        isEarphone = false;
                    }
                    // Before answering, the hands-free box is left alone, because startTalking
                    // sets its enabled state when the call connects.
                    if (isConnect) {
                        mCbHandsFree.setEnabled(!isEarphone);
                    }

                    //下面的方式只能控制有线耳机
                    mAudioManager.setSpeakerphoneOn(isEarphone || mCbHandsFree.isChecked() ? false : true);
                    return;
                }
            }
        }
    };

    /**
     * Asks IntercomManager to reconnect and only logs the returned value; a successful reconnect
     * is reported back through reconnectAck.
     */
    Runnable reconnectRunnable = new Runnable() {

        @Override
        public void run() {
            int connect = IntercomManager.reconnectIntercom();
            AppLog.info2(TAG, "reconnectIntercom+Ret:" + connect);
        }
    };

    private void initBroadcast() {
        //监听网络改变及耳机插拔
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Created while the activity is being built, so it handles messages on the main thread. Every
     * listener callback that changes views goes through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OPEN_VIDEO:
                    // isVideoOn changes only here and in CLOSE_VIDEO, that is, after the device
                    // confirms the change, never when the button is tapped.
                    isVideoOn = true;
                    mTvNoWifi.setVisibility(View.GONE);
                    showToast(R.string.intercom_video_open);
                    onVideoStatusChange();
                    break;
                case CLOSE_VIDEO:
                    isVideoOn = false;
                    showToast(R.string.intercom_video_close);
                    onVideoStatusChange();
                    break;
                case OPEN_SUCCESS:
                    showToast(R.string.intercom_talk_unlock_success);
                    if (isStatisticsOpen || isStatisticsFullOpen) {
                        int unlockSuccess = TelvozoPref.getCallUnlockSuccessCount();
                        TelvozoPref.setCallUnlockSuccessCount(++unlockSuccess);
                    }
                    break;
                case OPEN_FAIL:
                    showToast(R.string.unlock_failed);
                    // Only a failure re-enables the unlock button. After a success it stays
                    // disabled until updateView runs.
                    unlock.setEnabled(true);
                    break;
                case ANSWER_SUCCESS:
                    startTalking();
                    break;
                case RECONNECT:
                    // Restarts the video fragment after a confirmed reconnect so it picks up the
                    // new stream.
                    videoCallFragment.onResume();
                    break;
                case NET_ERROR:
                    showToast(R.string.intercom_net_error);
                    break;
                case NET_BAD:
                    // Poor-network warnings appear only once video is on or the call has been
                    // answered.
                    if (isVideoOn || isTalk) {
                        showToast(R.string.intercom_net_bad);
                    }
                    break;
                case NET_STATE:
                    if (isStatisticsOpen || isStatisticsFullOpen) {
                        testStatistics();
                    }
                    break;
                case VIDEO_CLOSE:
                    if (isVideoOn) {
                        showToast(R.string.intercom_video_stop);
                    }
                    break;
                case OTHERS_HAVE_DEALT_WITH:
                    showToast(R.string.others_have_dealt_with);
                    break;
                case CAMERA_OFFLINE:
                    showToast(R.string.intercom_camera_offline);
                    break;
                case PLAY_FIRST_VIDEO:
                    // The placeholder image stays for SHOW_DELAY milliseconds after the first
                    // frame and is then hidden.
                    videoCallFragment.onResume();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mDefaultImage.setVisibility(View.GONE);
                        }

                    }, SHOW_DELAY);
                    break;
                case MESSAGE_TRANSFER_CALL:
                    // The call moved elsewhere, so the screen closes without calling hangUp.
                    // onDestroy then terminates the call with code 2.
                    showToast(R.string.other_busy);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    //根据接听状态更新按钮显示
    private void updateView() {
        // Swaps the answer and hang-up buttons by isConnect and enables snapshots only while video
        // is on. The video button icon follows isVideoOn.
        unlock.setEnabled(true);
        mConnectHangup.setVisibility(isConnect ? View.VISIBLE : View.INVISIBLE);
        mHangup.setVisibility(isConnect ? View.INVISIBLE : View.VISIBLE);
        mAnswer.setVisibility((!isConnect) ? View.VISIBLE : View.INVISIBLE);
        mSnapShot.setEnabled(isVideoOn);

        Drawable drawable = getResources().getDrawable(isVideoOn ? R.drawable.btn_video_on : R.drawable.btn_video_off);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mVideo.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Reads the statistics switches, and if either is on, refreshes the network labels and counts
     * this call.
     */
    private void startAutoControl() {
        //流量统计
        isStatisticsOpen = TelvozoPref.getIsRateStatistics();
        isStatisticsFullOpen = TelvozoPref.getIsRateStatisticsFull();
        if ((isStatisticsOpen || isStatisticsFullOpen)) {
            testStatistics();

            int callCount = TelvozoPref.getCallCount();
            TelvozoPref.setCallCount(++callCount);
        }

        //自动接听
        if (TelvozoPref.getAutoTalkback()) {
            // Starts the auto-talkback countdown. Each run of mRunnable one second apart lowers
            // recLen from 10, so it answers at the fifth run (about 5 s) and unlocks at the tenth
            // (about 10 s), then stops.
            mCountdownHandler.postDelayed(mRunnable, 1000);
        }
    }

    //开锁
    public void onUnlock(View view) {
        // The unlock button stays disabled until OPEN_FAIL re-enables it, so repeated taps cannot
        // send several open requests.
        if (isStatisticsOpen || isStatisticsFullOpen) {
            int unlockCount = TelvozoPref.getCallUnlockCount();
            TelvozoPref.setCallUnlockCount(++unlockCount);
        }

        AppLog.info2(TAG, "unlock");
        unlock.setEnabled(false);
        showToast(R.string.unlocking); //防止点击开锁后无提示，点击时弹toast；
        IntercomManager.openDoor();
    }

    //开启/关闭视频
    public void onVideoChange(View view) {
        // Without Wi-Fi or Ethernet, turning video on shows a data warning, but the request is
        // still sent.
        if ((!NetworkStatus.isWifiReady(this) && !NetworkStatus.isEthernetConnected(IntercomCallActivity.this))
                && !isVideoOn) {
            showToast(R.string.call_no_wifi);
        }
        // Asks for the opposite of the current state. The icon and flags update only when the open
        // or close ack reaches mHandler.
        IntercomManager.videoChange(!isVideoOn);
    }

    //抓图
    public void onSnapImage(View view) {
        // Once five paths are recorded, further taps only show the limit toast.
        if (mSnapList.size() >= 5) {
            showToast(R.string.snapimage_max);
            return;
        }
        // The file is named by the current time in milliseconds, inside the user's snapshot
        // directory.
        String path = User.getInstance().getSnapshotDir() + File.separator + System.currentTimeMillis() + ".jpg";
        IntercomManager.snapShot(path);
        // The button stays disabled until DelayTimer finishes two seconds later, and is re-enabled
        // only if video is still on then.
        mSnapShot.setEnabled(false);
        mDelayTimer.start();//两秒内抓拍按钮都禁用掉，保证不会连续点击抓拍
        if (path != null) {
            mSnapList.add(path);
            showToast(R.string.snapimage_success);
        } else {
            showToast(R.string.snapimage_failed);
        }
    }

    //接听
    public void onAnswer(View view) {
        // Answering needs microphone permission. Without it, nothing is sent and the screen keeps
        // ringing.
        boolean hasAudioPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasAudioPermission) {
            showToast(R.string.no_record_permission);
            return;
        }

        if (isStatisticsOpen || isStatisticsFullOpen) {
            int pickUpCount = TelvozoPref.getCallPickUpCount();
            TelvozoPref.setCallPickUpCount(++pickUpCount);
        }

        unlock.setEnabled(false);
        AppLog.debug2(TAG, "onAnswer()");
        isTalk = true;
        // Opens the video channel if judgeVideoEnable has not already opened it.
        if (isVideoOn && isFirstOpenVideo) {
            IntercomManager.openVideoCall();
            isFirstOpenVideo = false;
        }
        // startTalking runs only after answerAck returns code 1. A failed answer shows a network
        // error and leaves the screen ringing.
        IntercomManager.answerCall();
    }

    //接听时挂断电话
    public void onAnswerHangUp(View view) {
        hangUp(2);
    }

    //不接听时挂断
    public void onHangUp(View view) {
        hangUp(2);
    }

    /**
     * The code is passed straight to IntercomManager: 2 for user and phone-call hang-ups, 3 when
     * the timer runs out.
     */
    final void hangUp(int disconnectPhoneCode) {
        AppLog.debug2(TAG, "hangup() reason:" + disconnectPhoneCode);
        // Set before finish so that onDestroy does not terminate the call a second time.
        mHangUpFlag = true;
        IntercomManager.terminateCall(disconnectPhoneCode);
        finish();
    }

    /**
     * Brings the icon, placeholder and snapshot button in line with isVideoOn after an ack, and
     * opens the channel if this is the first time video is on.
     */
    final void onVideoStatusChange() {
        if (isVideoOn) {
            if (isFirstOpenVideo) {
                IntercomManager.openVideoCall();
                isFirstOpenVideo = false;
            }
        }
        Drawable drawable = getResources().getDrawable(isVideoOn ? R.drawable.btn_video_on : R.drawable.btn_video_off);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mVideo.setCompoundDrawables(null, drawable, null, null);

        // isPlayFirstVideo is never cleared. For example, turning video off and on again hides the
        // placeholder at once, without waiting for a new first frame.
        if (isVideoOn && isPlayFirstVideo) {
            mDefaultImage.setVisibility(View.GONE);
        } else {
            mDefaultImage.setVisibility(View.VISIBLE);
        }

        mSnapShot.setEnabled(isVideoOn);
    }

    //唤醒屏幕并记录是否锁屏
    @SuppressLint("InvalidWakeLockTag")
    private void screenOn() {
        // Acquires and immediately releases a full wake lock with ACQUIRE_CAUSES_WAKEUP, which
        // only turns the display on. Clearing the field leaves screenOff nothing to release and
        // lets screenChange build the proximity lock from scratch.
        if (mInCallWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            final int flags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
            mInCallWakeLock = pm.newWakeLock(flags, "incall");
        }
        mInCallWakeLock.acquire();
        mInCallWakeLock.release();
        mInCallWakeLock = null;

        // Records whether the keyguard was showing at creation; later toasts depend on this value.
        mIsKeyguardLocked = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
        AppLog.info2(TAG, "mIsKeyguardLocked:" + mIsKeyguardLocked);
    }

    /**
     * Releases the proximity lock that screenChange acquired after answering, if one is held.
     */
    private void screenOff() { //释放唤醒锁
        if (mInCallWakeLock != null) {
            mInCallWakeLock.release();
            mInCallWakeLock = null;
        }
    }


    @SuppressLint("InvalidWakeLockTag")
    private void screenChange(boolean isTalk) {
        if (isTalk) {
            if (mInCallWakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                final int flags = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
                mInCallWakeLock = pm.newWakeLock(flags, "callproximity");   //type:PROXIMITY_SCREEN_OFF_WAKE_LOCK
            }
            if (mInCallWakeLock != null) {
                mInCallWakeLock.acquire();
            }
        } else {
            if (mInCallWakeLock == null) {
                return;
            }
            mInCallWakeLock.release();
            mInCallWakeLock = null;
        }
    }

    private void startRinging() {
        mCountTimer.setVisibility(View.GONE);

        // The device name is shown only when one is present, and it may be the remark name set in
        // initView.
        if (!TextUtils.isEmpty(mEventInfo.deviceName)) {
            AppLog.info2(TAG, "mEventInfo.deviceName:" + mEventInfo.deviceName);
            mIntercomDeviceName.setVisibility(View.VISIBLE);
            mIntercomDeviceName.setText(mEventInfo.deviceName);
        }
        int mode = mAudioManager.getRingerMode();
        AppLog.debug2(TAG, "startRinging mode is " + mode);
        // Silent and vibrate modes return before any sound starts, so there is no ringtone and no
        // vibration. Normal mode vibrates with the pattern 0 ms wait, 1000 ms on, 1000 ms off,
        // repeating from index 1, which gives a one-second on/off loop.
        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                //静音或振动模式下不响铃
                return;
            case AudioManager.RINGER_MODE_NORMAL:
                if (mVibrator != null) {
                    long[] patten = new long[]{
                            0, 1000, 1000};
                    mVibrator.vibrate(patten, 1);
                }
                break;
        }
        // Plays the system default ringtone on the ring stream after switching the audio mode to
        // ringtone.
        mAudioManager.setMode(AudioManager.MODE_RINGTONE);
        Uri ringUri = Settings.System.DEFAULT_RINGTONE_URI;
        String name = ringUri.toString();
        AudioPlayer.getInstance().play(this, name, AudioManager.STREAM_RING, true);
    }

    /**
     * 停止铃声
     */
    final void stopRinging() {
        // Stops the ringtone and vibration and resets the audio mode to normal. The vibrator
        // reference is dropped, so later calls skip the cancel.
        AudioPlayer.getInstance().stop();

        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        AppLog.debug2(TAG, "stopRinging");
    }


    /**
     * 功能：接通视频电话
     */
    final void startTalking() {
        // isConnect is set first because updateView and the proximity and headset handlers read
        // it. stopRinging resets the audio mode, so the call mode has to be set afterwards, as it
        // is below.
        isConnect = true;
        stopRinging();
        mIntercomDeviceName.setVisibility(View.GONE);
        mCountTimer.stop();
        mCountTimer.setRemainingSeconds(MAX_TALK_TIME);
        mCountTimer.setVisibility(View.VISIBLE);
        mCountTimer.start();

        updateView();

        mCbHandsFree.setEnabled(!isEarphone);
        // Takes the proximity screen-off lock, and then asks IntercomManager to open the audio
        // channel.
        screenChange(true);
        IntercomManager.openAudioCall();

        //下面的方式只能控制有线耳机
        mAudioManager.setSpeakerphoneOn(isEarphone || mCbHandsFree.isChecked() ? false : true);
        mAudioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }

        if (isStatisticsOpen || isStatisticsFullOpen) {
            int pickUpSuccessCount = TelvozoPref.getCallPickUpSuccessCount();
            TelvozoPref.setCallPickUpSuccessCount(++pickUpSuccessCount);
        }
    }

    final void showToast(int msgId) {
        // A normal toast does not show above the lock screen, so a ToastDialog is used while the
        // keyguard was showing at creation. Any earlier dialog is cancelled, so only the newest
        // message stays on screen.
        if (mIsKeyguardLocked) {
            //锁屏状态显示不出toast 特殊处理
            if (mToastDialog != null) {
                mToastDialog.cancel();
            }
            mToastDialog = new ToastDialog(this, msgId);
            mToastDialog.show();

            // A single two-second timer is reused. Cancelling and restarting it gives each new
            // dialog a full two seconds before onFinish cancels it.
            if (mCountDownTimer == null) {
                mCountDownTimer = new CountDownTimer(2000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        AppLog.info2(TAG, "CountDownTimer onFinish");
                        if (mToastDialog != null) {
                            mToastDialog.cancel();
                        }
                    }
                };
            }
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        } else {
            ToastUtils.showToast(this, msgId);
        }
    }

    /**
     * Countdown used by mRunnable for auto talkback; only its values 5 and 0 trigger actions.
     */
    int recLen = 10;
    Handler mCountdownHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            AppLog.verbose(TAG, "recLen=" + recLen);
            if (recLen == 5) {
                onAnswer(null);
            }
            if (recLen == 0) {
                onUnlock(null);
            }
            if (recLen > 0) { //设置计时器

                mCountdownHandler.postDelayed(this, 1000);
            }
        }
    };

    //截图计时器
    class DelayTimer extends CountDownTimer {

        public DelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { //计时结束后恢复抓拍按钮
            mSnapShot.setEnabled(isVideoOn);
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时器周期

        }
    }
}
