// Stand-in for the Matisse image picker library (com.zhihu.matisse:matisse), members the app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> list = data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        return list == null ? new ArrayList<Uri>() : list;
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> list = data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        return list == null ? new ArrayList<String>() : list;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // mediaTypeExclusive is ignored here, unlike the real library, where it decides whether
        // images and videos may be picked together.
        return new SelectionCreator(this, mimeTypes);
    }
}
