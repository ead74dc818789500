/*
 * ViewHolder for one monitor row. It looks up the cover, play icon, title and offline views once,
 * and keeps them in package-private fields that MonitorAdapter reads directly when it binds a row.
 */
package com.telvozo.cloud.monitor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

/**
 * 视频监控列表项
 */
public class MonitorViewHolder extends RecyclerView.ViewHolder {
    ImageView coverImage;
    ImageView playIcon;
    TextView titleText;
    TextView offlineTip;
    ImageView offlineCover;

    MonitorViewHolder(View itemView) {
        super(itemView);
        coverImage = (ImageView) itemView.findViewById(R.id.item_monitor_cover_img);
        playIcon = (ImageView) itemView.findViewById(R.id.item_monitor_play_icon);
        titleText = (TextView) itemView.findViewById(R.id.item_monitor_title);
        offlineTip = (TextView) itemView.findViewById(R.id.monitor_offline_tip);
        offlineCover = (ImageView) itemView.findViewById(R.id.item_monitor_offline_cover);
    }

}
