/*
 * Plugs ConfirmDialog into ButterKnife's binding: bind casts the target to the dialog and returns
 * a ConfirmDialog_ViewBinding built from the finder and source.
 */
package com.telvozo.core.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmDialog_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        ConfirmDialog dialog = (ConfirmDialog) target;
        return new ConfirmDialog_ViewBinding<>(dialog, finder, source);
    }
}
