/*
 * Hooks CountingConfirmDialog into ButterKnife: bind casts the target and returns a
 * CountingConfirmDialog_ViewBinding built from the finder and source.
 */
package com.telvozo.core.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountingConfirmDialog_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        CountingConfirmDialog dialog = (CountingConfirmDialog) target;
        return new CountingConfirmDialog_ViewBinding<>(dialog, finder, source);
    }
}
