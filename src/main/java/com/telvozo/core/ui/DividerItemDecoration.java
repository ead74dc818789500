package com.telvozo.core.ui;

import android.content.Context;

/**
 * The list divider of ListDividerDecoration under the name some screens use.
 */
public class DividerItemDecoration extends ListDividerDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
