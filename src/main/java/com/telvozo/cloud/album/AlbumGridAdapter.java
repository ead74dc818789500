/*
 * Backs a photo grid with sticky headers. setItems copies the album entries and adds one empty
 * trailing entry. getView draws each entry as a checkable thumbnail, and getHeaderView draws a
 * title bar for each section, with the grouping given by getHeaderId. Selection is kept in a
 * SparseBooleanArray keyed by position: getView reads it when binding, and the select methods
 * change it and then call notifyDataSetChanged. After setItems the last position holds the spacer
 * entry, so both view methods treat it as a special case.
 */
package com.telvozo.cloud.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.ui.CheckableImageView;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DensityUtils;
import com.telvozo.core.util.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridAdapter extends BaseAdapter
        implements StickyGridHeadersSimpleAdapter {

    private LayoutInflater inflater;
    private List<AlbumItem> items;
    private GridView gridView;
    private Context context;
    private Point offset;
    /**
     * Maps a grid position to its checked state; a missing key reads as unchecked.
     */
    private SparseBooleanArray checkedItems;

    public AlbumGridAdapter(Context context, GridView gridView) {
        this.items = new ArrayList<>();
        this.offset = new Point(0, 0);
        this.checkedItems = new SparseBooleanArray();
        this.inflater = LayoutInflater.from(context);
        this.gridView = gridView;
        this.context = context;
    }

    public void setItems(List<AlbumItem> newItems) {
        // A null or empty list is ignored, so the previous items and selection remain.
        if (newItems == null || newItems.size() < 1) {
            return;
        }
        // Checks are cleared first because they are keyed by position and would otherwise land on
        // the new items.
        checkedItems.clear();
        items.clear();
        items.addAll(newItems);
        // trailing placeholder item used as bottom spacing
        items.add(new AlbumItem("", "", 0l));
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLog.verbose("StickyGridAdapter", "getView " + position);
        // The trailing entry becomes a transparent 85dp TextView, which leaves empty space below
        // the last row.
        if (position == items.size() - 1) {
            final TextView tv = new TextView(context);
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(context, 85.0F)));
            return tv;
        }
        CheckableImageView imageView;
        View view;
        // A recycled spacer TextView cannot be cast to CheckableImageView, so a fresh image view
        // is built in its place.
        if (convertView == null || convertView instanceof TextView) {
            imageView = new CheckableImageView(context);
            imageView.setBackgroundColor(Color.WHITE);
            imageView.setMaxHeight(DensityUtils.dpToPx(context, 80.0F));
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            view = imageView;
        } else {
            view = convertView;
            imageView = (CheckableImageView) convertView;
        }

        String path = items.get(position).getPath();
        ImageLoader.loadImageWithPlaceholder(context, path,R.drawable.placeholder_loading_img, imageView, 5);
        AppLog.verbose("StickyGridAdapter", "checkArray " + position + " " + checkedItems.get(position, false));
        // The stored check state is applied on every bind, because a recycled view may still carry
        // another position's state.
        imageView.setChecked(checkedItems.get(position, false));
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        AppLog.verbose("StickyGridAdapter", "getHeaderView " + position);
        // The spacer entry gets a bare TextView as its header.
        if (position == items.size() - 1) {
            return new TextView(context);
        }
        TextView textView;
        View view;
        if (convertView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(context.getResources().getColor(R.color.textColorBlack2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int padding = DensityUtils.dpToPx(context, 5.0F);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundColor(context.getResources().getColor(R.color.bgColorGray1));
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            view = textView;
        } else {
            textView = (TextView) convertView;
            view = convertView;
        }

        // getHeaderId decides the grouping; this only sets the header text from the item at this
        // position.
        textView.setText(items.get(position).getTitle());
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Returns the section id set through setSectionId. An item that was never given one, such
        // as the spacer, reports 0.
        return items.get(position).getSectionId();
    }

    public void clearSelection() {
        AppLog.verbose("StickyGridAdapter", "clearSelect");
        checkedItems.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        AppLog.verbose("StickyGridAdapter", "setItemAllSelected");
        for (int i = 0; i < items.size(); i++) {
            // Marks every index from 0 to getCount() - 1, the trailing spacer included.
            checkedItems.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void toggleItemSelected(int position) {
        AppLog.verbose("StickyGridAdapter", "toggleItemSelected " + position);
        // For example, an unchecked position becomes checked, and a second toggle unchecks it
        // again.
        boolean oldChecked = checkedItems.get(position, false);
        checkedItems.put(position, !oldChecked);
        notifyDataSetChanged();
    }

    public List<AlbumItem> getSelectedItems() {
        AppLog.verbose("StickyGridAdapter", "getSelectedList");
        List<AlbumItem> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Walks the positions in order, so the result keeps grid order.
            if (checkedItems.get(i, false)) {
                result.add(items.get(i));
            }
        }
        return result;
    }
}
