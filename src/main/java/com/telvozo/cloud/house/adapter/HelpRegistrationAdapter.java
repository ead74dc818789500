/*
 * List adapter that pairs each title with the description at the same index. Both come from two
 * string-array resources loaded once in the constructor. Rows reuse recycled views through a view
 * holder kept in each view's tag.
 */
package com.telvozo.cloud.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvozo.cloud.R;

/**
 * 注册添加帮助列表（标题与描述）
 */
public class HelpRegistrationAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private String[] titles;

    private String[] descriptions;

    /**
     * getCount uses titles while getView indexes descriptions with the same position, so
     * descriptions must be at least as long as titles.
     */
    public HelpRegistrationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.titles = context.getResources().getStringArray(R.array.help_registration_to_add0);
        this.descriptions = context.getResources().getStringArray(R.array.help_registration_to_add1);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item for a row is its title string.
        return getTitle(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position. The arrays never change after construction.
        return position;
    }

     public String getTitle(int position) {
        return titles[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HelpRegistrationViewHolder holder;
        // A null convertView means there is no recycled row. A new one is inflated and its text
        // views are cached in the tag, so later reuses skip findViewById.
        if (convertView == null) {
            holder = new HelpRegistrationViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_rta_help, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv0);
            holder.description = (TextView) convertView.findViewById(R.id.tv1);
            convertView.setTag(holder);
        } else {
            holder = (HelpRegistrationViewHolder) convertView.getTag();
        }
        // Both texts are set on every call because a recycled row still shows its previous
        // position's strings.
        holder.title.setText(titles[position]);
        holder.description.setText(descriptions[position]);
        return convertView;
    }
}
