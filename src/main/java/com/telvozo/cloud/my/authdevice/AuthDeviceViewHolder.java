/*
 * Holds the looked-up child views of one authenticated-device row. The adapter fills the
 * package-visible text views and the delete view during onBindViewHolder. Every id looked up here
 * must exist in item_swipe_login_security, or the matching field stays null.
 */
package com.telvozo.cloud.my.authdevice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.telvozo.cloud.R;

/**
 * 已认证设备
 */
class AuthDeviceViewHolder extends RecyclerView.ViewHolder {

    /**
     * The owning adapter, passed in by onCreateViewHolder.
     */
    final AuthDeviceAdapter adapter;
    private SwipeLayout swipeLayout;
    TextView deleteView;
    private View contentView;
    TextView deviceNameView;
    TextView modelView;
    TextView timeView;

    public AuthDeviceViewHolder(AuthDeviceAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_item);
        deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
        contentView = itemView.findViewById(R.id.item);
        deviceNameView = (TextView) itemView.findViewById(R.id.tv_device_name);
        modelView = (TextView) itemView.findViewById(R.id.tv_model);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
