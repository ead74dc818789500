/*
 * Fills ConfirmDialog's bound fields from the inflated content and wires both buttons to debounced
 * click handlers. unbind later clears those fields and listeners. Each unbinder serves one dialog
 * and can be unbound only once.
 */
package com.telvozo.core.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;

public class ConfirmDialogUnbinder<T extends ConfirmDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  public ConfirmDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.message = finder.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    View view;
    // The description names both the field and the click method, so the error raised for a missing
    // view says which bindings need it.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    // The raw view is kept so unbind can still detach the listener after the dialog's cancel field
    // has been nulled.
    cancelView = view;
    view.setOnClickListener(new ConfirmDialogCancelListener(this, target));
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new ConfirmDialogOkListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message = null;
    target.cancel = null;
    target.view = null;
    target.ok = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
