/*
 * Forwards a finger lift on the video surface to the fragment's click listener, if one is set, and
 * consumes every touch event it sees.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.melrarel.VideoCallFragment;

/**
 * A tap on the video surface goes to the fragment's OnSurfaceViewClickListener.
 */
public class SurfaceViewTouchListener implements View.OnTouchListener {

    public final VideoCallFragment fragment;

    public SurfaceViewTouchListener(VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.mOnSurfaceViewClickListener != null) {
            fragment.mOnSurfaceViewClickListener.onSurfaceViewClick();
        }
        // Returning true for the down event keeps the view receiving the rest of the gesture, so
        // ACTION_UP arrives here.
        return true;
    }
}
