/*
 * Lets ButterKnife bind OpinionAddActivity's annotated views by returning an
 * OpinionAddActivityBinding for the given target, finder and source.
 */
package com.telvozo.cloud.community.opinion.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpinionAddActivity_ViewBinder implements ViewBinder<OpinionAddActivity> {
  @Override
  public Unbinder bind(Finder finder, OpinionAddActivity target, Object source) {
    return new OpinionAddActivityBinding<>(target, finder, source);
  }
}
