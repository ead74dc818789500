/*
 * Shows OpinionRecord items in a RecyclerView, each with its content, its time formatted to the
 * minute and a state label from OpinionStateMapper. The adapter itself is the click listener of
 * every row. Binding stores the row position in the view's tag, and onClick hands that position to
 * the IntCallback. setRecords swaps the list and redraws every row.
 */
package com.telvozo.cloud.community.opinion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.opinion.entity.OpinionRecord;
import com.telvozo.cloud.community.opinion.util.OpinionStateMapper;
import com.telvozo.core.callback.IntCallback;
import com.telvozo.core.util.DateUtils;

import java.util.List;

/**
 * 意见反馈记录适配器
 */
public class OpinionRecordAdapter extends RecyclerView.Adapter<OpinionRecordViewHolder> implements View.OnClickListener {
    private Context context;
    private List<OpinionRecord> records;
    private IntCallback listener;

    public OpinionRecordAdapter(Context context, List<OpinionRecord> records, IntCallback listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows.
     */
    public void setRecords(List<OpinionRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public OpinionRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opinion_record, parent, false);
        // One listener serves all rows; the row is told apart by the tag set when binding.
        view.setOnClickListener(this);
        return new OpinionRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OpinionRecordViewHolder holder, int position) {
        OpinionRecord record = records.get(position);
        holder.description.setText(record.content);
        holder.time.setText(DateUtils.formatDateMinute(record.createTime));
        holder.state.setText(OpinionStateMapper.getStateLabelRes(record.state));
        // Set on every bind, since a recycled view comes back at a new position; onClick casts it
        // back to Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored.
        if (listener != null)
            listener.onCode((Integer) view.getTag());
    }
}
