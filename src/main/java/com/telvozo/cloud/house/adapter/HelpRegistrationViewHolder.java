/*
 * Caches a help row's title and description views in the row's tag.
 */
package com.telvozo.cloud.house.adapter;

import android.widget.TextView;

final class HelpRegistrationViewHolder {
    public TextView title;
    public TextView description;
}
