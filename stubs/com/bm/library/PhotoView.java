// Stand-in for the PhotoView library's zooming ImageView (com.bm.library.PhotoView): enable() turns zoom on; a double tap toggles between fit and 2x.
package com.bm.library;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomEnabled;
    private boolean zoomed;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomed = !zoomed;
                float scale = zoomed ? 2f : 1f;
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a double tap zooms here, by view scale; the library's PhotoView also pinch-zooms
        // and pans.
        if (zoomEnabled && detector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
