/*
 * Shows one resident monitor's live stream. onCreate takes the monitor from the intent (finishing
 * if absent), wires player callbacks, registers for the RESIDENT_MONITOR_OPEN broadcast, samples
 * bandwidth every 2 s, and calls startPlay, which sends a stream request through
 * MonitorProtocolSender and starts a 30-second connect countdown. parseMonitorInfo takes the reply
 * and hands the stream URL to AliVcMediaPlayer; onPlayerPrepared marks the stream connected and
 * starts the idle countdown, errors retry startPlay up to three times, and completion or final
 * failure goes to stopLive, which shows a tappable retry line.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alivc.player.AliVcMediaPlayer;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.widget.CountdownTimer;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.monitor.cache.MonitorLocalInfoCache;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;
import com.telvozo.cloud.monitor.entity.ResidentMonitor;
import com.telvozo.cloud.monitor.entity.ResidentMonitorWrapper;
import com.telvozo.cloud.monitor.protocol.MonitorProtocolSender;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.CountingConfirmDialog;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ToastUtils;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 住户监视(阿里云直播流)界面：请求设备推流，播放返回的流地址，截图，全屏，空闲倒计时
 */
public class LiveModeActivity extends AppBaseActivity {

    private static final String TAG = "LiveModeActivity";

    // 空闲多久(秒)后询问是否继续观看
    private static final int IDLE_SECONDS = 60;

    // 连接超时(秒)
    private static final long CONNECT_SECONDS = 30;

    // 自动重连次数
    private static final int MAX_RETRY = 3;

    Context context;
    /**
     * Created with the constructing thread's looper, the main thread, and used for the idle
     * countdown and as the executor behind mainThread().
     */
    Handler handler = new Handler();
    AliVcMediaPlayer mediaPlayer;

    // 0 竖屏，1 全屏
    int screenMode = 0;
    boolean controlsHidden = false;
    /**
     * Seconds left in the idle countdown; resetCountdown puts it back to IDLE_SECONDS.
     */
    int recLen = IDLE_SECONDS;
    CountingConfirmDialog confirmDialog;
    /**
     * Set true in onPlayerPrepared and false in startPlay and stopLive; resetCountdown starts the
     * idle countdown only while it is true.
     */
    boolean isConnected = false;
    ConnectionQuality networkQuality = ConnectionQuality.UNKNOWN;
    /**
     * Player errors since the last successful prepare; with MAX_RETRY at 3 the fourth error in a
     * row calls stopLive.
     */
    int retryCount = 0;
    /**
     * takeSnapshot refuses further captures once this reaches 5.
     */
    int snapshotCount = 0;
    /**
     * Name from the intent; a non-empty remarkName takes its place in the title.
     */
    String monitorName;
    String remarkName;

    TextView mTvMonitorInfo;
    CountdownTimer mMonitorTimer;
    SurfaceView mVideoScreen;
    ImageView mDefaultImage;
    View mVideoLayout;
    Button mCaptureButton;
    ImageView mScaleButton;
    TextView mLoadingIndicateText;
    ImageView mCaptureButtonFullscreen;
    ImageView mScaleButtonFullscreen;
    RelativeLayout mMonitorControlLandscape;
    LinearLayout mMonitorControlPortrait;
    LinearLayout mResidentTimeLayout;
    ImageView mMonitorActionView;

    /**
     * Required: onCreate finishes when it is null, so later methods use it without checks.
     */
    private ResidentMonitor monitor;
    /**
     * May be null; then no remark name is looked up or saved.
     */
    private MonitorLocalInfo localInfo;
    private final MonitorLocalInfoCache monitorInfoStore = MonitorLocalInfoCache.getInstance();
    private final CountdownRunnable countdownRunnable = new CountdownRunnable(this);
    private final MonitorOpenReceiver openReceiver = new MonitorOpenReceiver(this);
    /**
     * Holds every Rx subscription of this screen so onDestroy can end them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ButtonEnableTimer buttonEnableTimer;
    private ControlResetTimer controlResetTimer;
    /**
     * A java.util.Timer, whose task runs on the timer's own thread rather than the main thread.
     */
    private Timer controlHideTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_mode);
        ButterKnife.bind(this);
        context = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ResidentMonitorWrapper wrapper = (ResidentMonitorWrapper) extras.getSerializable("MONITOR_WRAPPER_KEY");
            monitorName = extras.getString("KEY_MONITOR_NAME");
            if (wrapper != null) {
                monitor = wrapper.getMonitor();
                localInfo = wrapper.getMonitorLocalInfo();
            }
        }
        // Returns before the player and views are set up, which is why onDestroy checks
        // mMonitorTimer and mediaPlayer for null.
        if (monitor == null) {
            AppLog.error2(TAG, "no resident monitor");
            finish();
            return;
        }
        updateTitle();

        mediaPlayer = new AliVcMediaPlayer(this, mVideoScreen);
        mediaPlayer.setPreparedListener(new PlayerPreparedListener(this));
        mediaPlayer.setCompletedListener(new PlayerCompletedListener(this));
        mediaPlayer.setErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setFrameInfoListener(new PlayerFrameInfoListener(this));
        mediaPlayer.setSeekCompleteListener(new PlayerSeekCompleteListener(this));
        mediaPlayer.setStoppedListener(new PlayerStoppedListener(this));

        mVideoLayout.setOnTouchListener(new ControlTouchListener(this));
        // Landscape controls stay hidden and both capture buttons stay disabled until
        // onPlayerPrepared enables them.
        mMonitorControlLandscape.setVisibility(View.GONE);
        mCaptureButton.setEnabled(false);
        mCaptureButtonFullscreen.setEnabled(false);
        com.bumptech.glide.Glide.with(this)
                .load("file:///android_asset/monitor_action_view.gif")
                .asGif()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(mMonitorActionView);

        // rightButton comes from the base activity and may be null, so the edit button is
        // optional.
        if (rightButton != null) {
            rightButton.setText(R.string.edit);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new RemarkNameClickListener(this));
        }

        // Registered before startPlay so a reply to the first request cannot arrive unheard.
        IntentFilter filter = new IntentFilter("RESIDENT_MONITOR_OPEN");
        LocalBroadcastManager.getInstance(this).registerReceiver(openReceiver, filter);

        // 网络质量：每2秒检查一次
        DeviceBandwidthSampler.getInstance().startSampling();
        // Ticks every 2 s on RxJava's computation scheduler, then moves to the main thread through
        // handler before NetworkStateConsumer runs; sampling stops in onDestroy.
        disposables.add(Observable.interval(2L, TimeUnit.SECONDS)
                .observeOn(mainThread())
                .subscribe(new NetworkStateConsumer(this)));

        // mMonitorTimer serves first as the 30-second connect countdown; onPlayerPrepared and
        // stopLive stop it, so this listener fires only if it runs out.
        mMonitorTimer.setOnFinishedListener(new IdleTimeoutListener(this));
        mLoadingIndicateText.setText(R.string.connecting);
        startPlay(0);
        mMonitorTimer.setRemainingSeconds(CONNECT_SECONDS);
        mMonitorTimer.start();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    private Scheduler mainThread() {
        // Every call makes a new Scheduler whose tasks are posted to handler, so subscribers run
        // on the main thread.
        return Schedulers.from(handler::post);
    }

    /**
     * Prefers a cached remark name, found by the monitor's device id and neighNo, over
     * monitorName; with neither set the title is left unchanged.
     */
    private void updateTitle() {
        if (localInfo != null) {
            MonitorLocalInfo info = monitorInfoStore.findLocalInfo(2, localInfo.deviceId, localInfo.neighNo);
            if (info != null && !TextUtils.isEmpty(info.remarkName)) {
                remarkName = info.remarkName;
            }
        }
        // E.g. remarkName null and monitorName "Front Gate" gives the title "Front Gate";
        // remarkName "Gate A" gives "Gate A".
        String title = !TextUtils.isEmpty(remarkName) ? remarkName : monitorName;
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            mTvMonitorInfo.setText(title);
        }
    }

    /**
     * 请求设备开始推流，结果由 RESIDENT_MONITOR_OPEN 广播返回
     *
     * @param attempt 0 首次，其他为重试
     */
    void startPlay(int attempt) {
        AppLog.info2(TAG, "startPlay " + attempt);
        // Cleared first so the idle countdown cannot restart while a new stream is being
        // requested.
        isConnected = false;
        mDefaultImage.setVisibility(View.VISIBLE);
        mMonitorActionView.setVisibility(View.VISIBLE);
        mLoadingIndicateText.setVisibility(View.VISIBLE);
        // Drops the link handling that stopLive set, so the retry text is no longer tappable while
        // connecting.
        mLoadingIndicateText.setMovementMethod(null);
        House house = HouseDao.getInstance().getLastHouse();
        // Without a saved house there is no address to send to, so the attempt ends at once in
        // stopLive.
        if (house == null) {
            stopLive();
            return;
        }
        byte[] deviceType = ByteUtils.deviceTypeToBytes(TelvozoType.DeviceType.APP, User.getInstance().getAccountId());
        byte[] deviceComAddr = ByteUtils.hexToBytes(house.propertyAddr);
        // Account id plus 16 to the 12th power, e.g. accountId 1001 gives 281474976711657, sent as
        // decimal text in appId.
        BigDecimal userId = new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12));
        JSONObject body = new JSONObject();
        body.put("cmdType", 0xABCDF0);
        body.put("operateType", 2);
        body.put("version", 0x01);
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destInfo.put("appId", userId.toString());
        destInfo.put("deviceId", monitor.deviceId);
        destInfo.put("neighNo", monitor.neighNo);
        body.put("destInfo", destInfo);
        MonitorProtocolSender.send(body, deviceType, deviceComAddr);
    }

    /**
     * 推流请求的结果：code 1 时播放返回的流地址(没有时用列表中的地址)
     */
    void parseMonitorInfo(String json) {
        AppLog.info2(TAG, "parseMonitorInfo " + json);
        // A null player means onDestroy already ran, so late replies are dropped here.
        if (TextUtils.isEmpty(json) || mediaPlayer == null) {
            return;
        }
        org.json.JSONObject object;
        try {
            object = new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            // Malformed JSON is only logged; the connect countdown keeps running.
            AppLog.error2(TAG, "parseMonitorInfo " + e);
            return;
        }
        String deviceId = object.optString("deviceId");
        // Replies for another device are ignored, but a reply with no deviceId is taken as this
        // monitor's.
        if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(monitor.deviceId)) {
            return;
        }
        // A missing code reads as 0 through optInt and fails like any code other than 1.
        if (object.optInt("code") != 1) {
            stopLive();
            return;
        }
        String url = object.optString("appStreamUrl");
        if (TextUtils.isEmpty(url)) {
            url = monitor.appStreamUrl;
        }
        // Neither the reply nor monitor.appStreamUrl holds a URL.
        if (TextUtils.isEmpty(url)) {
            stopLive();
            return;
        }
        mediaPlayer.prepareAndPlay(url);
    }

    /**
     * 停止直播，提示点击重试
     */
    void stopLive() {
        AppLog.info2(TAG, "stopLive");
        isConnected = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        mMonitorTimer.stop();
        handler.removeCallbacks(countdownRunnable);
        mCaptureButton.setEnabled(false);
        mCaptureButtonFullscreen.setEnabled(false);
        mDefaultImage.setVisibility(View.VISIBLE);
        mMonitorActionView.setVisibility(View.GONE);
        String failed = getString(R.string.monitor_connect_failed);
        String retry = getString(R.string.monitor_retry);
        // The span covers only the retry part: with failed "Failed" (6 chars) the text is "Failed
        // Retry" and the span runs from index 7 to the end.
        SpannableString text = new SpannableString(failed + " " + retry);
        text.setSpan(new RetryConnectSpan(this, getResources().getColor(R.color.bgColorBlue1)),
                failed.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLoadingIndicateText.setVisibility(View.VISIBLE);
        mLoadingIndicateText.setText(text);
        // Needed for the span to receive taps; startPlay removes it again.
        mLoadingIndicateText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 重新开始空闲倒计时
     */
    void resetCountdown() {
        // Also called on every button click, so any interaction gives back the full IDLE_SECONDS;
        // the first tick is posted 1 s later and only once connected.
        recLen = IDLE_SECONDS;
        handler.removeCallbacks(countdownRunnable);
        if (isConnected) {
            handler.postDelayed(countdownRunnable, 1000L);
        }
    }

    void hideControls() {
        // Only acts in fullscreen, since the landscape controls are never shown in portrait.
        if (screenMode == 1) {
            mMonitorControlLandscape.setVisibility(View.GONE);
            controlsHidden = true;
        }
    }

    void showControls(boolean show) {
        if (screenMode == 1) {
            mMonitorControlLandscape.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 全屏时控件显示5秒后自动隐藏
     */
    void scheduleControlsReset() {
        // Cancelling the previous timer means repeated calls restart the 5-second window instead
        // of stacking timers.
        if (controlResetTimer != null) {
            controlResetTimer.cancel();
        }
        controlResetTimer = new ControlResetTimer(this, 5000, 1000);
        controlResetTimer.start();
    }

    void onNetworkQualityAvailable() {
        AppLog.info2(TAG, "network quality available");
    }

    void onPlayerPrepared() {
        AppLog.info2(TAG, "onPlayerPrepared");
        // isConnected must be true before resetCountdown, which posts the idle countdown only when
        // connected; retryCount goes back to 0 so later errors get three fresh retries.
        isConnected = true;
        retryCount = 0;
        mMonitorTimer.stop();
        mMonitorActionView.setVisibility(View.GONE);
        mLoadingIndicateText.setVisibility(View.GONE);
        mCaptureButton.setEnabled(true);
        mCaptureButtonFullscreen.setEnabled(true);
        resetCountdown();
    }

    void onFrameInfo() {
        // The placeholder image is hidden on frame info, not on prepare, so it stays until frame
        // info is reported.
        mDefaultImage.setVisibility(View.GONE);
    }

    void onPlayerCompleted() {
        AppLog.info2(TAG, "onPlayerCompleted");
        stopLive();
    }

    void onPlayerError(int code, String msg) {
        // Example: three errors in a row call startPlay(1), startPlay(2) and startPlay(3); a
        // fourth, with no successful prepare between, calls stopLive.
        if (retryCount < MAX_RETRY) {
            retryCount++;
            mLoadingIndicateText.setText(R.string.connecting);
            startPlay(retryCount);
        } else {
            stopLive();
        }
    }

    void onPlayerSeekCompleted() {
        AppLog.info2(TAG, "onPlayerSeekCompleted");
    }

    void onPlayerStopped() {
        AppLog.info2(TAG, "onPlayerStopped");
    }

    void onViewClicked(View view) {
        resetCountdown();
        switch (view.getId()) {
            case R.id.capture_button:
            case R.id.capture_button_fullscreen:
                takeSnapshot();
                break;
            case R.id.scale_button:
                setFullscreen(true);
                break;
            case R.id.scale_button_fullscreen:
                setFullscreen(false);
                break;
        }
    }

    private void takeSnapshot() {
        if (snapshotCount >= 5) {
            ToastUtils.showToast(context, R.string.snapimage_max);
            return;
        }
        // 2秒内不能再次截图
        if (screenMode == 0) {
            mCaptureButton.setEnabled(false);
        } else {
            mCaptureButtonFullscreen.setEnabled(false);
        }
        // Cancelling a running timer before creating the next keeps one re-enable timer at a time.
        if (buttonEnableTimer != null) {
            buttonEnableTimer.cancel();
        }
        buttonEnableTimer = new ButtonEnableTimer(this, 2000, 500);
        buttonEnableTimer.start();
        // The capture and the doOnNext save both run on the io thread because observeOn comes
        // after them; only the result consumer runs on the main thread.
        disposables.add(Observable.create(new SnapshotSubscriber(this))
                .subscribeOn(Schedulers.io())
                .doOnNext(new SnapshotSaveConsumer(this))
                .observeOn(mainThread())
                .subscribe(new SnapshotResultConsumer(this)));
    }

    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            // screenMode is set first because hideControls and showControls act only when it is 1.
            screenMode = 1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getActionBar() != null) {
                getActionBar().hide();
            }
            mMonitorControlPortrait.setVisibility(View.GONE);
            mResidentTimeLayout.setVisibility(View.GONE);
            mScaleButton.setVisibility(View.GONE);
            mMonitorControlLandscape.setVisibility(View.VISIBLE);
            controlsHidden = false;
            // A new 5-second hide task replaces any earlier one, so repeated entries do not hide
            // the controls early.
            if (controlHideTimer != null) {
                controlHideTimer.cancel();
            }
            controlHideTimer = new Timer();
            controlHideTimer.schedule(new ControlHideTask(this), 5000);
        } else {
            screenMode = 0;
            // Both control timers are stopped so no hide or reset fires after leaving fullscreen.
            if (controlHideTimer != null) {
                controlHideTimer.cancel();
                controlHideTimer = null;
            }
            if (controlResetTimer != null) {
                controlResetTimer.cancel();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getActionBar() != null) {
                getActionBar().show();
            }
            mMonitorControlLandscape.setVisibility(View.GONE);
            mMonitorControlPortrait.setVisibility(View.VISIBLE);
            mResidentTimeLayout.setVisibility(View.VISIBLE);
            mScaleButton.setVisibility(View.VISIBLE);
            // 1秒后方向交还给传感器
            disposables.add(Observable.timer(1L, TimeUnit.SECONDS)
                    .observeOn(mainThread())
                    .subscribe(new OrientationConsumer(this)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 with RESULT_OK carries the new name in KEY_REMARK_NAME; without
        // localInfo the name is dropped.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("KEY_REMARK_NAME");
            if (name != null && localInfo != null) {
                remarkName = name;
                // If the cache has no entry, remarkName still changes this screen's title, since
                // updateTitle keeps it when the lookup finds nothing, but nothing is saved.
                MonitorLocalInfo info = monitorInfoStore.findLocalInfo(2, localInfo.deviceId, localInfo.neighNo);
                if (info != null) {
                    info.remarkName = name;
                    monitorInfoStore.save(info);
                }
                updateTitle();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only returns to portrait and keeps the screen open.
        if (screenMode == 1) {
            setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(openReceiver);
        DeviceBandwidthSampler.getInstance().stopSampling();
        disposables.dispose();
        // Passing null removes every callback and message on handler, including the idle countdown
        // and work posted by mainThread schedulers.
        handler.removeCallbacksAndMessages(null);
        if (mMonitorTimer != null) {
            mMonitorTimer.stop();
        }
        if (buttonEnableTimer != null) {
            buttonEnableTimer.cancel();
        }
        if (controlResetTimer != null) {
            controlResetTimer.cancel();
        }
        if (controlHideTimer != null) {
            controlHideTimer.cancel();
        }
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.destroy();
            // Cleared so a late parseMonitorInfo call returns early instead of using the destroyed
            // player.
            mediaPlayer = null;
        }
    }
}
