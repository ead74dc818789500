/*
 * Binds intercom records to swipeable rows in a RecyclerView. Each row shows a thumbnail, a name,
 * a relative time, and an icon and label that depend on call direction and answer state. Each row
 * also gets click listeners for opening details and for deleting. The swipe helper inherited from
 * RecyclerSwipeAdapter lets several rows stay open at once.
 */
package com.telvozo.cloud.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapter.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Mode;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.phone.entity.IntercomRecord;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.ImageLoader;

import java.util.List;

public class IntercomRecordAdapter extends RecyclerSwipeAdapter<ViewHolder> {
    Context context;
    /**
     * Fetched once when the adapter is built; its deviceNo decides each row's direction.
     */
    private House house = HouseDao.getInstance().getLastHouse();
    private List<IntercomRecord> records;
    /**
     * May be null; DeleteClickListener checks it before calling it.
     */
    IntercomRecordCallListener listener;

    public IntercomRecordAdapter(Context context, List<IntercomRecord> records, IntercomRecordCallListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_swipe_intercom_record, null);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        IntercomRecord record = records.get(position);
        List<String> paths = record.getPaths();
        if (paths.size() > 0) {
            // The last path is used as the thumbnail; with three paths, for example, the one at
            // index 2 is loaded, with the default drawable as placeholder.
            String imagePath = paths.get(paths.size() - 1);
            ImageLoader.loadImageWithPlaceholder(context, imagePath, R.drawable.list_intercom_record, holder.callerIcon, 5);
        } else {
            holder.callerIcon.setImageResource(R.drawable.list_intercom_record);
        }
        holder.callerNumText.setText(record.getName(house));
        // talkTime is in seconds and is multiplied to milliseconds before formatRelativeTime.
        holder.callTimeText.setText(DateUtils.formatRelativeTime(record.talkTime * 1000L));
        // A source device other than this house's device gets incoming icons, and the same device
        // gets outgoing icons. Answered rows use the received background and unanswered rows the
        // missed one.
        if (!record.srcDeviceNum.equals(house.deviceNo)) {
            if (record.isAnswer == 1) {
                holder.callIcon.setImageResource(R.drawable.ic_incoming_call_answer);
                // Uses the same id rule as IntercomRecordDetailsActivity: the account id as 16 hex
                // digits with the last four replaced by 0100. The result is compared with
                // acceptNum to tell this user's answer from another's.
                String id = String.format("%016x", User.getInstance().getAccountId());
                String userId = ByteUtils.bytesToHex(ByteUtils.hexToBytes(id));
                String logId = userId.substring(0, userId.length() - 4) + "0100";
                if (record.acceptNum.equals(logId)) {
                    holder.callDetailsText.setText(R.string.has_been_answered);
                    holder.callDetailsText.setBackgroundResource(R.drawable.shape_received_call_bg);
                } else {
                    holder.callDetailsText.setText(R.string.others_answer);
                    holder.callDetailsText.setBackgroundResource(R.drawable.shape_received_call_bg);
                }
            } else {
                holder.callIcon.setImageResource(R.drawable.ic_incoming_call_not_answer);
                holder.callDetailsText.setText(R.string.not_answer);
                holder.callDetailsText.setBackgroundResource(R.drawable.shape_missed_call_bg);
            }
        } else {
            if (record.isAnswer == 1) {
                holder.callIcon.setImageResource(R.drawable.ic_call_answer);
                holder.callDetailsText.setText(R.string.has_been_answered);
                holder.callDetailsText.setBackgroundResource(R.drawable.shape_received_call_bg);
            } else {
                holder.callIcon.setImageResource(R.drawable.ic_call_not_answer);
                holder.callDetailsText.setText(R.string.not_answer);
                holder.callDetailsText.setBackgroundResource(R.drawable.shape_missed_call_bg);
            }
        }
        // 点击事件
        holder.itemLayout.setOnClickListener(new OpenDetailsListener(this, record));
        // New listeners are built on every bind, so each one holds the record now at this position
        // and not one from an earlier bind of a recycled holder.
        holder.deleteText.setOnClickListener(new DeleteClickListener(this, record));
        // Mode.Multiple lets more than one row stay swiped open at a time, and bindSwipeLayout
        // ties a row's open state to its position.
        helper.setMode(Mode.Multiple);
        helper.bindSwipeLayout(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return records == null ? 0 : records.size();
    }

    @Override
    public int getSwipeLayoutId(int position) {
        // Every row uses the same swipe layout id, which matches the id that ViewHolder looks up.
        return R.id.sl_item;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
