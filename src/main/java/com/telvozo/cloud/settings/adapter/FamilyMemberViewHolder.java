/*
 * Caches one member row's two text views; FamilyMemberAdapter.getView fills them and stores the
 * holder in the row's tag.
 */
package com.telvozo.cloud.settings.adapter;

import android.widget.TextView;

final class FamilyMemberViewHolder {
    final FamilyMemberAdapter adapter;
    public TextView nameText;
    public TextView  mainText;


    FamilyMemberViewHolder(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
