/*
 * A non-cancelable dialog with a text field that opens with the keyboard already up. Its setters
 * fill in the button labels and a password prompt. On confirm it passes the trimmed input to an
 * EditConfirmDialogListener, and cancel calls onCancel instead.
 */
package com.telvozo.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvozo.cloud.R;

/**
 * <p>弹出有输入框的dialog<p/>
 */
public class EditConfirmDialog extends Dialog {

    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.edit_text)
    EditText editText;

    private EditConfirmDialogListener listener;

    public EditConfirmDialog(Context context) {
        super(context, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_eidit_comfirm);
        setCancelable(false);
        ButterKnife.bind(this);

        // The focus setup is guarded in case the layout yields no edit_text view. Focus is
        // requested before the keyboard is asked for, since showSoftInput works on the focused
        // view.
        if (null != editText) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // Forcing the soft-input state visible brings the keyboard up when the window appears,
            // which covers a showSoftInput call that runs before the dialog is on screen.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputManager) {
                inputManager.showSoftInput(editText, 0);
            }
        }
    }

    public final void setCancelText() {
        cancel.setText(R.string.cancel);
    }

    public final void setOkText() {
        ok.setText(R.string.confirm);
    }

    public final void setPasswordHint() {
        editText.setHint(R.string.password);
    }

    public final void setPasswordPrompt() {
        message.setText(R.string.please_input_cancel_security_password);
    }

    public final void setListener(EditConfirmDialogListener listener) {
        this.listener = listener;
    }

    @OnClick
    @SuppressWarnings("unused")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (null != this.listener)
                    this.listener.onCancel();
                break;
            case R.id.ok:
                if (null != this.listener) {
                    // Whitespace at both ends is trimmed, so "  abc " arrives as "abc" and input
                    // of only spaces arrives as an empty string.
                    String password = editText.getText().toString().trim();
                    this.listener.onConfirm(password);
                }
                break;
            default:
                break;
        }
    }
}
