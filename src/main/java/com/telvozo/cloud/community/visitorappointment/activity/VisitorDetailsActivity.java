/*
 * Shows one visitor pass with its QR code. The mode comes from the launch extras: a time range
 * builds the code from the user's name, a VisitorEntity is shown directly, and a record id alone
 * is fetched over the network with a loading dialog and a 10 s timeout, the answer coming back as
 * a VISITOR_LIST local broadcast. Passes past their end time are dimmed, marked as expired and
 * offered a reappointment button; others show the bottom bar. shareTask and saveTask hold
 * SaveImageTask runs, which onDestroy cancels.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.protocol.UnlockProtocol;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;
import com.telvozo.cloud.community.visitorappointment.request.VisitorRecordSender;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.zbar.encode.QrEncoder;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.RoundedRectangleImageView;
import com.telvozo.core.util.AesCipher;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

import java.io.ByteArrayOutputStream;

/**
 * 访客详情界面
 */
public class VisitorDetailsActivity extends AppBaseActivity {
    private final String logTag = "VisitorDetailsActivity";

    /**
     * Package-visible because SaveImageTask renders it into a bitmap and switches it to a software
     * layer.
     */
    ScrollView scrollView;
    private RelativeLayout dynamicPasswordLayout;//动态密码布局
    RelativeLayout qrCodeLayout;//二维码布局
    private RoundedRectangleImageView qrCodeImage;//二维码
    private ImageView loseEfficacyImage;//失效图片

    /**
     * 底部布局
     */
    private LinearLayout bottomLayout;

    private TextView dynamicPasswordText;//动态密码
    private TextView siteText;//小区和楼宇
    private TextView visitingTimeText;//预约时间
    private TextView visitingPlateText;//车牌号
    private TextView inOutWayText;//出入方式
    private LinearLayout visitingPlateLayout;//车牌的父布局
    /**
     * SaveImageTask re-enables this button after an action 0 run, and saveButton after an action 1
     * run.
     */
    TextView shareButton;
    TextView saveButton;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Shown only while a record is requested by id, and cancelled in onDestroy.
     */
    ProgressDialog loadingDialog;//进度条

    /**
     * 记录id
     */
    private long recordId;
    /**
     * 一条预约记录的对象
     */
    VisitorEntity visitorEntity;

    /**
     * 起始时间与结束时间
     */
    long startTime;
    /**
     * Used only in time-range mode, together with startTime.
     */
    private long endTime;

    /**
     * Carries the network timeout posted by requestVisitorList; onDestroy clears it and sets it to
     * null.
     */
    Handler handler = new Handler();

    SaveImageTask shareTask;
    SaveImageTask saveTask;

    /**
     * Written by SaveImageTask to the Uri of the file it saved, then sent as the share stream.
     */
    Uri imageUri;

    /**
     * 读取启动参数
     */
    @Override
    protected void initView() {
        // Defaults to 0, and initListener only fetches a record when the value is above 0.
        recordId = getIntent().getLongExtra("recordId", 0);
        visitorEntity = (VisitorEntity) getIntent().getSerializableExtra("VisitorEntity");
        // A value of 0 means no time range was passed, so initListener falls through to the entity
        // or record-id modes.
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_visitor_details);
        scrollView = (ScrollView) findViewById(R.id.sv);
        scrollView.getParent().requestDisallowInterceptTouchEvent(true);// 禁止父布局拦截触摸事件
        dynamicPasswordLayout = (RelativeLayout) findViewById(R.id.layout_dynamic_password);
        qrCodeLayout = (RelativeLayout) findViewById(R.id.rl_qrcode);
        qrCodeImage = (RoundedRectangleImageView) findViewById(R.id.iv_qrcode);
        loseEfficacyImage = (ImageView) findViewById(R.id.iv_lose_efficacy);

        dynamicPasswordText = (TextView) findViewById(R.id.tv_dynamic_password);
        siteText = (TextView) findViewById(R.id.tv_site);
        visitingTimeText = (TextView) findViewById(R.id.tv_visiting_time);
        visitingPlateText = (TextView) findViewById(R.id.tv_visiting_plate);
        inOutWayText = (TextView) findViewById(R.id.tv_in_and_out_of_way);
        shareButton = (TextView) findViewById(R.id.tv_share);
        saveButton = (TextView) findViewById(R.id.tv_save);
        visitingPlateLayout = (LinearLayout) findViewById(R.id.layout_visiting_plate);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        loadingDialog = DialogUtils.createLoadingDialog(context);
        rightButton.setText(R.string.reappointment);
        // The reappointment button only becomes visible for expired passes.
        rightButton.setOnClickListener(new AppointmentClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        // 注册ViewTree观察者监听事件
        qrCodeLayout.getViewTreeObserver().addOnPreDrawListener(new SquareLayoutListener(this));
    }

    /**
     * 根据启动参数显示内容
     */
    @Override
    protected void initListener() {
        // Uses the fields read in initView. A time range takes priority over an entity, and an
        // entity over a record id; with none of the three the screen stays unfilled.
        if (startTime != 0) {      // 按起止时间生成
            dynamicPasswordLayout.setVisibility(View.GONE); // 隐藏密码界面
            try {
                // Acts as a check: a non-numeric username throws here and skips the QR code,
                // because showQrCode parses its argument with Long.valueOf.
                Long.parseLong(User.getInstance().getUsername());
                // The argument is the QR card type's decimal digits followed by the username; if
                // the combined number exceeds the long range, showQrCode throws and the catch
                // below leaves the QR image empty.
                showQrCode(String.valueOf(TelvozoType.CardType.QR) + User.getInstance().getUsername(), startTime, endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 超过结束时间，设置透明度
            if (System.currentTimeMillis() > endTime) {
                rightButton.setVisibility(View.VISIBLE);
                loseEfficacyImage.setVisibility(View.VISIBLE);
                scrollView.setAlpha(0.5f);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            House house = HouseDao.getInstance().getLastHouse();
            if (house != null) {
                siteText.setText(house.neighName + house.houseName);
            }
            visitingTimeText.setText(DateUtils.formatTimeRange(startTime, endTime));
            visitingPlateLayout.setVisibility(View.GONE);
            inOutWayText.setText(R.string.access_qr);
        } else if (visitorEntity != null) {     // 已有预约记录对象
            // Every field shown comes from visitorEntity, so it must be set before
            // showVisitorEntity is called.
            showVisitorEntity();
        } else if (recordId > 0) {      // 只有记录id，需请求记录
            // The receiver is registered only in this mode, which is why onDestroy checks
            // localBroadcastManager for null before unregistering.
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("VISITOR_LIST");
            localBroadcastManager.registerReceiver(receiver, intentFilter);
            requestVisitorList();
        }
    }

    /**
     * 显示访客实体对象
     */
    final void showVisitorEntity() {
        House house = HouseDao.getInstance().getLastHouse();
        showQrCode(visitorEntity.qrcode, visitorEntity.startTime, visitorEntity.endTime);

        // 超过结束时间，设置透明度
        if (System.currentTimeMillis() > visitorEntity.endTime) {
            rightButton.setVisibility(View.VISIBLE);
            loseEfficacyImage.setVisibility(View.VISIBLE);
            scrollView.setAlpha(0.5f);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // Splits the password after three characters for reading, e.g. 123456 becomes "123   456";
        // passwords of three characters or fewer leave the text unchanged.
        if (!TextUtils.isEmpty(visitorEntity.dynaPwd) && visitorEntity.dynaPwd.length() > 3) {
            String pwd = visitorEntity.dynaPwd.substring(0, 3) + "   " + visitorEntity.dynaPwd.substring(3);
            dynamicPasswordText.setText(pwd);
        }

        if (house != null) {
            siteText.setText(house.neighName + house.houseName);
        }
        visitingTimeText.setText(DateUtils.formatTimeRange(visitorEntity.startTime, visitorEntity.endTime));
        if (TextUtils.isEmpty(visitorEntity.carNo)) {
            visitingPlateText.setText(R.string.hint_none);
        } else {
            // A carResult other than 1 appends the registration-failed label after the plate
            // number.
            if (visitorEntity.carResult == 1) {
                visitingPlateText.setText(visitorEntity.carNo);
            } else {
                visitingPlateText.setText(visitorEntity.carNo + " " + getString(R.string.access_regist_fail));
            }
        }

        // Face is listed only when faceResult is 1, giving "face/QR/dynamic password", otherwise
        // "QR/dynamic password".
        StringBuffer stringBuffer = new StringBuffer();
        if (visitorEntity.faceResult == 1) {
            stringBuffer.append(getString(R.string.face) + "/");
        }
        stringBuffer.append(getString(R.string.access_qr) + "/" + getString(R.string.dynamic_password));
        inOutWayText.setText(stringBuffer.toString());
    }

    /**
     * 请求访客记录列表
     */
    private void requestVisitorList() {
        AppLog.verbose(logTag, "getVisitorList");
        // Without a network it returns before showing the dialog or posting the timeout, so
        // nothing is left to cancel.
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }
        House house = HouseDao.getInstance().getLastHouse();
        if (house == null) {
            // A null house returns silently, without a toast.
            return;
        }
        handler.postDelayed(new NetworkTimeoutRunnable(this), 10 * 1000);
        loadingDialog.show();

        // Compared with the list screen's call, this asks for a page size of 1 with the record id
        // in the slot where the list passes -1, and with zero start and end times.
        VisitorRecordSender.sendVisitorRecordRequest(house, 1, -1, 0, recordId, 0, 0);
    }

    /**
     * 生成二维码，进行显示
     */
    private void showQrCode(String userId, long startTime, long endTime) {
        ByteArrayOutputStream unlockCmdStream = new ByteArrayOutputStream();
        byte[] instruction = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

        // Long.valueOf throws NumberFormatException on non-numeric or out-of-range text, and this
        // happens before the try block below.
        byte[] tmp = ByteUtils.longToBytes(Long.valueOf(userId));
        // UnlockProtocol is a shared instance, and each call sets all of these fields again before
        // getRequestData builds the bytes from them.
        UnlockProtocol.getInstance().setCardType(new byte[]{TelvozoType.CardType.QR});//卡类型
        UnlockProtocol.getInstance().setCardUseType(new byte[]{TelvozoType.CardUseType.HOUSEHOLD});

        UnlockProtocol.getInstance().setRequestType(new byte[]{0x02});
        UnlockProtocol.getInstance().setCardId(tmp);//放置对应的用户ID
        UnlockProtocol.getInstance().setAllowedTimes(new byte[]{(byte) 0xFF});// 开锁次数
        // Start and end times are turned into the protocol's byte form by DateUtils.toTimeBytes.
        UnlockProtocol.getInstance().setStartTime(DateUtils.toTimeBytes(startTime));
        UnlockProtocol.getInstance().setEndTime(DateUtils.toTimeBytes(endTime));

        byte[] cmd = UnlockProtocol.getInstance().getRequestData(instruction, new byte[]{((byte) 0xFF), (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});

        // 加密
        byte[] listCmdEnc = new byte[0];
        try {
            listCmdEnc = AesCipher.encrypt(cmd);

            // ISO-8859-1 maps each byte to exactly one character, so the binary ciphertext
            // survives unchanged as a string for the QR encoder.
            String qrContent = new String(listCmdEnc, "ISO-8859-1");
            Bitmap qrCode = QrEncoder.getInstance().encode(qrContent, TelvozoConst.QRCODE_SIDE);//生成二维码
            qrCodeImage.setImageBitmap(qrCode);
        } catch (Exception e) {
            // A failure in encryption or encoding leaves the previous image in qrCodeImage.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns closes this screen, and RESULT_OK is passed on to the
        // caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.cancel();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        // Drops a pending network timeout so that it cannot fire after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask = null;
        }
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }
    }

    /**
     * Created by a field initializer during construction, so it already exists when initListener
     * registers it.
     */
    private BroadcastReceiver receiver = new VisitorDetailsReceiver(this);

    /**
     * The context must be an Activity or the cast throws; request code 0 lets the caller receive
     * the RESULT_OK that onActivityResult passes on.
     */
    public static void startForEntity(Context context, VisitorEntity entity) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, VisitorDetailsActivity.class);
        intent.putExtra("VisitorEntity", entity);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Started without a result, so nothing is reported back to the caller.
     */
    public static void startForRecordId(Context context, long recordId) {
        Intent intent = new Intent(context, VisitorDetailsActivity.class);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    public static void startForTimeRange(Context context, long startTime, long endTime) {
        Intent intent = new Intent(context, VisitorDetailsActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }
}
