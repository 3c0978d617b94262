/*
 * Binds HelpActivity's toolbar, title text, tab layout and view pager to views found by id in the
 * given source, and clears those fields on unbind. Each view is first found with findRequiredView,
 * then cast to the field's type with castView; the quoted field name is the text used if a view is
 * missing or of the wrong type.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class HelpActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.minsheng.huodong.HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One View variable is reused for all four lookups, each followed at once by its cast and
    // assignment.
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = (ViewPager) finder.castView(view, R.id.vp, "field 'mVp'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to the views, so none are held after
    // unbinding.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTabLayout = null;
    target.mVp = null;
  }
}
