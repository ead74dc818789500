/*
 * Caches a help row's text and image views in the row's tag.
 */
package com.telvozo.cloud.house.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ScanHelpViewHolder {
    public ImageView image;
    public TextView text;
}
