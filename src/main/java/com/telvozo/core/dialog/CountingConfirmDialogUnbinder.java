/*
 * Looks up CountingConfirmDialog's message, buttons and countdown view in the inflated content,
 * assigns them to the dialog's fields and attaches debounced handlers to both buttons. unbind
 * reverses this once: it nulls the fields, detaches the listeners and forgets the dialog. Any
 * further call to unbind throws.
 */
package com.telvozo.core.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;
import com.telvozo.core.ui.CountdownConfirmTimer;

public class CountingConfirmDialogUnbinder<T extends CountingConfirmDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  public CountingConfirmDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.message = finder.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new CountingConfirmDialogCancelListener(this, target));
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new CountingConfirmDialogOkListener(this, target));
    // If this view is missing from the layout, the lookup fails while the dialog is still being
    // constructed, before show can start the timer.
    target.mTimer = finder.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", CountdownConfirmTimer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message = null;
    target.cancel = null;
    target.ok = null;
    // Nulling mTimer here also means the dialog's show, dismiss and cancel skip every timer call
    // after unbinding.
    target.mTimer = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
