/*
 * Shows the snapshot image files found by SnapshotLoader in a grid grouped by day, and lets the
 * user open one full screen or select several and delete them. loadAlbum shows a progress dialog,
 * starts a LoadTimer and asks the loader to scan, and ScanCallback fills photoList, sorts it and
 * hands it to the adapter. Edit mode swaps the action-bar buttons and shows the bottom delete bar.
 * The click listeners in this package read and write the package-private fields directly. A result
 * from PhotoActivity carrying the data-changed flag triggers a full rescan.
 */
package com.telvozo.cloud.album.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.telvozo.cloud.R;
import com.telvozo.cloud.album.AlbumGridAdapter;
import com.telvozo.cloud.album.AlbumItem;
import com.telvozo.cloud.album.BitmapCache;
import com.telvozo.cloud.album.SnapshotLoader;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends AppBaseActivity {
    private View deleteLayout;

    ProgressDialog progressDialog;
    private Button editButton;
    private Button selectAllButton;
    private Button cancelButton;
    private View deleteButton;
    private GridView albumGrid;
    private LinearLayout emptyView;

    /**
     * 主动点击了 全选按钮
     */
    boolean allSelected;
    /**
     * True only between enterEditMode and exitEditMode; ItemClickListener and onBackPressed branch
     * on it.
     */
    boolean editMode = false;
    /**
     * After a scan, assignHeaderIds returns this same list, it is sorted in place and stored in
     * sortedList, so both fields refer to one newest-first list and grid positions passed to
     * PhotoActivity index it.
     */
    List<AlbumItem> photoList = new ArrayList<>();
    /**
     * The list handed to the adapter; DeleteConfirmListener removes deleted items from it, and
     * when it is empty updateEmptyView clears the adapter.
     */
    List<AlbumItem> sortedList = new ArrayList<>();
    CountDownTimer timer;
    private final String tag = "AlbumActivity";

    AlbumGridAdapter adapter;
    private SnapshotLoader loader;

    /**
     * Clearing the adapter selection here means every later edit session starts with nothing
     * selected, because editMode only turns false in this method.
     */
    final void exitEditMode() {
        editMode = false;
        backButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        selectAllButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        adapter.clearSelection();
        deleteLayout.setVisibility(View.GONE);
    }

    final void enterEditMode() {
        editMode = true;
        backButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //右
        editButton = new Button(context);
        editButton.setText(context.getResources().getString(R.string.edit));
        editButton.setBackground(null);
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.actionbar_backButton_textSize));
        editButton.setTextColor(getResources().getColorStateList(R.color.text_color_bottom_btn));
        editButton.setOnClickListener(new EditClickListener(this));
        rightContainer.addView(editButton);

        selectAllButton = new Button(context);
        selectAllButton.setText(context.getResources().getString(R.string.select_all));
        selectAllButton.setBackground(null);
        selectAllButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.actionbar_backButton_textSize));
        selectAllButton.setTextColor(getResources().getColorStateList(R.color.selector_txt_btn_3));
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        rightContainer.addView(selectAllButton);
        selectAllButton.setVisibility(View.GONE);

        cancelButton = new Button(context);
        cancelButton.setText(context.getResources().getString(R.string.cancel));
        cancelButton.setBackground(null);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.actionbar_backButton_textSize));
        cancelButton.setTextColor(getResources().getColorStateList(R.color.selector_txt_btn_3));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        leftContainer.addView(cancelButton);
        cancelButton.setVisibility(View.GONE);

        //底部
        deleteLayout = findViewById(R.id.album_delete_layout);
        deleteButton = findViewById(R.id.album_delete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        loadAlbum();
    }

    @Override
    protected void initView() {

        adapter = new AlbumGridAdapter(context, albumGrid);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_album);
        albumGrid = (GridView) findViewById(R.id.albumGrid);
        emptyView = (LinearLayout) findViewById(R.id.ll_recycleview_empty_view);
        albumGrid.setAdapter(adapter);
        albumGrid.setOnScrollListener(new GlideScrollListener(this));
        albumGrid.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Called from onCreate and again from onActivityResult, and the loader is created once and
     * reused. photoList is cleared first so a rescan does not duplicate items. The dialog is
     * dismissed by ScanCallback, or cancelled when LoadTimer finishes after 10 * 1000 = 10000 ms.
     */
    protected void loadAlbum() {
        if (loader == null) {
            loader = new SnapshotLoader(this);
        }
        //显示滚动条
        AppLog.verbose(tag, "ProgressDialog.show");
        progressDialog = ProgressDialog.show(context, null, getResources().getString(R.string.loading));
        progressDialog.setCancelable(true);
        photoList.clear();
        timer = new LoadTimer(AlbumActivity.this, 10 * 1000,
                100);
        timer.start();

        loader.loadSnapshots(new ScanCallback(this));
        // If sortedList is still empty at this point, the adapter is cleared and the empty view
        // replaces the grid.
        updateEmptyView();
    }


    /**
     * 给每个项目一个headerId 以区分不同的分组，标题相同的项目共用同一个headerId
     */
    List<AlbumItem> assignHeaderIds(List<AlbumItem> list) {
        AppLog.verbose(tag, "generateHeaderId");
        // Titles get ids in order of first appearance, starting at 1: titles A, B, A give 1, 2, 1.
        // Items are updated in place and the same list object is returned.
        Map<String, Integer> headerIds = new HashMap<>();
        int index = 1;
        for (AlbumItem item : list) {
            String title = item.getTitle();
            if (!headerIds.containsKey(title)) {
                item.setSectionId(index);
                headerIds.put(title, index++);
            } else {
                item.setSectionId(headerIds.get(title));
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code ItemClickListener uses to open PhotoActivity, and
        // DATA_CHANGED_KEY is the flag PhotoActivity.returnResult sends; the album is rescanned
        // only when that flag is true.
        if (requestCode == 1001 &&
                resultCode == Activity.RESULT_OK) {
            if (data != null &&
                    data.getBooleanExtra("DATA_CHANGED_KEY", false)) {
                loadAlbum();
            }
        }
    }


    final void updateEmptyView() {
        // The empty view is chosen from the adapter's count, not from sortedList, so a non-empty
        // adapter keeps the grid visible.
        if (sortedList.size() == 0) {
            adapter.clearItems();
        }
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            albumGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dialog and timer are released before super.onDestroy; LoadTimer.onFinish separately
        // skips its work once the activity is finishing.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
        //清内存缓存
        BitmapCache.getInstance().clearMemory();
    }
}
