/*
 * Shows the live video of a door device through the Dong SDK, with snapshot, unlock and portrait
 * or landscape controls. onCreate reads the device and monitor wrapper from the intent extras and
 * binds the views. It then registers the device callbacks, connects the video to the SurfaceView
 * and posts a 15 s timeout message. onDestroy unregisters, disconnects and stops the timers and
 * handlers. Orientation changes swap between two sets of controls, tracked in orientationMode.
 * Each finish() first captures a cover image and, when the wrapper supplied local info, stores its
 * path in MonitorLocalInfoCache, which also holds the remark name used for the title.
 */
package com.telvozo.cloud.dongdong.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongDeviceCallbackImp;
import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongDeviceSettingCallbackImp;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.control.DongCallControl;
import com.telvozo.cloud.dongdong.widget.CountdownTimer;
import com.telvozo.cloud.dongdong.widget.OnCountdownFinishedListener;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.monitor.cache.MonitorLocalInfoCache;
import com.telvozo.cloud.monitor.entity.MainVideoMonitorWrapper;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;
import com.telvozo.cloud.monitor.entity.MonitorWrapper;
import com.telvozo.cloud.monitor.entity.VideoMonitorWrapper;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.StatusBarUtil;
import com.telvozo.core.util.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 可视对讲 / 门口机实时视觉
 */

public class DongMonitorActivity extends AppBaseActivity implements OnCountdownFinishedListener{

    /**
     * Serializable wrapper from the MONITOR_WRAPPER_KEY extra. Its subclass sets monitorType, and
     * it supplies localInfo.
     */
    private MonitorWrapper monitorWrapper;
    /**
     * 0 for MainVideoMonitorWrapper and 1 for VideoMonitorWrapper; any other wrapper type keeps 0.
     * Together with deviceId and neighNo it forms the lookup key in monitorInfoStore.
     */
    private int monitorType = 0;

    /**
     * From the KEY_MONITOR_NAME extra. It becomes the title only when no non-empty remark is
     * stored.
     */
    String monitorName;
    /**
     * Last known remark, either read by updateTitle or returned by the edit screen.
     */
    String remarkName;

    /**
     * 配置相关
     */
    int orientationMode; //1：横屏 0：竖屏

    /**
     * Cached in initViews so that onBackPressed can reset the system UI flags.
     */
    private View decorView;

    private final String tag = "DongMonitorActivity";
    @BindView(R.id.videoscreen)
    SurfaceView mVideoView;

    /**
     * 单次挂断时间
     */
    @BindView(R.id.monitor_timer)
    CountdownTimer timer;
    /**
     * 竖屏模式
     * 监控按钮（截图，解锁）容器
     */
    @BindView(R.id.monitorcontrol)
    LinearLayout mMonitorControl;
    /**
     * 竖屏模式
     * 全屏按钮
     */
    @BindView(R.id.scale_button)
    ImageView mScaleButton;
    /**
     * 竖屏模式
     * 监控时间倒计时
     */
    @BindView(R.id.time_layout)
    View mTimeLayout;
    /**
     * 横屏模式
     * 监控按钮（截屏，解锁，退出全屏）父容器
     */
    @BindView(R.id.monitorcontrol_landscape)
    RelativeLayout mMonitorControlLandscape;
    /**
     * 横屏模式
     * 截图按钮
     */
    @BindView(R.id.capture_button_fullscreen)
    ImageView mCaptureButtonFullscreen;
    /**
     * 横屏模式
     * 解锁按钮
     */
    @BindView(R.id.unlock_button_fullscreen)
    ImageView mUnlockBtnFullscreen;
    /**
     * 横屏模式
     * 全屏按钮
     */
    @BindView(R.id.scale_button_fullscreen)
    ImageView mScaleBtnFullscreen;
    /**
     * 横屏模式
     * 显示实时画面上方的标题父容器
     */
    @BindView(R.id.intercom_monitor_fullscreen_top_rl)
    RelativeLayout intercomMonitorFullscreenTopRl;
    /**
     * 横屏模式
     * 显示实时画面倒计时
     */
    @BindView(R.id.fullscreen_monitor_timer)
    CountdownTimer mFullscreenTimer;

    /**
     * 竖屏模式
     * 截图按钮
     */
    @BindView(R.id.capture_button)
    Button mCaptureButton;
    /**
     * 竖屏模式
     * 解锁按钮
     */
    @BindView(R.id.unlock_button)
    Button mUnlockBtn;
    /**
     * 视频区域父布局
     */
    @BindView(R.id.dongdong_monitor_layout)
    View mAllLayout;

    /**
     * 视频区域
     * 默认背景
     */
    @BindView(R.id.defaultimage)
    ImageView mDefaultImage;
    /**
     * 视频区域
     * 加载动画
     */
    @BindView(R.id.monitor_action_view)
    ImageView mMonitorActionView;
    /**
     * 视频区域
     * 底边提示文字
     */
    @BindView(R.id.loading_indicate_text)
    TextView mLoadingIndicateText;

    /**
     * Created in onCreate with 2000 ms in total and 500 ms ticks. takeSnapshot starts it after
     * disabling the capture button for the current orientation.
     */
    private CaptureButtonEnableTimer snapshotCooldown;

    /**
     * 默认的requestCode
     */
    private final int defaultRequestCode = 1001;
    /**
     * 编辑备注名后返回的requestCode
     */
    private final int remarkRequestCode = 1002;

    /**
     * Null when no wrapper was passed. saveCoverImage, updateTitle and remark results then skip the
     * store.
     */
    private MonitorLocalInfo localInfo;

    /**
     * From the channelid extra, 0 if absent; passed on to DongDeviceConnect.
     */
    private int channelId;
    /**
     * Required: onCreate finishes at once if the extras lack it.
     */
    private DeviceInfo deviceInfo;

    /**
     * Message code for the delayed timeout that startMonitor posts to timeoutHandler.
     */
    private final int timeoutWhat = 1002;
    /**
     * onDestroy removes all of its messages, so a pending timeout cannot arrive after teardown.
     */
    @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new MonitorHandler(this);

    /**
     * The same instance is passed to setDongDeviceListener in startMonitor and to
     * removeDongDeviceListener in onDestroy.
     */
    private AbstractDongCallbackProxy$DongDeviceSettingCallbackImp settingCallback =
            new DongMonitorSettingCallback(this);

    /**
     * Registered and removed alongside settingCallback, as the same instance.
     */
    private AbstractDongCallbackProxy$DongDeviceCallbackImp deviceCallback =
            new DongMonitorDeviceCallback(this);

    int unlockHangupSeconds = 5;
    /**
     * Built while the activity is constructed on the main thread, so its posts run there.
     * onDestroy removes all of its callbacks.
     */
    Handler uiHandler = new Handler();
    /**
     * Set on the first unlock and never cleared in this class, so later unlocks send the request
     * again but do not rerun unlockTask.
     */
    private boolean unlocking;
    private Runnable unlockTask = new HangupCountdownRunnable(this);
    /**
     * Shared cache of per-monitor local info, such as the cover image and the remark name, looked
     * up by monitorType, deviceId and neighNo.
     */
    private MonitorLocalInfoCache monitorInfoStore = MonitorLocalInfoCache.getInstance();
    /**
     * Counts successful snapshots for this activity instance. takeSnapshot refuses further
     * snapshots once the count reaches 5.
     */
    private int snapshotCount = 0;
    /**
     * Delay subscription started by setPortraitLayout, disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable timerDisposable;
    /**
     * While true, restartHideTimer does nothing.
     */
    boolean controlsHidden = false;
    /**
     * Only exists after a landscape layout or a restartHideTimer call; until then it stays null.
     */
    private ControlsHideTimer hideTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 锁屏时显示并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dongdong_monitor);
        // The @BindView fields stay null until this call, so no view may be touched before it.
        ButterKnife.bind(this);

        // With no extras the block is skipped, which leaves channelId at 0, deviceInfo null and no
        // wrapper.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            channelId = extras.getInt("channelid", 0);
            deviceInfo = (DeviceInfo) extras.getSerializable("deviceInfo");
            // finish() runs saveCoverImage before closing. The return keeps the rest of onCreate
            // from running without a device.
            if(deviceInfo == null) {
                AppLog.info2(tag, "Dong call no deviceinfo");
                finish();
                return;
            }
            monitorWrapper = (MonitorWrapper) extras.getSerializable("MONITOR_WRAPPER_KEY");
            monitorName = extras.getString("KEY_MONITOR_NAME");

            // monitorType, localInfo and the stored title are set only when a wrapper is present.
            if (monitorWrapper != null) {
                if (monitorWrapper instanceof MainVideoMonitorWrapper) {
                    monitorType = 0;
                } else if (monitorWrapper instanceof VideoMonitorWrapper) {
                    monitorType = 1;
                }
                localInfo = monitorWrapper.getMonitorLocalInfo();

                // Must come after localInfo is assigned, because updateTitle returns early while
                // it is null.
                updateTitle();
            }
        }

        initViews();

        // Comes after initViews, so the SurfaceView's holder format is already translucent when
        // the SDK connects.
        startMonitor();
        // Created after startMonitor, so an early return above leaves it null, which onDestroy
        // checks for.
        snapshotCooldown = new CaptureButtonEnableTimer(this, 2000, 500);

        // Portrait is the inflated default, since initViews hides the landscape controls, so only
        // a landscape start needs switching here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeLayout();
        }
    }

    /**
     * The base class hooks are left empty; the setup runs in onCreate and initViews instead.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    private void initViews() {
        // Both countdowns start from 60 s, but only the portrait timer gets the finish listener,
        // so only it leads to onTimeComplete.
        timer.setRemainingSeconds(60);
        timer.setOnFinishedListener(this);
        mFullscreenTimer.setRemainingSeconds(60);

        //可视对讲
        mVideoView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // The portrait unlock button starts disabled; the landscape unlock button is not touched
        // here.
        mUnlockBtn.setEnabled(false);
        //设置显示监控加载动画
        com.bumptech.glide.Glide.with(this)
                .load("file:///android_asset/monitor_action_view.gif")
                .asGif()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(mMonitorActionView);

        //横屏区域默认隐藏
        mMonitorControlLandscape.setVisibility(View.GONE);

        // Read after setContentView, so the window's decor already exists.
        decorView = getWindow().getDecorView();

        // 屏幕点击事件
        mAllLayout.setOnTouchListener(touchListener);

        //设置备注名字控件 & 点击响应事件
        Button editButton = new Button(this);
        // A text-only edit button goes into the inherited rightContainer, and
        // RemarkNameClickListener handles its taps.
        editButton.setBackground(null);
        editButton.setText(R.string.edit);
        editButton.setTextColor(getResources().getColorStateList(R.color.text_color_bottom_btn));
        editButton.setOnClickListener(new RemarkNameClickListener(this));
        //右侧留出边距
        editButton.setPadding(0, 0, (int)getResources().getDimension(R.dimen.layout_margin_mid), 0);
        // The size is set in dip, so it does not follow the user's font scale.
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        rightContainer.addView(editButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same instances that startMonitor registered, and detaches them before the
        // device disconnect.
        DongCallControl.removeDongDeviceListener(deviceCallback, settingCallback);

        DongCallControl.DongDeviceDisconnect(false);

        // Drops the 15 s timeout message if it has not yet fired.
        timeoutHandler.removeCallbacksAndMessages(null);

        timer.stop();
        mFullscreenTimer.stop();
        uiHandler.removeCallbacksAndMessages(null);

        // Null checks cover teardown after onCreate's early return (no cooldown), no landscape
        // switch (no hideTimer) and no portrait switch (no disposable).
        if (snapshotCooldown != null) {
            snapshotCooldown.cancel();
            snapshotCooldown = null;
        }

        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * 倒计时结束 挂断
     */
    @Override
    public void onTimeComplete() {
        // Called only by the portrait timer, the only one given this listener in initViews.
        AppLog.info2(tag, "======倒计时结束挂断");
        finishActivity();
    }

    private void startMonitor() {
        AppLog.info2(tag, "startMonitor");
        // A connect failure is only logged. The timeout message below is still posted, so the
        // timeout path runs either way.
        try {
            DongCallControl.setDongDeviceListener(deviceCallback, settingCallback);
            DongCallControl.DongDeviceConnect(this, mVideoView, deviceInfo, true, channelId);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error2(tag, "DongCallControl.setDongDeviceListener "
                    + "DongCallControl.DongDeviceConnect Exception:" + e.getMessage());
        }
        // start timer for timeout
        timeoutHandler.sendEmptyMessageDelayed(timeoutWhat, 15000);
    }

    /**
     * Package-visible way to reach finish(), which also saves the cover image.
     */
    final void finishActivity() {
        finish();
    }

    private void saveCoverImage() {
        // The absolute directory becomes a relative name: SDCARD_DIR plus a separator is stripped,
        // then every "/image" occurrence. For example, with SDCARD_DIR "/sd/app",
        // "/sd/app/u1/image/cover" becomes "u1/image/cover", then "u1/cover".
        String imageDir = User.getInstance().getMonitorCoverImageDir();
        String prefix = TelvozoConst.SDCARD_DIR + File.separator;
        String fileName = imageDir.replace(prefix, "");
        String relateRoot = File.separator + "image";
        fileName = fileName.replace(relateRoot, "");
        AppLog.info2(tag, "=capture= fileName:" + fileName);
        // A null result is treated as a failed capture.
        String filename = DongSDKProxy.requestTakePicture(fileName, deviceInfo);
        AppLog.info2(tag, "=capture= imagepath:" + filename);
        // Needs both a captured picture and localInfo from the wrapper. The store entry is looked
        // up fresh rather than using localInfo directly.
        if (filename != null && localInfo != null) {
            MonitorLocalInfo info = monitorInfoStore.findLocalInfo(
                    monitorType, localInfo.deviceId, localInfo.neighNo);
            if (info != null) {
                // The old cover file is deleted before the new path replaces it, so a replaced
                // cover does not stay on disk.
                if (!TextUtils.isEmpty(info.coverImg)) {
                    File f = new File(info.coverImg);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                // Stores the absolute directory joined with the SDK's file name, not the relative
                // name that was sent to the SDK.
                info.coverImg = imageDir + File.separator + filename;
                monitorInfoStore.save(info);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void takeSnapshot() {
        // Only successful captures count toward the limit of 5; failed ones can be retried.
        if (snapshotCount >= 5) {
            ToastUtils.showToast(context, R.string.snapimage_max);
            return;
        }
        // Trims the snapshot directory to a relative name the same way as saveCoverImage.
        String imageDir = User.getInstance().getSnapshotDir();
        String prefix = TelvozoConst.SDCARD_DIR + File.separator;
        String fileName = imageDir.replace(prefix, "");
        String relateRoot = File.separator + "image";
        fileName = fileName.replace(relateRoot, "");
        AppLog.info2(tag, "=capture= fileName:" + fileName);
        String filename = DongSDKProxy.requestTakePicture(fileName, deviceInfo);
        AppLog.info2(tag, "=capture= imagepath:" + filename);
        if (filename != null) {
            ToastUtils.showToast(context, R.string.snapimage_success);
            snapshotCount++;
        } else {
            ToastUtils.showToast(context, R.string.snapimage_failed);
        }
        // Only the current orientation's capture button is disabled, and its scale button is
        // hidden.
        if (orientationMode == 0) { //竖屏
            mCaptureButton.setEnabled(false);
            mScaleButton.setVisibility(View.GONE);
        } else if (orientationMode == 1) { //横屏
            mCaptureButtonFullscreen.setEnabled(false);
            mScaleBtnFullscreen.setVisibility(View.INVISIBLE);
        }
        // Runs after both success and failure, but not when the limit returned early above.
        snapshotCooldown.start();
    }

    @OnClick({R.id.scale_button, R.id.scale_button_fullscreen,
            R.id.capture_button, R.id.capture_button_fullscreen,
            R.id.unlock_button, R.id.unlock_button_fullscreen})
    public void onViewClicked(View view) {
        // The scale buttons only request an orientation; the layout swap follows from the
        // configuration change.
        switch (view.getId()) {
            //竖屏切换横屏
            case R.id.scale_button:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            //横屏切换竖屏
            case R.id.scale_button_fullscreen:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            //截屏动作
            case R.id.capture_button_fullscreen:
            case R.id.capture_button:
                takeSnapshot();
                break;
            //开锁动作
            case R.id.unlock_button_fullscreen:
            case R.id.unlock_button:
                unlock();
                break;
        }
    }

    private void unlock() {
        // Sent on every tap. A nonzero result shows a failure toast but does not stop the
        // countdown below.
        int r = DongSDKProxy.requestDOControl();
        if (r != 0) {
            ToastUtils.showToast(context, R.string.unlock_failed);
        }
        // On the first unlock, unlockTask runs directly on the calling thread rather than being
        // posted.
        if (!unlocking) {
            unlocking = true;
            unlockTask.run();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.info2(tag, "onConfigurationChanged:" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        // Any other orientation keeps the current layout, but the status bar colour is still set.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setPortraitLayout();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setLandscapeLayout();
                break;
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @SuppressLint("CheckResult")
    private void setPortraitLayout() {
        mMonitorControl.setVisibility(View.VISIBLE);
        mScaleButton.setVisibility(View.VISIBLE);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getActionBar returns null when the theme has no framework action bar.
        if (getActionBar() != null) {
            getActionBar().show();
        }
        mTimeLayout.setVisibility(View.VISIBLE);
        mMonitorControlLandscape.setVisibility(View.GONE);
        // The subscriber is built with this activity and runs after one second. Because of
        // observeOn(io), OrientationConsumer runs off the main thread.
        timerDisposable = Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new OrientationConsumer(this));

        orientationMode = 0;
        intercomMonitorFullscreenTopRl.setVisibility(View.GONE);
    }

    private void setLandscapeLayout() {
        // Cleared first, because restartHideTimer would otherwise return without starting the 5 s
        // auto-hide.
        controlsHidden = false;
        restartHideTimer();
        mMonitorControl.setVisibility(View.GONE);
        mScaleButton.setVisibility(View.GONE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        mMonitorControlLandscape.setVisibility(View.VISIBLE);
        mTimeLayout.setVisibility(View.GONE);
        orientationMode = 1;

        //显示全屏后的顶部父容器
        intercomMonitorFullscreenTopRl.setVisibility(View.VISIBLE);
    }

    /**
     * Field initializers run before onCreate, so this listener exists when initViews attaches it
     * to mAllLayout.
     */
    private View.OnTouchListener touchListener =
            new MonitorTouchListener(this);

    /**
     * Affects only the landscape control bar; the portrait controls are left alone.
     */
    void setControlsVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mMonitorControlLandscape.setVisibility(visibility);
    }


    /**
     * Replaces any running hide timer with a new one: 5000 ms in total, 1000 ms tick. It does
     * nothing while controlsHidden is set.
     */
    final void restartHideTimer() {
        if (controlsHidden) {
            return;
        }
        // Cancelling the old timer first ensures that two hide timers never run together.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        hideTimer = new ControlsHideTimer(this, 5000, 1000);
        hideTimer.start();
    }

    private void updateTitle() {
        // Without localInfo there is no store key, so the title is left unchanged even when
        // monitorName is set.
        if (localInfo == null) {
            return;
        }
        MonitorLocalInfo info = monitorInfoStore.findLocalInfo(
                monitorType, localInfo.deviceId, localInfo.neighNo);
        // A non-empty stored remark wins. Example: remark "" and monitorName "Gate" give the title
        // "Gate", and remarkName keeps its previous value.
        if (info != null && !TextUtils.isEmpty(info.remarkName)) {
            setTitle(info.remarkName);
            remarkName = info.remarkName;
        } else if (!TextUtils.isEmpty(monitorName)) {
            setTitle(monitorName);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only remarkRequestCode (1002) is handled; other results go only to super.
        if (requestCode == remarkRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String remarkName = data.getStringExtra("KEY_REMARK_NAME");
                    // An empty remark is accepted and saved. updateTitle then falls back to
                    // monitorName.
                    if (remarkName != null && localInfo != null) {
                        this.remarkName = remarkName;
                        // Saved only if the store already has an entry for this monitor; otherwise
                        // only this.remarkName changes and the title stays as it was.
                        MonitorLocalInfo info = monitorInfoStore.findLocalInfo(
                                monitorType, localInfo.deviceId, localInfo.neighNo);
                        if (info != null) {
                            info.remarkName = remarkName;
                            monitorInfoStore.save(info);
                            updateTitle();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving: the portrait controls are
        // restored directly and a portrait orientation is requested.
        if (orientationMode == 1) {
            mMonitorControl.setVisibility(View.VISIBLE);
            mScaleButton.setVisibility(View.VISIBLE);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            if (getActionBar() != null) {
                getActionBar().show();
            }
            mMonitorControlLandscape.setVisibility(View.GONE);
            mTimeLayout.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationMode = 0;
        } else {
            // In portrait, back takes the normal exit handling.
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Runs on every finish, including onCreate's early exit when deviceInfo is missing.
        saveCoverImage();
        super.finish();
    }

}
