/*
 * Links LoadingDialog to ButterKnife: bind casts the target to the dialog and returns a
 * LoadingDialog_ViewBinding built from the finder and source.
 */
package com.telvozo.core.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingDialog_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        LoadingDialog dialog = (LoadingDialog) target;
        return new LoadingDialog_ViewBinding<>(dialog, finder, source);
    }
}
