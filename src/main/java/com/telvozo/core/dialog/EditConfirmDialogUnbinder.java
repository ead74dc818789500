/*
 * Binds EditConfirmDialog's message, buttons and text field from the inflated content and hooks
 * debounced click handlers to both buttons. unbind undoes this once: it clears the fields,
 * detaches the listeners and drops the dialog, and it throws if called again.
 */
package com.telvozo.core.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;

public class EditConfirmDialogUnbinder<T extends EditConfirmDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  public EditConfirmDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.message = finder.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new EditConfirmDialogCancelListener(this, target));
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new EditConfirmDialogOkListener(this, target));
    // The field is assigned last, but the constructor returns before the dialog's showKeyboard or
    // any click handler reads editText, so it is set by then.
    target.editText = finder.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message = null;
    target.cancel = null;
    target.ok = null;
    // The button listeners are detached in the same call, so no click can reach onViewClicked
    // after editText has been cleared.
    target.editText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
