/*
 * Draws the scan overlay from CameraManager's framing rect and keeps it animating by re-posting an
 * invalidate of the box area. Nothing is drawn until a CameraManager is set and it returns a rect.
 * One shared Paint serves every part, so style and colour are set again before each part is drawn.
 */
package com.telvozo.cloud.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telvozo.cloud.zxing.camera.CameraManager;
import com.telvozo.cloud.zxing.config.ZxingConfig;

/**
 * Draws over the camera preview: a dimmed mask around the scan box, the box's frame and corners
 * and a scan line moving down the box.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private int frameLineColor = Color.WHITE;
    private int cornerColor = Color.GREEN;
    private int scanLineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @SuppressWarnings("deprecation")
    public void setZxingConfig(ZxingConfig config) {
        if (config == null) {
            return;
        }
        // The config holds resource ids, so they are resolved to colour values here, once, rather
        // than on every draw.
        if (config.getFrameLineColor() != -1) {
            frameLineColor = getResources().getColor(config.getFrameLineColor());
        }
        if (config.getCornerColor() != -1) {
            cornerColor = getResources().getColor(config.getCornerColor());
        }
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The mask is four rects: full-width bands above and below the box and two side strips
        // between frame.top and frame.bottom. The box itself is left undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(frameLineColor);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cornerColor);
        // Each corner is two filled bars, one along each edge. Each bar is cornerWidth thick and a
        // tenth of the box width long, so a 600 px box gives 60 px bars.
        int cornerLength = frame.width() / 10;
        int cornerWidth = 8;
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // The line steps 5 px per draw and restarts at frame.top once it is above the box or
        // within 4 px of its bottom. With top 100 and bottom 700 it goes 100, 105, … 695, 700,
        // then back to 100.
        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - 4) {
            scanLineTop = frame.top;
        } else {
            scanLineTop += 5;
        }
        // Still uses the corner colour and FILL style set above; the line is inset 4 px from each
        // side and is 3 px tall.
        canvas.drawRect(frame.left + 4, scanLineTop, frame.right - 4, scanLineTop + 3, paint);

        // After 20 ms only the box area is redrawn, which calls onDraw again and keeps the line
        // moving. drawViewfinder invalidates the whole view instead.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
