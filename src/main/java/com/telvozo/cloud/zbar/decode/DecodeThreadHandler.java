/*
 * Runs on the decode thread's looper and turns each preview frame it is sent into a QR result for
 * the capture activity. A decode message carries the frame in obj and the width and height in arg1
 * and arg2. Each decode request gets exactly one reply on the activity's handler: decode_failed,
 * or decode_succeeded with the text. A quit message ends the thread's loop.
 */
package com.telvozo.cloud.zbar.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.activity.ZbarCaptureActivity;
import com.telvozo.core.util.AppLog;

import java.util.Arrays;

import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.QrCoder;

/**
 * 在解码线程中处理解码请求
 * 
 * 
 */
final class DecodeThreadHandler extends Handler {

    private final String TAG = "DecodeThreadHandler";

    private final ZbarCaptureActivity activity;

    private ImageScanner scanner;

    static {
        // Runs once, when the class is initialised, so the library is loaded before any instance
        // is constructed.
        System.loadLibrary("iconv");
    }

    public DecodeThreadHandler(ZbarCaptureActivity activity) {
        this.activity = activity;

        scanner = new ImageScanner();
        scanner.setConfig(0, 256, 3);
        scanner.setConfig(0, 257, 3);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            //解码
            case R.id.decode:
                this.decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            //退出
            case R.id.quit:
                // Stops this thread's message loop, so no later decode messages are handled.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the given frame and report the result to the activity's handler.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        String strResult = null;

        byte[] encodeBuf = new byte[500];
        AppLog.verbose(TAG, "data.length=" + data.length);
        // A frame smaller than width × height bytes is rejected without decoding; for example, a
        // 640×480 frame needs at least 307200 bytes.
        if (data.length < (width * height)) {
            Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
            message.sendToTarget();
            return;
        }

        int ret = QrCoder.decode(width, height, data, encodeBuf);

        AppLog.verbose(TAG, "ret=" + ret);
        // Only a positive return value is taken as the number of decoded bytes in encodeBuf.
        if (ret > 0) {
            try {
                // ISO-8859-1 maps each byte to one character, so the text keeps the decoded bytes
                // one for one. A failure here is only logged and leaves strResult null.
                strResult = new String(Arrays.copyOf(encodeBuf, ret), "ISO-8859-1");
            }
            catch (Exception e) {
                AppLog.error2(TAG, "new String(encodeBuf, \"ISO-8859-1\"):" + e.getMessage());
            }
        }

        // A null or empty result counts as a failed decode.
        if (strResult == null || strResult.isEmpty()) {
            Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
            message.sendToTarget();
        }
        else {
            AppLog.verbose(TAG, "decodeData strResult:" + strResult);

            Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, strResult);
            AppLog.verbose(TAG, "Sending decode succeeded message...");
            message.sendToTarget();
        }
    }

}
