/*
 * Shows a visitor's time window and a QR image that encodes an encrypted unlock request, and lets
 * the user share a snapshot of that screen as a PNG. onCreate sets the layout, binds the views and
 * fills the two time labels from the launching intent before calling super.onCreate, then wires
 * the share button. initListener builds the card id from the signed-in username and calls
 * generateQrCode, which reads the same intent's start and combined end strings. The UnlockProtocol
 * singleton is configured field by field and then asked for the request bytes, so its state is
 * shared with every other caller of getInstance.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.protocol.UnlockProtocol;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.zbar.encode.QrEncoder;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AesCipher;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class QrCodeActivity extends AppBaseActivity {
    private ViewGroup shareContentView;
    private TextView fromTimeView;
    private TextView toTimeView;
    private ImageView qrImageView;
    private Button shareButton;

    boolean hasLoaded = false;
    /**
     * Starts empty; initListener replaces it with the localized failure text, then with "3"
     * followed by the username when that username parses as a long.
     */
    String qrContent = "";

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_code);
        initViews();
        super.onCreate(savedInstanceState);

        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Copies the raw start string and the leave time-of-day string from the intent into the two
     * labels.
     */
    void initViews() {
        shareContentView = (ViewGroup) findViewById(R.id.shareContentLayout);

        fromTimeView = (TextView) findViewById(R.id.tv_from);
        toTimeView = (TextView) findViewById(R.id.tv_to);

        qrImageView = (ImageView) findViewById(R.id.iv_qr);

        shareButton = (Button) findViewById(R.id.shareButton);

        Intent intent = getIntent();
        // The key is spelled "starTime" and must match the extra that VisitorActivity.submit puts.
        String startTime = intent.getStringExtra("starTime");
        String endTime = intent.getStringExtra("endTime");

        fromTimeView.setText(startTime);
        toTimeView.setText(endTime);
    }

    /**
     * Snapshots shareContentView through its drawing cache, writes it as a PNG named <current
     * epoch millis>.png in the external storage root, and offers it through a share chooser.
     */
    final void shareQrCode() {
        String path = Environment.getExternalStorageDirectory()
                + File.separator + (new Date()).getTime() + ".png";

        // The drawing cache is switched on only for the snapshot and switched off again right
        // after.
        shareContentView.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(shareContentView.getDrawingCache());
        shareContentView.setDrawingCacheEnabled(false);

        File f = new File(path);
        saveBitmap(bm, f);
        // saveBitmap reports nothing back, so the file's existence is the only sign that the write
        // succeeded.
        if (!f.exists()) {
            return;
        }

        // A file Uri is handed to the receiving app through EXTRA_STREAM with a generic image MIME
        // type.
        Uri uri = Uri.fromFile(f);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_to)));
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. On a write error the error is
     * printed and the file is removed, so no share goes ahead.
     */
    private void saveBitmap(Bitmap bitmap, File f) {
        // out is declared outside the try so the finally block can close it even when compress or
        // flush throws; closing an already closed FileOutputStream does nothing.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // compress returns false when encoding fails; the file is then removed, but the stream
            // is still flushed and closed.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                f.delete();
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // The failure text is set first so that qrContent holds it whenever the steps below throw.
        this.qrContent = context.getResources().getString(R.string.retrieveQrIdFailed);
        try {
            // Throws for a null or non-numeric username, which skips the QR code and leaves the
            // failure text; any exception from generateQrCode, such as a missing intent extra, is
            // caught here too and only printed.
            Long.parseLong(User.getInstance().getUsername());
            // Example: username "13800" gives qrContent "313800".
            this.qrContent = String.valueOf(3) + User.getInstance().getUsername();
            generateQrCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Packs the visit period into an unlock request and renders it as a QR image
    private void generateQrCode() {

        // Both extras are built by VisitorActivity.submit as the date, three spaces and an HH:mm
        // time.
        Intent intent = getIntent();
        String startTime = intent.getStringExtra("starTime");
        String endTimeSum = intent.getStringExtra("endTimeSum");


        // Stripping '-', ':' and spaces turns "yyyy-MM-dd   HH:mm" into the 12 digits yyyyMMddHHmm
        // that the parse pattern below expects.
        String startTimeT = startTime.replace("-","").replace(":","").replace(" ","");
        String endTimeSumT = endTimeSum.replace("-","").replace(":","").replace(" ","");

        // Each value stays 0 if its parse fails, and the request is then built with that 0.
        long startTimeTime = 0;
        long endTimeTime = 0;
        try {
            // The Calendar round trip only turns each parsed Date into epoch millis.
            Calendar calendar = Calendar.getInstance();
            Date date;
            date = DateUtils.parseDate(startTimeT, "yyyyMMddHHmm");
            calendar.setTime(date);
            startTimeTime = calendar.getTimeInMillis();
            date = DateUtils.parseDate(endTimeSumT, "yyyyMMddHHmm");
            calendar.setTime(date);
            endTimeTime = calendar.getTimeInMillis();

        } catch (ParseException e) {
            e.printStackTrace();
        }



        ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();

        byte[] aesKey = new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };
        byte[] roomIdArr = new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };
        // Long.valueOf parses the whole prefixed string, e.g. 313800; a username long enough to
        // overflow a long after the prefix throws NumberFormatException, which reaches
        // initListener's catch.
        byte[] userIdArr = ByteUtils.longToBytes(Long.valueOf(this.qrContent));
        // Every field is set on the singleton before getRequestData is called on it, so the
        // request is built from this call's values.
        UnlockProtocol.getInstance().setCardType(new byte[] {(byte) TelvozoType.CardType.QR});
        UnlockProtocol.getInstance().setCardUseType(new byte[] {TelvozoType.CardUseType.HOUSEHOLD});
        UnlockProtocol.getInstance().setRequestType(new byte[] {(byte) 0x02});
        UnlockProtocol.getInstance().setCardId(userIdArr);
        UnlockProtocol.getInstance().setAllowedTimes(new byte[] {(byte) 0xff});
        UnlockProtocol.getInstance().setStartTime(DateUtils.toTimeBytes(startTimeTime));
        UnlockProtocol.getInstance().setEndTime(DateUtils.toTimeBytes(endTimeTime));
        byte[] buffer = UnlockProtocol.getInstance().getRequestData(aesKey, roomIdArr);

        try {
            // ISO-8859-1 maps each byte value from 0 to 255 to exactly one char, so the encrypted
            // bytes reach the QR text unchanged.
            buffer = AesCipher.encrypt(buffer);
            String cmd = new String(buffer, "ISO-8859-1");
            // QRCODE_SIDE is passed as the size argument; any failure in encryption or encoding is
            // printed and leaves the image view as it was.
            Bitmap bitmap = QrEncoder.getInstance().encode(cmd, TelvozoConst.QRCODE_SIDE);
            qrImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
