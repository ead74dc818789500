/*
 * A cancelable progress dialog that starts its animated loading view as soon as it is built, can
 * swap that view for a static image and back, and shows a message line. The cancelled flag is only
 * stored here for callers to set and read; nothing in the dialog consults it.
 */
package com.telvozo.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvozo.cloud.R;

public class LoadingDialog extends Dialog {
    @BindView(R.id.loading_view)
    RectangleCircleLoadingView loadingView;
    @BindView(R.id.message)
    TextView mMessageTextView;
    @BindView(R.id.indicate_view_container)
    LinearLayout mIndicateViewContainer;
    @BindView(R.id.image_view)
    ImageView imageView;

    private boolean cancelled = false;

    public LoadingDialog(Context context) {
        super(context, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        setCancelable(true);
        // The colour, shapes and animator are all set up before startLoading, so the animation is
        // already running when the dialog is first shown.
        loadingView.setViewColor(context.getResources().getColor(R.color.rectangle_circle_loading_view_color));
        loadingView.setupRectangle();
        loadingView.setupCircle();
        loadingView.setupAnimator();
        loadingView.startLoading();
    }

    public final void showLoadingView() {
        // Each of the two methods shows one view and hides the other, so the loading animation and
        // the image are not visible at the same time.
        imageView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void setMessage(int strRes) {
        mMessageTextView.setText(strRes);
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final void showImage(int imageRes) {
        this.imageView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        this.imageView.setImageResource(imageRes);
    }

    public final boolean isCancelled() {
        return cancelled;
    }

}
