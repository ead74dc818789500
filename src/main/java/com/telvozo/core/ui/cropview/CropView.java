/*
 * Crop view: create() decodes the picture from a file path or content uri, down-sampled by powers
 * of two. onSizeChanged fits it centred into the view and places a square frame, 80% of the
 * shorter drawn side, at its centre. Touch drags the frame within the picture, and getBitmap()
 * maps the frame back to bitmap pixels. Callers set the source and call create() before the view
 * gets its size, because the fit and frame are only worked out on a size change once a bitmap
 * exists. One matrix, from bitmap to view coordinates, serves both drawing and cropping.
 */
package com.telvozo.core.ui.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.telvozo.core.util.AppLog;

import java.io.InputStream;

/**
 * Shows a picture fitted into the view with a square frame on it; the frame can be dragged, and
 * getBitmap() gives the part of the picture inside it.
 */
public class CropView extends View {
    private static final String TAG = "CropView";
    /**
     * Upper bound on each side of the decoded bitmap, in pixels.
     */
    private static final int MAX_SIDE = 2048;

    private Uri sourceUri;
    private String sourcePath;
    private Bitmap source;
    /**
     * Bitmap-to-view mapping: a uniform scale followed by a centring offset.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Where the bitmap lands in view coordinates; the frame is kept inside it.
     */
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    /**
     * Previous touch position, so each move applies only the change since the last event.
     */
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        super(context);
    }

    public CropView setSource(Uri uri, String path) {
        this.sourceUri = uri;
        this.sourcePath = path;
        return this;
    }

    /**
     * Decodes the picture (the path first, else the uri), scaled down to at most 2048 pixels a side.
     */
    public CropView create() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into options and allocates no bitmap.
        options.inJustDecodeBounds = true;
        decode(options);
        int sample = 1;
        // Example: a 5000 by 3000 picture tries sample 1, then 2 (2500 is still too wide), then 4,
        // which gives 1250 by 750.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // The second decode uses fresh options. source stays null when decoding fails, and the
        // view then draws only its background.
        source = decode(options);
        if (source == null) {
            AppLog.error2(TAG, "cannot decode " + sourcePath + " / " + sourceUri);
        }
        return this;
    }

    private Bitmap decode(BitmapFactory.Options options) {
        // A non-null path wins over the uri. The uri is opened anew on each call because the
        // bounds pass uses up its stream.
        if (sourcePath != null) {
            return BitmapFactory.decodeFile(sourcePath, options);
        }
        if (sourceUri != null) {
            InputStream in = null;
            try {
                in = getContext().getContentResolver().openInputStream(sourceUri);
                return BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                AppLog.error2(TAG, "open " + sourceUri + " failed: " + e.getMessage());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only sets the paints and the black background; call it before the first draw so the frame
     * and mask use these colours.
     */
    public void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xffffffff);
        framePaint.setStrokeWidth(2 * density);
        maskPaint.setColor(0x99000000);
        setBackgroundColor(0xff000000);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (source == null || w == 0 || h == 0) {
            return;
        }
        // Fit-centre example: a 1000 by 800 view and a 2000 by 1000 bitmap give scale 0.5, a 1000
        // by 500 image at dy=150, imageRect (0,150,1000,650), and a 400 px frame at
        // (300,200,700,600).
        float scale = Math.min((float) w / source.getWidth(), (float) h / source.getHeight());
        float dx = (w - source.getWidth() * scale) / 2f;
        float dy = (h - source.getHeight() * scale) / 2f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        imageRect.set(dx, dy, dx + source.getWidth() * scale, dy + source.getHeight() * scale);
        // Every size change puts the frame back at the centre.
        float side = Math.min(imageRect.width(), imageRect.height()) * 0.8f;
        frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) {
            return;
        }
        canvas.drawBitmap(source, matrix, null);
        // Four bands that do not overlap dim everything outside the frame.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true claims the gesture, so MOVE events follow.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // The clamp keeps the frame inside the image. Example: with the frame above, dx
                // must lie between -300 and 300, so a 500 px drag moves it 300.
                dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                frame.offset(dx, dy);
                // Taken from the finger even when the move was clamped, so a drag past the edge
                // does not build up.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The part of the picture inside the frame, in the picture's own pixels (the whole picture
     * before the view has a size).
     */
    public Bitmap getBitmap() {
        if (source == null) {
            return null;
        }
        // The frame stays empty until onSizeChanged has placed it.
        if (frame.isEmpty()) {
            return source;
        }
        Matrix inverse = new Matrix();
        // Example: the frame (300,200,700,600) under the matrix above maps back to
        // (600,100,1400,900), an 800 by 800 crop at (600,100). These are pixels of the possibly
        // down-sampled bitmap.
        matrix.invert(inverse);
        RectF area = new RectF(frame);
        inverse.mapRect(area);
        // Rounding can push the area a pixel past the bitmap, so the start is clamped to 0 and the
        // size to what remains.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.min(source.getWidth() - left, Math.round(area.width()));
        int height = Math.min(source.getHeight() - top, Math.round(area.height()));
        if (width <= 0 || height <= 0) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, width, height);
    }
}
