package com.telvozo.cloud.community.repair.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvozo.cloud.R;
import com.telvozo.core.ui.DashedView;

public class RepairDetailActivityBinding<T extends RepairDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Only assigns fields and sets no click listeners. The target fields are set directly, so they
   * must not be private.
   */
  public RepairDetailActivityBinding(T target, butterknife.a.c finder, Object source) {
    this.target = target;

    target.mMessageItemHandleTime = finder.a(source, R.id.handle_time, "field 'mMessageItemHandleTime'", TextView.class);
    target.mMessageItemHandleDate = finder.a(source, R.id.handle_date, "field 'mMessageItemHandleDate'", TextView.class);
    target.mMessageItemHandleProcessView = finder.a(source, R.id.handle_process_view, "field 'mMessageItemHandleProcessView'", ImageView.class);
    // The field is a DashedView, so the layout must use that class at this id.
    target.mMessageItemHandleProcessDashline = finder.a(source, R.id.handle_process_dashline, "field 'mMessageItemHandleProcessDashline'", DashedView.class);
    target.mMessageItemHandleState = finder.a(source, R.id.handle_state, "field 'mMessageItemHandleState'", TextView.class);
    target.mMessageItemHandleDes = finder.a(source, R.id.handle_des, "field 'mMessageItemHandleDes'", TextView.class);
    target.mRepairFeedbackDetailTv = finder.a(source, R.id.repair_feedback_detail, "field 'mRepairFeedbackDetailTv'", TextView.class);
  }
}
