/*
 * Puts the handling-progress views of the repair detail layout into fields of a
 * RepairDetailActivity: handle time and date, process icon, dashed line, state, description and
 * feedback-detail text. No click listeners are set here, and unbind only nulls the fields. Each
 * lookup is required, so a missing id makes Finder throw with the field named in the message.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.internal.Finder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvozo.cloud.R;
import com.telvozo.core.ui.DashedView;

public class RepairDetailActivityBinding<T extends RepairDetailActivity> implements Unbinder {
  protected T target;

  public RepairDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMessageItemHandleTime = finder.findRequiredViewAsType(source, R.id.handle_time, "field 'mMessageItemHandleTime'", TextView.class);
    target.mMessageItemHandleDate = finder.findRequiredViewAsType(source, R.id.handle_date, "field 'mMessageItemHandleDate'", TextView.class);
    target.mMessageItemHandleProcessView = finder.findRequiredViewAsType(source, R.id.handle_process_view, "field 'mMessageItemHandleProcessView'", ImageView.class);
    // The view at handle_process_dashline has to be a DashedView from the core UI package, or the
    // typed lookup fails.
    target.mMessageItemHandleProcessDashline = finder.findRequiredViewAsType(source, R.id.handle_process_dashline, "field 'mMessageItemHandleProcessDashline'", DashedView.class);
    target.mMessageItemHandleState = finder.findRequiredViewAsType(source, R.id.handle_state, "field 'mMessageItemHandleState'", TextView.class);
    target.mMessageItemHandleDes = finder.findRequiredViewAsType(source, R.id.handle_des, "field 'mMessageItemHandleDes'", TextView.class);
    target.mRepairFeedbackDetailTv = finder.findRequiredViewAsType(source, R.id.repair_feedback_detail, "field 'mRepairFeedbackDetailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind is called at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mMessageItemHandleTime = null;
    target.mMessageItemHandleDate = null;
    target.mMessageItemHandleProcessView = null;
    target.mMessageItemHandleProcessDashline = null;
    target.mMessageItemHandleState = null;
    target.mMessageItemHandleDes = null;
    target.mRepairFeedbackDetailTv = null;
    this.target = null;
  }
}
