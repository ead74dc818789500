/*
 * Puts the views of the repair-add layout into fields of a RepairAddActivity and sends taps on the
 * time picker row and the commit button to its onViewClicked; unbind undoes all of this. Every
 * lookup is required: Finder throws when an id is missing from the layout, and the description
 * string names the field in that error, so the layout must be in place before construction. unbind
 * can run once per binding, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.internal.Finder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvozo.cloud.R;

public class RepairAddActivityBinding<T extends RepairAddActivity> implements Unbinder {
  protected T target;

  /**
   * These keep the raw views that got listeners so that unbind can detach them after the target's
   * typed fields are nulled.
   */
  private View timePickerView;
  private View commitBtnView;

  public RepairAddActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mContactNameEditText = finder.findRequiredViewAsType(source, R.id.repair_add_contact_name, "field 'mContactNameEditText'", EditText.class);
    target.mContactNumberEditText = finder.findRequiredViewAsType(source, R.id.repair_add_contact_number, "field 'mContactNumberEditText'", EditText.class);
    // The time picker row is found as a plain View and then cast to LinearLayout for the field, so
    // one view serves both as the field and as the listener host.
    view = finder.findRequiredView(source, R.id.repair_time_select_layout, "field 'mTimePickerClick' and method 'onViewClicked'");
    target.mTimePickerClick = finder.castView(view, R.id.repair_time_select_layout, "field 'mTimePickerClick'", LinearLayout.class);
    timePickerView = view;
    timePickerView.setOnClickListener(new TimePickerClickListener(this, target));
    target.mRepairDesContentEditText = finder.findRequiredViewAsType(source, R.id.repair_des_content, "field 'mRepairDesContentEditText'", EditText.class);
    view = finder.findRequiredView(source, R.id.repair_add_commit_btn, "field 'mCommitBtn' and method 'onViewClicked'");
    target.mCommitBtn = finder.castView(view, R.id.repair_add_commit_btn, "field 'mCommitBtn'", Button.class);
    commitBtnView = view;
    commitBtnView.setOnClickListener(new CommitClickListener(this, target));
    target.mTimeSelectedTextView = finder.findRequiredViewAsType(source, R.id.time_selected, "field 'mTimeSelectedTextView'", TextView.class);
    target.mCountTextView = finder.findRequiredViewAsType(source, R.id.count_text_length_text, "field 'mCountTextView'", TextView.class);
    target.mPhotoUploadRecyclerView = finder.findRequiredViewAsType(source, R.id.photo_upload_list, "field 'mPhotoUploadRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mContactNameEditText = null;
    target.mContactNumberEditText = null;
    target.mTimePickerClick = null;
    target.mRepairDesContentEditText = null;
    target.mCommitBtn = null;
    target.mTimeSelectedTextView = null;
    target.mCountTextView = null;
    target.mPhotoUploadRecyclerView = null;
    // Removing each listener drops its reference to the activity, so a view that outlives the
    // screen does not keep the activity alive.
    timePickerView.setOnClickListener(null);
    timePickerView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    this.target = null;
  }
}
