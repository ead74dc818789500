// Stand-in for the Matisse image picker library's Item (com.zhihu.matisse:matisse): one media-store image.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final String path;

    public Item(long id, String mimeType, long size, String path) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.path = path;
        // The URI is always an image URI, while Matisse chooses it by MIME type.
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public Uri getContentUri() {
        return uri;
    }
}
