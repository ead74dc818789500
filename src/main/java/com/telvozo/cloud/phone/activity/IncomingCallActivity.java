/*
 * Shows an incoming call screen and keeps a call record for it. onCreate sets window flags so the
 * screen appears over the lock screen and stays lit, wires the buttons and registers a broadcast
 * receiver. Each onResume registers the proximity sensor and a network listener, and the first one
 * creates the call record. Proximity readings switch the speaker off and can raise a progress
 * dialog, and onPause may post a delayed runnable depending on proximity and screen state.
 * onDestroy tears this down, computes the call length from callStartTime, saves the record to
 * CallRecordStore and sends a local "callRecordChanged" broadcast.
 */
package com.telvozo.cloud.phone.activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvozo.cloud.R;
import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.store.CallRecordStore;
import com.telvozo.core.network.NetworkChangeListener;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.RecordPermissionChecker;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;

import java.io.File;
import java.util.Timer;

public class IncomingCallActivity extends FragmentActivity implements SensorEventListener {
    private final String TAG = "IncomingCallActivity";

    /**
     * Shared by the delayed work here: messages 103 and 105, delayedRunnable and
     * FinishActivityRunnable. onDestroy clears everything still pending on it.
     */
    private CallStatusHandler handler = new CallStatusHandler(this);

    private boolean resumed;
    private boolean created;
    boolean paused;
    boolean answered;
    /**
     * Set by onSensorChanged when the proximity reading is exactly 0 or 3 and cleared by any other
     * reading; while it is true, onPause skips the screen check.
     */
    private boolean proximity;
    private boolean speakerOn;
    private boolean lanCaptured;
    /**
     * When true, a near proximity reading opens the "changing" progress dialog.
     */
    boolean changing;

    private TextView infoText;
    private Button pickUpButton;
    private Button hangUpButton;
    private Button unlockButton;

    private CallRecordOB callRecord;
    /**
     * Set once in createCallRecord; onPause measures its 2 second grace period from it, and
     * onDestroy measures the saved call length from it.
     */
    private long callStartTime;
    private Chronometer timer;

    private Button muteButton;
    private Button captureButton;
    private Button lanCaptureButton;
    private Button refreshButton;

    Button openVideoButton;
    private Button openSpeakerButton;
    Button closeVideoButton;

    private SensorManager sensorManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired over the
     * activity's life.
     */
    private BroadcastReceiver receiver = new CallStateReceiver(this);
    private ProgressDialog progressDialog;
    private String callerName;
    private ImageView userImage;
    private View callFragment;
    private Runnable delayedRunnable = new TimeoutRunnable(this);
    private NetworkChangeListener networkCallback = new NetworkCheckCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SHOW_WHEN_LOCKED lets the call screen appear over the keyguard, and
        // FLAG_KEEP_SCREEN_ON keeps the display lit while the window is visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();


        created = true;
        answered = false;
        proximity = false;
        lanCaptured = false;
        paused = false;

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // 创建一个IntentFilter对象，作为BroadcastReceiver的filter
        IntentFilter filter = new IntentFilter();

        // Only broadcasts carrying exactly this action string reach CallStateReceiver.
        filter.addAction("mssage receive");

        // 用filter和BroadcastReceiver作为参数来注册BroadcastReceiver
        this.registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        AppLog.info2(TAG, "incomingactivity onResume");
        super.onResume();

        paused = false;
        resumed = true;

        if (infoText != null) {

            // Every resume puts the screen back to the ringing text and hides the call clock.
            infoText.setText(callerName + getString(R.string.ringing));
            timer.setVisibility(View.GONE);

        }

        onCallStart();

        // The first resume starts the record and the call clock; later resumes keep them. Only the
        // one present at onDestroy is saved.
        if (callRecord == null) {
            createCallRecord();
        }

        // Registered on each resume and removed only in onDestroy, so proximity keeps updating
        // while the activity is paused.
        Sensor s = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_NORMAL);
        // Replaced on every resume; onDestroy removes it with clearListener.
        NetworkStatus.setListener(networkCallback);

        // lanCaptured is reset to false in onCreate. When it is true, the LAN capture button
        // replaces the refresh button and message 105 reaches the handler 200 ms later.
        if (lanCaptured) {
            lanCaptureButton.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(105, 200L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppLog.info2(TAG, "incomingactivity onpause");
        paused = true;

        // When the last proximity reading was near (0 or 3), nothing is scheduled.
        if (!proximity) {
            scheduleScreenCheck();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppLog.info2(TAG, "incomingactivity ondestroy");
        resumed = false;

        // Teardown runs in this order: stop the chronometer, release the wake lock, cancel
        // callTimer and clear the handler queue, then unregister the receiver and the sensor
        // before the record is saved.
        timer.stop();

        setWakeLockHeld(false);

        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }

        onCallEnd();
        // A null token removes every pending message and runnable, including delayedRunnable and
        // any FinishActivityRunnable, so none of them runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // 取消传感器事件监听
        sensorManager.unregisterListener(this);

        // The record is null only if onResume never ran. Otherwise the record from the first
        // resume is saved once here, with any changes made by markUnlocked.
        if (callRecord != null) {
            long callEnd = System.currentTimeMillis();
            // Length is the wall-clock time since the first resume; for example, 125,000 ms
            // between callStartTime and now is passed to formatDuration.
            callRecord.callLength = DateUtils.formatDuration(callEnd - callStartTime);

            CallRecordStore.getInstance().save(callRecord);

            // Sent through LocalBroadcastManager, so only receivers inside this app that
            // registered for callRecordChanged learn that the store changed.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("callRecordChanged"));
            AppLog.info2(TAG, "addcallrecord");
        }

        NetworkStatus.clearListener();
    }

    private void scheduleScreenCheck() {
        // For example, a pause 1,500 ms after callStartTime returns here, while one at 2,500 ms
        // goes on to the screen test.
        if (System.currentTimeMillis() - callStartTime < 2000L) {
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // If the screen is already off, nothing is posted.
        if (!pm.isScreenOn()) {
            return;
        }

        // delayedRunnable runs 2 s later unless onDestroy removes it first; each call that reaches
        // this line queues it again.
        handler.postDelayed(delayedRunnable, 2000L);
    }

    public void initViews() {
        setContentView(R.layout.activity_call_incoming);
        // getActionBar returns null when the window theme has no action bar, so the custom title
        // and back icon are set up only when one exists.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.ui_actionbar);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            ImageButton imageView = (ImageButton) actionBar.getCustomView().findViewById(R.id.actionbar_back);
            // The back icon is hidden but still gets a listener that calls onBackPressed.
            imageView.setVisibility(View.INVISIBLE);

            TextView titleText = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title_textview);
            titleText.setText(getTitle());
            imageView.setOnClickListener(new BackClickListener(this));
        }

        infoText = (TextView) findViewById(R.id.tv_call_info);
        pickUpButton = (Button) findViewById(R.id.pickUp_button);
        hangUpButton = (Button) findViewById(R.id.hangUp_button);
        unlockButton = (Button) findViewById(R.id.unlock_button);
        muteButton = (Button) findViewById(R.id.mute_button);

        captureButton = (Button) findViewById(R.id.captureImg_button);
        lanCaptureButton = (Button) findViewById(R.id.lancaptureImg_button);
        refreshButton = (Button) findViewById(R.id.refreshImg_button);
        openVideoButton = (Button) findViewById(R.id.openVideo_button);
        openSpeakerButton = (Button) findViewById(R.id.openSpeaker_button);
        closeVideoButton = (Button) findViewById(R.id.closeVideo_button);
        timer = (Chronometer) findViewById(R.id.timer);


        // Each button gets its own listener instance holding a reference to this activity.
        pickUpButton.setOnClickListener(new MuteClickListener(this));
        hangUpButton.setOnClickListener(new SpeakerClickListener(this));
        unlockButton.setOnClickListener(new KeypadClickListener(this));
        muteButton.setOnClickListener(new DialpadClickListener(this));

        captureButton.setOnClickListener(new ToggleClickListener(this));
        lanCaptureButton.setOnClickListener(new SilenceClickListener(this));
        refreshButton.setOnClickListener(new VideoClickListener(this));
        openVideoButton.setOnClickListener(new DeclineClickListener(this));
        openSpeakerButton.setOnClickListener(new AnswerClickListener(this));
        closeVideoButton.setOnClickListener(new HangupClickListener(this));

        userImage = (ImageView) findViewById(R.id.userimage);
        callFragment = findViewById(R.id.callfragment);
        callFragment.setVisibility(View.INVISIBLE);

        // Without permission to record audio, a toast is shown and the pick-up button is disabled.
        if (!RecordPermissionChecker.canRecordAudio()) {
            Toast.makeText(this, R.string.audio_error, Toast.LENGTH_SHORT).show();
            pickUpButton.setEnabled(false);
        }
    }

    protected void setMuteIcon() {
        Drawable icon = getResources().getDrawable(R.drawable.btn_mute_press);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without this the icon has empty bounds and does not show.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        muteButton.setCompoundDrawables(null, icon, null, null);
    }

    protected void onPickUp() {
    }

    /**
     * Changes the record only in memory. onDestroy then saves it with unlocked true and callType
     * PICK_UP_SELF in place of the HANG_UP_SELF default.
     */
    protected void markUnlocked() {
        if (callRecord != null) {
            callRecord.unlocked = true;
            callRecord.callType = TelvozoType.CallType.PICK_UP_SELF;
        }
    }

    protected void onUnlock() {
    }

    protected void scheduleTimeout() {
        // Does nothing once answered is true. Otherwise FinishActivityRunnable is posted to run 3
        // s later, and it is dropped if onDestroy runs first.
        if (answered) {
            return;
        }
        handler.postDelayed(new FinishActivityRunnable(this), 3000L);
    }

    protected void onMute() {
    }

    protected void onCapture() {
    }

    protected void onHangUp() {
        // finish leads to onDestroy, which is where the call record is saved.
        finish();
    }

    public void showProgressDialog(boolean show, String message) {
        // Any open dialog is dismissed first, so at most one is shown; calling with show set to
        // false only closes it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (show) {
            progressDialog = ProgressDialog.show(this, null, message);
            // Each time a dialog is shown, message 103 reaches the handler 3 s later.
            handler.sendEmptyMessageDelayed(103, 3000L);
        }
    }

    protected void showChanging() {
        // Returns while a dialog is open, so repeated near readings neither stack dialogs nor
        // queue another 103 message.
        if (progressDialog != null) {
            return;
        }
        AppLog.info2(TAG, "jdoe receive message");
        showProgressDialog(true, getString(R.string.changing));
    }

    protected void toggleSpeaker() {
        // Each call flips the state and swaps the icon to match; the bounds are set for the same
        // reason as in setMuteIcon.
        speakerOn = !speakerOn;
        Drawable icon = getResources().getDrawable(
                speakerOn ? R.drawable.btn_speaker_on : R.drawable.btn_speaker_off);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        openSpeakerButton.setCompoundDrawables(null, icon, null, null);
    }

    protected void setWakeLockHeld(boolean held) {
        if (held) {
            // Created on first use and kept in the field. PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the
            // screen off while the proximity sensor reports something near.
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                        "examplecloud");
            }
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        } else {
            // If no wake lock was ever created, there is nothing to release.
            if (wakeLock == null) {
                return;
            }
            wakeLock.release();
        }
    }


    private void createCallRecord() {
        // callStartTime and callTime are read from the clock separately, so they can differ by a
        // few milliseconds.
        callStartTime = System.currentTimeMillis();

        callRecord = new CallRecordOB();
        // The caller address and the caller number both take callerName.
        callRecord.callerAddr = callRecord.callerNum = callerName;
        callRecord.callTime = System.currentTimeMillis();
        // callType starts as HANG_UP_SELF, and answered, unlocked and checked start as false;
        // markUnlocked is the shown method that changes any of them.
        callRecord.callType = TelvozoType.CallType.HANG_UP_SELF;
        callRecord.answered = false;
        callRecord.unlocked = false;
        callRecord.checked = false;
        // The snapshot file is named from the current time down to the second, so two records
        // created within the same second get the same path.
        callRecord.snapPath = TelvozoConst.PKG_PIC_DIR + File.separator
                + DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg";

        File dir = new File(TelvozoConst.PKG_PIC_DIR);
        // Creates the picture directory, with any missing parents, so the folder of snapPath
        // exists.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }


    /**
     * Cancelled and set to null in onDestroy.
     */
    private Timer callTimer = new Timer();


    private void onCallStart() {
    }

    private void onCallEnd() {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // resumed becomes true in onResume and false only in onDestroy. Readings are ignored while
        // it is false.
        if (!resumed) {
            return;
        }
        float[] values = event.values;
        if (values == null) {
            return;
        }
        // sensor.getType == SENSOR_PROXIMITY 代表距离传感器，否则就是其他的传感器，我们用不到
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of exactly 0 counts as near. The speaker is switched off if it is on, the
            // changing dialog may open, and proximity is set.
            if (values[0] == 0.0) {
                if (speakerOn) {
                    toggleSpeaker();
                }

                if (changing) {
                    showChanging();
                }
                proximity = true;
            } else if (values[0] == 3.0) {
                if (speakerOn) {
                    toggleSpeaker();
                }

                if (changing) {
                    showChanging();
                }
                proximity = true;
            } else {
                proximity = false;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Back navigation is disabled while a call is shown.
    @Override
    public void onBackPressed() {
    }
}
