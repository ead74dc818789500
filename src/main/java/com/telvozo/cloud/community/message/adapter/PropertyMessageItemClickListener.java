/*
 * Handles a tap on a property message row. In edit mode it toggles the checkbox, records the state
 * at the bound position and tells the selection listener. Otherwise it marks an unread message as
 * read on the object, in the repository and through MessageStatusCommand, refreshes the list and
 * unread count, and then opens the details screen.
 */
package com.telvozo.cloud.community.message.adapter;

import android.view.View;

import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.cloud.community.message.activity.PropertyMessageDetailsActivity;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity;
import com.telvozo.core.common.TelvozoType;

class PropertyMessageItemClickListener implements View.OnClickListener {

    final PropertyMessageAdapter adapter;
    final PropertyMessageViewHolder viewHolder;
    final int position;
    final PropertyMessageEntity entity;

    PropertyMessageItemClickListener(PropertyMessageAdapter adapter,
                                     PropertyMessageViewHolder holder, int position,
                                     PropertyMessageEntity entity) {
        this.adapter = adapter;
        this.viewHolder = holder;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
            // The state is read back after toggling so checkedStates matches the screen; the
            // position is the one captured at bind time.
            adapter.checkedStates.put(position, viewHolder.checkBox.isChecked());
            if (adapter.changeListener != null) {
                adapter.changeListener.onSelectionChanged();
            }
        } else {
            // An already-read message skips every update and only opens the details screen.
            if (entity.read != 1) {
                entity.read = 1;
                adapter.messageRepository.markRead(entity);
                MessageStatusCommand.updateMessageStatus(adapter.house,
                        entity.recordId,
                        TelvozoType.PropertyRecordType.PROPERTY_MESSAGE_RECORD,
                        1,
                        0);
                adapter.notifyDataSetChanged();
                adapter.updateUnreadCount();
            }
            // Opens for read and unread messages alike, after any marking above.
            PropertyMessageDetailsActivity.start(adapter.context, entity);
        }
    }
}
