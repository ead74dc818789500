/*
 * Lets ButterKnife bind OpinionDetailActivity's annotated views by returning an
 * OpinionDetailActivityBinding for the given target, finder and source.
 */
package com.telvozo.cloud.community.opinion.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpinionDetailActivity_ViewBinder implements ViewBinder<OpinionDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OpinionDetailActivity target, Object source) {
    return new OpinionDetailActivityBinding<>(target, finder, source);
  }
}
