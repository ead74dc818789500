/*
 * Per-row cache of the account text and delete icon views, stored as a view tag so recycled rows
 * skip findViewById.
 */
package com.telvozo.cloud.account.popup;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
    TextView accountText;
    ImageView deleteButton;
    final AccountListAdapter adapter;

    AccountViewHolder(AccountListAdapter accountListAdapter) {
        this.adapter = accountListAdapter;
    }
}
