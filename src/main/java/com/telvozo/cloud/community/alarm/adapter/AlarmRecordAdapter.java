/*
 * Lists alarm records in swipeable rows and supports an edit mode with a checkbox on each row.
 * Checked rows are tracked by list position in checkedStates, and getSelectedDetails turns them
 * into the shared selectedDetails list. markSelectedRead and deleteSelected then save or remove
 * records through AlarmDataManager, report the record IDs through MessageStatusCommand and recount
 * unread items. The row click listeners read and write the package-level fields (editMode,
 * checkedStates, house, recordManager, listener, context) directly. refreshUnreadState is the last
 * step of every read or delete change.
 */
package com.telvozo.cloud.community.alarm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapter.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Mode;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.alarm.entity.AlarmDefense;
import com.telvozo.cloud.community.alarm.entity.AlarmDetail;
import com.telvozo.cloud.community.alarm.store.AlarmDataManager;
import com.telvozo.cloud.community.alarm.store.AlarmDefenseManager;
import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.community.message.adapter.PropertyMessageSelectionListener;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警记录Adapter
 */

public class AlarmRecordAdapter extends RecyclerSwipeAdapter {

    Context context;

    private List<AlarmDetail> details;
    PropertyMessageSelectionListener listener;

    AlarmDataManager recordManager;

    boolean editMode = false;
    /**
     * Checked flags keyed by adapter position; any change to positions must shift or clear it.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();
    private List<AlarmDetail> selectedDetails = new ArrayList<>();
    /**
     * Latest house from HouseDao, fixed when the adapter is built and sent with every status
     * update.
     */
    House house;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecordHolder((AlarmRecordViewHolder) holder, position);
    }

    public AlarmRecordAdapter(Context context, List<AlarmDetail> details, PropertyMessageSelectionListener listener) {
        this.recordManager = AlarmDataManager.getInstance();
        this.context = context;
        this.house = HouseDao.getInstance().getLastHouse();
        this.details = details;
        this.listener = listener;
    }

    /**
     * New records go to the top. With force, the old list and checks are dropped; otherwise each
     * checked position moves down by the number inserted. Example: row 2 checked and 3 records
     * inserted gives key 5.
     */
    public void insertDetails(List<AlarmDetail> details, boolean force) {
        if (force) {
            this.details.clear();
            checkedStates.clear();
        } else if (checkedStates.size() > 0) {
            SparseBooleanArray shifted = new SparseBooleanArray();
            for (int i = 0; i < checkedStates.size(); i++) {
                shifted.put(checkedStates.keyAt(i) + details.size(), checkedStates.valueAt(i));
            }
            checkedStates = shifted;
        }
        this.details.addAll(0, details);
        notifyDataSetChanged();
    }

    /**
     * Appending leaves existing positions unchanged, so checkedStates needs no shift.
     */
    public void appendDetails(List<AlarmDetail> details) {
        this.details.addAll(details);
        notifyDataSetChanged();
    }

    public AlarmRecordViewHolder createRecordHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_swipe_alarm_record, parent, false);
        return new AlarmRecordViewHolder(this, view);
    }

    public void bindRecordHolder(AlarmRecordViewHolder holder, final int position) {
        final AlarmDetail detail = details.get(position);
        holder.alarmTypeView.setText(detail.alarmType);

        String addressRemark = "";
        // The label falls back from the stored defence's remark to the record's address, then to
        // the formatted area name. Example: no remark, an empty address and area 4 give
        // alarm_defence_area formatted with 4. Area number 0 shows a blank label.
        AlarmDefense defense = AlarmDefenseManager.getInstance().getByAreaNo(detail.defenceAreaNo);
        if (defense != null) {
            addressRemark = defense.addressRemark;
        }
        if (TextUtils.isEmpty(addressRemark)) {
            if (TextUtils.isEmpty(detail.address)) {
                addressRemark = String.format(context.getResources().getString(R.string.alarm_defence_area), detail.defenceAreaNo);
            } else {
                addressRemark = detail.address;
            }
        }
        if (detail.defenceAreaNo == 0) {
            holder.areaView.setText("");
        } else {
            holder.areaView.setText(addressRemark);
        }
        holder.timeView.setText(DateUtils.formatRelativeTime(detail.createTime));

        // Only readState 1 hides the red dot.
        holder.redDotView.setVisibility(detail.readState == 1 ? View.GONE : View.VISIBLE);

        // Swiping is off in edit mode so a tap toggles the checkbox. The checkbox state is read
        // from checkedStates because the holder may have been used for another row.
        if (editMode) {
            holder.checkBox.setChecked(checkedStates.get(position, false));
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.swipeLayout.setSwipeEnabled(false);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.swipeLayout.setSwipeEnabled(true);
        }
        // The checkbox itself ignores taps; AlarmRecordClickListener on the content view toggles
        // it and records the state.
        holder.checkBox.setClickable(false);
        // These listeners capture this position and this record, and they are replaced on every
        // bind.
        holder.contentView.setOnClickListener(new AlarmRecordClickListener(this, holder, position, detail));
        holder.readView.setOnClickListener(new AlarmRecordReadClickListener(this, detail, holder));

        // helper comes from RecyclerSwipeAdapter. Multiple mode lets more than one row stay open,
        // and bindSwipeLayout attaches this row's SwipeLayout at this position.
        helper.setMode(Mode.Multiple);
        helper.bindSwipeLayout(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getSwipeLayoutId(int i) {
        // Must match the ID AlarmRecordViewHolder looks up for its SwipeLayout.
        return R.id.sl_item;
    }

    /**
     * Checks are cleared both when entering and when leaving edit mode.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        checkedStates.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < details.size(); i++) {
            checkedStates.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        checkedStates.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds and returns the same list instance each time, in list order. markSelectedRead and
     * deleteSelected read record IDs from it, so it must be called before them.
     */
    public List<AlarmDetail> getSelectedDetails() {
        selectedDetails.clear();
        for (int i = 0; i < details.size(); i++) {
            boolean checked = checkedStates.get(i, false);
            if (checked) {
                selectedDetails.add(details.get(i));
            }
        }
        return selectedDetails;
    }

    /**
     * IDs come from selectedDetails as last filled, while read flags are set from checkedStates.
     * Only records not yet read are saved again.
     */
    public void markSelectedRead() {
        List<String> messageIds = new ArrayList<>();
        for (int i = 0; i < selectedDetails.size(); i++) {
            messageIds.add("" + selectedDetails.get(i).recordId);
        }

        selectedDetails.clear();
        for (int i = 0; i < details.size(); i++) {

            boolean checked = checkedStates.get(i, false);
            if (checked) {

                final AlarmDetail detail = details.get(i);

                // 更新已读状态
                if (detail.readState != 1) {
                    detail.readState = 1;
                    recordManager.save(detail);
                }
            }
        }

        checkedStates.clear();

        MessageStatusCommand.updateMessagesStatus(house, messageIds, TelvozoType.PropertyRecordType.ALARM_RECORD,
                1, 0);

        notifyDataSetChanged();
        refreshUnreadState();
    }

    /**
     * Removes the records in selectedDetails from storage, then reuses that list as scratch space
     * for the unchecked rows, which replace details. details is the list passed to the
     * constructor, so the caller's list shrinks too.
     */
    public void deleteSelected() {

        List<String> messageIds = new ArrayList<>();
        for (int i = 0; i < selectedDetails.size(); i++) {
            final AlarmDetail detail = selectedDetails.get(i);
            messageIds.add("" + detail.recordId);

            recordManager.remove(detail);
        }

        selectedDetails.clear();
        for (int i = 0; i < details.size(); i++) {
            boolean checked = checkedStates.get(i, false);
            if (!checked) {
                selectedDetails.add(details.get(i));
            }
        }

        checkedStates.clear();
        details.clear();
        details.addAll(selectedDetails);
        selectedDetails.clear();

        MessageStatusCommand.updateMessagesStatus(house, messageIds, TelvozoType.PropertyRecordType.ALARM_RECORD,
                1, 1);

        notifyDataSetChanged();
        refreshUnreadState();
    }

    /**
     * Counts records with readState 0 and stores the count in TelvozoPref. Sets the alarm menu red
     * dot when the count is above zero, then sends a local broadcast with action "MORE".
     */
    final void refreshUnreadState() {
        int count = 0;
        for (int i = 0; i < details.size(); i++) {
            final AlarmDetail alarmDetail = details.get(i);
            if (alarmDetail.readState == 0) {
                count++;
            }
        }

        TelvozoPref.setUnreadAlarmRecordQuantity(count);
        MenuManager.getInstance().setRedDot(TelvozoType.MenuType.ALARM, count > 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("MORE"));
    }
}
