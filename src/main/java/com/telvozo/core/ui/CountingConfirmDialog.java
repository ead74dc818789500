/*
 * A confirm dialog with a countdown view. Callers set the texts and listeners and start the timer;
 * the dialog resumes the timer each time it is shown, then stops and releases it on dismiss.
 * Button clicks go to an optional ConfirmDialogListener, while timer events go to the
 * CountdownTimerListener passed through setTimerListener.
 */
package com.telvozo.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvozo.cloud.R;

/**
 * 带倒计时的确认框
 */
public class CountingConfirmDialog extends Dialog {

    @BindView(R.id.timer)
    CountdownConfirmTimer mTimer;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.message)
    TextView message;

    private ConfirmDialogListener listener;

    public CountingConfirmDialog(Context context) {
        super(context, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comfirm_counting);
        // Not cancelable, so neither the back key nor an outside touch can close it.
        setCancelable(false);
        ButterKnife.bind(this);
    }

    public final void setCancelText() {
        cancel.setText(R.string.confirm_cancel);
    }

    public final void setOkText() {
        ok.setText(R.string.confirm_ok);
    }

    public final void setGoOnWatchingMessage() {
        message.setText(R.string.monitor_go_on_watching_notice_message);
    }

    public final void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public final void setTimerListener(CountdownTimerListener listener) {
        this.mTimer.setListener(listener);
    }

    public final void startTimer() {
        this.mTimer.start();
    }

    @Override
    public void show() {
        super.show();
        // The null check covers a dialog shown again after dismiss, which has already cleared the
        // timer.
        if (null != this.mTimer) {
            this.mTimer.resume();
        }
    }

    @Override
    public void dismiss() {
        if (null != this.mTimer) {
            this.mTimer.stop();
            // The timer is stopped before the window is removed, and the reference is dropped so a
            // later show does not resume it.
            this.mTimer = null;
        }

        super.dismiss();
    }

    @OnClick({R.id.cancel, R.id.ok})
    @SuppressWarnings("unused")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (null != this.listener)
                    this.listener.onCancel();
                break;
            case R.id.ok:
                if (null != this.listener)
                    this.listener.onOk();
                break;
            default:
                break;
        }
    }
}
