/*
 * Connects EditConfirmDialog to ButterKnife: bind casts the target to the dialog and returns an
 * EditConfirmDialog_ViewBinding built from the finder and source.
 */
package com.telvozo.core.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditConfirmDialog_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        EditConfirmDialog dialog = (EditConfirmDialog) target;
        return new EditConfirmDialog_ViewBinding<>(dialog, finder, source);
    }
}
