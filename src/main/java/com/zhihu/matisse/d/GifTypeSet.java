package com.zhihu.matisse.d;

import com.zhihu.matisse.b_2;

import java.util.HashSet;

/**
 * Holds only b_2.GIF and is built fresh for each constraintTypes call.
 */
class GifTypeSet extends HashSet<b_2> {
    final GifSizeFilter owner;

    GifTypeSet(GifSizeFilter gifSizeFilter) {
        super();
        owner = gifSizeFilter;
        add(b_2.GIF);
    }
}
