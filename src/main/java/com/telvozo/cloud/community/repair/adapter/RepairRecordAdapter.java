/*
 * Binds repair records to list rows showing a cover image, the content text, the time and the
 * state, and reports which row was tapped through an IntCallback. Each row view carries its
 * position as its tag, and the adapter's own onClick turns that tag into the callback's argument.
 */
package com.telvozo.cloud.community.repair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.repair.entity.RepairRecord;
import com.telvozo.cloud.community.repair.format.RepairStateFormatter;
import com.telvozo.core.callback.IntCallback;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.ImageLoader;

import java.util.List;

/**
 * 报修记录适配器
 */
public class RepairRecordAdapter extends RecyclerView.Adapter<RepairViewHolder> implements View.OnClickListener {
    private Context context;
    private List<RepairRecord> records;
    private IntCallback listener;

    public RepairRecordAdapter(Context context, List<RepairRecord> records) {
        this.records = records;
        this.context = context;
    }

    public void setRecords(List<RepairRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public RepairViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_list, parent, false);
        // A single listener, the adapter itself, is shared by every row; the row is identified by
        // the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new RepairViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RepairViewHolder holder, int position) {
        RepairRecord record = records.get(position);
        if (!TextUtils.isEmpty(record.photoUrl)) {
            // photoUrl can hold several URLs separated by commas, and only the first is used as
            // the cover. For example, "a.jpg,b.jpg" gives index 5 and loads "a.jpg"; a string
            // without a comma, or one that starts with a comma (index 0), is loaded whole.
            int index = record.photoUrl.indexOf(",");
            if (index > 0) {
                ImageLoader.loadImageWithPlaceholder(context, record.photoUrl.substring(0, index), R.drawable.img_repair_cover_default, holder.cover, 5);
            } else {
                ImageLoader.loadImageWithPlaceholder(context, record.photoUrl, R.drawable.img_repair_cover_default, holder.cover, 5);
            }
        } else {
            // With no photo, the default cover drawable is loaded as the image itself, and it is
            // also the placeholder.
            ImageLoader.loadImageWithPlaceholder(context, Integer.valueOf(R.drawable.img_repair_cover_default), R.drawable.img_repair_cover_default, holder.cover, 5);
        }

        holder.description.setText(record.content);
        // When the relative time comes back empty, the current time is shown instead.
        String time = TextUtils.isEmpty(DateUtils.formatRelativeTime(record.createTime)) ?
                RepairStateFormatter.formatTime(System.currentTimeMillis()) : DateUtils.formatRelativeTime(record.createTime);
        holder.time.setText(time);

        holder.state.setText(RepairStateFormatter.getRecordStateText(record.dealState));
        int dealStateColor = RepairStateFormatter.getDealStateColor(record.dealState);
        holder.state.setTextColor(context.getResources().getColor(dealStateColor));
        // The tag must be set on every bind, so that a recycled view reports its new position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setListener has been called.
        if (listener != null)
            listener.onCode((Integer) view.getTag());
    }
}
