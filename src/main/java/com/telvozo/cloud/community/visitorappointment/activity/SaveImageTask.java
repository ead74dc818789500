/*
 * Captures the visitor details scroll view as an image and passes it on. onPreExecute draws the
 * view into a bitmap on the UI thread. doInBackground shrinks it to about 100 KB of JPEG, writes
 * it to a timestamped file, adds it to the gallery and stores its Uri on the activity.
 * onPostExecute then opens a share chooser for action 0 or toasts the save result for action 1,
 * and re-enables the matching button.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class SaveImageTask extends AsyncTask <String, String, Boolean> {
    final VisitorDetailsActivity activity;
    int action;
    /**
     * Created in onPreExecute, then recycled and set to null in doInBackground, so a task instance
     * can only run once.
     */
    Bitmap bitmap;

    SaveImageTask(VisitorDetailsActivity a, int action) {
        activity = a;
        this.action = action;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 关闭硬件加速，使用软件渲染，才能绘制出bitmap
        activity.scrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Summing every child's height captures the whole scrollable content, not just the visible
        // viewport.
        int h = 0;
        for (int i = 0; i < activity.scrollView.getChildCount(); i++) {
            h += activity.scrollView.getChildAt(i).getHeight();
            // Gives each child an opaque white background for the capture; the color stays set
            // after the task ends.
            activity.scrollView.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        // RGB_565 takes two bytes per pixel, so a 1080 x 3000 capture needs 1080 * 3000 * 2 =
        // 6,480,000 bytes in memory.
        bitmap = Bitmap.createBitmap(activity.scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        activity.scrollView.draw(canvas);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            // The size is in whole KB, so up to 100 KB plus 1023 bytes passes; a 350 KB result is
            // re-encoded at quality 100, 90, 80 and so on until it fits or quality 0 has been
            // tried.
            while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;
            }
            bitmap.recycle();
            bitmap = null;
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // Decoding the compressed bytes means the stored picture carries the JPEG quality loss
            // from the loop above.
            Bitmap pressBitmap = BitmapFactory.decodeStream(bais, null, null);
            File appDir = new File(User.getInstance().getMonitorCoverImageDir());
            if (!appDir.exists()) {
                // mkdir creates only the last directory level; if a parent is missing, the
                // FileOutputStream below throws and the task returns false.
                appDir.mkdir();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);

            FileOutputStream fos = new FileOutputStream(file.getPath());
            // The finally block closes the stream even when compress throws.
            try {
                pressBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            pressBitmap.recycle();

            //  将这张 Bitmap 存入系统图库。
            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            // Set on the background thread and read in onPostExecute as the stream to share.
            activity.imageUri = Uri.fromFile(file);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, activity.imageUri));
            return true;
        } catch (Exception e) {
            // Any exception in the steps above ends with false, which shows the share or save
            // failure toast.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // An action other than 0 or 1 shows nothing and re-enables neither button.
        switch (action) {
            case 0:
                if (result) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
                    sharingIntent.setType("image/*");
                    activity.startActivity(Intent.createChooser(sharingIntent, activity.getResources().getString(R.string.share_to)));
                } else {
                    ToastUtils.showToast(activity.context, R.string.share_failure);
                }
                // Re-enabled whether or not sharing succeeded, so the user can try again.
                activity.shareButton.setEnabled(true);
                break;
            case 1:
                if (result) {
                    ToastUtils.showToast(activity.context, R.string.save_successfully);
                } else {
                    ToastUtils.showToast(activity.context, R.string.save_failure);
                }
                activity.saveButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
