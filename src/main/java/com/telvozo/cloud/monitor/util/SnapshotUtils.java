/*
 * Saves a bitmap as a JPEG under the folder named by User, creating the folder first; failures are
 * logged and reported as a null path rather than thrown.
 */
package com.telvozo.cloud.monitor.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 监视截图保存
 */
public class SnapshotUtils {

    /**
     * 把截图以JPEG保存到用户的截图目录
     *
     * @return 保存的文件路径，失败时为 null
     */
    public static String saveBitmap(Activity activity, Bitmap bitmap) {
        File dir = new File(User.getInstance().getSnapshotDir());
        if (!dir.exists() && !dir.mkdirs()) {
            AppLog.error2("SnapshotUtils", "mkdirs failed: " + dir);
            return null;
        }
        // Named by the current time in milliseconds; the stream is closed by try-with-resources on
        // success and failure alike, and quality is 90 of 100.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            AppLog.error2("SnapshotUtils", "saveBitmap: " + e);
            return null;
        }
    }
}
