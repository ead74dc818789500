/*
 * Receives scan results for AlbumActivity. Each call adds one AlbumItem titled by its day in
 * yyyy-MM-dd form, but skips an empty path. It then renumbers sections over the whole photoList,
 * sorts it newest first, publishes it as sortedList to the adapter and dismisses the loading
 * dialog.
 */
package com.telvozo.cloud.album.activity;

import android.text.TextUtils;

import com.telvozo.cloud.album.AlbumItem;
import com.telvozo.cloud.album.SnapshotCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DateUtils;

import java.util.Collections;
import java.util.List;

class ScanCallback implements SnapshotCallback {
    private final AlbumActivity activity;

    ScanCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapshotFound(String filePath, long time) {
        AppLog.verbose("AlbumActivity", "scanComplete");
        if (!TextUtils.isEmpty(filePath)) {
            AppLog.verbose("AlbumActivity", "cursor.moveToNext()");
            AlbumItem album = new AlbumItem(filePath,
                    DateUtils.formatTime(time,
                            "yyyy-MM-dd"), time);
            activity.photoList.add(album);
        }
        // Section ids are assigned before sorting, so they follow the order in which titles were
        // first found; list is photoList itself, sorted in place.
        List<AlbumItem> list = activity.assignHeaderIds(activity.photoList);
        //   列表根据时间由新到旧排序
        Collections.sort(list, new DateComparator(this));
        activity.sortedList = list;
        activity.adapter.setItems(activity.sortedList);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
