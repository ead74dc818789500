/*
 * Forwards a tap on a row's delete icon to the popup's delete listener, along with the row
 * position.
 */
package com.telvozo.cloud.account.popup;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final int position;

    DeleteClickListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Parent and view are null and id is 0, so only the position is meaningful to the
        // receiver.
        this.adapter.popup.deleteClickListener.onItemClick(null, null, this.position, 0L);
    }
}
