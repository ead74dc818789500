package com.telvozo.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts away the soft keyboard of a screen before something else is shown over it; redraws a view
 * for ViewUpdateHandler.
 */
public class ViewRefresher {
    static ViewRefresher instance = new ViewRefresher();

    public static void hideSoftKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    static void refresh(ViewRefresher refresher, View view) {
        if (view != null) {
            view.invalidate();
        }
    }
}
