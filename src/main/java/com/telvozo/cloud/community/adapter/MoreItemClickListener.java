/*
 * Forwards a tap on a row's add/remove icon to the adapter's MoreActionListener, along with the
 * position recorded at bind time. MoreAdapter makes a new listener on every bind, so the position
 * matches the row's latest binding.
 */
package com.telvozo.cloud.community.adapter;

import android.view.View;

class MoreItemClickListener implements View.OnClickListener {
    final MoreAdapter adapter;
    final int position;

    MoreItemClickListener(MoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onServiceToggle(position);
    }
}
