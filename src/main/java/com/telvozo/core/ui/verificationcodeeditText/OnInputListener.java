package com.telvozo.core.ui.verificationcodeeditText;

/**
 * Told of each change of a VerificationCodeEditText and when the code is complete.
 */
public interface OnInputListener {
    void onTextChanged(CharSequence text, int start, int before, int count);

    void onInputCompleted(CharSequence text);
}
