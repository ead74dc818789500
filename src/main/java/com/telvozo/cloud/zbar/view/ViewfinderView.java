/*
 * Draws the scanning overlay over the camera preview. onMeasure places a square frame and onDraw
 * dims everything outside it with a mask. With no result bitmap it draws corner marks, a scan-line
 * image moved 5 px per draw and a wrapped tip below the frame. It then schedules a redraw of the
 * frame area 10 ms later, which keeps the line moving. With resultBitmap set it draws that bitmap
 * in the frame and stops scheduling redraws; clearResultBitmap returns to scanning.
 */
package com.telvozo.cloud.zbar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.common.TelvozoConst;

/**
 * 这个View覆盖在摄像头之上
 *
 *
 */
public final class ViewfinderView extends View {

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 中间扫描框
     */
    private Rect frameRect;

    /**
     * Advances 5 px per draw and wraps back to the frame top.
     */
    private int scanLineTop;//扫描线顶部位置
    private int scanLineBottom;//扫描线底部位置

    private int viewWidth;//view的宽度
    private int viewHeight;//view的高度

    /**
     * 蒙板颜色
     */
    private int maskColor;

    /**
     * 结果Bitmap对应的ViewColor
     */
    private int resultColor;

    /**
     * Each instance's init overwrites it, so all instances share the latest context's density.
     */
    private static float density;//density这里是静态的

    /**
     * 每个边角标记的长度(像素px)
     */
    private int cornerSize;

    /**
     * 边角标记颜色
     */
    private int cornerColor;

    private Bitmap resultBitmap;

    private String scanTip;//提示文字
    private TextPaint textPaint;//对应的画笔
    private float tipTextSize;//文字大小

    private Context context;

    /**
     * Set on the first draw so the scan-line bounds come from the frame onMeasure has already set.
     * A later measure does not reset scanLineBottom.
     */
    boolean initialized = false;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        frameRect = new Rect();
        cornerColor = Color.rgb(0xFF, 0xAC, 0x24);//默认颜色
        // Must be set before init, which multiplies it by density for the text paint.
        tipTextSize = 15;//默认文字大小
        init(context);
    }

    /**
     * 初始化各property
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;

        maskColor = context.getResources().getColor(R.color.viewfinder_mask);
        resultColor = context.getResources().getColor(R.color.result_view);
        // For example, density 3 gives 60 px corner arms.
        cornerSize = (int)(density * 20);

        paint = new Paint();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(tipTextSize * density);
        textPaint.setTypeface(Typeface.SANS_SERIF);

        scanTip = context.getString(R.string.scan_tip);
    }

    /**
     * 根据view的尺寸计算中间扫描框的位置。
     * onMeasure在onDraw前会被调用
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Frame side is 80% of the width, and a quarter of the leftover height goes above it. For
        // example, 1080 × 1920 gives side 864, top 264, and the rect (108, 264, 972, 1128).
        int l = (int)(viewWidth * 0.8);
        int t = (viewHeight - l) / 4;

        frameRect.set((viewWidth - l) / 2, t, (viewWidth - l) / 2 + l, t + l);

    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        if(frameRect == null) {
            return;
        }
        if(!initialized) {
            initialized = true;
            scanLineTop = frameRect.top;
            scanLineBottom = frameRect.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(resultBitmap != null ? resultColor : maskColor);

        // draw mask
        canvas.drawRect(0, 0, width, frameRect.top, paint);
        // The +1 on right and bottom leaves the frame's edge column and row unmasked, because
        // drawRect excludes its right and bottom edges.
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, paint);
        canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, paint);
        canvas.drawRect(0, frameRect.bottom + 1, width, height, paint);

        //two cases
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            // Drawn at native size from the frame's top-left corner.
            canvas.drawBitmap(resultBitmap, frameRect.left, frameRect.top, paint);
        } else {
            //draw corners
            paint.setColor(cornerColor);
            //4 corner drawRect
            //left-top corner
            canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + cornerSize, frameRect.top + 10, paint);
            // Each corner is an L of two bars, cornerSize long and 10 px thick.
            canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + 10, frameRect.top + cornerSize, paint);
            //right-top corner
            canvas.drawRect(frameRect.right - cornerSize, frameRect.top, frameRect.right, frameRect.top + 10, paint);
            canvas.drawRect(frameRect.right - 10, frameRect.top, frameRect.right, frameRect.top + cornerSize, paint);
            //left-bottom corner
            canvas.drawRect(frameRect.left, frameRect.bottom - 10, frameRect.left + cornerSize, frameRect.bottom, paint);
            canvas.drawRect(frameRect.left, frameRect.bottom - cornerSize, frameRect.left + 10, frameRect.bottom, paint);
            //right-bottom
            canvas.drawRect(frameRect.right - cornerSize, frameRect.bottom - 10, frameRect.right, frameRect.bottom, paint);
            canvas.drawRect(frameRect.right - 10, frameRect.bottom - cornerSize, frameRect.right, frameRect.bottom, paint);

            //draw moving scan line
            //every 5px draw line on canvas, then invalidate. make scan line move.
            scanLineTop += 5;
            // Once the line reaches the stored bottom, it restarts at the frame top.
            if (scanLineTop >= scanLineBottom) {
                scanLineTop = frameRect.top;
            }
            Rect lineRect = new Rect();
            lineRect.left = frameRect.left;
            lineRect.right = frameRect.right;
            lineRect.top = scanLineTop;
            lineRect.bottom = scanLineTop + 18;
            // A null source rect scales the whole scan_light bitmap into lineRect.
            canvas.drawBitmap(
                    ((BitmapDrawable) (getResources().getDrawable(R.drawable.scan_light)))
                            .getBitmap(), null, lineRect, paint);

            // This point becomes the centre of the text block, tipTextSize * 2 * density below the
            // frame. For example, with density 3 that is 90 px below.
            Point p = new Point(
                    getWidth() / 2,
                    (int)(frameRect.bottom + tipTextSize * 2 * density)
            );
            drawTextLayout(
                    scanTip,
                    textPaint,
                    canvas,
                    p,
                    frameRect.right - frameRect.left,
                    Layout.Alignment.ALIGN_CENTER,
                    1.5f, 0.0f, false);

            // Only the frame area is invalidated. This runs only in the scanning branch, so a
            // result bitmap ends the animation loop.
            postInvalidateDelayed(
                    10,
                    frameRect.left,
                    frameRect.top,
                    frameRect.right,
                    frameRect.bottom
            );
        }
    }

    /**
     * 清除resultBitmap并重绘
     */
    public void clearResultBitmap() {
        // Keeps a reference so the field is cleared before recycling. The next draw then takes the
        // scanning path.
        Bitmap b = resultBitmap;
        resultBitmap = null;
        if (b != null) {
            b.recycle();
        }
        invalidate();
    }

    /**
     * 根据首页入口显示不同的扫描帧提示语
     * @param from 首页入口
     */
    public void updateTip(int from) {

        // Entry 0 changes the tip only when APPTYPE is 1, and other values keep the current tip.
        // Nothing is invalidated here, so the text changes at the next draw.
        switch (from) {
            //0-设备
            case 0:
                if(TelvozoConst.APPTYPE == 1) {
                    scanTip = context.getString(R.string.scan_tip_dev);
                }
                break;
            //1-IPC
            case 1:
                scanTip = context.getString(R.string.scan_tip_ipc);
                break;
        }
    }

    /**
     * 显示文字以及画布
     * @param source 要显示的文字
     * @param paint 文字对应的画笔
     * @param canvas 文字显示处对应的画布
     * @param anchor 文字显示的位置
     * @param textWidth 最大换行处
     * @param align 对齐方式
     * @param spacingmult 行间距倍数
     * @param spacingadd 行间距增量
     * @param includepad 是否包含额外的上下内边距
     */
    private void drawTextLayout(
            String source,
            TextPaint paint,
            Canvas canvas,
            Point anchor,
            int textWidth,
            Layout.Alignment align,
            float spacingmult,
            float spacingadd,
            boolean includepad
    ) {

        // Wraps the text at textWidth, which is the frame width here.
        StaticLayout layout = new StaticLayout(source, paint, textWidth, align, spacingmult, spacingadd, includepad);
        canvas.save();
        // Shifts the origin so the layout is centred on the anchor. For example, a 864 × 60 layout
        // at anchor (540, 1218) starts at (108, 1188).
        canvas.translate(-layout.getWidth() / 2 + anchor.x, -layout.getHeight() / 2 + anchor.y);
        layout.draw(canvas);
        // Undoes the translate so later drawing on the canvas is not offset.
        canvas.restore();
    }
}
