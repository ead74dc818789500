/*
 * Builds a time-limited door-access QR code and shows it in a square image. The user name,
 * prefixed with the QR card type, is the card id. generateQrCode fills the UnlockProtocol
 * singleton's fields, takes its request bytes, encrypts them with AesCipher and encodes the result
 * as a bitmap. A new code is made on view setup, on every resume, on each un-hide and on every
 * tap, and the previous bitmap is recycled before it is replaced.
 */
package com.telvozo.cloud.access.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.protocol.UnlockProtocol;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.zbar.encode.QrEncoder;
import com.telvozo.core.base.AppBaseFragment;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.AcknowledgeDialog;
import com.telvozo.core.ui.RoundedRectangleImageView;
import com.telvozo.core.util.AesCipher;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DateUtils;

/**
 * 二维码门禁控制
 */
public class AccessQrFragment extends AppBaseFragment {

    private final String tag = "FragmentAccessQr";

    RoundedRectangleImageView qrImage;

    private Activity hostActivity;

    /**
     * Kept so it can be recycled before the next code is drawn and in onDestroy.
     */
    private Bitmap qrBitmap;

    /**
     * Set in onCreate; if it is all digits it becomes the card id, otherwise a fixed eight-byte id
     * is used.
     */
    private String qrContent = "";

    public AccessQrFragment() {
        fragmentIndex = R.string.accessCtrl;
    }

    public void setActivity(Activity activity) {
        hostActivity = activity;
        super.activity = hostActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf on the type value gives its decimal digits, so a numeric user name keeps
        // the whole string numeric.
        qrContent = String.valueOf(TelvozoType.CardType.QR) + User.getInstance().getUsername();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_home_access_qr,container, false);

        setupViews();

        return rootView;
    }

    private void setupViews() {

        qrImage = (RoundedRectangleImageView)rootView.findViewById(R.id.iv_qrcode);
        // Squares the image once its width is known, before the first draw.
        qrImage.getViewTreeObserver().addOnPreDrawListener(new QrPreDrawListener(this));
        qrImage.setOnClickListener(new QrClickListener(this));

        generateQrCode();
    }

    final void generateQrCode() {

        byte[] customerSeq = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
        byte[] deviceSeq = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
        byte[] cardId;

        // The numeric string must fit in a long; otherwise Long.valueOf throws
        // NumberFormatException, and this call is outside the try block below.
        if(CommonUtils.isNumeric(qrContent)){
            cardId = ByteUtils.longToBytes(Long.valueOf(qrContent));
        } else {
            cardId = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};
        }

        // Example: with now = T, startTime = T − 300000 ms and endTime = T + 300000 ms, so each
        // code covers five minutes on either side of its creation.
        long backdate = 5 * 60 * 1000;
        long startTime = DateUtils.currentTimeMillis() - backdate;

        // Each setter writes to the shared singleton, and getRequestData reads these fields right
        // after, so all of them must be set before that call.
        UnlockProtocol.getInstance().setCardType(new byte[]{TelvozoType.CardType.QR});
        UnlockProtocol.getInstance().setCardUseType(new byte[]{TelvozoType.CardUseType.HOUSEHOLD});
        UnlockProtocol.getInstance().setRequestType(new byte[]{(byte) 0x02});
        UnlockProtocol.getInstance().setCardId(cardId);
        UnlockProtocol.getInstance().setAllowedTimes(new byte[]{(byte) 0xFF});
        UnlockProtocol.getInstance().setStartTime(DateUtils.toTimeBytes(startTime));

        //有效期10分钟
        long validity = 10 * 60 * 1000;
        UnlockProtocol.getInstance().setEndTime(DateUtils.toTimeBytes(startTime + validity));

        byte[] requestData = UnlockProtocol.getInstance().getRequestData(customerSeq, deviceSeq);

        try{
            AppLog.info(tag, "devlog =" + requestData.length);

            byte[] encryptData = AesCipher.encrypt(requestData);

            AppLog.info(tag, "devlog =" + encryptData.length);

            // ISO-8859-1 maps each byte from 0 to 255 to exactly one char, so the encrypted bytes
            // reach the QR text one to one.
            String qrText = new String(encryptData, "ISO-8859-1");
            try {
                // The view is cleared before the bitmap is recycled so it never draws a recycled
                // bitmap.
                if(qrBitmap != null){
                    qrImage.setImageBitmap(null);
                    qrBitmap.recycle();
                    qrBitmap = null;
                }
                qrBitmap = QrEncoder.getInstance().encode(qrText, TelvozoConst.QRCODE_SIDE);
                qrImage.setImageBitmap(qrBitmap);
            } catch (OutOfMemoryError e) {
                AppLog.error(tag, "showQrCode e.getMessage():" + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入页面后每次重新生产二维码
     */
    @Override
    public void onResume() {
        AppLog.info(tag, "onResume");
        super.onResume();
        //首次进入二维码界面提示
        if (TelvozoPref.getIsFirstEntryQr()) {
            TelvozoPref.setIsFirstEntryQr(false);
            new AcknowledgeDialog(hostActivity, null).show();
        }

        // On the first showing this runs after setupViews has already built a code, so the code is
        // rebuilt on every return to the page.
        generateQrCode();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        AppLog.info(tag, "onHiddenChanged");
        super.onHiddenChanged(hidden);
        if(!hidden) {
            generateQrCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(qrBitmap != null){
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
