/*
 * Holds the four views of one repair row, looked up once when the holder is created, so that
 * binding does not search the layout again.
 */
package com.telvozo.cloud.community.repair.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

/**
 * 视图持有器
 */
public class RepairViewHolder extends RecyclerView.ViewHolder {
    ImageView cover;
    TextView description;
    TextView time;
    TextView state;

    /**
     * The view ids must exist in the item_repair_list layout, or the fields stay null.
     */
    RepairViewHolder(View itemView) {
        super(itemView);
        cover = (ImageView) itemView.findViewById(R.id.item_repair_cover_img);
        description = (TextView) itemView.findViewById(R.id.item_repair_des_content);
        time = (TextView) itemView.findViewById(R.id.item_repair_time);
        state = (TextView) itemView.findViewById(R.id.item_repair_state);
    }
}
