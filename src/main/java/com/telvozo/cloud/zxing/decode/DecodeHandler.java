/*
 * Runs on the decode thread's looper. Each DECODE message carries a preview frame as byte[] with
 * its width in arg1 and height in arg2. The frame is rotated, cut to the scan box by CameraManager
 * and decoded for QR codes only. Every DECODE handled while running yields exactly one reply to
 * resultHandler: DECODE_SUCCEEDED with the Result, or DECODE_FAILED. QUIT stops the looper, which
 * ends DecodeThread.run.
 */
package com.telvozo.cloud.zxing.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telvozo.cloud.zxing.android.CaptureActivityHandler;
import com.telvozo.cloud.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes one preview frame per DECODE message and reports DECODE_SUCCEEDED or DECODE_FAILED.
 */
final class DecodeHandler extends Handler {

    private final CameraManager cameraManager;
    private final Handler resultHandler;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    /**
     * Cleared by QUIT; after that, any message still queued is dropped without a reply.
     */
    private boolean running = true;

    DecodeHandler(CameraManager cameraManager, Handler resultHandler) {
        this.cameraManager = cameraManager;
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // The hints stay on the reader for every later decodeWithState call, so each frame is
        // searched for QR codes only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case CaptureActivityHandler.DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case CaptureActivityHandler.QUIT:
                running = false;
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
                break;
            default:
                break;
        }
    }

    /** The camera frame is landscape; it is turned to portrait before the scan box is cut out. */
    private void decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) lands in row x, column height-1-y of rows that are height
                // long, a clockwise quarter turn. With width 4 and height 3, pixel (1, 0) goes to
                // index 1*3+2 = 5. Only the first width*height bytes are read, the plane that
                // PlanarYUVLuminanceSource treats as luminance.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int turnedWidth = height;
        int turnedHeight = width;

        Result rawResult = null;
        // A null source skips decoding and is reported as DECODE_FAILED.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(rotated, turnedWidth, turnedHeight);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                // Resetting in finally clears the reader's per-decode state whether or not a code
                // was found.
                multiFormatReader.reset();
            }
        }

        if (rawResult != null) {
            Message.obtain(resultHandler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(resultHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
