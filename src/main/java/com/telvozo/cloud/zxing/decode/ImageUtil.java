/*
 * Resolves a picture Uri to a file path. A file Uri gives its own path; any other Uri is queried
 * for the MediaStore DATA column of its first row. Null is returned for a null Uri, no cursor, an
 * empty result or a missing column.
 */
package com.telvozo.cloud.zxing.decode;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked picture's Uri into a file path.
 */
public class ImageUtil {

    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } finally {
            // Closes the cursor on every path, including the early return inside try.
            cursor.close();
        }
        return null;
    }
}
