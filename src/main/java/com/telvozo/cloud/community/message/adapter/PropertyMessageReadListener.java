/*
 * Handles the read button in a property message row's swipe menu. It marks an unread message as
 * read on the object, in the repository and through MessageStatusCommand, and refreshes the list
 * and the stored unread count. It then closes the row.
 */
package com.telvozo.cloud.community.message.adapter;

import android.view.View;

import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity;
import com.telvozo.core.common.TelvozoType;

class PropertyMessageReadListener implements View.OnClickListener {

    final PropertyMessageAdapter adapter;
    final PropertyMessageEntity entity;
    final PropertyMessageViewHolder viewHolder;

    PropertyMessageReadListener(PropertyMessageAdapter adapter, PropertyMessageEntity entity,
                                PropertyMessageViewHolder viewHolder) {
        this.adapter = adapter;
        this.entity = entity;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // A message whose read value is already 1 causes no writes or status call, so repeated
        // taps send nothing more.
        if (entity.read != 1) {
            // Setting the field before notifyDataSetChanged makes the rebind hide the red dot.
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
        // close() runs whether or not the message was already read.
        viewHolder.swipeLayout.close();
    }
}
