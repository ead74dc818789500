/*
 * ViewBinder entry point for SecurityActivity; each bind call returns a new
 * SecurityActivityUnbinder, whose constructor performs every view lookup and listener setup.
 */
package com.telvozo.cloud.community.security.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecurityActivity_ViewBinder implements ViewBinder<SecurityActivity> {
    @Override
    public Unbinder bind(Finder finder, SecurityActivity target, Object source) {
        return new SecurityActivityUnbinder<>(target, finder, source);
    }
}
