/*
 * Binds the monitor screen's views into DongMonitorActivity fields through a Butterknife Finder.
 * It also wires six clickable views to debounced listeners that all call the activity's
 * onViewClicked. The constructor does the whole lookup, so every field is filled once construction
 * returns, and a missing or wrongly typed required view makes the Finder throw at that step. The
 * six clickable views are also kept here so unbind can detach their listeners and drop the target
 * reference.
 */
package com.telvozo.cloud.dongdong.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.widget.CountdownTimer;

public class DongMonitorActivityBinding<T extends DongMonitorActivity> implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null.
     */
    protected T target;
    /**
     * Held only so unbind can clear the listener on this view; the same holds for the five view
     * fields below.
     */
    private View scaleButtonView;
    private View unlockFullscreenView;
    private View scaleFullscreenView;
    private View unlockView;
    private View captureFullscreenView;
    private View captureView;

    /**
     * source is the object passed to every Finder lookup.
     */
    public DongMonitorActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // The monitor timer and its fullscreen twin are both reset and started in
        // DongMonitorDeviceCallback.onVideoSucc.
        target.timer = finder.findRequiredViewAsType(source, R.id.monitor_timer, "field 'timer'", CountdownTimer.class);
        target.mFullscreenTimer = finder.findRequiredViewAsType(source, R.id.fullscreen_monitor_timer, "field 'mFullscreenTimer'", CountdownTimer.class);
        target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoscreen, "field 'mVideoView'", SurfaceView.class);
        target.mDefaultImage = finder.findRequiredViewAsType(source, R.id.defaultimage, "field 'mDefaultImage'", ImageView.class);
        target.mMonitorActionView = finder.findRequiredViewAsType(source, R.id.monitor_action_view, "field 'mMonitorActionView'", ImageView.class);
        // Each clickable view is first found as a plain View, so the same object can be cast for
        // the field and also kept for removing the listener. The description string names both the
        // field and the click method for the Finder's error message.
        View scaleButton = finder.findRequiredView(source, R.id.scale_button, "field 'mScaleButton' and method 'onViewClicked'");
        // castView checks that the view is an ImageView; the non-fullscreen unlock and capture
        // buttons below are cast to Button instead.
        target.mScaleButton = finder.castView(scaleButton, R.id.scale_button, "field 'mScaleButton'", ImageView.class);

        scaleButtonView = scaleButton;
        // Each listener gets this binding and the target, and forwards the clicked view itself to
        // onViewClicked.
        scaleButtonView.setOnClickListener(new ScaleButtonClickAction(this, target));
        target.mLoadingIndicateText = finder.findRequiredViewAsType(source, R.id.loading_indicate_text, "field 'mLoadingIndicateText'", TextView.class);
        View unlockFullscreen = finder.findRequiredView(source, R.id.unlock_button_fullscreen, "field 'mUnlockBtnFullscreen' and method 'onViewClicked'");
        target.mUnlockBtnFullscreen = finder.castView(unlockFullscreen, R.id.unlock_button_fullscreen, "field 'mUnlockBtnFullscreen'", ImageView.class);

        unlockFullscreenView = unlockFullscreen;
        unlockFullscreenView.setOnClickListener(new UnlockFullscreenClickAction(this, target));
        View scaleFullscreen = finder.findRequiredView(source, R.id.scale_button_fullscreen, "field 'mScaleBtnFullscreen' and method 'onViewClicked'");
        target.mScaleBtnFullscreen = finder.castView(scaleFullscreen, R.id.scale_button_fullscreen, "field 'mScaleBtnFullscreen'", ImageView.class);

        scaleFullscreenView = scaleFullscreen;
        scaleFullscreenView.setOnClickListener(new ScaleFullscreenClickAction(this, target));
        target.mMonitorControlLandscape = finder.findRequiredViewAsType(source, R.id.monitorcontrol_landscape, "field 'mMonitorControlLandscape'", RelativeLayout.class);
        View unlock = finder.findRequiredView(source, R.id.unlock_button, "field 'mUnlockBtn' and method 'onViewClicked'");
        target.mUnlockBtn = finder.castView(unlock, R.id.unlock_button, "field 'mUnlockBtn'", Button.class);

        unlockView = unlock;
        unlockView.setOnClickListener(new UnlockClickAction(this, target));
        target.mMonitorControl = finder.findRequiredViewAsType(source, R.id.monitorcontrol, "field 'mMonitorControl'", LinearLayout.class);
        // These two layouts are bound as plain View because no cast type is given.
        target.mAllLayout = finder.findRequiredView(source, R.id.dongdong_monitor_layout, "field 'mAllLayout'");
        target.mTimeLayout = finder.findRequiredView(source, R.id.time_layout, "field 'mTimeLayout'");
        View captureFullscreen = finder.findRequiredView(source, R.id.capture_button_fullscreen, "field 'mCaptureButtonFullscreen' and method 'onViewClicked'");
        target.mCaptureButtonFullscreen = finder.castView(captureFullscreen, R.id.capture_button_fullscreen, "field 'mCaptureButtonFullscreen'", ImageView.class);

        captureFullscreenView = captureFullscreen;
        captureFullscreenView.setOnClickListener(new CaptureFullscreenClickAction(this, target));
        View capture = finder.findRequiredView(source, R.id.capture_button, "field 'mCaptureButton' and method 'onViewClicked'");
        target.mCaptureButton = finder.castView(capture, R.id.capture_button, "field 'mCaptureButton'", Button.class);

        captureView = capture;
        captureView.setOnClickListener(new CaptureClickAction(this, target));
        target.intercomMonitorFullscreenTopRl = finder.findRequiredViewAsType(source, R.id.intercom_monitor_fullscreen_top_rl, "field 'intercomMonitorFullscreenTopRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        scaleButtonView.setOnClickListener(null);
        unlockFullscreenView.setOnClickListener(null);
        scaleFullscreenView.setOnClickListener(null);
        unlockView.setOnClickListener(null);
        captureFullscreenView.setOnClickListener(null);
        captureView.setOnClickListener(null);
        target = null;
    }
}
