/*
 * Connects MenJinKeyActivity's toolbar, title and info fields to views found by id in source,
 * casting each one to its field type, and clears those fields again in unbind.
 */
package com.dorrenix.zhyg1.ui.life.jiaju;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class MenJinKeyActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.jiaju.MenJinKeyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.info_tv, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.info_tv, "field 'mTvInfo'");
  }

  @Override
  public void unbind(T target) {
    // After this, the activity holds no references to its views, and reading any of the three
    // fields gives null until bind runs again.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
  }
}
