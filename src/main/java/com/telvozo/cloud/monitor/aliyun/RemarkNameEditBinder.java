/*
 * Binds the remark editor's monitor name text and editable remark field onto the target activity.
 * Unbind clears both fields and the target, so a second unbind throws.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.telvozo.cloud.dongdong.activity.RemarkNameEditActivity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;

public class RemarkNameEditBinder<T extends RemarkNameEditActivity> implements Unbinder {
  protected T target;

  public RemarkNameEditBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required, so a layout missing either one makes binding fail.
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
