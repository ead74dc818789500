/*
 * A confirmation dialog with a countdown view that the back key and outside taps cannot close.
 * show starts the countdown, and dismiss or cancel stop it and release the timer. Button clicks
 * reach onViewClicked through ButterKnife bindings and go to one SimpleCallback: ok as onSuccess
 * and cancel as onFailure, the reverse of ConfirmDialog's mapping. What happens when the count
 * ends is left to the CountdownTimerListener.
 */
package com.telvozo.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.ui.CountdownConfirmTimer;
import com.telvozo.core.ui.CountdownTimerListener;

/**
 * 带有倒计时的确认框
 */

public class CountingConfirmDialog extends Dialog {

    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.timer)
    CountdownConfirmTimer mTimer;

    private SimpleCallback listener;

    public CountingConfirmDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_comfirm_counting);
        setCancelable(false);
        ButterKnife.bind(this);
    }

    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }

    public void setMessage(int messageId) {
        message.setText(messageId);
    }

    public void setCancelText(int id) {
        cancel.setText(id);
    }

    public void setOkText(int id) {
        ok.setText(id);
    }

    /**
     * Both timer setters need mTimer to still be bound, so they must be called before the dialog
     * is dismissed or cancelled.
     */
    public void setTimerListener(CountdownTimerListener listener) {
        mTimer.setCallback(listener);
    }

    public void setTimerDuration(long seconds) {
        mTimer.setSeconds(seconds);
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onFailure();
                }
                break;
            case R.id.ok:
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Once dismiss or cancel has cleared mTimer, a later show displays the dialog without any
        // countdown.
        if(mTimer != null){
            mTimer.start();
        }
    }

    @Override
    public void dismiss() {
        if(mTimer != null){
            mTimer.stop();
            mTimer = null;
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        if(mTimer != null){
            // super.cancel() goes on to dismiss the dialog, which reaches the dismiss override.
            // Because the field is nulled first, that path finds no timer and does not stop it a
            // second time.
            mTimer.stop();
            mTimer = null;
        }
        super.cancel();
    }
}
