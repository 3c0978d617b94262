/*
 * Attaches ApplyRepairsActivity's toolbar, its title and three option text views from the layout
 * by id, and clears them on unbind. Each lookup is required, so a missing id or a wrong view type
 * fails during ButterKnife.bind with the quoted field name rather than leaving a null field. The
 * activity's click listeners depend on all three options being bound.
 */
package com.dorrenix.zhyg1.ui.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class ApplyRepairsActivity$$ViewBinder<T extends ApplyRepairsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_online_rep, "field 'tv_online_rep'");
    target.tv_online_rep = finder.castView(view, R.id.tv_online_rep, "field 'tv_online_rep'");
    view = finder.findRequiredView(source, R.id.tv_get_home_service, "field 'tv_get_home_service'");
    target.tv_get_home_service = finder.castView(view, R.id.tv_get_home_service, "field 'tv_get_home_service'");
    view = finder.findRequiredView(source, R.id.tv_service_history, "field 'tv_service_history'");
    target.tv_service_history = finder.castView(view, R.id.tv_service_history, "field 'tv_service_history'");
  }

  /**
   * Nulls the same five fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.tv_online_rep = null;
    target.tv_get_home_service = null;
    target.tv_service_history = null;
  }
}
