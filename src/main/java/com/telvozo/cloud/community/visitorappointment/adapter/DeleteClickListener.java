package com.telvozo.cloud.community.visitorappointment.adapter;

import android.view.View;

import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.cloud.community.visitorappointment.data.VisitorRepository;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;
import com.telvozo.core.common.TelvozoType;

/**
 * Description 删除访客
 */
 class DeleteClickListener implements View.OnClickListener {

     final VisitorAdapter adapter;
     final VisitorEntity visitor;
     final int position;

    DeleteClickListener(VisitorAdapter adapter, VisitorEntity visitor, int position) {
        this.adapter = adapter;
        this.visitor = visitor;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The repository remove and the status update both run before the row is dropped. The index
        // removed is the position captured at bind time.
        VisitorRepository.getInstance().removeVisitor(visitor);
        MessageStatusCommand.updateMessageStatus(adapter.currentHouse, visitor.recordId, TelvozoType.PropertyRecordType.VISITOR_RESERVATION_RECORD, 1, 1);
        // 刷新数据
        adapter.visitors.remove(position);
        adapter.notifyDataSetChanged();
    }
}
