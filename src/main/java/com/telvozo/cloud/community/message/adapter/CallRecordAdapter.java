/*
 * Shows call records in a RecyclerView whose rows can be swiped open to reveal read and delete
 * buttons, built on a swipe adapter whose helper tracks open layouts. onBindViewHolder fills a
 * CallRecordViewHolder from the record at that position. It then attaches three click listeners
 * that hold the adapter itself, so they read its context, editMode, checkedStates and
 * changeListener directly. replaceRecords refills the list in place and redraws every row.
 */
package com.telvozo.cloud.community.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapter.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Mode;
import com.telvozo.cloud.R;
import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CallRecordAdapter
        extends RecyclerSwipeAdapter<CallRecordViewHolder> {

    /**
     * Used to inflate rows and, through the listeners, to start activities and send local
     * broadcasts.
     */
    Context context;
    /**
     * May be null; the listeners check it before calling.
     */
    CallRecordChangeListener changeListener;
    /**
     * The constructor replaces this initial list with the caller's own list, so replaceRecords
     * empties and refills that same object.
     */
    private List<CallRecordOB> callRecords = new ArrayList<>();
    /**
     * Read by CallRecordItemClickListener to choose between toggling the checkbox and opening the
     * record.
     */
    boolean editMode = false;
    /**
     * Maps a row position to its checkbox state; positions missing from it count as unchecked.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();
    private List<CallRecordOB> allRecords = new ArrayList<>();

    public CallRecordAdapter(Context context, List<CallRecordOB> callRecords,
                             CallRecordChangeListener changeListener) {
        this.context = context;
        this.callRecords = callRecords;
        this.changeListener = changeListener;
    }

    public void replaceRecords(List<CallRecordOB> callRecords) {
        // If the argument is the very list this adapter holds, clear empties it before addAll runs
        // and no rows remain.
        this.callRecords.clear();
        this.callRecords.addAll(callRecords);
        notifyDataSetChanged();
    }

    @Override
    public CallRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.item_swipe_call_record, parent, false);
        return new CallRecordViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final CallRecordViewHolder viewHolder, final int position) {
        // position must be within callRecords, the same list getItemCount measures.
        final CallRecordOB record = callRecords.get(position);
        viewHolder.callerNumView.setText(record.callerNum);
        viewHolder.callTimeView.setText(DateUtils.formatRelativeTime(record.callTime));
        // Picks the icon's drawable level: types 0, 2 and 4 give level 1, type 3 gives 1 only when
        // answered, and any other type gives 0. For example, a type 3 call with answered false
        // shows level 0.
        switch (record.callType) {
            case 0:
                viewHolder.typeIcon.setImageLevel(1);
                break;
            case 3:
                if (record.answered) {
                    viewHolder.typeIcon.setImageLevel(1);
                } else {
                    viewHolder.typeIcon.setImageLevel(0);
                }
                break;
            case 2:
            case 4:
                viewHolder.typeIcon.setImageLevel(1);
                break;
            default:
                viewHolder.typeIcon.setImageLevel(0);
        }
        // An unanswered record stays red only until its checked flag is set, which the item click
        // and read listeners do.
        if (record.answered) {
            // 用黑色字体显示
            viewHolder.callerNumView.setTextColor(Color.BLACK);
        } else {
            if (record.checked) {
                viewHolder.callerNumView.setTextColor(Color.BLACK);
            } else {
                // 未查看记录用红色字体显示
                viewHolder.callerNumView.setTextColor(Color.RED);
            }
        }
        // In edit mode the checkbox state comes from checkedStates and swipeLayout gets
        // setSwipeEnabled(false). Otherwise setSwipeEnabled(true).
        if (editMode) {
            viewHolder.checkBox.setChecked(checkedStates.get(position, false));
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.swipeLayout.setSwipeEnabled(false);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.swipeLayout.setSwipeEnabled(true);
        }
        // New listeners are made on every bind because they capture this bind's position and
        // record; a recycled holder would otherwise act on the row it showed before.
        viewHolder.contentView.setOnClickListener(new CallRecordItemClickListener(this,
                viewHolder,
                position,
                record));
        viewHolder.readButton.setOnClickListener(new CallRecordReadListener(this,
                record,
                viewHolder));
        viewHolder.deleteButton.setOnClickListener(new CallRecordDeleteListener(this, record));
        // Multiple mode lets several rows stay swiped open at once; bindSwipeLayout registers this
        // row's layout with the helper under its position.
        helper.setMode(Mode.Multiple);
        helper.bindSwipeLayout(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return callRecords == null ? 0 : callRecords.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getSwipeLayoutId(int position) {
        // Every row uses the same swipe layout id, and CallRecordViewHolder looks up the same id
        // for its swipeLayout.
        return R.id.sl_item;
    }
}
