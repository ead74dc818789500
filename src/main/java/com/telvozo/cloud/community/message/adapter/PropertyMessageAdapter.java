/*
 * Lists property messages in swipeable rows with read and delete actions, plus an edit mode in
 * which rows are selected by checkbox for bulk read or delete. Selection lives in checkedStates
 * keyed by list position, so any insertion in front of existing rows has to shift those keys, as
 * refreshRecords does. getSelectedRecords fills selectedRecords from checkedStates.
 * markSelectedAsRead and deleteSelected take their message ids from that list, so it must be
 * called first. After each read or delete change, updateUnreadCount recounts the unread rows into
 * TelvozoPref.
 */
package com.telvozo.cloud.community.message.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapter.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Mode;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.cloud.community.message.dao.PropertyMessageDao;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 物业消息历史
 */
public class PropertyMessageAdapter
        extends RecyclerSwipeAdapter<PropertyMessageViewHolder> {

    Context context;
    /**
     * Notified by the item click listener on each selection toggle in edit mode; may be null.
     */
    PropertyMessageSelectionListener changeListener;
    /**
     * The caller's list is kept rather than copied, so every add and remove here changes it in
     * place.
     */
    List<PropertyMessageEntity> records;
    boolean editMode = false;
    /**
     * Maps a position to its selected flag; positions missing from it count as unselected.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();
    PropertyMessageDao messageRepository;
    /**
     * Taken once at construction from HouseDao's last house and passed with every status update.
     */
    House house;
    /**
     * A reused buffer: getSelectedRecords fills it, the bulk actions read and empty it, and
     * deleteSelected also uses it as scratch space.
     */
    private List<PropertyMessageEntity> selectedRecords = new ArrayList<>();

    public PropertyMessageAdapter(Context context, List<PropertyMessageEntity> records,
                                  PropertyMessageSelectionListener changeListener) {
        this.messageRepository = PropertyMessageDao.getInstance();
        this.context = context;
        this.house = HouseDao.getInstance().getLastHouse();
        this.records = records;
        this.changeListener = changeListener;
    }

    /**
     * Puts the new records in front of the current ones. With clear true, the old rows and the
     * selection are dropped. Otherwise each selected position moves down by the number of new
     * records; with 3 new records, a selection at 0 becomes 3 and still points at the same
     * message.
     */
    public void refreshRecords(List<PropertyMessageEntity> records, boolean clear) {
        if (clear) {
            this.records.clear();
            checkedStates.clear();
        } else if (checkedStates.size() > 0) {
            // A fresh array is built because putting shifted keys into the same sorted array while
            // walking it would overwrite keys not yet moved.
            SparseBooleanArray shifted = new SparseBooleanArray();
            for (int i = 0; i < checkedStates.size(); i++) {
                shifted.put(checkedStates.keyAt(i) + records.size(), checkedStates.valueAt(i));
            }
            checkedStates = shifted;
        }
        this.records.addAll(0, records);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows, so selected positions stay valid without shifting.
     */
    public void appendRecords(List<PropertyMessageEntity> records) {
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public PropertyMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.item_swipe_property_message, parent, false);
        return new PropertyMessageViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final PropertyMessageViewHolder viewHolder, final int position) {
        final PropertyMessageEntity record = records.get(position);
        viewHolder.titleView.setText(record.source);
        viewHolder.contentTextView.setText(record.title);
        viewHolder.timeView.setText(DateUtils.formatRelativeTime(record.createTime));
        // Any value other than 1 shows the red dot, while updateUnreadCount counts only rows whose
        // value is 0.
        viewHolder.redDotView.setVisibility(record.read == 1 ? View.GONE : View.VISIBLE);
        if (editMode) {
            viewHolder.checkBox.setChecked(checkedStates.get(position, false));
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.swipeLayout.setSwipeEnabled(false);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.swipeLayout.setSwipeEnabled(true);
        }
        // Its state therefore changes only through PropertyMessageItemClickListener, which also
        // records it in checkedStates.
        viewHolder.checkBox.setClickable(false);
        // Listeners are remade on each bind because they capture this bind's position, which the
        // delete listener uses to remove the row.
        viewHolder.contentView.setOnClickListener(new PropertyMessageItemClickListener(this,
                viewHolder,
                position,
                record));
        viewHolder.readButton.setOnClickListener(new PropertyMessageReadListener(this,
                record,
                viewHolder));
        viewHolder.deleteButton.setOnClickListener(new PropertyMessageDeleteListener(this,
                record,
                position));
        helper.setMode(Mode.Multiple);
        helper.bindSwipeLayout(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getSwipeLayoutId(int position) {
        return R.id.sl_item;
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering or leaving edit mode always starts with nothing selected.
        checkedStates.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks positions 0 to size minus 1 as selected; changeListener is not called.
     */
    public void selectAll() {
        for (int i = 0; i < records.size(); i++) {
            checkedStates.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        checkedStates.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取选中的消息记录.
     */
    public List<PropertyMessageEntity> getSelectedRecords() {

        // The same list object is returned on every call and later emptied by the bulk actions, so
        // a caller that keeps it sees it change.
        selectedRecords.clear();
        for (int i = 0; i < records.size(); i++) {
            if (checkedStates.get(i, false)) {
                selectedRecords.add(records.get(i));
            }
        }
        return selectedRecords;
    }

    /**
     * 批量标注已读.
     */
    public void markSelectedAsRead() {
        // Message ids come from selectedRecords, so getSelectedRecords must run first; the local
        // read flags below follow checkedStates instead.
        List<String> messageIds = new ArrayList<>();
        for (int i = 0; i < selectedRecords.size(); i++) {
            messageIds.add(selectedRecords.get(i).recordId + "");
        }
        selectedRecords.clear();
        for (int i = 0; i < records.size(); i++) {
            if (checkedStates.get(i, false)) {
                PropertyMessageEntity entity = records.get(i);
                // Only rows not already read are written to the repository.
                if (entity.read != 1) {
                    entity.read = 1;
                    messageRepository.markRead(entity);
                }
            }
        }
        checkedStates.clear();
        // All ids go out in one call, with 1 and 0 as the last two arguments, the same pair the
        // single-message read paths send.
        MessageStatusCommand.updateMessagesStatus(house, messageIds, TelvozoType.PropertyRecordType.PROPERTY_MESSAGE_RECORD, 1, 0);
        notifyDataSetChanged();
        updateUnreadCount();
    }

    /**
     * 删除记录.
     */
    public void deleteSelected() {
        // Removes from the repository each record in selectedRecords, so getSelectedRecords must
        // have been called first.
        List<String> messageIds = new ArrayList<>();
        for (int i = 0; i < selectedRecords.size(); i++) {
            PropertyMessageEntity entity = selectedRecords.get(i);
            messageIds.add(entity.recordId + "");
            messageRepository.remove(entity);
        }
        // selectedRecords is then reused to collect the unselected rows. With 5 rows and positions
        // 1 and 3 checked, it ends up holding rows 0, 2 and 4, which replace the contents of
        // records.
        selectedRecords.clear();
        for (int i = 0; i < records.size(); i++) {
            if (!checkedStates.get(i, false)) {
                selectedRecords.add(records.get(i));
            }
        }
        checkedStates.clear();
        records.clear();
        records.addAll(selectedRecords);
        selectedRecords.clear();
        // Sends 1 and 1 as the last two arguments, the same pair the single delete listener uses.
        MessageStatusCommand.updateMessagesStatus(house, messageIds, TelvozoType.PropertyRecordType.PROPERTY_MESSAGE_RECORD, 1, 1);
        notifyDataSetChanged();
        updateUnreadCount();
    }

    /**
     * 更新未读消息数.
     */
    final void updateUnreadCount() {
        int count = 0;
        for (int i = 0; i < records.size(); i++) {
            PropertyMessageEntity record = records.get(i);
            if (record.read == 0) {
                count++;
            }
        }
        TelvozoPref.setNewPropertyMessageQuantity(count);
    }
}
