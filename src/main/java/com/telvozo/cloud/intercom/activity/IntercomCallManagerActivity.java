/*
 * Runs one call from the app to a management center over IntercomManager, from the outgoing ring
 * through an optional voice message to a talk session with optional video, snapshots and choice of
 * speaker or earpiece. onCreate sets up the window, intent data, sensors, views, phone-state and
 * broadcast listeners, then sends the call request. IntercomManager callbacks are turned into
 * mHandler messages, so the UI changes run on the main looper. Each phase starts a countdown: 45 s
 * to ring, 30 s to leave a message, 90 s to talk, and hangs up with reason 3 when it runs out.
 * hangUp and onDestroy both end the call, and onDestroy saves the snapshot paths under the call
 * id.
 */
package com.telvozo.cloud.intercom.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.intercom.dao.CallPhotoDao;
import com.telvozo.cloud.intercom.entity.CallPhotoBean;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.manager.IntercomManager;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.StatusBarUtil;
import com.telvozo.core.util.ToastUtils;
import com.melrarel.VideoCallFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * 管理员呼叫页面
 */

public class IntercomCallManagerActivity extends FragmentActivity {
    private static final String TAG = "IntercomCallManagerActivity";
    /**
     * What codes for mHandler; each listener callback that needs UI work sends one of these
     * instead of touching views itself.
     */
    private static final int MESSAGE_CALL_SUCCESS = 1;
    private static final int MESSAGE_HOOK_SUCCESS = 2;
    private static final int MESSAGE_RECONNECT = 3;
    private static final int MESSAGE_NET_ERROR = 4;
    private static final int MESSAGE_NET_BAD = 5;
    private static final int MESSAGE_CALL_BUSY = 6;
    private static final int MESSAGE_NET_STATE = 7;
    private static final int MESSAGE_PLAY_FIRST_VIDEO = 8;
    private static final int MESSAGE_CAMERA_OFFLINE = 9;
    private static final int MESSAGE_LEAVE_WORD_SUCCESS = 10;
    private static final int MESSAGE_LEAVE_WORD_FAIL = 11;
    private static final int OPEN_VIDEO = 12;
    private static final int CLOSE_VIDEO = 13;
    private static final int MESSAGE_TRANSFER_CALL = 14;

    /**
     * Phase lengths in seconds; updateCounterTimer multiplies them by 1000. The three values are
     * distinct, which lets onFinish use mTime == MAX_CALL_TIME to tell the ringing phase from the
     * others.
     */
    private static final int MAX_LEAVE_WORD_TIME = 30;
    private static final int MAX_TALK_TIME = 90;
    private static final int MAX_CALL_TIME = 45;

    /**
     * Milliseconds to wait after the first video frame before the placeholder image is hidden.
     */
    private static final int SHOW_DELAY = 1000;

    Context mContext;

    /**
     * Replaced by the intent extra in getIntentData; its cid keys the snapshot record written in
     * onDestroy.
     */
    private EventInfo event = new EventInfo();
    /**
     * Set by testStatistics from IntercomManager.getNetStatus and read by statisticsMode at
     * teardown; stays null when statistics are off, so nothing is counted.
     */
    private String mode;
    private String managerName;
    /**
     * Length in seconds of the countdown now running; read by its onFinish to decide whether to
     * show the no-answer toast.
     */
    int mTime;

    /**
     * Read once from preferences in statisticsCall; gates every statistics counter and the network
     * info shown on screen.
     */
    boolean isStatisticsOpen;
    /**
     * Set only by startTalking; until then the proximity sensor and headset changes leave the
     * hands-free box alone.
     */
    boolean isConnect;
    boolean isVideoOn;
    boolean isPlayFirstVideo;
    /**
     * Starts false and changes only on a headset-plug broadcast whose state is 1 or 0.
     */
    boolean isEarphone;
    private boolean enableVideo;
    /**
     * Set when startLeaveWord has already opened the audio channel, so startTalking does not open
     * it a second time.
     */
    private boolean audioCallFlag = false;
    private Handler countDownHandler = new Handler();
    /**
     * 首次开启可视对讲标志，由于开启视频和关闭视频逻辑一起，因此需要刚开始的时候用来标识防止关闭可视对讲
     */
    private boolean isFirstOpenVideo = true;

    // 摄像头管理
    VideoCallFragment videoCallFragment;

    private TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;


    /**
     * Only logs focus changes; focus is requested in onCreate and given up in onDestroy.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            AppLog.debug2(TAG, "onAudioFocusChange()");

        }
    };

    /**
     * Receives IntercomManager events for this call; registered in onResume and removed in
     * onDestroy.
     */
    private final IntercomListener mIntercomListener = new IntercomListener() {

        @Override
        public void monitorSuccess(int code, boolean monitorHookSupport, boolean cameraOnline) {
            // 监视成功回调

        }

        @Override
        public void monitorSuccess(int code) {

        }

        // Code 1 enables the message button, code 5 leads to a busy toast and a hang-up; any other
        // code is ignored.
        @Override
        public void appCallSuccess(int code) {
            AppLog.info2(TAG, "appCallSuccess()");
            if (code == 1) { // 呼叫管理中心返回成功码是1
                mHandler.sendEmptyMessage(MESSAGE_CALL_SUCCESS);
            } else if (code == 5) {
                mHandler.sendEmptyMessage(MESSAGE_CALL_BUSY);
            }
        }

        // The far side picked up, so the handler switches to the talk phase.
        @Override
        public void deviceHookSuccess() {
            AppLog.info2(TAG, "deviceHookSuccess()");
            mHandler.sendEmptyMessage(MESSAGE_HOOK_SUCCESS);
        }

        @Override
        public void rcvHookNotify(String action) {
        }

        @Override
        public void openAck(int statusId) {
        }

        // On status 1 the handler marks video off; on any other status isVideoOn keeps its value
        // and only a network-error toast is shown.
        @Override
        public void closeVideoAck(int statusId) {
            AppLog.info2(TAG, "closeVideoAck() code = " + statusId);
            if (statusId == 1) {
                mHandler.sendEmptyMessage(CLOSE_VIDEO);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_NET_ERROR);
            }
        }

        // Same pattern as closeVideoAck: status 1 marks video on, anything else only shows the
        // network-error toast.
        @Override
        public void openVideoAck(int statusId) {
            AppLog.info2(TAG, "openVideoAck() -- code = " + statusId);
            if (statusId == 1) {
                mHandler.sendEmptyMessage(OPEN_VIDEO);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_NET_ERROR);
            }
        }

        @Override
        public void answerAck(int statusId) {

        }

        // A successful reconnect restarts the video fragment's display through its onResume.
        @Override
        public void reconnectAck(int statusId) {
            AppLog.debug2(TAG, "reconnectAck() -- code = " + statusId);
            if (statusId == 1) {
                mHandler.sendEmptyMessage(MESSAGE_RECONNECT);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_NET_ERROR);
            }
        }

        @Override
        public void wanLoginoutAck() {

        }

        // Only error code 2 is acted on: a toast now, then hangUp(2) one second later through
        // mHandler. onDestroy clears mHandler, so the delayed hang-up is dropped if the activity
        // is destroyed first.
        @Override
        public void networkErr(int errorCode) {
            AppLog.debug2(TAG, "networkErr() -- code = " + errorCode);
            if (errorCode == 2) {
                mHandler.sendEmptyMessage(MESSAGE_NET_ERROR);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hangUp(2);
                    }
                }, 1000);
            }
        }

        // Status 1 switches the screen to the message phase; any other status only shows a failure
        // toast.
        @Override
        public void leaveWordAck(int statusId) {
            AppLog.info2(TAG, "leaveWordAck(): code = " + statusId);
            if (statusId == 1) {
                mHandler.sendEmptyMessage(MESSAGE_LEAVE_WORD_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_LEAVE_WORD_FAIL);
            }

        }

        @Override
        public void rcvFirstVideo() {

        }

        @Override
        public void videoStopAck() {

        }

        // The flag is set here, before the message is queued, so onVideoStatusChange can see that
        // a frame has already played.
        @Override
        public void playFirstVideo() {
            AppLog.debug2(TAG, "playFirstVideo()");
            isPlayFirstVideo = true;
            mHandler.sendEmptyMessage(MESSAGE_PLAY_FIRST_VIDEO);
        }

        @Override
        public void houseChangeAck(byte[] data) {

        }

        @Override
        public void networkBadAck() {
            AppLog.debug2(TAG, "networkBadAck()");
            mHandler.sendEmptyMessage(MESSAGE_NET_BAD);
        }

        @Override
        public void netStateAck() {
            AppLog.debug2(TAG, "netStateAck()");
            mHandler.sendEmptyMessage(MESSAGE_NET_STATE);
        }

        // Only shows a toast; closing the screen is left to rcvHangUp.
        @Override
        public void hangupReasonAck(String reason) {
            AppLog.info2(TAG, "hangupReasonAck(): reason = " + reason);
            if ("5".equals(reason)) {
                //"5"--对方已挂机
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, R.string.caller_has_hung_up);
                    }
                });
            }
        }

        // Finishes without hangUp, so mHangUpFlag stays false and onDestroy still sends
        // terminateCall(2).
        @Override
        public void rcvHangUp(int reason) {
            AppLog.info2(TAG, "rcvHangUp(): code = " + reason);
            finish();
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void deviceCallSuccess(EventInfo eventInfo) {
        }

        @Override
        public void cameraOffline() {
            mHandler.sendEmptyMessage(MESSAGE_CAMERA_OFFLINE);
        }

        // The transfer value is only logged; the call is then ended like a busy line.
        @Override
        public void transferCall(String transfer) {
            AppLog.info2(TAG, "transferCall transfer:" + transfer);
            mHandler.sendEmptyMessage(MESSAGE_TRANSFER_CALL);
        }
    };

    /**
     * Handles connectivity changes, which can trigger a reconnect, and headset plugging, which
     * decides where audio goes.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.debug2(TAG, "onReceive()");
            String action = intent.getAction();
            // The first connectivity broadcast after registration is taken as the starting state
            // and only warns when wifi is off; later ones start a reconnect when a mobile or wifi
            // link is up.
            if (!isFirstNetChange) {
                AppLog.info2(TAG, "onReceive(): action " + action);
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
                    boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();

                    boolean isConnected = mobConnected || wifiConnected;
                    if (isConnected) {
                        // Each qualifying broadcast starts its own thread, so several changes in a
                        // row start several reconnects.
                        new Thread(reconnectRunnable).start();
                    }
                }
            } else {
                isFirstNetChange = false;
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    NetworkInfo wifiNetInfo = ((ConnectivityManager)
                            context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
                    if (!wifiConnected) {
                        ToastUtils.showToast(mContext, R.string.video_intercom_without_wifi);
                    }
                }
            }

            // Headset state 1 means plugged, 0 unplugged; other values leave isEarphone as it was.
            // Hands-free is greyed out while a headset is in, but only once the call is connected.
            if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    int earPhoneState = intent.getIntExtra("state", 0);
                    AppLog.info2(TAG, "earPhoneState:" + earPhoneState);
                    if (earPhoneState == 1) {
                        isEarphone = true;
                    } else if (earPhoneState == 0) {
                        isEarphone = false;
                    }

                    if (isConnect) {
                        mCbHandsFree.setEnabled(!isEarphone);
                    }
                    // The speaker is on only with no headset and the box unchecked; for example,
                    // plugging a headset in turns the speaker off whatever the box shows.
                    mAudioManager.setSpeakerphoneOn(!isEarphone && !mCbHandsFree.isChecked());
                }
            }
        }
    };


    AudioManager mAudioManager;

    /**
     * Run on a fresh thread by the connectivity branch of mBroadcastReceiver.
     */
    Runnable reconnectRunnable = new Runnable() {

        @Override
        public void run() {
            AppLog.debug2(TAG, "run()");
            IntercomManager.reconnectIntercom();
        }
    };

    /**
     * Created during field setup on the main thread, so it is bound to the main looper and all its
     * cases can touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_CALL_SUCCESS:
                    callSuccess();
                    break;
                case MESSAGE_HOOK_SUCCESS:
                    startTalking();
                    break;
                case MESSAGE_RECONNECT:
                    // Calls the fragment's onResume directly to restart its video display after
                    // the link returns.
                    videoCallFragment.onResume();
                    break;
                case MESSAGE_NET_ERROR:
                    ToastUtils.showToast(mContext, R.string.intercom_net_error);
                    break;
                case MESSAGE_NET_BAD:
                    ToastUtils.showToast(mContext, R.string.intercom_net_bad);
                    break;
                case MESSAGE_CALL_BUSY:
                    AppLog.info2(TAG, "MESSAGE_CALL_BUSY");
                    ToastUtils.showToast(mContext, R.string.intercom_device_busy);
                    hangUp(2);
                    break;
                case MESSAGE_NET_STATE:
                    if (isStatisticsOpen) {
                        testStatistics();
                    }
                    break;
                case MESSAGE_PLAY_FIRST_VIDEO:
                    videoCallFragment.onResume();
                    // Posted through a new Handler on the same looper, not through mHandler, and
                    // hides the placeholder SHOW_DELAY ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvDefaultImage.setVisibility(View.GONE);
                        }
                    }, SHOW_DELAY);
                    break;
                case MESSAGE_CAMERA_OFFLINE:
                    ToastUtils.showToast(mContext, R.string.intercom_camera_offline);
                    break;
                case MESSAGE_LEAVE_WORD_SUCCESS:
                    startLeaveWord();
                    break;
                case MESSAGE_LEAVE_WORD_FAIL:
                    ToastUtils.showToast(mContext, R.string.leave_word_failed);
                    break;
                // Confirmed by openVideoAck; isVideoOn changes only here and in CLOSE_VIDEO, not
                // when the request is sent.
                case OPEN_VIDEO:
                    isVideoOn = true;
                    mTvNoWifi.setVisibility(View.GONE);
                    ToastUtils.showToast(mContext, R.string.intercom_video_open);
                    onVideoStatusChange();
                    break;
                case CLOSE_VIDEO:
                    isVideoOn = false;
                    ToastUtils.showToast(mContext, R.string.intercom_video_close);
                    onVideoStatusChange();
                    break;
                case MESSAGE_TRANSFER_CALL:
                    ToastUtils.showToast(mContext, R.string.other_busy);
                    hangUp(2);
                    break;
            }
        }
    };



    /**
     * Toolbar
     */
    private TextView tvTitle;
    /**
     * 呼叫时的定时器
     */
    private CountDownTimer mCountTimer;
    /**
     * 呼叫时截图延时的定时器
     */
    private DelayTimer mDelayTimer;
    TextView tvTimer;
    ImageView mIvDefaultImage;
    private ImageView mIvLeaveWord;
    private TextView mTvMode;
    private TextView mTvDeviceNat;
    private TextView mTvAppNat;
    private Button btnLeaveWord;
    private Button btnHangup;
    private Button btnConnectHangup;
    TextView mTvNoWifi;
    private LinearLayout mLlAnswer;
    private Button mSnapShot;
    private Button mVideo;
    /**
     * Checked means speakerphone off and audio on the earpiece; unchecked turns the speaker on.
     */
    CheckBox mCbHandsFree;
    /**
     * Snapshot file paths, at most five; joined with commas and stored in onDestroy.
     */
    private ArrayList<String> mSnapList = new ArrayList<>();

    //挂机标志位
    private boolean mHangUpFlag;


    private SensorManager mSensorManager;
    /**
     * A proximity reading of 0.0 (phone held to the face) checks hands-free, moving audio to the
     * earpiece; any other reading unchecks it. Ignored before the call connects or while a headset
     * disables the box.
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (isConnect && mCbHandsFree.isEnabled()) {
                if (event.values[0] == 0.0f) {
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
     * Proximity wake lock taken in screenChange(true) once talking starts and released in
     * onDestroy.
     */
    private PowerManager.WakeLock mInCallWakeLock;

    /**
     * Order matters: requestFeature must run before setContentView in initView, getIntentData must
     * fill managerName before the title is set, and initData sets mContext and mAudioManager
     * before anything uses them. startCallManage may finish the activity at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppLog.debug2(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        requestFeature();
        getIntentData();
        initData();
        initView();
        callState();
        initBroadcast();
        startCallManage();
        mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        statisticsCall();
    }


    /**
     * Removing first keeps one registration when the activity is resumed more than once.
     */
    @Override
    protected void onResume() {
        AppLog.debug2(TAG, "onResume()");
        super.onResume();
        IntercomManager.removeListener(mIntercomListener);
        IntercomManager.addListener(mIntercomListener);
    }

    /**
     * Asks for video to stop when the screen leaves the foreground; isVideoOn only changes when
     * closeVideoAck confirms it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isVideoOn) {
            IntercomManager.videoChange(false);
        }
    }

    /**
     * Teardown: saves snapshots, stops timers, listeners, receiver and wake lock, restores audio,
     * counts the transport mode, and ends the call if hangUp never ran.
     */
    @Override
    protected void onDestroy() {
        AppLog.debug2(TAG, "onDestroy()");
        super.onDestroy();

        AppLog.info2("mSnapList", "-------->" + JSON.toJSONString(mSnapList));
        // Joins the paths with commas, for example ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg"; with
        // no snapshots path stays empty and nothing is saved.
        String path = "";
        for (int i = 0; i < mSnapList.size(); i++) {
            if (!"".equals(path)) {
                path = path + "," + mSnapList.get(i);
            } else {
                path = mSnapList.get(i);
            }
        }
        AppLog.info2("path", "-------->" + path);
        if (!"".equals(path)) {
            CallPhotoBean bean = new CallPhotoBean();
            bean.path = path;
            bean.callId = event.cid;
            CallPhotoDao.getInstance().add(bean);
            mSnapList.clear();
        }
        // Drops queued messages, including a hang-up delayed by networkErr.
        mHandler.removeCallbacksAndMessages(null);
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        unregisterReceiver(mBroadcastReceiver);
        IntercomManager.removeListener(mIntercomListener);

        mSensorManager.unregisterListener(mSensorEventListener);
        if (mInCallWakeLock != null) {
            mInCallWakeLock.release();
            mInCallWakeLock = null;
        }
        countDownHandler.removeCallbacksAndMessages(null);
        mDelayTimer.cancel();

        // Resets the receiver state so the next registration again treats its first broadcast as
        // the starting state.
        isFirstNetChange = true;
        try {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            AppLog.error2(TAG, "LISTEN_NONE Exception:" + e.getMessage());
        }
        // Puts the audio mode back to normal, since startTalking and the hands-free listener set a
        // call mode.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);

        statisticsMode();
        // Covers exits that skipped hangUp, such as rcvHangUp, a failed startCallManage or the
        // system finishing the screen.
        if (!mHangUpFlag) {
            hangUp(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the call instead of just closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hangUp(2);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 设置标题栏
     */
    private void requestFeature() {
        AppLog.debug2(TAG, "requestFeature()");
        // requestWindowFeature must come before any content is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the call screen show over the lock screen and keeps the display awake during the
        // call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 获取通过Intent传递过来的参数
     */
    private void getIntentData() {
        AppLog.debug2(TAG, "getIntentData()");
        // getExtras is read without a null check, so the activity has to be started with both
        // keys, as intent() does.
        Bundle bundle = getIntent().getExtras();
        event = (EventInfo) bundle.get("KEY_EVENT_INFO");
        managerName = bundle.getString("KEY_MANAGER_NAME");

    }

    /**
     * 初始化数据
     */
    private void initData() {
        AppLog.debug2(TAG, "initData()");
        mContext = this;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The proximity sensor drives mSensorEventListener; it is unregistered in onDestroy.
        Sensor mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mSensorManager.registerListener(mSensorEventListener, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        AppLog.debug2(TAG, "initView()");
        //初始化Activity的布局
        setContentView(R.layout.activity_intercom_call_manager);

        //初始化ToolBar
        initTitleView();

        //初始化内容部分
        initContentView();
    }

    /**
     * 初始化Toolbar
     */
    private void initTitleView() {
        AppLog.debug2(TAG, "initTitleView()");
        //设置状态栏颜色及Toolbar的"返回"按钮
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        ImageButton ibtnBack = (ImageButton) findViewById(R.id.actionbar_back);
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp(2);
            }
        });

        //设置Toolbar的显示标题
        tvTitle = (TextView) findViewById(R.id.actionbar_title_textview);
        // A marquee only scrolls while the view is selected and focusable, which is why the next
        // lines set both.
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitle.setSingleLine(true);
        tvTitle.setSelected(true);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.setText(managerName);
    }

    /**
     * 初始化界面内容
     */
    private void initContentView() {
        AppLog.debug2(TAG, "initContentView()");
        /**
         * 计时的显示
         */
        // 设置截图延时计时
        mDelayTimer = new DelayTimer(3000, 500);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        // 45秒
        updateCounterTimer(R.string.intercom_call_manager_calling, MAX_CALL_TIME);

        /**
         * 图片以及留言图片
         */
        mIvDefaultImage = (ImageView) findViewById(R.id.iv_default_image);
        mIvLeaveWord = (ImageView) findViewById(R.id.iv_leave_word);

        //加载Gif动画
        Glide.with(this).load("file:///android_asset/call_manager_leave_word.gif")
                .asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvLeaveWord);

        /**
         * 模式及网络信息
         */
        mTvMode = (TextView) findViewById(R.id.tv_mode);
        mTvDeviceNat = (TextView) findViewById(R.id.tv_device_net);
        mTvAppNat = (TextView) findViewById(R.id.tv_app_net);

        //留言按钮初始化不可用
        btnLeaveWord = (Button) findViewById(R.id.btn_leave_word);
        // Stays disabled until callSuccess, because a message can only be left once the center has
        // accepted the call.
        btnLeaveWord.setEnabled(false);

        // 一般情况下挂机按钮一直显示
        btnHangup = (Button) findViewById(R.id.btn_hangup);
        // 留言时挂机按钮显示
        btnConnectHangup = (Button) findViewById(R.id.btn_connect_hangup);
        // 没连wifi时提示
        mTvNoWifi = (TextView) findViewById(R.id.tv_no_wifi);
        // 通话时显示
        mLlAnswer = (LinearLayout) findViewById(R.id.ll_answer);

        // The fragment renders the remote video into R.id.display; commitAllowingStateLoss lets
        // the commit go through even after the state has been saved.
        videoCallFragment = new VideoCallFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.display, videoCallFragment);
        transaction.commitAllowingStateLoss();

        mSnapShot = (Button) findViewById(R.id.captureImage);
        mVideo = (Button) findViewById(R.id.video);
        // 免提
        mCbHandsFree = (CheckBox) findViewById(R.id.cb_hands_free);
        // Checking moves audio to the earpiece with the voice-call stream and a communication
        // mode; unchecking only turns the speaker on and leaves the mode as it was.
        mCbHandsFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAudioManager.setSpeakerphoneOn(!isChecked);
                if (isChecked) {
                    //音频切换到听筒
                    mAudioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
                    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

                    // MODE_IN_COMMUNICATION from Lollipop on, MODE_IN_CALL on older releases;
                    // startTalking makes the same choice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                    }
                }
            }
        });
    }

    /**
     * 监听手机通话状态，来电或通话时挂断对讲
     */
    private void callState() {
        AppLog.debug2(TAG, "callState");

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing or answered phone call ends the intercom call at once; idle is only logged.
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        AppLog.info2(TAG, "CALL_STATE_IDLE:" + state);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        AppLog.info2(TAG, "CALL_STATE_OFFHOOK:" + state);
                        ToastUtils.showToast(mContext, R.string.intercom_on_call);
                        hangUp(2);
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        AppLog.info2(TAG, "CALL_STATE_RINGING state:" + state + " number:" + incomingNumber);
                        hangUp(2);
                        break;
                    default:
                        break;
                }
            }
        };
        // If registering fails the error is only logged and the call goes on without phone-state
        // monitoring.
        try {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            AppLog.error2(TAG, "LISTEN_CALL_STATE Exception:" + e.getMessage());
        }
    }

    /**
     * Caches the statistics switch and counts one call attempt when it is on.
     */
    private void statisticsCall() {
        AppLog.debug2(TAG, "statisticsCall()");
        isStatisticsOpen = TelvozoPref.getIsRateStatistics();
        if (isStatisticsOpen) {
            TelvozoPref.setAppCallManager(TelvozoPref.getAppCallManager() + 1);
        }
    }

    /**
     * Counts the final transport mode by its label; a non-null label other than P2P, RLY or LAN
     * goes to the unknown counter.
     */
    private void statisticsMode() {
        if (isStatisticsOpen && mode != null) {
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

    /**
     * Connectivity and headset changes both go to mBroadcastReceiver; it is unregistered in
     * onDestroy.
     */
    private void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 向指挥调度发送呼叫请求
     */
    private void startCallManage() {
        AppLog.debug2(TAG, "startCallManage()");
        // A false return means the request could not start; the screen closes and onDestroy still
        // calls hangUp(2) because mHangUpFlag is false.
        if (!IntercomManager.startCallManager(event)) {
            ToastUtils.showToast(mContext, R.string.call_state_leelenbusy);
            finish();
        }
    }

    /**
     * Runs on the main looper through MESSAGE_CALL_SUCCESS after the center accepts the call.
     */
    final void callSuccess() {
        AppLog.debug2(TAG, "callSuccess()");
        // 呼叫管理员成功后就可以留言
        btnLeaveWord.setEnabled(true);
        statisticsCallSuccess();
    }

    private void statisticsCallSuccess() {
        AppLog.debug2(TAG, "statisticsCallSuccess()");
        if (isStatisticsOpen) {
            TelvozoPref.setAppCallManagerSucceed(TelvozoPref.getAppCallManagerSucceed() + 1);
            testStatistics();
        }
    }

    /**
     * Besides showing the mode and NAT info, this keeps the latest mode for statisticsMode; each
     * null value shows as empty text.
     */
    final void testStatistics() {
        AppLog.debug2(TAG, "testStatistics()");
        mode = IntercomManager.getNetStatus();
        mTvMode.setText(mode != null ? ("mode:" + mode) : "");

        String deviceInfo = IntercomManager.getDeviceStSinfo();
        mTvDeviceNat.setText(deviceInfo != null ? ("deviceNet:" + deviceInfo) : "");

        String appInfo = IntercomManager.getAppStSinfo();
        mTvAppNat.setText(appInfo != null ? ("appNet:" + appInfo) : "");
    }

    /**
     * Video starts by itself on wifi or ethernet, otherwise only when the no-wifi preference
     * allows it. isVideoOn is set before any ack, and isFirstOpenVideo is cleared so later toggles
     * do not open the video call again.
     */
    private void judgeVideoEnable() {
        AppLog.info2(TAG, "judgeVideoEnable()");
        boolean wifiReady = NetworkStatus.isWifiReady(this);
        boolean ethernetConnected = NetworkStatus.isEthernetConnected(this);
        if (wifiReady || ethernetConnected) {
            enableVideo = true;
        } else {
            enableVideo = TelvozoPref.getNoWifiAutoStartVisualIntercome();
        }
        AppLog.info2(TAG, "judgeVideoEnable() -- enableVideo = " + enableVideo);

        if (enableVideo) {
            isVideoOn = true;
            IntercomManager.openVideoCall();
            isFirstOpenVideo = false;
        }
    }

    /**
     * judgeVideoEnable runs before updateTalkbackView so the snapshot button and video icon
     * reflect the video state. The 90-second talk countdown replaces the ringing or message
     * countdown.
     */
    final void startTalking() {
        AppLog.debug2(TAG, "startTalking()");
        isConnect = true;

        judgeVideoEnable();
        updateTalkbackView();
        updateCounterTimer(R.string.intercom_call_manager_in_the_call, MAX_TALK_TIME);
        mIvDefaultImage.setImageResource(R.drawable.ic_caller_in);
        mIvLeaveWord.setVisibility(View.GONE);

        screenChange(true);

        if (!audioCallFlag) {
            IntercomManager.openAudioCall();
        }

        // Speaker only when no headset is in and hands-free is unchecked, the same rule the
        // headset broadcast uses.
        mAudioManager.setSpeakerphoneOn(!isEarphone && !mCbHandsFree.isChecked());
        //音频路由到听筒
        mAudioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        AppLog.info2(TAG, "startTalking(): is speakerphone on = " + mAudioManager.isSpeakerphoneOn());
        AppLog.info2(TAG, "startTalking(): audio mode = " + mAudioManager.getMode());
        AppLog.info2(TAG, "startTalking(): sdk int = " + Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }

        // 统计测试
        if (isStatisticsOpen) {
            TelvozoPref.setAppCallManagerAnswer(TelvozoPref.getAppCallManagerAnswer() + 1);
        }
    }

    /**
     * In the message phase only the connected hang-up button stays visible.
     */
    private void updateLeaveWordView() {
        btnLeaveWord.setVisibility(View.INVISIBLE);
        btnHangup.setVisibility(View.INVISIBLE);
        btnConnectHangup.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the ringing buttons for the talk controls; snapshots are allowed only with video on,
     * and a connected headset disables hands-free.
     */
    private void updateTalkbackView() {
        btnLeaveWord.setVisibility(View.INVISIBLE);
        btnHangup.setVisibility(View.INVISIBLE);
        btnConnectHangup.setVisibility(View.INVISIBLE);
        mLlAnswer.setVisibility(View.VISIBLE);

        mSnapShot.setEnabled(isVideoOn);
        Drawable drawable = getResources().getDrawable(isVideoOn
                ? R.drawable.btn_video_on : R.drawable.btn_video_off);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mVideo.setCompoundDrawables(null, drawable, null, null);
        // 耳机连入禁用免提
        mCbHandsFree.setEnabled(!isEarphone);
    }

    /**
     * Cancels any running countdown first, so only one phase timer ticks at a time, and records
     * its length in mTime.
     */
    private void updateCounterTimer(final int textId, int time) {
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        mTime = time;
        // 设置倒计时长
        // 参数1：总时长,参数2：递进时长
        mCountTimer = new CountDownTimer(time * 1000, 1000) {
            // 每隔countDownInterval毫秒会回调一次onTick()方法
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, padded to two digits: for example 7400 ms gives "7", shown
                // as "07".
                String zeroNum = millisUntilFinished / 1000 + "";
                if (zeroNum.length() == 1) {
                    zeroNum = "0" + zeroNum;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(getResources().getString(textId), zeroNum));

                // Colours the characters 4 to 2 from the end, so each string resource used here
                // must put the two-digit count right before exactly two trailing characters.
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorBlue1)), ssb.length() - 4, ssb.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTimer.setText(ssb);
            }

            @Override
            public void onFinish() {
                //呼叫管理员45秒定时
                if (mTime == MAX_CALL_TIME) {
                    ToastUtils.showToast(mContext, R.string.no_answer);
                }
                hangUp(3);
            }
        };
        mCountTimer.start();
    }

    /**
     * Click handler that only sends the request; the screen switches when leaveWordAck reports
     * status 1.
     */
    public void onLeaveWord(View view) {
        AppLog.debug2(TAG, "onLeaveWord()");
        IntercomManager.leaveWord();
    }

    /**
     * Opens audio and sets audioCallFlag so a later startTalking does not open it again; the
     * 30-second countdown replaces the ringing one.
     */
    final void startLeaveWord() {
        AppLog.debug2(TAG, "startLeaveWord()");
        IntercomManager.openAudioCall();
        audioCallFlag = true;

        updateLeaveWordView();
        updateCounterTimer(R.string.intercom_call_manager_leaving_word, MAX_LEAVE_WORD_TIME);
        mIvDefaultImage.setImageResource(R.drawable.ic_leave_word);
        mIvLeaveWord.setVisibility(View.VISIBLE);
    }

    public void onHangUp(View view) {
        AppLog.debug2(TAG, "onHangUp()");
        hangUp(2);
    }

    public void onAnswerHangUp(View view) {
        AppLog.debug2(TAG, "onAnswerHangUp()");
        hangUp(2);
    }

    /**
     * @param hangupReason 挂机原因: 2-app挂机 3-超时
     */
    final void hangUp(int hangupReason) {
        AppLog.debug2(TAG, "hangup() reason:" + hangupReason);
        mHangUpFlag = true;
        IntercomManager.terminateCall(hangupReason);
        finish();
    }

    public void onVideoChange(View view) {
        // The no-wifi warning is only a toast; the request to turn video on still goes out.
        if (!NetworkStatus.isWifiReady(this) && !NetworkStatus.isEthernetConnected(this) && !isVideoOn) {
            ToastUtils.showToast(mContext, R.string.call_no_wifi);
        }
        // 首次开启可视对讲时发送呼叫
        if (isVideoOn && isFirstOpenVideo) {
            IntercomManager.openVideoCall();
            isFirstOpenVideo = false;
        }
        // Asks for the opposite of the current state; isVideoOn changes only when openVideoAck or
        // closeVideoAck confirms.
        IntercomManager.videoChange(!isVideoOn);
    }

    /**
     * Called after an open or close is confirmed; keeps the video icon, placeholder and snapshot
     * button in line with isVideoOn.
     */
    final void onVideoStatusChange() {
        if (isVideoOn && isFirstOpenVideo) {
            IntercomManager.openVideoCall();
            isFirstOpenVideo = false;
        }

        Drawable drawable = getResources().getDrawable(isVideoOn
                ? R.drawable.btn_video_on : R.drawable.btn_video_off);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mVideo.setCompoundDrawables(null, drawable, null, null);
        // 停止时显示默认图片
        if (isVideoOn && isPlayFirstVideo) {
            mIvDefaultImage.setVisibility(View.GONE);
        } else {
            mIvDefaultImage.setVisibility(View.VISIBLE);
        }
        mSnapShot.setEnabled(isVideoOn);
    }

    public void onSnapImage(View view) {
        // Five captures at most per call; after that only a toast is shown.
        if (mSnapList.size() >= 5) {
            ToastUtils.showToast(mContext, R.string.snapimage_max);
        } else {
            // Named by the current time in milliseconds inside the user's snapshot folder; the
            // path is saved to the list as soon as the capture is requested.
            String path = User.getInstance().getSnapshotDir() + File.separator + System.currentTimeMillis() + ".jpg";
            IntercomManager.snapShot(path);
            mSnapShot.setEnabled(false);
            // The button stays disabled until DelayTimer finishes three seconds later.
            mDelayTimer.start();
            if (path != null) {
                mSnapList.add(path);
                ToastUtils.showToast(mContext, R.string.snapimage_success);
            } else {
                ToastUtils.showToast(mContext, R.string.snapimage_failed);
            }
        }
    }

    /**
     * With on, creates the proximity wake lock once and acquires it so the screen turns off when
     * the phone is held to the face; with off, releases and clears it.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void screenChange(boolean on) {
        if (on) {
            if (mInCallWakeLock == null) {
                PowerManager pManager = (PowerManager) getSystemService(POWER_SERVICE);
                mInCallWakeLock = pManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "leelencloud");
            }
            if (mInCallWakeLock != null) {
                mInCallWakeLock.acquire();
            }
        } else {
            if (mInCallWakeLock != null) {
                mInCallWakeLock.release();
                mInCallWakeLock = null;
            }
        }
    }

    /**
     * Builds the start intent with the two extras getIntentData reads; the name String is stored
     * as a Serializable and read back with getString.
     */
    public static void intent(Context context, EventInfo eventInfo, String managerName) {
        Intent intent = new Intent(context, IntercomCallManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_EVENT_INFO", eventInfo);
        bundle.putSerializable("KEY_MANAGER_NAME", managerName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * True until the receiver has handled its first broadcast; onDestroy sets it back to true.
     */
    boolean isFirstNetChange = true;

    /**
     * One-shot timer that re-enables the snapshot button after each capture; its ticks do nothing.
     */
    class DelayTimer extends CountDownTimer {

        public DelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // 延时结束后恢复截图按钮
            mSnapShot.setEnabled(true);
        }
    }

}
