package com.telvozo.core.ui;

import android.content.Context;

/**
 * The list divider of ListDividerDecoration under the name some screens use.
 */
public class DividerDecoration extends ListDividerDecoration {
    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
