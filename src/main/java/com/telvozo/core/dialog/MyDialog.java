/*
 * A cancelable two-button dialog whose middle area is filled by a view the caller supplies. Clicks
 * reach onViewClicked through ButterKnife bindings and are reported to one SimpleCallback without
 * closing the dialog.
 */
package com.telvozo.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.SimpleCallback;

/**
 * 自定义的Content
 */
public class MyDialog extends Dialog {

    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;
    private SimpleCallback listener;

    public MyDialog(Context context) {
        super(context, R.style.Dialog);
        // The layout must be in place before bind, which fails if layout, cancel or ok is missing.
        setContentView(R.layout.dialog_my);
        setCancelable(true);
        ButterKnife.bind(this);
    }

    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }

    /**
     * 定义Content的View
     *
     * @param child
     */
    public void setContent(View child) {
        // Clearing first keeps exactly one content view, so a second setContent replaces the first
        // child instead of stacking both. A child that is already attached to another parent
        // cannot be added here.
        layout.removeAllViews();
        layout.addView(child);
    }

    public void setOkText(int id) {
        ok.setText(id);
    }

    public void setOkTextColor(ColorStateList colors) {
        ok.setTextColor(colors);
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
            case R.id.ok:
                // The listeners put the confirmed action in onFailure, as with ConfirmDialog.
                if (listener != null) {
                    listener.onFailure();
                }
                break;
        }
    }
}
