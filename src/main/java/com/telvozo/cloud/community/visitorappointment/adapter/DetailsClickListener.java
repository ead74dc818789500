/*
 * Opens the details screen for the visitor row that was tapped, using the entity captured when the
 * row was bound.
 */
package com.telvozo.cloud.community.visitorappointment.adapter;

import android.view.View;

import com.telvozo.cloud.community.visitorappointment.activity.VisitorDetailsActivity;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;

/**
 * Description 点击访客项
 */
 class DetailsClickListener implements View.OnClickListener {

     final VisitorAdapter adapter;
     final VisitorEntity visitor;

    DetailsClickListener(VisitorAdapter adapter, VisitorEntity visitor) {
        this.adapter = adapter;
        this.visitor = visitor;
    }

    /**
     * Launches from the adapter's context, so no view or holder state is needed at click time.
     */
    @Override
    public void onClick(View v) {
        // 跳转至访客详情
        VisitorDetailsActivity.startForEntity(adapter.context, visitor);
    }
}
