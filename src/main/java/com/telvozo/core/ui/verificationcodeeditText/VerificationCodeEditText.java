/*
 * Passes every text change of this EditText to one OnInputListener. It signals completion when the
 * text length equals the length cap found among the view's input filters, or six when there is
 * none. Changes are reported only after setOnInputListener has been called.
 */
package com.telvozo.core.ui.verificationcodeeditText;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for an SMS code; when as many digits as its maxLength (6 if none) are typed, the
 * listener gets the whole code.
 */
public class VerificationCodeEditText extends EditText {
    private static final int DEFAULT_FIGURES = 6;
    private OnInputListener onInputListener;

    public VerificationCodeEditText(Context context) {
        super(context);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /**
     * Takes the max of the first LengthFilter in getFilters(), so a maxLength of 4 gives 4 and no
     * LengthFilter gives 6.
     */
    private int getFigures() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return DEFAULT_FIGURES;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onInputListener == null) {
            return;
        }
        onInputListener.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The test is equality, so completion fires each time the length lands exactly on the cap,
        // such as on typing the sixth digit or on pasting six at once.
        if (text.length() == getFigures()) {
            onInputListener.onInputCompleted(text);
        }
    }
}
