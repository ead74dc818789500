package com.telvozo.cloud.dongdong.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvozo.cloud.R;

/**
 * Looks up both views from source at construction and keeps the target.
 */
public class RemarkNameEditActivityUnbinder<T extends RemarkNameEditActivity> implements Unbinder {
  protected T target;

  public RemarkNameEditActivityUnbinder(T target, butterknife.a.c finder, Object source) {
    this.target = target;

    target.mMonitorName = finder.a(source, R.id.monitor_name, "field 'mMonitorName'", TextView.class);
    target.mRemarkName = finder.a(source, R.id.remark_name, "field 'mRemarkName'", EditText.class);
  }

}
