/*
 * Binds HuoDongActivity's toolbar, title, add button, tag list, type tab layout, view pager and
 * content frame to views found by id in the given source, and sets those fields back to null on
 * unbind. Each view is found with findRequiredView and then cast with castView; the quoted field
 * name labels the message when a view is missing or has the wrong type.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class HuoDongActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuoDongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // The same View variable carries each lookup into the cast that follows it, for all seven
    // fields in turn.
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.add, "field 'mAdd'");
    target.mAdd = (ImageView) finder.castView(view, R.id.add, "field 'mAdd'");
    view = (View) finder.findRequiredView(source, R.id.tag_rv, "field 'mTagRv'");
    target.mTagRv = (RecyclerView) finder.castView(view, R.id.tag_rv, "field 'mTagRv'");
    view = (View) finder.findRequiredView(source, R.id.type_tablayout, "field 'mTypeTablayout'");
    target.mTypeTablayout = (TabLayout) finder.castView(view, R.id.type_tablayout, "field 'mTypeTablayout'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = (ViewPager) finder.castView(view, R.id.vp, "field 'mVp'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (FrameLayout) finder.castView(view, R.id.content, "field 'mContent'");
  }

  @Override
  public void unbind(T target) {
    // All seven fields are cleared, the same set that bind assigns, so no view is kept after
    // unbinding.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mAdd = null;
    target.mTagRv = null;
    target.mTypeTablayout = null;
    target.mVp = null;
    target.mContent = null;
  }
}
