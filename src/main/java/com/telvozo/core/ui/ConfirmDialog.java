/*
 * A two-button yes/no dialog. The constructor inflates the layout and binds the views with
 * ButterKnife, the setters fill in the button labels and message, and clicks on either button are
 * forwarded to an optional ConfirmDialogListener.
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

public class ConfirmDialog extends Dialog {

    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.message)
    TextView message;

    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context) {
        super(context, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comfirm);
        setCancelable(true);
        // Binding must follow setContentView because it looks the annotated views up in the
        // content just set; without it the setters below would hit null fields.
        ButterKnife.bind(this);
    }

    public final void setCancelText(int stringRes) {
        cancel.setText(stringRes);
    }

    public final void setCancelText(String text) {
        cancel.setText(text);
    }

    public final void setOkText(int stringRes) {
        ok.setText(stringRes);
    }

    public final void setOkText(String text) {
        ok.setText(text);
    }

    public final void setMessage(int stringRes) {
        message.setText(stringRes);
    }

    public final void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 设置消息内容
     *
     * @param msg
     */
    public final void setMessage(String msg) {
        message.setText(msg);
    }


    /**
     * Neither branch dismisses the dialog; closing it is left to the listener or to the back key,
     * which setCancelable(true) allows. With no listener set, a click does nothing at all.
     */
    @OnClick({R.id.cancel, R.id.ok})
    @SuppressWarnings("unused")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (listener != null)
                    listener.onCancel();
                break;
            case R.id.ok:
                if (listener != null)
                    listener.onOk();
                break;
            default:
                break;
        }
    }

}
