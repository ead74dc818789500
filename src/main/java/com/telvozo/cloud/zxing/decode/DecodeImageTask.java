/*
 * Loads a picture from a file path with power-of-two downsampling, converts it to ARGB pixels and
 * decodes one QR code with TRY_HARDER. It then calls the callback exactly once, on whatever thread
 * runs the task. A null path, an unreadable file or no code found all end in onDecodeFailure.
 */
package com.telvozo.cloud.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes a QR code from a picture file (an album pick) and reports to the callback.
 */
public class DecodeImageTask implements Runnable {

    /** Larger pictures are loaded scaled down to about this size. */
    private static final int MAX_SIDE = 1024;

    private final String imagePath;
    private final DecodeImageCallback callback;

    public DecodeImageTask(String imagePath, DecodeImageCallback callback) {
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        Result result = decode();
        if (result != null) {
            callback.onDecodeSuccess(result);
        } else {
            callback.onDecodeFailure();
        }
    }

    private Result decode() {
        if (imagePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Doubles sample while halving once more would still leave a side of at least MAX_SIDE.
        // For 4000x3000, 4000/2 = 2000 gives sample 2; then 4000/4 = 1000 and 3000/4 = 750 stop
        // the loop, so about 2000x1500 is loaded. If no size was read, the sides are not positive
        // and sample stays 1.
        while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
