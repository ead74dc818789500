/*
 * Runs a camera QR-scan screen whose decoded text either goes back to the caller as a camera
 * device id or is parsed as house device data and sent as a bind request. onCreate prepares the
 * camera manager, scan controller, screen-off receiver, tip text and title for the scan type read
 * from the intent. onResume opens the camera once a preview surface exists, tracked by hasSurface,
 * which the surface callbacks also set, and onPause tears the camera and decode handler down
 * again. handleDecode tries the text as plain JSON and, if that throws, as Base64 text holding
 * AES-encrypted JSON. Each path ends in its own bind method, which shows a progress dialog and
 * arms a 10-second timeout on timeoutHandler.
 */
package com.telvozo.cloud.house.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.monitor.protocol.RetrieveMonitorProtocol;
import com.telvozo.cloud.phone.protocol.BindExtensionProtocol;
import com.telvozo.cloud.phone.protocol.BindExtensionQrProtocol;
import com.telvozo.cloud.zbar.camera.CameraManager;
import com.telvozo.cloud.zbar.decode.DecodeHandler;
import com.telvozo.cloud.zbar.decode.ScanController;
import com.telvozo.cloud.zbar.view.ViewfinderView;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.util.AesCipher;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 二维码识别界面
 */
public class ZbarCaptureActivity extends AppBaseActivity implements SurfaceHolder.Callback {
    private final String tag = "ZbarCaptureActivity";

    /**
     * Pauses, resumes and stops scanning with the activity's lifecycle, and is stopped as soon as
     * a result arrives so later frames don't trigger a second decode.
     */
    private ScanController scanController;
    /**
     * True only between surfaceCreated and surfaceDestroyed; decides whether onResume can open the
     * camera at once or must wait for the surface callback.
     */
    private boolean hasSurface = false;
    /**
     * Nothing in this class assigns it, so it stays at its default of false and playBeepAndVibrate
     * skips the vibration.
     */
    private boolean shouldVibrate;

    /**
     * Created by initCamera after the camera opens successfully, and set back to null on pause;
     * getHandler hands it to the decoding side.
     */
    private DecodeHandler decodeHandler;
    private ViewfinderView viewfinderView;

    /**
     * 成功识别后是否发出提示音
     */
    private boolean playBeep;
    /**
     * 成功识别后发出的提示音
     */
    private MediaPlayer beepPlayer;
    /**
     * 解析中对话框
     */
    ProgressDialog progressDialog;
    /**
     * 提示对话框
     */
    ConfirmDialog confirmDialog;
    /**
     * 锁屏广播
     */
    private ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver(ZbarCaptureActivity.this);

    /**
     * 扫描类型 --添加家庭
     */
    private final int typeHouseAdd = 0;
    /**
     * 扫描类型 --添加ipc
     */
    private final int typeIpcAdd = 1;
    /**
     * 扫描类型 --其他
     */
    private final int typeOther = 2;

    /**
     * Chooses between returning the raw result (typeIpcAdd) and binding a house (any other value);
     * defaults to typeHouseAdd when the intent carries no "qr_scan_type".
     */
    private int scanType = typeHouseAdd;

    /**
     * 需要显示帮助
     */
    boolean showHelp;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture_zbar);

        // When the caller asks for help, the help link is shown and handleDecode later starts from
        // the last stored house instead of an empty one.
        showHelp = getIntent().getBooleanExtra("isShowHelp", false);
        if (showHelp) {
            TextView tvHelp = (TextView) findViewById(R.id.tv_help);
            tvHelp.setVisibility(View.VISIBLE);
            tvHelp.setOnClickListener(new ZbarHelpClickListener(this));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep the screen on while scanning.
        Window window = getWindow();
        WindowManager.LayoutParams winParam = window.getAttributes();
        winParam.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.setAttributes(winParam);

        // 调用初始化
        CameraManager.init(getApplication());
        // The lookup expects the layout set in initData to be in place already, since this class
        // sets the content view nowhere else.
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;

        // 解析控制器
        scanController = new ScanController(this);

        // 监听锁屏广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.registerReceiver(screenOffReceiver, filter);

        Intent intent = getIntent();
        // Example: an intent with qr_scan_type 1 gives the camera-add title and the id-return
        // flow; a value of 2 leaves the title as it is.
        if (intent != null && intent.hasExtra("qr_scan_type")) {
            scanType = intent.getIntExtra("qr_scan_type", typeHouseAdd);
        }
        // 更新提示语
        viewfinderView.updateTip(scanType);
        // 更换标题
        TextView tv = (TextView) getActionBar().getCustomView().findViewById(R.id.actionbar_title_textview);
        if (scanType == typeHouseAdd) {
            tv.setText(R.string.title_activity_houseAdd);
        } else if (scanType == typeIpcAdd) {
            tv.setText(R.string.title_activity_ipcAdd);
        }
        // One dialog is built up front and only shown when a scanned house does not match the
        // stored one; with its buttons hidden, its listener callback is what reacts to it.
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.hideButtons();
        confirmDialog.setMessage(R.string.could_not_add_tips);
        confirmDialog.setListener(new ZbarCaptureCallback(ZbarCaptureActivity.this));
    }

    @Override
    protected void onPause() {
        // The decode handler is stopped before the camera is closed, and the flash is turned off
        // before closing, so nothing is left using a released camera.
        if (decodeHandler != null) {
            decodeHandler.quit();
            decodeHandler = null;
        }
        CameraManager.get().turnOffFlash();
        scanController.pause();
        CameraManager.get().close();

        // Without a live surface, the callback added in onResume is still registered; removing it
        // stops a late surfaceCreated from opening the camera while paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared so that initCamera always creates a fresh DecodeHandler for this resume.
        decodeHandler = null;
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // With the surface not yet created, the camera is opened later from surfaceCreated.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // 成功识别后，是否震动和发出声音
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off for
        // this session.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Builds the beep player only when the beep is enabled and no player exists yet, so
        // repeated resumes reuse one player.
        initBeepSound();
        scanController.resume();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        // Releases the scan controller, the beep player and the receiver, and clears any pending
        // bind timeout so the timeout handler does not run after the activity is gone.
        scanController.release();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        unregisterReceiver(screenOffReceiver);
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes a repeated surfaceCreated a no-op, so the camera is opened once per
        // surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Opens the camera on the given preview surface and, on success, makes sure a DecodeHandler
     * exists; on failure it returns without one, so no decoding starts.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().open(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            // A RuntimeException from opening the camera is treated as a permission problem only
            // if the CAMERA permission is really not granted; otherwise it fails silently.
            if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, R.string.scan_tip_permission);
            }
            return;
        }
        if (decodeHandler == null) {
            decodeHandler = new DecodeHandler(this);
        }
    }

    /**
     * 根据实际情况推出提示音和震动警告
     */
    private void playBeepAndVibrate() {
        AppLog.verbose(tag, "playBeepSoundAndVibrate");
        // Plays only if the ringer check in onResume allowed it and the player was prepared
        // without an IOException.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (shouldVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            // 提示音在铃声音量通道播放
            setVolumeControlStream(AudioManager.STREAM_RING);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            beepPlayer.setOnCompletionListener(onCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The descriptor is closed right after the data source is set and before prepare;
                // an IOException leaves beepPlayer null, which disables the beep.
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener onCompletionListener = new BeepCompletionListener(ZbarCaptureActivity.this);

    public Handler getHandler() {
        return decodeHandler;
    }

    public void drawViewfinder() {
        // Clears the result image in the viewfinder so live scanning is drawn again.
        viewfinderView.clearResultBitmap();
    }

    /**
     * Called with the decoded text; stops scanning, signals success, then either returns the text
     * to the caller or starts a house bind.
     */
    public void handleDecode(String result) {
        AppLog.verbose(tag, "handleDecode");

        scanController.stop();
        playBeepAndVibrate();


        AppLog.info2(tag, "result received");

        if (scanType == typeIpcAdd) {
            Intent intent = new Intent();
            intent.putExtra("ipc_device_id", result);
            // The scan type value 1 doubles as the result code, and the raw text is returned under
            // "ipc_device_id" without any parsing.
            setResult(typeIpcAdd, intent);
            finish();
            return;
        }


        try {
            // From the help flow, the last stored house replaces the pending one before matching.
            //帮助界面返回的是上次添加的房屋
            house = showHelp ? HouseDao.getInstance().getLastHouse() : new House();
            JSONObject object = new JSONObject(result);
            String neighNo = object.optString("neighNo");
            String deviceNo = object.optString("deviceNo");

            // 兼容绑定家庭和分步绑定
            if (!TextUtils.isEmpty(house.neighNo)) {
                if (!house.neighNo.equals(neighNo) || !house.deviceNo.equals(deviceNo)) {
                    confirmDialog.show();
                } else {
                    house.deviceComAddr = object.optString("deviceAddr");
                    house.deviceId = object.optString("devicePass");
                    house.deviceNo = deviceNo;
                    house.neighNo = neighNo;
                    bindHouseDevice(house);
                }

            } else {
                house.deviceComAddr = object.optString("deviceAddr");
                house.deviceId = object.optString("devicePass");
                house.deviceNo = deviceNo;
                house.neighNo = neighNo;
                bindHouseDevice(house);
            }


        } catch (Exception e) {
            // Reaching this point means the text was not readable as JSON, or something in the
            // plain path threw; the same text is then tried as the encrypted format.
            AppLog.error2(tag, "dongdong handleDecode error.");
            e.printStackTrace();
            /**
             * 解析兼容
             */

            try {
                //帮助界面返回的是上次添加的房屋
                house = showHelp ? HouseDao.getInstance().getLastHouse() : new House();
                // The text is turned back into bytes with ISO-8859-1, Base64-decoded, then
                // AES-decrypted; the decrypted bytes are read as JSON with the same fields plus
                // qrTime.
                byte[] decryptByte = AesCipher.decrypt(Base64.decode(result.getBytes("ISO-8859-1"), Base64.DEFAULT));
                String json = new String(decryptByte);
                AppLog.info2(tag, "string decrypted");
                JSONObject object = new JSONObject(json);
                String neighNo = object.optString("neighNo");
                String deviceNo = object.optString("deviceNo");

                // optLong returns 0 when qrTime is missing or not a number, and that 0 is what the
                // timed bind sends.
                long qrTime = object.optLong("qrTime");

                // 兼容绑定家庭和分步绑定
                if (!TextUtils.isEmpty(house.neighNo)) {
                    if (!house.neighNo.equals(neighNo) || !house.deviceNo.equals(deviceNo)) {
                        confirmDialog.show();
                    } else {
                        house.deviceComAddr = object.optString("deviceAddr");
                        house.deviceId = object.optString("devicePass");
                        house.deviceNo = deviceNo;
                        house.neighNo = neighNo;
                        bindHouseDeviceWithTime(house, qrTime);
                    }

                } else {
                    house.deviceComAddr = object.optString("deviceAddr");
                    house.deviceId = object.optString("devicePass");
                    house.deviceNo = deviceNo;
                    house.neighNo = neighNo;
                    bindHouseDeviceWithTime(house, qrTime);
                }

            } catch (Exception e2) {
                AppLog.error2(tag, "ziyan handleDecode error.");
                e2.printStackTrace();
                // Both formats failed, so the user gets a parse-error toast and the screen closes
                // with no bind.
                ToastUtils.showToast(context, R.string.scan_parse_error1);
                finish();
            }

        }
    }

    /**
     * 绑定扫描到的家庭
     */
    protected void bindHouseDevice(House house) {
        // If checkNetwork returns false, the method returns at once with no dialog and no timeout;
        // scanning stays stopped from handleDecode.
        if (!checkNetwork()) {
            return;
        }
        // 绑定房屋在手机上已存在
        if (HouseDao.getInstance().findByComAddr(house.deviceComAddr) != null) {
            ToastUtils.showToast(context, R.string.deviceHasBinded);
            finish();
            return;
        }

        ZbarDeviceBindCallback callback = new ZbarDeviceBindCallback(this, house);

        // 执行绑定家庭过程
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(context.getResources().getString(R.string.waitingForDeviceConfirm));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        byte[] idBytes = new byte[32];
        // Defaults to a 32-byte zero array; a deviceId of exactly 32 characters replaces it with
        // its ISO-8859-1 bytes, one byte per character, so the length stays 32.
        if (!TextUtils.isEmpty(house.deviceId) && house.deviceId.length() == 32) {
            try {
                idBytes = house.deviceId.getBytes("ISO-8859-1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The shared protocol instance is filled field by field before execute, so every setter
        // must run before the call that sends it.
        BindExtensionProtocol.getInstance().setOwnerNo(CommonUtils.getUsernameBytes());
        BindExtensionProtocol.getInstance().setOwnerId(CommonUtils.getPasswordBytes());
        BindExtensionProtocol.getInstance().setDeviceComAddr(ByteUtils.hexToBytes(house.deviceComAddr));
        BindExtensionProtocol.getInstance().setDeviceId(idBytes);
        BindExtensionProtocol.getInstance().setDeviceNo(ByteUtils.hexToBytes(house.deviceNo));
        BindExtensionProtocol.getInstance().setNeighNo(ByteUtils.hexToBytes(house.neighNo));
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.deviceComAddr);
        BindExtensionProtocol.getInstance().execute(this, sourceId, targetId, callback);
        // Any earlier timeout is removed so only one is pending; message code 1 marks the plain
        // bind and fires after 10 * 1000 = 10000 ms.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000);
    }

    private Handler timeoutHandler = new ZbarTimeoutHandler(ZbarCaptureActivity.this);

    /**
     * 绑定扫描到的家庭
     */
    protected void bindHouseDeviceWithTime(House house, long qrTime) {
        if (!checkNetwork()) {
            return;
        }

        // 绑定房屋在手机上已存在
        if (HouseDao.getInstance().findByComAddr(house.deviceComAddr) != null) {
            ToastUtils.showToast(context, R.string.deviceHasBinded);
            finish();
            return;
        }

        // 执行绑定家庭过程
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = DialogUtils.createLoadingDialog(context);
        progressDialog.show();

        ZyDeviceBindCallback callback = new ZyDeviceBindCallback(this, house);


        byte[] idBytes = new byte[32];
        if (!TextUtils.isEmpty(house.deviceId) && house.deviceId.length() == 32) {
            try {
                idBytes = house.deviceId.getBytes("ISO-8859-1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BindExtensionQrProtocol.getInstance().setOwnerNo(CommonUtils.getUsernameBytes());
        BindExtensionQrProtocol.getInstance().setOwnerId(CommonUtils.getPasswordBytes());
        BindExtensionQrProtocol.getInstance().setDeviceComAddr(ByteUtils.hexToBytes(house.deviceComAddr));
        BindExtensionQrProtocol.getInstance().setDeviceId(idBytes);
        BindExtensionQrProtocol.getInstance().setDeviceNo(ByteUtils.hexToBytes(house.deviceNo));
        BindExtensionQrProtocol.getInstance().setNeighNo(ByteUtils.hexToBytes(house.neighNo));
        BindExtensionQrProtocol.getInstance().setQrTime(ByteUtils.longToBytes(qrTime));
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.deviceComAddr);
        BindExtensionQrProtocol.getInstance().execute(this, sourceId, targetId, callback);
        timeoutHandler.removeCallbacksAndMessages(null);
        // Message code 2 lets the timeout handler tell this timed bind apart from the plain bind's
        // code 1.
        timeoutHandler.sendEmptyMessageDelayed(2, 10 * 1000);
    }

    /**
     * 获取摄像机列表
     */
    protected void retrieveMonitors(House house) {
        AppLog.verbose(tag, "retrieveMonitors");
        MonitorRetrieveCallback callback = new MonitorRetrieveCallback(this, house);
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.deviceComAddr);
        RetrieveMonitorProtocol.getInstance().execute(this, sourceId, targetId, callback);
    }

    /**
     * 当前需要绑定的设备
     */
    private House house = new House();


}
