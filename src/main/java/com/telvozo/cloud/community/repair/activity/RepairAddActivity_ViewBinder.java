/*
 * Gives ButterKnife the binding for RepairAddActivity by building a RepairAddActivityBinding from
 * the target, finder and source it is given.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepairAddActivity_ViewBinder implements ViewBinder<RepairAddActivity> {
    @Override
    public Unbinder bind(Finder finder, RepairAddActivity target, Object source) {
        return new RepairAddActivityBinding<>(target, finder, source);
    }
}
