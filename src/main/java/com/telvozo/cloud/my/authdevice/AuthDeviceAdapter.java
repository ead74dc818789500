/*
 * Recycler adapter for a list of authenticated devices whose rows can be swiped open to reveal a
 * delete action. Each bind attaches a fresh DeleteClickListener for that row's entity, which
 * reports the tap through the DeviceActionListener given to the constructor. updateDevices clears
 * and refills the caller's own list object instead of copying it.
 */
package com.telvozo.cloud.my.authdevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapter.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Mode;
import com.telvozo.cloud.R;
import com.telvozo.cloud.my.entity.AuthDeviceEntity;
import com.telvozo.core.util.DateUtils;

import java.util.List;

/**
 * @desc：已认证设备
 */
public class AuthDeviceAdapter extends RecyclerSwipeAdapter<AuthDeviceViewHolder> {

    private Context context;
    private List<AuthDeviceEntity> devices;
    DeviceActionListener listener;

    public AuthDeviceAdapter(Context context, List<AuthDeviceEntity> devices, DeviceActionListener listener) {
        this.context = context;
        // Keeps the caller's list, so later updates change that list too.
        this.devices = devices;
        this.listener = listener;
    }

    /**
     * Needs a non-null list from the constructor. If data is that same list object, clear empties
     * it first and the list ends up empty.
     */
    public void updateDevices(List<AuthDeviceEntity> data) {
        devices.clear();
        devices.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public AuthDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_swipe_login_security, null);
        return new AuthDeviceViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(AuthDeviceViewHolder holder, final int position) {
        final AuthDeviceEntity entity = devices.get(position);
        // A new listener on every bind captures this position's entity, so a recycled holder never
        // reports a previous row.
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, entity));
        holder.deviceNameView.setText(entity.appTerminalName);
        holder.modelView.setText(entity.appTerminalModel);
        // The privileged_time label is joined with authTime formatted to the minute.
        holder.timeView.setText(context.getString(R.string.privileged_time) + DateUtils.formatDateMinute(entity.authTime));
        // Lets several rows stay swiped open at the same time.
        helper.setMode(Mode.Multiple);
        helper.bindSwipeLayout(holder.itemView, position);
    }

    @Override
    public int getSwipeLayoutId(int position) {
        // Must be the id of the SwipeLayout inside item_swipe_login_security, so the helper can
        // find the swipe layout in each row.
        return R.id.sl_item;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return devices == null ? 0 : devices.size();
    }

}
