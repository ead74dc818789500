/*
 * Passes row taps from the popup's list, unchanged, to the item listener given to the popup.
 */
package com.telvozo.cloud.account.popup;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final AccountPopupWindow popup;

    PopupItemClickListener(AccountPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.popup.itemClickListener.onItemClick(parent, view, position, id);
    }
}
