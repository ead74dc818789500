/*
 * Compresses a bitmap as JPEG into the stream the content resolver opens for a uri, and reports
 * success as a boolean.
 */
package com.telvozo.core.ui.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telvozo.core.util.AppLog;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a cropped picture out as JPEG.
 */
public class CropUtils {
    private static final String TAG = "CropUtils";

    public static boolean saveBitmap(Context context, Uri uri, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // quality goes to Bitmap.compress, which takes 0 to 100; the value returned is
            // compress's own result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            AppLog.error2(TAG, "saveBitmap failed: " + e.getMessage());
            // This also covers a uri that cannot be opened. The stream is closed in finally either
            // way.
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
