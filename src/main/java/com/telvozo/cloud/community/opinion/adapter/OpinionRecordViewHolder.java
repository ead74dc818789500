/*
 * Holds the three TextViews of one opinion record row, looked up once when the row is created so
 * each bind can set them directly.
 */
package com.telvozo.cloud.community.opinion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;

/**
 * 视图持有器
 */
class OpinionRecordViewHolder extends RecyclerView.ViewHolder {
    TextView description;
    TextView time;
    TextView state;

    OpinionRecordViewHolder(View itemView) {
        super(itemView);
        description = (TextView) itemView.findViewById(R.id.item_opinion_content);
        time = (TextView) itemView.findViewById(R.id.item_opinion_time);
        state = (TextView) itemView.findViewById(R.id.item_opinion_state);
    }
}
