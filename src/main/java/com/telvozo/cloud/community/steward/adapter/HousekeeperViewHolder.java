/*
 * Holds the name text and the edit and call images of one housekeeper row; they are looked up once
 * per inflated view, so binding only sets text and listeners.
 */
package com.telvozo.cloud.community.steward.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

class HousekeeperViewHolder extends RecyclerView.ViewHolder {
    final HousekeeperAdapter adapter;
    TextView nameView;
    ImageView editButton;
    ImageView callButton;

    HousekeeperViewHolder(HousekeeperAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.tv_name);
        editButton = (ImageView) view.findViewById(R.id.iv_edit);
        callButton = (ImageView) view.findViewById(R.id.iv_call);
    }
}
