/*
 * Binds the live screen's views to fields of the activity and attaches click listeners to its four
 * buttons. The constructor looks up each required view by resource id in the source through the
 * Finder, casts it to the field's type and stores it on the target. The four clickable views are
 * also kept here so unbind can detach their listeners. Unbind may run only once because it clears
 * the target, and it leaves the activity's view fields set.
 */
package com.telvozo.cloud.monitor.aliyun;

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

public class LiveModeActivityBinder<T extends LiveModeActivity> implements Unbinder {
  protected T target;

  /**
   * These button views are kept only so that unbind can remove the click listeners set on them.
   */
  private View captureButtonView;
  private View scaleButtonView;
  private View captureButtonFullscreenView;
  private View scaleButtonFullscreenView;

  public LiveModeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is a required one, so a view missing from the layout makes binding fail rather
    // than leave a null field; the quoted text names the field in that failure.
    target.mTvMonitorInfo = finder.findRequiredViewAsType(source, R.id.tv_monitor_info, "field 'mTvMonitorInfo'", TextView.class);
    target.mMonitorTimer = finder.findRequiredViewAsType(source, R.id.monitor_timer, "field 'mMonitorTimer'", CountdownTimer.class);
    target.mVideoScreen = finder.findRequiredViewAsType(source, R.id.videoscreen, "field 'mVideoScreen'", SurfaceView.class);
    target.mDefaultImage = finder.findRequiredViewAsType(source, R.id.defaultimage, "field 'mDefaultImage'", ImageView.class);
    target.mVideoLayout = finder.findRequiredView(source, R.id.videolayout, "field 'mVideoLayout'");
    // Clickable buttons are first found as plain views, then cast separately into their field,
    // then given a listener that routes to onViewClicked.
    View captureButton = finder.findRequiredView(source, R.id.capture_button, "field 'mCaptureButton' and method 'onViewClicked'");
    target.mCaptureButton = finder.castView(captureButton, R.id.capture_button, "field 'mCaptureButton'", Button.class);
    this.captureButtonView = captureButton;
    // The normal-mode buttons use CaptureClickListener and ScaleClickListener, while the
    // fullscreen ones use the fullscreen listeners.
    captureButton.setOnClickListener(new CaptureClickListener(this, target));
    View scaleButton = finder.findRequiredView(source, R.id.scale_button, "field 'mScaleButton' and method 'onViewClicked'");
    target.mScaleButton = finder.castView(scaleButton, R.id.scale_button, "field 'mScaleButton'", ImageView.class);
    this.scaleButtonView = scaleButton;
    scaleButton.setOnClickListener(new ScaleClickListener(this, target));
    target.mLoadingIndicateText = finder.findRequiredViewAsType(source, R.id.loading_indicate_text, "field 'mLoadingIndicateText'", TextView.class);
    View captureButtonFullscreen = finder.findRequiredView(source, R.id.capture_button_fullscreen, "field 'mCaptureButtonFullscreen' and method 'onViewClicked'");
    // The fullscreen capture button is cast to ImageView, while the normal-mode capture button is
    // a Button.
    target.mCaptureButtonFullscreen = finder.castView(captureButtonFullscreen, R.id.capture_button_fullscreen, "field 'mCaptureButtonFullscreen'", ImageView.class);
    this.captureButtonFullscreenView = captureButtonFullscreen;
    captureButtonFullscreen.setOnClickListener(new FullscreenCaptureClickListener(this, target));
    View scaleButtonFullscreen = finder.findRequiredView(source, R.id.scale_button_fullscreen, "field 'mScaleButtonFullscreen' and method 'onViewClicked'");
    target.mScaleButtonFullscreen = finder.castView(scaleButtonFullscreen, R.id.scale_button_fullscreen, "field 'mScaleButtonFullscreen'", ImageView.class);
    this.scaleButtonFullscreenView = scaleButtonFullscreen;
    scaleButtonFullscreen.setOnClickListener(new FullscreenScaleClickListener(this, target));
    // Landscape controls sit in a RelativeLayout, and portrait controls sit in a LinearLayout.
    target.mMonitorControlLandscape = finder.findRequiredViewAsType(source, R.id.monitor_control_landscape, "field 'mMonitorControlLandscape'", RelativeLayout.class);
    target.mMonitorControlPortrait = finder.findRequiredViewAsType(source, R.id.monitor_control_portrait, "field 'mMonitorControlPortrait'", LinearLayout.class);
    target.mResidentTimeLayout = finder.findRequiredViewAsType(source, R.id.resident_time_layout, "field 'mResidentTimeLayout'", LinearLayout.class);
    target.mMonitorActionView = finder.findRequiredViewAsType(source, R.id.monitor_action_view, "field 'mMonitorActionView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaches the listeners in the order they were attached; the view fields on the target are
    // not cleared here.
    captureButtonView.setOnClickListener(null);
    scaleButtonView.setOnClickListener(null);
    captureButtonFullscreenView.setOnClickListener(null);
    scaleButtonFullscreenView.setOnClickListener(null);
    target = null;
  }
}
