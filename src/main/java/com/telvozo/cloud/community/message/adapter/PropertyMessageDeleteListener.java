/*
 * Deletes a single property message when its row's delete button is tapped. It removes the message
 * from the repository, reports the deletion through MessageStatusCommand, drops it from the
 * adapter's list and recounts unread messages.
 */
package com.telvozo.cloud.community.message.adapter;

import android.view.View;

import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity;
import com.telvozo.core.common.TelvozoType;

class PropertyMessageDeleteListener implements View.OnClickListener {

    final PropertyMessageAdapter adapter;
    final PropertyMessageEntity entity;
    final int position;

    PropertyMessageDeleteListener(PropertyMessageAdapter adapter, PropertyMessageEntity entity,
                                  int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.messageRepository.remove(entity);
        MessageStatusCommand.updateMessageStatus(adapter.house,
                entity.recordId,
                TelvozoType.PropertyRecordType.PROPERTY_MESSAGE_RECORD,
                1,
                1);
        // Removes by the position captured when the row was bound; notifyDataSetChanged then
        // rebinds the remaining rows with their new positions.
        adapter.records.remove(position);
        adapter.notifyDataSetChanged();
        adapter.updateUnreadCount();
    }
}
