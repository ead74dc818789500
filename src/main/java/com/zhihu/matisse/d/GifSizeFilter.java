package com.zhihu.matisse.d;

import android.content.Context;
import android.graphics.Point;

import com.telvozo.cloud.R;
import com.zhihu.matisse.b.Filter;
import com.zhihu.matisse.b_2;
import com.zhihu.matisse.internal.c.d;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.c;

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
    public Set<b_2> constraintTypes() {
        return new GifTypeSet(this);
    }

    @Override
    public c filter(Context context, Item item) {
        // Non-GIF items pass untouched; only GIFs face the limits below.
        if (!matchesType(context, item)) {
            return null;
        }

        Point size = d.a(context.getContentResolver(), item.a());
        // All three limits must hold. With a 320 minimum, 320 wide passes and 319 wide fails.
        if (size.x >= minWidth && size.y >= minHeight && item.d <= maxSize) {
            return null;
        }
        // Only minWidth and the value derived from maxSize go into the message.
        return new c(1, context.getString(R.string.error_gif, minWidth,
                String.valueOf(d.a(maxSize))));
    }
}
