/*
 * A dialog with a message, a text field and two buttons that the back key and outside taps cannot
 * close; it asks for the soft keyboard as soon as it is built. Ok passes the field's trimmed text
 * to the TextCallback's onResult, and cancel calls onEmpty. The dialog stays open in both cases
 * unless the callback closes it.
 */
package com.telvozo.core.dialog;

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
import com.telvozo.core.callback.TextCallback;

/**
 * 包含一个输入框,用于输入一些信息
 */
public class EditConfirmDialog extends Dialog {

    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;

    private TextCallback listener;

    public EditConfirmDialog(Context context) {
        // A theme of 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public EditConfirmDialog(Context context, int theme) {
        super(context, theme);
        // The title feature must be requested before setContentView; Android throws if it is
        // requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_eidit_comfirm);
        setCancelable(false);
        ButterKnife.bind(this);
        // This runs after bind because it needs editText to be assigned.
        showKeyboard(context);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard(Context context) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // The window mode requests the keyboard when the dialog's window becomes visible, and
            // showSoftInput below also asks for it directly.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editText, 0);
            }
        }
    }

    public void setListener(TextCallback listener) {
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

    @OnClick({R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onEmpty();
                }
                break;
            case R.id.ok:
                if (listener != null) {
                    // Trimming drops the outer spaces, so "  abc " arrives as "abc" and a field
                    // holding only spaces arrives as an empty string.
                    listener.onResult(editText.getText().toString().trim());
                }
                break;
        }
    }

    public void setEditHint(int hint) {
        editText.setHint(hint);
    }
}
