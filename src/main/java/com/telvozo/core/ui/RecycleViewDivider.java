package com.telvozo.core.ui;

import android.content.Context;

/**
 * The list divider of ListDividerDecoration under the name some screens use.
 */
public class RecycleViewDivider extends ListDividerDecoration {
    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
