/*
 * Looks up the four views of one item_more row once: type icon, not-open marker, add/remove icon
 * and name. MoreAdapter sets their drawables, visibility and listeners on each bind.
 */
package com.telvozo.cloud.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

class MoreViewHolder extends RecyclerView.ViewHolder {
    final MoreAdapter adapter;
    ImageView icon;
    ImageView notOpenIcon;
    ImageView addRemoveIcon;
    TextView name;

    MoreViewHolder(MoreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        notOpenIcon = (ImageView) itemView.findViewById(R.id.iv_not_open);
        addRemoveIcon = (ImageView) itemView.findViewById(R.id.iv_add_remove);
        name = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
