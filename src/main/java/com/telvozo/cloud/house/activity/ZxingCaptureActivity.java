/*
 * Runs the screen that scans a device QR code and binds that device. The camera is opened in
 * onResume or, once a surface exists, in surfaceCreated. handleDecode reads the decoded text as
 * plain JSON, or else as Base64 of AES-encrypted JSON, and fills a House from it. It then sends
 * the bind through BindExtensionProtocol or BindExtensionQrProtocol, whose replies go to
 * DeviceBindCallback or ZxingBindCallback. Each request posts a delayed 10-second message on
 * timeoutHandler. showHelp switches from adding a new house to completing the last stored one.
 */
package com.telvozo.cloud.house.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.monitor.protocol.RetrieveMonitorProtocol;
import com.telvozo.cloud.phone.protocol.BindExtensionProtocol;
import com.telvozo.cloud.phone.protocol.BindExtensionQrProtocol;
import com.telvozo.cloud.zxing.android.BeepManager;
import com.telvozo.cloud.zxing.android.CaptureActivityHandler;
import com.telvozo.cloud.zxing.android.FinishListener;
import com.telvozo.cloud.zxing.android.InactivityTimer;
import com.telvozo.cloud.zxing.camera.CameraManager;
import com.telvozo.cloud.zxing.config.ZxingConfig;
import com.telvozo.cloud.zxing.decode.DecodeImageTask;
import com.telvozo.cloud.zxing.decode.ImageUtil;
import com.telvozo.cloud.zxing.view.ViewfinderView;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.http.activity.BaseActivity;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AesCipher;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.StatusBarUtil;
import com.telvozo.core.util.ToastUtils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Scans a device QR code with the camera (or from an album picture) and binds
 * the device described by it.
 */
public class ZxingCaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener {
    /**
     * Read from the isShowHelp extra; when true, handleDecode starts from the last stored house,
     * DeviceBindCallback updates instead of saving, and the help link is shown.
     */
    boolean showHelp;
    private final String TAG = "ZxingCaptureActivity";
    private final int STATE_IDLE = 0;
    /**
     * Message codes posted to timeoutHandler: bindDevice posts STATE_BINDING and
     * bindDeviceWithQrTime posts STATE_RETRIEVING.
     */
    private final int STATE_BINDING = 1;
    private   final int STATE_RETRIEVING = 2;

    private ViewfinderView viewfinderView;
    private SurfaceView previewView;
    private SurfaceHolder surfaceHolder;
    private TextView flashLightTv;
    private ImageView flashLightIv;
    private LinearLayoutCompat flashLightLayout, albumLayout, bottomLayout;


    /** 初始的设备信息 */
    private House house = new House();

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Created in initCamera on each resume and set to null in onPause and at the start of
     * onResume.
     */
    private CaptureActivityHandler captureHandler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private CameraManager cameraManager;

    /**
     * Package-visible so the bind callbacks can cancel it; each bind request replaces it.
     */
    ProgressDialog progressDialog;

    /**
     * Shown when, with showHelp, the scanned neighNo or deviceNo differs from the stored house;
     * its listener only cancels it.
     */
    ConfirmDialog confirmDialog;

    /**
     * Kept in a field so onDestroy can remove its pending timeout messages.
     */
    private final Handler timeoutHandler = new ZxingCaptureTimeoutHandler(this);

    public ZxingConfig scanConfig;


    /**
     * getHandler returns null while the activity is paused, because onPause clears captureHandler.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }


    /**
     * Returns false for a null manager or a null feature list, and true as soon as any entry is
     * FEATURE_CAMERA_FLASH.
     */
    public static boolean hasFlashFeature(PackageManager packageManager) {
        if (packageManager != null) {
            FeatureInfo[] features = packageManager.getSystemAvailableFeatures();
            if (features != null) {
                for (FeatureInfo f : features) {
                    if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }



    /**
     * Any state other than FLASH_OPEN shows the closed icon and the turn-on text.
     */
    public void updateFlashState(int state){
        if (state == CaptureActivityHandler.FLASH_OPEN) {
            flashLightIv.setImageResource(R.drawable.ic_open);
            flashLightTv.setText(R.string.flash_off);
        } else {
            flashLightIv.setImageResource(R.drawable.ic_close);
            flashLightTv.setText(R.string.turn_on_flash);
        }
    }


    public void handleDecode(Result rawResult) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();

        String rawStr = rawResult.getText();
        // the scanned text may carry the device password, so it is not logged
        AppLog.verbose(TAG, "handleDecode rawResult.getText() received");
        try {
            // If getLastHouse returns null, reading house.neighNo throws; the same happens in the
            // second scheme, so the scan ends with the parse-error toast and finish.
            house = showHelp ? HouseDao.getInstance().getLastHouse() : new House();
            JSONObject jsonObject = new JSONObject(rawStr);
            // optString returns "" for a missing key, so a QR without neighNo or deviceNo passes
            // "" on to the bind request.
            String neighNo = jsonObject.optString("neighNo");
            String deviceNo = jsonObject.optString("deviceNo");

            // An empty stored neighNo means there is nothing to match, so the QR fields are taken
            // as they are. Otherwise both numbers must match: stored "0101" against scanned "0102"
            // shows confirmDialog and sends nothing.
            if (TextUtils.isEmpty(house.neighNo)) {
                house.deviceComAddr = jsonObject.optString("deviceAddr");
                house.deviceId = jsonObject.optString("devicePass");
                house.deviceNo = deviceNo;
                house.neighNo = neighNo;
                bindDevice(house);
            } else {
                if (house.neighNo.equals(neighNo) && house.deviceNo.equals(deviceNo)) {
                    house.deviceComAddr = jsonObject.optString("deviceAddr");
                    house.deviceId = jsonObject.optString("devicePass");
                    house.deviceNo = deviceNo;
                    house.neighNo = neighNo;
                    bindDevice(house);
                } else {
                    confirmDialog.show();
                }
            }
        } catch (Exception e) {
            AppLog.error2(TAG, "dongdong handleDecode error.");
            e.printStackTrace();
            //方案二
            try {
                house = showHelp ? HouseDao.getInstance().getLastHouse() : new House();
                // ISO-8859-1 turns each char back into one byte, so Base64 decoding sees the
                // scanned characters unchanged.
                byte[] paramBytes = rawStr.getBytes("ISO-8859-1");
                byte[] aesData = Base64.decode(paramBytes, Base64.DEFAULT);
                byte[] data = AesCipher.decrypt(aesData);

                // Uses the platform default charset, which is UTF-8 on Android.
                String dataStr = new String(data);
                // Only the length is logged, because the decrypted JSON carries devicePass.
                AppLog.info2(TAG, "string length:" + dataStr.length());

                JSONObject jsonObject = new JSONObject(dataStr);
                String neighNo = jsonObject.optString("neighNo");
                String deviceNo = jsonObject.optString("deviceNo");

                if (TextUtils.isEmpty(house.neighNo)) {
                    house.deviceComAddr = jsonObject.optString("deviceAddr");
                    house.deviceId = jsonObject.optString("devicePass");
                    house.deviceNo = deviceNo;
                    house.neighNo = neighNo;
                    // optLong returns 0 when qrTime is missing, and that 0 is sent as is.
                    long qrTime = jsonObject.optLong("qrTime");
                    bindDeviceWithQrTime(house, qrTime);
                } else {
                    if (house.neighNo.equals(neighNo) && house.deviceNo.equals(deviceNo)) {
                        house.deviceComAddr = jsonObject.optString("deviceAddr");
                        house.deviceId = jsonObject.optString("devicePass");
                        house.deviceNo = deviceNo;
                        house.neighNo = neighNo;
                        long qrTime = jsonObject.optLong("qrTime");
                        bindDeviceWithQrTime(house, qrTime);
                    } else {
                        confirmDialog.show();
                    }
                }
            } catch (Exception e1) {
                //解析错误
                AppLog.error2(TAG, "ziyan handleDecode error.");
                e1.printStackTrace();
                ToastUtils.showToast(context, R.string.scan_parse_error1);
                finish();
            }
        }

    }

    /**
     * GONE rather than INVISIBLE, so hidden layouts take no space.
     */
    private void setViewVisible(View view, boolean isVisible){
        if (isVisible){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new CameraManager is built on each resume; onPause closed the previous one's driver.
        cameraManager = new CameraManager(getApplication(), scanConfig);
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera builds a fresh handler for the reopened camera.
        captureHandler = null;

        surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // surfaceCreated() won't be called again, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        beepManager.prepare();
        inactivityTimer.onResume();

    }

    /**
     * Both onResume and surfaceCreated may call this, and the isOpen check keeps the driver from
     * opening twice. A null holder throws; IO and runtime errors show showCameraError instead of
     * crashing.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);

            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            AppLog.warn(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            AppLog.warn(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.richscan);
        builder.setMessage(R.string.camera_occupied);
        // FinishListener is attached both to the OK button and to cancelling the dialog, so the
        // dialog ends the same way whichever the user does.
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    @Override
    protected void onPause() {
        AppLog.info2(TAG, "onPause");
        // The handler is stopped and cleared before the driver closes, so the next onResume builds
        // a new one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // Mirrors onResume, which adds the surface callback only when no surface existed yet.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
        // Open dialogs are cancelled here, and all pending timeout messages are removed, so none
        // fire after the activity is destroyed.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }

        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Reset so the next onResume waits for a new surface; the camera itself is closed in
        // onPause.
        hasSurface = false;

    }

    @Override
    public void onClick(View v) {
        // The preview view also routes clicks here but falls into default, so tapping it does
        // nothing.
        switch (v.getId()) {
            case R.id.flashLightLayout:

                cameraManager.switchFlashLight(captureHandler);
                break;
            case R.id.albumLayout:

                Intent innerIntent = new Intent();
                innerIntent.setAction(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                // Request code 10 is the one onActivityResult checks.
                startActivityForResult(innerIntent, 10);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            Uri mImageCaptureUri = data.getData();
            String path = ImageUtil.getImagePath(this, mImageCaptureUri);
            DecodeImageTask bmpRun = new DecodeImageTask(path, new DecodeCallback(this));
            bmpRun.run();

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config is read before the views are built, because initViews reads scanConfig.
        initConfig();
        initViews(savedInstanceState);

        // 设置状态栏颜色
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white));
    }




    private void initConfig(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            // Missing extras or a wrong type throw; the error is logged and the default config is
            // used.
            scanConfig = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
        } catch (Exception e) {
            AppLog.info2("config", e.toString());
        }
        if (scanConfig == null) {
            scanConfig = new ZxingConfig();
        }
    }

    private void initViews(Bundle savedInstanceState){
        setContentView(R.layout.activity_capture_zxing);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.setOnClickListener(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setZxingConfig(scanConfig);
        flashLightIv = (ImageView) findViewById(R.id.flashLightIv);
        flashLightTv = (TextView) findViewById(R.id.flashLightTv);

        flashLightLayout = (LinearLayoutCompat) findViewById(R.id.flashLightLayout);
        flashLightLayout.setOnClickListener(this);
        albumLayout = (LinearLayoutCompat) findViewById(R.id.albumLayout);
        albumLayout.setOnClickListener(this);
        bottomLayout = (LinearLayoutCompat) findViewById(R.id.bottomLayout);

        findViewById(R.id.ib_back).setOnClickListener(new BackClickListener(this));

        setViewVisible(bottomLayout, scanConfig.isShowBottomLayout());
        setViewVisible(flashLightLayout, scanConfig.isShowFlashLight());
        setViewVisible(albumLayout,scanConfig.isShowAlbum());

        // The hardware check runs after the config, so it decides: a config that hides the flash
        // button is overridden when the device has a flash.
        boolean hasFlash = hasFlashFeature(getPackageManager());
        if (hasFlash){
            flashLightLayout.setVisibility(View.VISIBLE);
        }else{
            flashLightLayout.setVisibility(View.GONE);
        }

        // The dialog has no buttons; its listener cancels it on either outcome.
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.hideButtons();
        confirmDialog.setMessage(R.string.could_not_add_tips);
        confirmDialog.setListener(new ConfirmDialogListener(this));

        showHelp = this.getIntent().getBooleanExtra("isShowHelp", false);
        if (showHelp) {
            TextView tvHelp = (TextView) findViewById(R.id.tv_help);
            tvHelp.setVisibility(View.VISIBLE);
            tvHelp.setOnClickListener(new HelpClickListener(this));
        }

        // Until surfaceCreated fires, onResume only registers the callback.
        hasSurface = false;


        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        beepManager.setPlayBeep(scanConfig.isPlayBeep());
        beepManager.setVibrate(scanConfig.isVibrate());
    }


    protected void bindDevice(final House device) {
        // 联网状态提示
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }

        // An address already stored shows a toast and closes the screen without a request.
        if (HouseDao.getInstance().findByComAddr(device.deviceComAddr) != null) {
            ToastUtils.showToast(context, R.string.deviceHasBinded);
            finish();
            return;
        }

        // The old dialog is cancelled before the new one, so only one shows; it cannot be
        // dismissed while the device confirms.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(context.getResources().getString(R.string.waitingForDeviceConfirm));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        final DeviceBindCallback callback = new DeviceBindCallback(this, device);
        // Only a devicePass of exactly 32 chars is sent; any other length sends the new 32-byte
        // array unchanged, e.g. a 31-char password is not used.
        byte[] deviceId = new byte[32];
        if (!TextUtils.isEmpty(device.deviceId) && device.deviceId.length() == 32) {
            try {
                deviceId = device.deviceId.getBytes("ISO-8859-1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 设置参数
        BindExtensionProtocol.getInstance().setOwnerNo(CommonUtils.getUsernameBytes());
        BindExtensionProtocol.getInstance().setOwnerId(CommonUtils.getPasswordBytes());
        BindExtensionProtocol.getInstance().setDeviceComAddr(ByteUtils.hexToBytes(device.deviceComAddr));
        BindExtensionProtocol.getInstance().setDeviceId(deviceId);


        BindExtensionProtocol.getInstance().setDeviceNo(ByteUtils.hexToBytes(device.deviceNo));
        BindExtensionProtocol.getInstance().setNeighNo(ByteUtils.hexToBytes(device.neighNo));

        // 执行协议
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] destComAddr = ByteUtils.hexToBytes(device.deviceComAddr);
        BindExtensionProtocol.getInstance().execute(this, sourceId, destComAddr, callback);


        // 10秒超时
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(STATE_BINDING, 10 * 1000);
    }

    /**
     * Same checks and parameters as bindDevice, except that with showHelp a stored communication
     * address does not finish the activity. It also adds qrTime through longToBytes, uses the
     * DialogUtils loading dialog, replies through ZxingBindCallback, and tags its timeout
     * STATE_RETRIEVING.
     */
    protected void bindDeviceWithQrTime(final House device, long qrTime) {
        // 联网状态提示
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }

        // With showHelp the scanned device is the stored house itself, which is completed.
        if (!showHelp && HouseDao.getInstance().findByComAddr(device.deviceComAddr) != null) {
            ToastUtils.showToast(context, R.string.deviceHasBinded);
            finish();
            return;
        }

        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // The loading dialog comes from DialogUtils instead of the progress dialog built in
        // bindDevice.
        progressDialog = DialogUtils.createLoadingDialog(context);
        progressDialog.show();

        final ZxingBindCallback callback = new ZxingBindCallback(this,device);


        byte[] deviceId = new byte[32];
        if (!TextUtils.isEmpty(device.deviceId) && device.deviceId.length() == 32) {
            try {
                deviceId = device.deviceId.getBytes("ISO-8859-1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 设置参数
        BindExtensionQrProtocol.getInstance().setOwnerNo(CommonUtils.getUsernameBytes());
        BindExtensionQrProtocol.getInstance().setOwnerId(CommonUtils.getPasswordBytes());
        BindExtensionQrProtocol.getInstance().setDeviceComAddr(ByteUtils.hexToBytes(device.deviceComAddr));
        BindExtensionQrProtocol.getInstance().setDeviceId(deviceId);

        BindExtensionQrProtocol.getInstance().setDeviceNo(ByteUtils.hexToBytes(device.deviceNo));
        BindExtensionQrProtocol.getInstance().setNeighNo(ByteUtils.hexToBytes(device.neighNo));
        // qrTime, taken from the decrypted QR and 0 when absent, is added as bytes through
        // longToBytes.
        BindExtensionQrProtocol.getInstance().setQrTime(ByteUtils.longToBytes(qrTime));

        // 执行协议
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] destComAddr = ByteUtils.hexToBytes(device.deviceComAddr);
        BindExtensionQrProtocol.getInstance().execute(this, sourceId, destComAddr, callback);


        // 10秒超时
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(STATE_RETRIEVING, 10 * 1000);
    }

    /**
     * Called by BindRefreshCallback with the last stored house; it shows no dialog and sets no
     * timeout, and RetrieveMonitorsCallback handles the reply.
     */
    protected void retrieveMonitors(final House device) {
        AppLog.verbose(TAG, "retrieveMonitors");

        // 执行协议
        final RetrieveMonitorsCallback callback = new RetrieveMonitorsCallback(this, device);

        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] destComAddr = ByteUtils.hexToBytes(device.deviceComAddr);

        RetrieveMonitorProtocol.getInstance().execute(this, sourceId, destComAddr, callback);
    }

    /**
     * Nothing to do here; the camera is opened in surfaceCreated and closed in onPause.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

}
