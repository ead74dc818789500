/*
 * Assigns LoadingDialog's four bound views from its inflated content. There are no click handlers,
 * so unbind only nulls those fields and forgets the dialog. Each unbinder can be unbound once; a
 * repeated call throws IllegalStateException.
 */
package com.telvozo.core.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;
import com.telvozo.core.ui.RectangleCircleLoadingView;

public class LoadingDialogUnbinder<T extends LoadingDialog> implements Unbinder {
  protected T target;

  public LoadingDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at construction if the layout lacks the id or holds a view of a different
    // type, so a layout change surfaces immediately.
    target.mIndicateViewContainer = finder.findRequiredViewAsType(source, R.id.indicate_view_container, "field 'mIndicateViewContainer'", LinearLayout.class);
    target.mMessageTextView = finder.findRequiredViewAsType(source, R.id.message, "field 'mMessageTextView'", TextView.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", RectangleCircleLoadingView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicateViewContainer = null;
    target.mMessageTextView = null;
    target.loadingView = null;
    target.imageView = null;

    this.target = null;
  }
}
