/*
 * Click handler for one row's delete view. It passes that row's entity to the adapter's listener
 * and does nothing when the adapter has no listener.
 */
package com.telvozo.cloud.my.authdevice;

import android.view.View;

import com.telvozo.cloud.my.entity.AuthDeviceEntity;

class DeleteClickListener implements View.OnClickListener {

    final AuthDeviceAdapter adapter;
    final AuthDeviceEntity entity;

    DeleteClickListener(AuthDeviceAdapter adapter, AuthDeviceEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, not at bind time.
        if (adapter.listener != null) {
            adapter.listener.onDeviceDelete(entity);
        }
    }
}
