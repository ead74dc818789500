/*
 * Runs the full-screen incoming-call screen for an intercom device whose DeviceInfo arrives in the
 * launching intent. onCreate decides whether video starts, begins a 50-second ringing countdown
 * with ringtone or vibration, and starts device playback through DongSDKProxy. onAnswer switches
 * to a 90-second talk countdown, opens phone sound and mic, and routes audio for a call. Button
 * handlers and the proximity sensor then flip the shared speakerOn, videoOn and videoRequested
 * flags. All teardown happens in onDestroy, which also saves the CallRecordOB built at start and
 * broadcasts that call records changed.
 */
package com.telvozo.cloud.dongdong.activity;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.dongdong.widget.CountdownTimer;
import com.telvozo.cloud.dongdong.widget.OnCountdownFinishedListener;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.store.CallRecordStore;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.ToastDialog;
import com.telvozo.core.network.NetworkChangeListener;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.AudioPlayer;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Acts as its own proximity listener, as the holder of the audio focus it requests and abandons,
 * and as the countdown listener whose finish ends the call.
 */
public class DongCallActivity extends FragmentActivity implements SensorEventListener,
    AudioManager.OnAudioFocusChangeListener, OnCountdownFinishedListener {
  private final String logTag = "DongCallActivity";

  /**
   * Shows both the ringing countdown and the talk countdown; when either reaches zero,
   * onTimeComplete closes the screen.
   */
  private CountdownTimer callTimerView;
  /**
   * Started after every capture attempt, right after the capture button is disabled; built in
   * initViews with 2000 and 500.
   */
  private EnableButtonTimer snapshotTimer;
  /**
   * Restarted from the beginning by every showTip; cancelled and nulled in onDestroy.
   */
  private CountDownTimer hangupTimer;
  private final int maxSnapshots = 5;
  /**
   * Holds only paths of successful captures, so failed attempts do not count toward the limit of
   * 5.
   */
  private ArrayList<String> snapshots = new ArrayList<>();

  /**
   * Set true only in onAnswer; it gates sensor handling, volume-key handling and which buttons
   * refreshControls shows.
   */
  boolean answered;
  boolean videoOn;
  /**
   * Tracks whether a video play request is outstanding with the SDK, so each toggle alternates
   * requestRealtimePlay and requestStop independently of what is shown.
   */
  boolean videoRequested;
  /**
   * Remembers the last choice made by tapping the video button, so moving the phone away from the
   * ear restores video only if the user wanted it.
   */
  private boolean videoPreferred;
  boolean speakerOn;
  /**
   * These two flags make sure open requests are sent once per call and close requests only after
   * an open.
   */
  private boolean soundOpened;
  private boolean micOpened;

  /**
   * Both countdowns are in seconds.
   */
  private final int ringingCountdown = 50;
  private final int answeredCountdown = 90;

  private Button answerButton;
  private Button hangupButton;
  private Button connectHangupButton;
  private Button videoButton;
  Button speakerButton;
  Button captureButton;
  private TextView noWifiText;
  SurfaceView videoView;
  ImageView defaultImage;

  private Context context;
  private Vibrator vibrator;
  private PowerManager.WakeLock wakeLock;
  Timer callTimer;
  private long callStartTime;
  CallRecordOB callRecord;

  AudioManager audioManager;
  private SensorManager sensorManager;
  ToastDialog tipDialog;

  private AccountCallback statusCallback = new AccountCallback(this);
  private DongCallDeviceCallback deviceCallback = new DongCallDeviceCallback(this);
  private DongCallSettingCallback settingCallback = new DongCallSettingCallback(this);
  private DeviceInfo deviceInfo;
  boolean ready = true;

  private NetworkChangeListener networkListener = new NetworkStateListener(this);
  private BroadcastReceiver callEventReceiver = new HeadsetPlugReceiver(this);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppLog.debug2(logTag, "onCreate");
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    setContentView(R.layout.activity_dongdong_call);
    StatusBarUtil.setStatusColor(this,getResources().getColor(R.color.white));
    this.context = this;
    // Without device info there is nothing to call; finishing before any registration is why
    // onDestroy returns early when deviceInfo is null.
    deviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable("deviceInfo");
    if (deviceInfo == null) {
      AppLog.debug2(logTag, "Dong call no deviceinfo");
      finish();
      return;
    }

    initViews();
    // Must exist before the first showTip below, because showTip restarts it.
    hangupTimer = new CallTimeoutTimer(this, 2000, 1000);

    IntentFilter filter = new IntentFilter();
    filter.addAction("dongcall_disconnect");
    filter.addAction(Intent.ACTION_HEADSET_PLUG);
    // Unregistered in onDestroy, so the receiver lives exactly as long as this screen.
    registerReceiver(callEventReceiver, filter);

    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    Sensor proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    // Registered while ringing, but onSensorChanged ignores events until the call is answered.
    sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
    NetworkStatus.setListener(networkListener);
    if (!isWifiConnected()) {
      showTip(R.string.call_no_wifi);
    }

    // Cases: on Wi-Fi, video starts and is preferred; off Wi-Fi with the preference false, video
    // stays off; off Wi-Fi with it true, video starts even though the tip above was shown.
    if (!TelvozoPref.getNoWifiAutoStartVisualIntercome() && !isWifiConnected()) {
      videoOn = false;
    } else {
      videoOn = true;
      videoPreferred = true;
    }
    speakerOn = true;

    // Order matters: views exist from initViews, callRecord must exist before any button handler
    // touches it, and old SDK channels are closed before registerDeviceCallbacks starts playback
    // and possibly video.
    refreshControls(false);
    pulseScreenWake();
    initCallRecord();
    resetSound();
    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    startRinging();
    registerDeviceCallbacks();
  }

  public void initViews() {
    videoView = (SurfaceView) findViewById(R.id.videoscreen);
    // Keeps the video surface above other views with a transparent pixel format.
    videoView.setZOrderOnTop(true);
    videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
    answerButton = (Button) findViewById(R.id.answer);
    hangupButton = (Button) findViewById(R.id.hangup);
    captureButton = (Button) findViewById(R.id.captureImage);
    videoButton = (Button) findViewById(R.id.video);
    speakerButton = (Button) findViewById(R.id.speaker);
    connectHangupButton = (Button) findViewById(R.id.connecthangup);
    defaultImage = (ImageView) findViewById(R.id.defaultimage);
    callTimerView = (CountdownTimer) findViewById(R.id.call_timer);
    noWifiText = (TextView) findViewById(R.id.tv_no_wifi);
    speakerButton.setEnabled(false);
    callTimerView.setBase(SystemClock.elapsedRealtime());
    callTimerView.setOnFinishedListener(this);
    snapshotTimer = new EnableButtonTimer(this, 2000, 500);
    ActionBar actionBar = getActionBar();
    // The action bar can be absent, so the custom title is set only when one exists.
    if (null != actionBar) {
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setCustomView(R.layout.ui_actionbar);
      actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      ImageButton ib = (ImageButton) actionBar.getCustomView().findViewById(R.id.actionbar_back);
      // The back button gets a listener but stays invisible.
      ib.setVisibility(View.INVISIBLE);
      ib.setOnClickListener(new DongCallBackClickListener(this));
      TextView tv = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title_textview);
      tv.setText(R.string.visualIntercom);
    }
  }

  /**
   * Before answering, the answer and hang-up buttons show; afterwards only connectHangupButton
   * does. The speaker icon is refreshed only once answered, while video view, placeholder image,
   * capture button and video icon always follow videoOn.
   */
  private void refreshControls(boolean navigation) {
    connectHangupButton.setVisibility(answered ? View.VISIBLE : View.INVISIBLE);
    hangupButton.setVisibility(answered ? View.INVISIBLE : View.VISIBLE);
    answerButton.setVisibility(answered ? View.INVISIBLE : View.VISIBLE);
    speakerButton.setEnabled(answered);
    if (answered) {
      Drawable dr = getResources().getDrawable(speakerOn ? R.drawable.btn_speaker_on : R.drawable.btn_speaker_off);
      dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
      speakerButton.setCompoundDrawables(null, dr, null, null);
    }

    videoView.setVisibility(videoOn ? View.VISIBLE : View.GONE);
    defaultImage.setVisibility(videoOn ? View.GONE : View.VISIBLE);
    captureButton.setEnabled(videoOn);
    Drawable videoDr = getResources().getDrawable(videoOn ? R.drawable.btn_video_on : R.drawable.btn_video_off);
    videoDr.setBounds(0, 0, videoDr.getMinimumWidth(), videoDr.getMinimumHeight());
    videoButton.setCompoundDrawables(null, videoDr, null, null);
  }

  @Override protected void onResume() {
    super.onResume();
    AppLog.debug2(logTag, "onResume");
  }

  @Override protected void onPause() {
    super.onPause();
    AppLog.debug2(logTag, "onPause=" + DongSDKProxy.initCompleteDongAccountLan());
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    AppLog.debug2(logTag, "onDestroy");
    // Matches the early finish in onCreate, when none of the later objects were created.
    if (deviceInfo == null) {
      return;
    }
    callTimerView.stop();
    snapshotTimer.cancel();
    stopRinging();
    releaseWakeLock();
    snapshots.clear();
    sensorManager.unregisterListener(this);
    unregisterReceiver(callEventReceiver);
    NetworkStatus.clearListener();
    if (callRecord != null) {
      long now = System.currentTimeMillis();
      // Duration runs from callStartTime set in initCallRecord, so it includes ringing time; for
      // example 95000 ms elapsed is what formatDuration receives.
      callRecord.callLength = DateUtils.formatDuration(now - callStartTime);
      CallRecordStore.getInstance().save(callRecord);
      LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("callRecordChanged"));
      AppLog.debug2(logTag, "addcallrecord");
    }
    // Device playback is stopped before the SDK callbacks are removed.
    stopVideo();
    DongSDKProxy.unRegisterDongDeviceCallback(deviceCallback);
    DongSDKProxy.unRegisterDongDeviceSettingCallback(settingCallback);
    AppLog.debug2(logTag, "onDestroy 1");
    if (tipDialog != null) {
      tipDialog.cancel();
      tipDialog = null;
    }
    if (hangupTimer != null) {
      hangupTimer.cancel();
      hangupTimer = null;
    }
    if (callTimer != null) {
      callTimer.cancel();
      callTimer = null;
    }
    // Every closed call screen, answered or not, bumps the new-call count and sets the red dot on
    // menu entry 8.
    TelvozoPref.setNewCallQuantity(TelvozoPref.getNewCallQuantity() + 1);
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("NEW_CALL"));
    MenuManager.getInstance().setRedDot(8, true);
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("MORE"));
    audioManager.abandonAudioFocus(this);
  }

  /**
   * Focus changes are ignored; focus is only requested in onCreate and abandoned in onDestroy.
   */
  @Override public void onAudioFocusChange(int focusChange) {
  }

  /**
   * Fires for both countdowns, so an unanswered call ends after 50 seconds and an answered one
   * after 90.
   */
  @Override public void onTimeComplete() {
    finishCall();
  }

  public void onAnswer(View view) {
    AppLog.debug2(logTag, "onAnswer");
    answered = true;
    // stopRinging resets the audio mode to normal, so the call mode set below must come after it.
    stopRinging();
    callRecord.callType = TelvozoType.CallType.PICK_UP_SELF;
    callRecord.answered = true;
    callRecord.checked = true;
    callTimerView.stop();
    callTimerView.setRemainingSeconds(answeredCountdown);
    callTimerView.setVisibility(View.VISIBLE);
    callTimerView.start();
    refreshControls(false);
    // pulseScreenWake already nulled wakeLock, so this creates a fresh proximity screen-off lock,
    // released in onDestroy.
    setWakeLockHeld(true);
    if (!soundOpened) {
      DongSDKProxy.requestOpenPhoneSound();
      soundOpened = true;
    }
    if (!micOpened) {
      DongSDKProxy.requestOpenPhoneMic();
      micOpened = true;
    }
    //切换到听筒
    audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
    // The volume keys now adjust the voice-call stream instead of the default one.
    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    } else {
      audioManager.setMode(AudioManager.MODE_IN_CALL);
    }
    // Reapplies the current speaker choice, which is still true here because sensor events are
    // ignored before answering.
    audioManager.setSpeakerphoneOn(speakerOn);
    callTimer = new Timer();
    // Runs RealtimePlayTask immediately and then every 1000 ms until onDestroy cancels the timer.
    callTimer.schedule(new RealtimePlayTask(this), 0, 1000);
  }

  public void onHangUp(View view) {
    // The type is set before finishing because the record is saved in onDestroy.
    callRecord.callType = TelvozoType.CallType.HANG_UP_SELF;
    finishCall();
  }

  /**
   * Keeps the PICK_UP_SELF type set by onAnswer.
   */
  public void onAnswerHangUp(View view) {
    finishCall();
  }

  public void onUnlock(View view) {
    int result = DongSDKProxy.requestDOControl();
    // A result of 0 from requestDOControl shows the unlocking tip; any other value shows the
    // failure tip.
    if (result == 0) {
      showTip(R.string.unlocking);
    } else {
      showTip(R.string.unlock_failed);
    }
  }

  public void onVideoChange(View view) {
    // The no-Wi-Fi tip appears only when turning video on, and the toggle still goes ahead.
    if (!isWifiConnected() && !videoOn) {
      showTip(R.string.call_no_wifi);
    }
    if (!videoRequested) {
      DongSDKProxy.requestRealtimePlay(DongSDKProxy.PLAY_TYPE_VIDEO);
      videoRequested = true;
    } else {
      DongSDKProxy.requestStop(DongSDKProxy.PLAY_TYPE_VIDEO);
      videoRequested = false;
    }
    videoOn = !videoOn;
    Drawable dr = getResources().getDrawable(videoOn ? R.drawable.btn_video_on : R.drawable.btn_video_off);
    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
    videoButton.setCompoundDrawables(null, dr, null, null);
    captureButton.setEnabled(videoOn);
    videoView.setVisibility(videoOn ? View.VISIBLE : View.GONE);
    defaultImage.setVisibility(videoOn ? View.GONE : View.VISIBLE);
    // A null view marks a call from onSensorChanged, which must not overwrite the user's
    // preference; for example, a user who turned video off keeps it off when the phone leaves the
    // ear.
    if (view != null) {
      videoPreferred = videoOn;
    }
  }

  public void onSpeakerChange(View view) {
    speakerOn = !speakerOn;
    Drawable dr = getResources().getDrawable(speakerOn ? R.drawable.btn_speaker_on : R.drawable.btn_speaker_off);
    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
    speakerButton.setCompoundDrawables(null, dr, null, null);
    // Turning the speaker on only sets speakerphone mode; turning it off also routes to the
    // earpiece and uses the call stream and mode, as onAnswer does.
    audioManager.setSpeakerphoneOn(speakerOn);
    if (!speakerOn) {
      audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
      setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
      } else {
        audioManager.setMode(AudioManager.MODE_IN_CALL);
      }
    }
  }

  public void onSnapImage(View view) {
    if (snapshots.size() >= maxSnapshots) {
      showTip(R.string.snapimage_max);
      return;
    }
    String snapDir = User.getInstance().getSnapshotDir();
    // Turns the absolute snapshot directory into the relative name the SDK expects; for example
    // SDCARD_DIR + "/a/image" becomes "a".
    String subPath = snapDir.replace(TelvozoConst.SDCARD_DIR + File.separator, "");
    subPath = subPath.replace(File.separator + "image","");
    AppLog.info2(logTag,"=capture= fileName:" + subPath);
    String imagePath = DongSDKProxy.requestTakePicture(subPath,deviceInfo);
    AppLog.info2(logTag,"=capture= imagepath:" + imagePath);
    if (imagePath != null) {
      // The SDK returns a name relative to the snapshot directory, and each success replaces the
      // path kept on the call record.
      callRecord.snapPath = snapDir + File.separator + imagePath;
      snapshots.add(callRecord.snapPath);
      showTip(R.string.snapimage_success);
    } else {
      showTip(R.string.snapimage_failed);
    }

    // The button is disabled even after a failed capture, until snapshotTimer runs.
    captureButton.setEnabled(false);
    snapshotTimer.start();
  }

  final void finishCall() {
    AppLog.debug2(logTag, "hangup");
    // Only closes the screen; all cleanup and saving happen in onDestroy.
    finish();
  }

  private void startRinging() {
    callTimerView.setRemainingSeconds(ringingCountdown);
    callTimerView.start();
    int mode = audioManager.getRingerMode();
    AppLog.debug2(logTag, "startRinging mode is " + mode);
    //静音和振动模式下不响铃
    if (mode != AudioManager.RINGER_MODE_SILENT) {
      if (mode == AudioManager.RINGER_MODE_VIBRATE || mode == AudioManager.RINGER_MODE_NORMAL) {
        if (vibrator != null) {
          // Pattern with repeat index 1: starts at once, then alternates 1000 ms on and 1000 ms
          // off until cancelled.
          vibrator.vibrate(new long[] { 0, 1000, 1000 }, 1);
        }
      }
      if (mode == AudioManager.RINGER_MODE_VIBRATE) {
        return;
      }
      audioManager.setMode(AudioManager.MODE_RINGTONE);
      String rintoneUrl = Settings.System.DEFAULT_RINGTONE_URI.toString();
      AudioPlayer.getInstance().play(this, rintoneUrl, AudioManager.STREAM_RING, true);
      return;
    }
  }

  private void stopRinging() {
    AudioPlayer.getInstance().stop();
    if (vibrator != null) {
      vibrator.cancel();
      // Nulling the vibrator makes later stopRinging calls skip cancel, and any later vibration in
      // this screen impossible.
      vibrator = null;
    }
    audioManager.setMode(AudioManager.MODE_NORMAL);
    AppLog.debug2(logTag, "stopRinging");
  }

  //点亮屏幕
  private void pulseScreenWake() {
    // Acquiring and releasing immediately turns the screen on without keeping it on; nulling lets
    // setWakeLockHeld create its own kind of lock.
    if (wakeLock == null) {
      PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
      wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "incall");
    }
    wakeLock.acquire();
    wakeLock.release();
    wakeLock = null;
  }

  //释放常亮锁，在onDestroy里
  private void releaseWakeLock() {
    // Only releases a lock still held from setWakeLockHeld.
    if (wakeLock != null) {
      wakeLock.release();
      wakeLock = null;
    }
  }

  //设置距离感应熄屏锁
  private void setWakeLockHeld(boolean held) {
    if (held) {
      // Creates the proximity lock lazily and keeps it in the same field pulseScreenWake uses, so
      // the two must not overlap.
      if (wakeLock == null) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "leelencloud");
      }
      if (wakeLock != null) {
        wakeLock.acquire();
      }
    } else {
      if (wakeLock == null) {
        return;
      }
      wakeLock.release();
      wakeLock = null;
    }
  }

  private void initCallRecord() {
    // Every F is removed, then the caller number is the first four characters, a dash and the
    // rest; the remaining text needs at least four characters or substring throws. For example
    // "F12345678901" becomes "1234-5678901".
    String number = deviceInfo.deviceName.replace("F", "");
    int len = number.length();
    callStartTime = System.currentTimeMillis();
    callRecord = new CallRecordOB();
    callRecord.callerAddr = deviceInfo.deviceName;
    if (len > 8) {
      callRecord.callerNum = number.substring(0, 4) + "-" + number.substring(4, 8) + number.substring(8, len);
    } else {
      callRecord.callerNum = number.substring(0, 4) + "-" + number.substring(4, len);
    }
    callRecord.callTime = System.currentTimeMillis();
    callRecord.callType = TelvozoType.CallType.PICK_UP_NOBODY;
    callRecord.answered = false;
    callRecord.unlocked = false;
    callRecord.checked = false;
    // A timestamped default path, replaced by each successful snapshot.
    callRecord.snapPath =
        User.getInstance().getSnapshotDir() + File.separator + DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg";
    File file = new File(User.getInstance().getSnapshotDir());
    // Creates the snapshot directory now so a capture later in the call has somewhere to write.
    if (!file.exists()) {
      file.mkdirs();
    }
  }

  private boolean isWifiConnected() {
    final ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivity.getActiveNetworkInfo();
    // No active network counts as not on Wi-Fi.
    if (info == null) {
      return false;
    }
    return info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  @Override public void onSensorChanged(SensorEvent event) {
    if (!answered) {
      return;
    }
    float[] values = event.values;
    if (values == null) {
      return;
    }
    if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
      return;
    }

    //靠近
    if (values[0] == 0.0) {
      if (speakerOn) {
        onSpeakerChange(null);
      }
      if (videoOn) {
        onVideoChange(null);
      }
    } else if (values[0] == 3.0) {
      if (speakerOn) {
        onSpeakerChange(null);
      }
      if (videoOn) {
        onVideoChange(null);
      }
    } else { //离开
      // Any other reading restores the speaker, and video only when it was last chosen on.
      if (!speakerOn) {
        onSpeakerChange(null);
      }
      if (videoPreferred && !videoOn) {
        onVideoChange(null);
      }
    }
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  private void registerDeviceCallbacks() {
    AppLog.info2(logTag, "videoPlay.registerAccountCallback="
        + DongSDKProxy.initCompleteDongAccountLan());
    boolean completeDongDevice = DongSDKProxy.initCompleteDongDevice();
    // The SDK device and setting modules are initialised with the callback the first time, and
    // only registered with it when already initialised.
    if (!completeDongDevice) {
      DongSDKProxy.initDongDevice(deviceCallback);
    } else {
      DongSDKProxy.registerDongDeviceCallback(deviceCallback);
    }
    boolean completeDongDeviceSetting = DongSDKProxy.initCompleteDongDeviceSetting();
    if (!completeDongDeviceSetting) {
      DongSDKProxy.initDongDeviceSetting(settingCallback);
    } else {
      DongSDKProxy.registerDongDeviceSettingCallback(settingCallback);
    }
    // Starts device playback into videoView; the video channel 0 request follows only when video
    // was chosen on, and marks videoRequested so the first toggle sends a stop.
    DongSDKProxy.requestStartPlayDevice(this, videoView, deviceInfo, false);//开始播放设备
    if (videoOn) {
      DongSDKProxy.requestRealtimePlayWithChannelId(DongSDKProxy.PLAY_TYPE_VIDEO, 0);
      videoRequested = true;
    }
    AppLog.info2(logTag, "videoPlay.initCompleteDongDevice:" + completeDongDevice
        + ",completeDongDeviceSetting:" + completeDongDeviceSetting);
  }

  final void stopVideo() {
    AppLog.info2(logTag, "stopVideo");
    // Closes sound and mic only if onAnswer opened them.
    if (soundOpened) {
      DongSDKProxy.requestClosePhoneSound();
    }
    if (micOpened) {
      DongSDKProxy.requestClosePhoneMic();
    }
    // Resetting the flags lets a later answer open sound and mic again.
    if (deviceCallback != null) {
      soundOpened = false;
      micOpened = false;
      videoRequested = false;
      DongSDKProxy.requestStopDevice();
    }
    AppLog.info2(logTag, "stopVideo 1");
  }

  private void resetSound() {
    AppLog.info2(logTag, "resetSound");
    // Closes sound, mic and the video and user audio channels without checking any flags, so the
    // call starts from a known state.
    DongSDKProxy.requestClosePhoneSound();
    // 停止其他通道
    DongSDKProxy.requestStop(DongSDKProxy.PLAY_TYPE_VIDEO);
    DongSDKProxy.requestStop(DongSDKProxy.PLAY_TYPE_AUDIO_USER);
    DongSDKProxy.requestClosePhoneMic();
    AppLog.info2(logTag, "resetSound 1");
  }



  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // After answering, keys behave normally.
    if (answered) {
      return super.onKeyDown(keyCode, event);
    }
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        stopRinging();
        // Before answering, volume keys only silence the ringing and are consumed, so the volume
        // does not change.
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  void showTip(int resId) {
    // Cancelling the old dialog keeps at most one tip on screen.
    if (tipDialog != null) {
      tipDialog.cancel();
    }
    tipDialog = new ToastDialog(context, resId);
    tipDialog.show();
    // Every tip restarts hangupTimer from its full length.
    hangupTimer.cancel();
    hangupTimer.start();
  }
}
