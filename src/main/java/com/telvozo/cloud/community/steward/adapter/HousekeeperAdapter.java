/*
 * RecyclerView adapter for the housekeeper rows. Each row shows a monitor's name, an edit button
 * that opens the remark-name editor, and a call button that starts a video call. It keeps the list
 * passed to its constructor, and setMonitors refills that same list in place, so the owning
 * activity sees the new contents.
 */
package com.telvozo.cloud.community.steward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;

import java.util.List;

/**
 * 我的管家列表适配器
 */

public class HousekeeperAdapter extends RecyclerView.Adapter {
    Context context;
    private List<MainVideoMonitor> monitors;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because inflateViewHolder only creates HousekeeperViewHolder instances.
        bindViewHolder((HousekeeperViewHolder) holder, i);
    }

    public HousekeeperAdapter(Context context, List<MainVideoMonitor> monitors) {
        this.context = context;
        this.monitors = monitors;
    }

    public void setMonitors(List<MainVideoMonitor> monitors) {
        // Clear-then-addAll keeps the shared list instance; the given list is copied in order,
        // duplicates included.
        this.monitors.clear();
        this.monitors.addAll(monitors);
        notifyDataSetChanged();
    }

    public HousekeeperViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_housekeeper, parent, false);
        return new HousekeeperViewHolder(this, view);
    }

    public void bindViewHolder(HousekeeperViewHolder holder, int position) {
        final MainVideoMonitor monitor = monitors.get(position);
        holder.nameView.setText(monitor.getName());
        // Listeners are recreated on each bind so they capture the monitor and position of the row
        // currently shown.
        holder.editButton.setOnClickListener(new RemarkNameClickListener(this, monitor, position));
        holder.callButton.setOnClickListener(new CallClickListener(this, monitor));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return monitors == null ? 0 : monitors.size();
    }
}
