/*
 * Connects JianKongYuJingActivity's three view fields to its layout: bind finds each view by id in
 * source and casts it to the field's type, and unbind sets the same fields to null.
 */
package com.dorrenix.zhyg1.ui.life.jiaju;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class JianKongYuJingActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.jiaju.JianKongYuJingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the id is absent, findRequiredView fails instead of returning null, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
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
