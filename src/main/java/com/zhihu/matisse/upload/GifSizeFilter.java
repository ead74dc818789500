/*
 * Lets GIFs be picked only if they meet a minimum width and height and a maximum byte size, while
 * other types pass. The type check goes through the base class with a GIF-only set before the
 * image bounds are read.
 */
package com.zhihu.matisse.upload;

import android.content.Context;
import android.graphics.Point;

import com.telvozo.cloud.R;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.IncapableCause;

import java.util.Set;

/**
 * Filter GIF, only size constraint is applied for GIF.
 */
class GifSizeFilter extends Filter {
    private int minWidth;
    private int minHeight;
    private int maxSize;

    GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return new GifTypeSet(this);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!matchesType(context, item)) {
            // Non-GIF items are not judged here, and null marks them selectable.
            return null;
        }

        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // All three limits must hold; e.g. with minWidth 320, a GIF 300 pixels wide fails and gets
        // the dialog cause.
        if (size.x >= minWidth && size.y >= minHeight && item.size <= maxSize) {
            return null;
        }
        return new IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_gif, minWidth,
                String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
    }
}
