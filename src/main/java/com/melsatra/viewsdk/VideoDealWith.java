/*
 * Queues incoming encoded frames and draws them on a worker thread: updateImageVideo appends to a
 * synchronized list capped at ten entries, and the thread started by startRun polls it, decodes
 * each frame into a Bitmap and stretches it over the holder's canvas. The last decoded frame and
 * its size are kept for getpicture and the size getters even when no surface is available. stopRun
 * clears the flag and interrupts the thread.
 */
package com.melsatra.viewsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.gViewerX.util.LogUtils;
import com.melsatra.jnisdk.InfoMediaData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Draws the device's video frames (JPEG images) onto the SurfaceHolder on its own thread and keeps
 * the last frame for snapshots.
 */
public class VideoDealWith {
    /**
     * With ten frames waiting, adding another first drops the oldest, so at most ten ever wait.
     */
    private static final int MAX_QUEUED = 10;

    public List<InfoMediaData> mInfoMediaDataList = Collections.synchronizedList(new LinkedList<InfoMediaData>());

    private final SurfaceHolder mHolder;
    private final boolean mIsSound;
    /**
     * Volatile so the worker sees stopRun's false without taking a lock.
     */
    private volatile boolean mRunning;
    private Thread mThread;
    private volatile Bitmap mLastFrame;
    private int mWidth;
    private int mHeight;

    public VideoDealWith(Context context, SurfaceHolder holder, boolean isSound) {
        this.mHolder = holder;
        this.mIsSound = isSound;
    }

    public void startRun() {
        mRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mRunning) {
                    InfoMediaData data = null;
                    // Locking the list itself makes the emptiness check and removal one step
                    // against updateImageVideo.
                    synchronized (mInfoMediaDataList) {
                        if (!mInfoMediaDataList.isEmpty()) {
                            data = mInfoMediaDataList.remove(0);
                        }
                    }
                    if (data == null) {
                        try {
                            // Polls every 10 ms when idle; an interrupt from stopRun ends the
                            // thread at once.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    drawFrame(data);
                }
            }
        }, "VideoDealWith");
        mThread.start();
    }

    public void stopRun() {
        mRunning = false;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Queues one frame; the oldest frames are dropped when drawing falls behind.
     */
    public void updateImageVideo(InfoMediaData data, String deviceName, int viewWidth, int viewHeight) {
        synchronized (mInfoMediaDataList) {
            while (mInfoMediaDataList.size() >= MAX_QUEUED) {
                mInfoMediaDataList.remove(0);
            }
            mInfoMediaDataList.add(data);
        }
    }

    /**
     * @return the ARGB pixels of the last frame drawn, or null before the first one.
     */
    public int[] getpicture() {
        Bitmap frame = mLastFrame;
        if (frame == null) {
            return null;
        }
        // One int per pixel with a row stride equal to the width, so a 640x480 frame gives 307200
        // values.
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        return pixels;
    }

    public int getAVIwidth() {
        return mWidth;
    }

    public int getAVIheight() {
        return mHeight;
    }

    private void drawFrame(InfoMediaData data) {
        // Missing or empty data is skipped and leaves the last frame unchanged.
        if (data.pRawData == null || data.nRawLen <= 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data.pRawData, 0, data.nRawLen);
        if (bitmap == null) {
            LogUtils.i("VideoDealWith.clazz--->>>frame not decodable, len:" + data.nRawLen);
            return;
        }
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        mLastFrame = bitmap;
        // Size and last frame are updated before this check, so snapshots work without a visible
        // surface.
        if (mHolder == null || mHolder.getSurface() == null || !mHolder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = mHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                // The bitmap is scaled to fill the whole canvas, so its aspect ratio follows the
                // view, not the frame.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        } catch (RuntimeException e) {
            LogUtils.e("VideoDealWith.clazz--->>>draw failed: " + e);
        } finally {
            if (canvas != null) {
                // Only a canvas that was actually locked is posted, and the finally block does so
                // even when drawing threw.
                mHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
