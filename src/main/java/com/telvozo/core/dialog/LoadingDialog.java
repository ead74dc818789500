/*
 * A progress dialog that shows either an animated loading view or a static image beside a message,
 * switching between the two on request. The animation is configured and started while the dialog
 * is constructed, so it is already running when the dialog first appears. The busy flag exists
 * only for callers to set and read; nothing in this class checks it.
 */
package com.telvozo.core.dialog;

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
import com.telvozo.core.ui.RectangleCircleLoadingView;

/**
 * 动态加载View
 */
public class LoadingDialog extends Dialog {
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.loading_view)
    RectangleCircleLoadingView loadingView;
    @BindView(R.id.message)
    TextView mMessageTextView;
    @BindView(R.id.indicate_view_container)
    LinearLayout mIndicateViewContainer;
    /**
     * 忙碌标志
     */
    private boolean busy = false;

    public LoadingDialog(Context context) {
        this(context, 0);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set after the no-title request, as Android requires, and before bind, so
        // the four bound views exist when bind runs.
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        setCancelable(true);
        // Every setting is applied before start, so the animation's first frames already use these
        // values.
        loadingView.setColor(context.getResources().getColor(R.color.rectangle_circle_loading_view_color));
        loadingView.setDuration(1500L);
        loadingView.setCount(12);
        loadingView.setSize(15.0F);
        loadingView.start();
    }

    public void setMessage(int messageId) {
        mMessageTextView.setText(messageId);
    }

    public void showImage(int img) {
        imageView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        imageView.setImageResource(img);
    }

    public void showLoadingView() {
        imageView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }
}
