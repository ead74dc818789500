package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.IncapableCause;

import java.util.Set;

/**
 * To determine whether the item can be selected as a candidate.
 */
public abstract class Filter {

    /**
     * Fetched again on every matchesType call. An empty set makes matchesType reject every item.
     */
    protected abstract Set<MimeType> constraintTypes();

    /**
     * Determine whether the media selection criteria are satisfied by the candidate item.
     * @param context for ContentResolver
     * @param item to be decided
     * @return null if satisfied, otherwise return a {@link IncapableCause}.
     */
    public abstract IncapableCause filter(Context context, Item item);

    /**
     * Helper method for doing common MIME type filtering.
     */
    protected boolean matchesType(Context context, Item item) {
        // Returns on the first type that accepts the item's uri, so set order does not change the
        // result.
        for (MimeType type: constraintTypes()) {
            if (type.checkType(context.getContentResolver(), item.getContentUri())) {
                return true;
            }
        }
        return false;
    }

}
