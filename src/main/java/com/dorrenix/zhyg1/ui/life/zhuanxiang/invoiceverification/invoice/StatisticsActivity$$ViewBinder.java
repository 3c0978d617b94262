/*
 * Attaches the toolbar, title text and app bar views with matching ids to a StatisticsActivity's
 * fields when bind runs, requiring each view to be present. unbind sets those same three fields
 * back to null.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class StatisticsActivity$$ViewBinder<T extends StatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name identifies which binding failed when a required view cannot be found.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding these views after unbinding.
    target.toolbar = null;
    target.tvTitle = null;
    target.appbar = null;
  }
}
