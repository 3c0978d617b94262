/*
 * Connects MSSheQuLiveActivity's three view fields to its layout: bind looks up each view by id in
 * source and casts it, and unbind nulls them, so the fields are usable only between the two calls.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class MSSheQuLiveActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.minsheng.MSSheQuLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // Each lookup and cast repeats the same id and field text, so a failure in either step points
    // to the same field.
    view = finder.findRequiredView(source, R.id.info_tv, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.info_tv, "field 'mTvInfo'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
  }
}
