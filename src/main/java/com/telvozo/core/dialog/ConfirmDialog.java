/*
 * A two-button confirmation dialog whose message and button labels are set after construction.
 * Clicks reach onViewClicked through ButterKnife bindings and are reported to one SimpleCallback:
 * cancel as onSuccess and ok as onFailure. hideButtons leaves ok as the only visible button.
 */
package com.telvozo.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.SimpleCallback;

public class ConfirmDialog extends Dialog {

    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.view)
    View view;

    private SimpleCallback listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog);
        // The content must be set before ButterKnife.bind, because binding looks up message,
        // cancel, ok and view in this layout and fails on any that is absent.
        setContentView(R.layout.dialog_comfirm);
        setCancelable(true);
        ButterKnife.bind(this);
    }

    /**
     * Only one listener is held, and a later call replaces it; with null, clicks are ignored.
     */
    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }

    public void setMessage(int messageId){
        message.setText(messageId);
    }

    public void setMessage(String msg){
        message.setText(msg);
    }

    public void setCancelText(int id){
        cancel.setText(id);
    }

    public void setCancelText(String text){
        cancel.setText(text);
    }

    public void setOkText(int id){
        ok.setText(id);
    }

    public void setOkText(String text) {
        ok.setText(text);
    }

    public void setOkTextColor(ColorStateList colors){
        ok.setTextColor(colors);
    }

    public void hideButtons(){
        view.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Neither branch dismisses the dialog, so the listener must close it if that is
                // wanted.
                if(listener != null){
                    listener.onSuccess();
                }
                break;
            case R.id.ok:
                // The listeners put the confirmed action in onFailure.
                if(listener != null){
                    listener.onFailure();
                }
                break;
        }
    }
}
