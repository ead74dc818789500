/*
 * Shows the user's QR access code. initListener derives a numeric id from the card type value and
 * the username and displays it. generateQrCode then encodes that id as an encrypted
 * card-registration request and renders it into the image view. If the username is not numeric, or
 * any step of code generation throws, the text turns red and no image is set.
 */
package com.telvozo.cloud.access.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.protocol.RegistCardProtocol;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.zbar.encode.QrEncoder;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AesCipher;
import com.telvozo.core.util.ByteUtils;

public class QrRegActivity extends AppBaseActivity{

    private final String TAG = "QrRegActivity";

    private TextView tvQrId;
    private ImageView ivQrCode;

    /**
     * Text shown under the code; it holds the failure message until a valid id replaces it, and
     * generateQrCode parses it back into the card id.
     */
    String qrContent =  "";


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_access_reg_qr);
        tvQrId = (TextView) findViewById(R.id.tv_qrID);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // The failure text is set first so that a NumberFormatException from the username leaves
        // it on screen.
        qrContent = context.getResources().getString(R.string.retrieveQrIdFailed);
        try{
            // Only the exception matters here: a non-numeric username jumps to the catch before
            // qrContent is replaced.
            long userID  = Long.parseLong(User.getInstance().getUsername());
            // The card type's numeric value is written in decimal before the username; for
            // example, a value of 3 with username 12345 would give "312345".
            qrContent  = TelvozoType.CardType.QR + User.getInstance().getUsername();
            generateQrCode();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            tvQrId.setTextColor(Color.RED);
        }
        tvQrId.setText(qrContent);
    }

    private void generateQrCode() {
        byte[] sourceId = {-1,-1,-1,-1,-1};

        long userID  = Long.parseLong(qrContent);
        byte[] cardId  = ByteUtils.longToBytes(userID);

        RegistCardProtocol.getInstance().setCardType(new byte[]{TelvozoType.CardType.QR});
        RegistCardProtocol.getInstance().setCardId(cardId);
        RegistCardProtocol.getInstance().setCardUseType(new byte[]{TelvozoType.CardUseType.HOUSEHOLD});
        RegistCardProtocol.getInstance().setUserNum(new byte[]{-1,-1,-1,-1});
        byte unset = (byte) 0xff;
        RegistCardProtocol.getInstance().setRightFloor(new byte[]{unset, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00});
        byte unsetTime = (byte) 0xff;
        RegistCardProtocol.getInstance().setStartTime(new byte[]{unsetTime, unsetTime, unsetTime, unsetTime, unsetTime, unsetTime});
        RegistCardProtocol.getInstance().setEndTime(new byte[]{unsetTime, unsetTime, unsetTime, unsetTime, unsetTime, unsetTime});
        RegistCardProtocol.getInstance().setName(null);
        RegistCardProtocol.getInstance().setFaceImgCount(new byte[]{0x00});
        RegistCardProtocol.getInstance().setFaceCharacterCount(new byte[]{0x00});
        RegistCardProtocol.getInstance().setSex(new byte[]{0x00});
        RegistCardProtocol.getInstance().setPhone(null);
        RegistCardProtocol.getInstance().setCredentialsType(new byte[]{TelvozoType.CredentialsType.OTHER});
        RegistCardProtocol.getInstance().setCredentials(null);

        byte[] data = RegistCardProtocol.getInstance().getRequestData(sourceId, new byte[]{-1,-1,-1,-1,-1});

        try {
            byte[] encrypted = AesCipher.encrypt(data);

            // ISO-8859-1 maps each byte 0–255 to exactly one character, so the ciphertext bytes
            // pass into the QR text unchanged.
            String content = new String(encrypted,"ISO-8859-1");
            Bitmap qrBitmap = QrEncoder.getInstance().encode(content, TelvozoConst.QRCODE_SIDE);
            ivQrCode.setImageBitmap(qrBitmap);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
