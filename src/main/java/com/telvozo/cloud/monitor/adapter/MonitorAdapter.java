/*
 * RecyclerView adapter that shows monitor entries, each with a cover image, a title and an online
 * or offline look. Taps are reported as list positions through an IntCallback. Each bind writes
 * the row's position into the item view's tag, and onClick, the one click handler shared by all
 * rows, reads that tag back.
 */
package com.telvozo.cloud.monitor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.monitor.entity.MonitorWrapper;
import com.telvozo.core.callback.IntCallback;
import com.telvozo.core.util.ImageLoader;

import java.util.ArrayList;

/**
 * 视频列表适配器
 */
public class MonitorAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private IntCallback listener;

    private ArrayList<MonitorWrapper> monitors;

    private Context context;

    public MonitorAdapter(Context context) {
        this.context = context;
    }

    public void setMonitors(ArrayList<MonitorWrapper> monitors) {
        // Keeps the caller's list by reference. Changes made to that list later appear after
        // refresh().
        this.monitors = monitors;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public MonitorWrapper getItem(int position) {
        return monitors.get(position);
    }

    public MonitorViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monitor_layout, parent, false);
        // The adapter itself handles clicks. It is attached once per created view, and the tag set
        // on each bind tells it which row was tapped.
        view.setOnClickListener(this);
        return new MonitorViewHolder(view);
    }

    public void bindHolder(MonitorViewHolder holder, int position) {
        // 样板图
        ImageLoader.loadCachedImage(context, monitors.get(position).getImagePath(), R.drawable.img_monitor_default, holder.coverImage, 5);
        final MonitorWrapper monitor = monitors.get(position);
        holder.titleText.setText(monitor.getMonitorName());
        int playRes;
        // Both offline views get their visibility set in each branch, because recycled holders
        // keep whatever state their last bind left.
        if (monitor.isMonitorOpened()) {
            playRes = R.drawable.ic_monitor_play;
            holder.offlineTip.setVisibility(View.GONE);
            holder.offlineCover.setVisibility(View.GONE);
        } else {
            playRes = R.drawable.ic_monitor_offline;
            holder.offlineTip.setVisibility(View.VISIBLE);
            holder.offlineCover.setVisibility(View.VISIBLE);
            int imageRes = R.drawable.bg_monitor_offline_cover;
            // 离线遮罩
            ImageLoader.loadCachedImage(context, imageRes, imageRes, holder.offlineCover, 5);
        }
        // 播放/离线图标
        ImageLoader.loadImage(context, playRes, playRes, holder.playIcon);
        // Holds the position from the latest bind. For example, a row bound at position 3 reports
        // 3 on tap until it is rebound.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        return monitors == null ? 0 : monitors.size();
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onCode((Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return this.createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        this.bindHolder((MonitorViewHolder) holder, i);

    }
}
