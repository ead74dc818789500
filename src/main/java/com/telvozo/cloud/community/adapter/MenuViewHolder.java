/*
 * Looks up the four views of one item_community_menu row once: type icon, not-open marker, red-dot
 * marker and name. MenuAdapter sets their content and visibility on each bind.
 */
package com.telvozo.cloud.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

class MenuViewHolder extends RecyclerView.ViewHolder {
    final MenuAdapter adapter;
    ImageView icon;
    ImageView notOpenIcon;
    ImageView redDotIcon;
    TextView name;

    MenuViewHolder(MenuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        notOpenIcon = (ImageView) itemView.findViewById(R.id.iv_not_open);
        redDotIcon = (ImageView) itemView.findViewById(R.id.iv_red_dot);
        name = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
