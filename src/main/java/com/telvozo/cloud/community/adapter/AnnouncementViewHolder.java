/*
 * Looks up the icon, title and time views of one inflated item_announcement row once, so that
 * AnnouncementAdapter can fill them on each bind without searching again. It also keeps a
 * reference to the adapter that created it.
 */
package com.telvozo.cloud.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

class AnnouncementViewHolder extends RecyclerView.ViewHolder {
    final AnnouncementAdapter adapter;
    ImageView icon;
    TextView title;
    TextView time;

    AnnouncementViewHolder(AnnouncementAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        title = (TextView) itemView.findViewById(R.id.tv_name);
        time = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
