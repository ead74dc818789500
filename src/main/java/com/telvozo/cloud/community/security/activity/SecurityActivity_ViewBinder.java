package com.telvozo.cloud.community.security.activity;

import butterknife.Unbinder;
import butterknife.a.c;
import butterknife.a.g;

public final class SecurityActivity_ViewBinder implements g<SecurityActivity> {
    /**
     * Builds a SecurityActivityUnbinder for the target. That class's constructor does all view
     * lookups and listener wiring.
     */
    @Override
    public Unbinder a(c finder, SecurityActivity target, Object source) {
        return new SecurityActivityUnbinder<>(target, finder, source);
    }
}
