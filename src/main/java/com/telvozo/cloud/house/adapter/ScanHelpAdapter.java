/*
 * Adapter for a list of help steps read once from one string-array resource. Each row shows a
 * step's text and an image. The image is hidden on the last row only. Rows are recycled through a
 * view holder kept in each view's tag.
 */
package com.telvozo.cloud.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

/**
 * 扫描添加帮助列表
 */
public class ScanHelpAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private String[] texts;

    public ScanHelpAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.texts = context.getResources().getStringArray(R.array.help_scan_to_add);
    }

    @Override
    public int getCount() {
        return texts == null ? 0 : texts.length;
    }

    @Override
    public Object getItem(int position) {
        // The item for a row is its text string.
        return getText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getText(int position) {
        return texts[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ScanHelpViewHolder holder;
        // A new row is inflated and its views cached in the tag, and recycled rows take the holder
        // back from the tag.
        if (convertView == null) {
            holder = new ScanHelpViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_sta_help, null);
            holder.text = (TextView) convertView.findViewById(R.id.tv);
            holder.image = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (ScanHelpViewHolder) convertView.getTag();
        }
        holder.text.setText(texts[position]);
        // Visibility is set on both branches because a recycled row may come from the last
        // position. With 4 texts, position 3 hides the image and positions 0 to 2 show it.
        if (position == texts.length - 1) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
