/*
 * Connects ZhuanXiangLiveActivity's toolbar, title and info fields to views in its layout. bind
 * finds each id in source, casts it to the field's type and assigns it, and unbind sets all three
 * back to null.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class ZhuanXiangLiveActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.ZhuanXiangLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes the lookup fail, with the quoted field description in the error.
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
