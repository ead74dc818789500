/*
 * Screen that opens a video monitoring session for one cached monitor device, shown over the lock
 * screen with the screen kept on. onCreate looks the monitor up by its "monitorId" extra, resolves
 * its SIP user from the device number if needed, then sends a bind request. When logged in, it
 * places a call first. Each failed check shows a toast and finishes. The small listener classes in
 * this package, a 5 s timeout message and a network listener all call back into this activity, and
 * onDestroy undoes them.
 */
package com.telvozo.cloud.monitor.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.monitor.cache.VideoMonitorCache;
import com.telvozo.cloud.monitor.entity.VideoMonitor;
import com.telvozo.cloud.phone.activity.IncomingCallActivity;
import com.telvozo.cloud.phone.callback.ProtocolSender;
import com.telvozo.cloud.phone.store.CallHelper;
import com.telvozo.core.network.NetworkChangeListener;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.RecordPermissionChecker;

/**
 * 监控
 */
public class VideoMonitorActivity extends FragmentActivity {

    /**
     * Static, so it can be read without an instance. It is true from the end of a successful
     * onCreate until onDestroy.
     */
    public static boolean active;

    private final String tag = "VideoMonitorActivity";

    private ImageView userImage;
    private Button hangUpButton;
    private Button unlockButton;
    private View callFragment;
    private Chronometer timer;
    private TextView infoText;

    private Handler handler = new Handler();
    private long monitorId;
    private VideoMonitor monitor;

    /**
     * Created on the main thread when the activity is built, so the timeout message is handled on
     * the UI thread.
     */
    private TimeoutHandler timeoutHandler = new TimeoutHandler(this);
    /**
     * If set when the activity is destroyed, onDestroy opens IncomingCallActivity.
     */
    public boolean incomingCallPending = false;
    /**
     * onPause calls hangUp only while this is false. onCreate resets it to false at the end.
     */
    public boolean hungUp = false;


    Context context;
    private TextView titleText;

    private Runnable timeoutRunnable = new HangUpRunnable(this);

    private NetworkChangeListener networkListener = new NetworkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the screen appear over the lock screen and keeps it on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);
        context = this;
        // Runs before any early finish, so timer and the other views are never null when onDestroy
        // uses them.
        initViews();
        if (!RecordPermissionChecker.canRecordAudio()) {
            Toast.makeText(this, R.string.audio_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 1. 获取监控设备
        monitorId = getIntent().getLongExtra("monitorId", 0L);
        // A missing extra gives id 0, which is looked up like any other id. A null result finishes
        // the activity.
        monitor = VideoMonitorCache.getInstance().getById(monitorId);
        if (null == monitor) {
            Toast.makeText(context, R.string.retrieve_monitor_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        infoText.setText(context.getResources().getString(R.string.connecting));
        if (null != titleText) {
            titleText.setText(monitor.monitorNo);
        }
        // Resolved from the device number only when the cached monitor has no SIP user yet. The
        // result is stored on that monitor object.
        if (null == monitor.sipUser) {
            monitor.sipUser = CallHelper.findSipUserByAddress(monitor.deviceNo);
        }
        AppLog.info2(tag, "sipuser " + monitor.sipUser + " deviceNo " + monitor.deviceNo);
        if (null == monitor.sipUser) {
            Toast.makeText(context, R.string.retrieve_monitor_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else if (CloudApplication.getInstance().getLoginFlag()) {
            // The saved "ip" value may be null when nothing was stored under "devicewifi".
            String wanip = getSharedPreferences("devicewifi", Context.MODE_PRIVATE).getString("ip", null);
            CallHelper.placeCall(VideoMonitorActivity.this, User.getInstance().getUsername(), User.getInstance().getUsername(), wanip, true);
            ProtocolSender.sendBindRequest(VideoMonitorActivity.this, monitor.deviceNo, monitor.sipUser, monitor
                    .monitorNo, new CallbackWithContext(VideoMonitorActivity.this));
        } else {
            // When not logged in, no call is placed and the bind request is sent without a
            // context.
            ProtocolSender.sendBindRequest(monitor.deviceNo, monitor.sipUser, monitor.monitorNo, new
                    CallbackWithoutContext(VideoMonitorActivity.this));
        }
        active = true;
        // Message 101 fires after 5 * 1000 = 5000 ms unless it is removed first. onDestroy removes
        // it.
        timeoutHandler.sendEmptyMessageDelayed(101, 5 * 1000);
        hungUp = false;
    }

    @Override
    protected void onResume() {
        // The network listener is set on each resume but cleared only in onDestroy.
        super.onResume();
        // 手机网络状态变化
        NetworkStatus.setListener(networkListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a hang-up that already happened from being repeated each time the screen is
        // paused.
        if (!hungUp) {
            hangUp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        // Removes the pending timeout before dropping the handler, so the timeout cannot finish an
        // activity that is already destroyed.
        timeoutHandler.removeMessages(101);
        timeoutHandler = null;
        handler.removeCallbacks(timeoutRunnable);
        timer.stop();
        releaseSip();
        // The incoming-call screen is opened only after this activity's call has been ended by
        // releaseSip.
        if (incomingCallPending) {
            Intent intent = new Intent(VideoMonitorActivity.this, IncomingCallActivity.class);
            startActivity(intent);
        }
        NetworkStatus.clearListener();
    }

    /**
     * An empty body, so the system back key does not close the monitor screen. BackClickListener
     * also routes here.
     */
    @Override
    public void onBackPressed() {
    }

    public void initViews() {
        setContentView(R.layout.activity_videomonitor);
        ActionBar bar = getActionBar();
        // titleText stays null when there is no action bar, which is why onCreate checks it before
        // setting the monitor number.
        if (bar != null) {
            bar.setDisplayShowCustomEnabled(true);//使能自定义布局
            bar.setDisplayShowTitleEnabled(false);//不显示标题
            bar.setDisplayShowHomeEnabled(false);
            bar.setCustomView(R.layout.ui_actionbar);  //将自定义布局加载到actionbar
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ImageButton ib_back = (ImageButton) bar.getCustomView().findViewById(R.id.actionbar_back);
            ib_back.setVisibility(View.INVISIBLE);
            titleText = (TextView) bar.getCustomView().findViewById(R.id.actionbar_title_textview);
            titleText.setText(getTitle());
            ib_back.setOnClickListener(new BackClickListener(this));
        }
        infoText = (TextView) findViewById(R.id.tv_monitor_info);
        this.hangUpButton = ((Button) findViewById(R.id.hangUp_button));
        this.unlockButton = ((Button) findViewById(R.id.unlock_button));
        this.hangUpButton.setOnClickListener(new HangUpClickListener(this));
        this.unlockButton.setOnClickListener(new UnlockClickListener(this));
        // The unlock button starts disabled, and the call area starts invisible.
        this.unlockButton.setEnabled(false);
        this.userImage = ((ImageView) findViewById(R.id.userimage));
        this.callFragment = findViewById(R.id.callfragment);
        this.callFragment.setVisibility(View.INVISIBLE);
        this.timer = ((Chronometer) findViewById(R.id.monitor_timer));
    }

    protected void unlock() {

    }

    protected void hangUp() {

    }

    private void releaseSip() {
        // Ends the call under the current user's name, the same name passed to placeCall in
        // onCreate.
        CallHelper.endCall(User.getInstance().getUsername());
    }
}
