/*
 * Holds the view bindings for RemarkNameEditActivity. The constructor looks up both required views
 * by id and assigns them to the target's fields. unbind clears those fields and the target
 * reference, so a second unbind throws IllegalStateException.
 */
package com.telvozo.cloud.dongdong.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvozo.cloud.R;

public class RemarkNameEditActivityUnbinder<T extends RemarkNameEditActivity> implements Unbinder {
  protected T target;

  public RemarkNameEditActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mMonitorName = finder.findRequiredViewAsType(source, R.id.monitor_name, "field 'mMonitorName'", TextView.class);
    target.mRemarkName = finder.findRequiredViewAsType(source, R.id.remark_name, "field 'mRemarkName'", EditText.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mMonitorName = null;
    target.mRemarkName = null;
    target = null;
  }
}
