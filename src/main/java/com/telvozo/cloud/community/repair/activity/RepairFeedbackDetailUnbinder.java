/*
 * Binds and clears the five view fields of RepairFeedbackDetailActivity. The constructor fills
 * them immediately, and unbind nulls them and drops the target.
 */
package com.telvozo.cloud.community.repair.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;

public class RepairFeedbackDetailUnbinder<T extends RepairFeedbackDetailActivity> implements Unbinder {
  protected T target;

  public RepairFeedbackDetailUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a wrong view type fails during
    // construction. The quoted text names the field in that error.
    target.mRepairFeedbackCheckTime = finder.findRequiredViewAsType(source, R.id.repair_detail_check_time, "field 'mRepairFeedbackCheckTime'", TextView.class);
    target.mRepairFeedbackResult = finder.findRequiredViewAsType(source, R.id.repair_detail_result, "field 'mRepairFeedbackResult'", TextView.class);
    target.mRepairFeedbackServiceFeedback = finder.findRequiredViewAsType(source, R.id.repair_detail_service_feedback, "field 'mRepairFeedbackServiceFeedback'", TextView.class);
    target.mRepairFeedbackDes = finder.findRequiredViewAsType(source, R.id.repair_detail_remark, "field 'mRepairFeedbackDes'", TextView.class);
    target.nPhotoList = finder.findRequiredViewAsType(source, R.id.photo_list, "field 'nPhotoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first unbind clears the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRepairFeedbackCheckTime = null;
    target.mRepairFeedbackResult = null;
    target.mRepairFeedbackServiceFeedback = null;
    target.mRepairFeedbackDes = null;
    target.nPhotoList = null;

    this.target = null;
  }
}
