/*
 * Caches a house row's icon, arrow and name views in the row's tag.
 */
package com.telvozo.cloud.house.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HouseViewHolder {
    public ImageView icon;
    public ImageView arrow;
    public TextView name;
}
