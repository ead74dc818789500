package com.zhihu.matisse.upload;

import com.zhihu.matisse.MimeType;

import java.util.HashSet;

/**
 * Holds only MimeType.GIF and is built fresh for each constraintTypes call.
 */
class GifTypeSet extends HashSet<MimeType> {
    final GifSizeFilter owner;

    GifTypeSet(GifSizeFilter gifSizeFilter) {
        super();
        owner = gifSizeFilter;
        add(MimeType.GIF);
    }
}
