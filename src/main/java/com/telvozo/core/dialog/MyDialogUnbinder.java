/*
 * Binds MyDialog's content container and both buttons from the inflated content and attaches
 * debounced click handlers to the buttons. unbind, allowed once, clears the fields, removes the
 * listeners and drops the dialog, and it throws on a repeat call.
 */
package com.telvozo.core.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;

public class MyDialogUnbinder<T extends MyDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  public MyDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    // The raw view is remembered separately because unbind must still reach the button after
    // target.cancel has been nulled.
    cancelView = view;
    view.setOnClickListener(new MyDialogCancelListener(this, target));
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new MyDialogOkListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.cancel = null;
    target.ok = null;

    // Detaching the listeners stops later clicks from calling into a dialog whose fields are gone.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
