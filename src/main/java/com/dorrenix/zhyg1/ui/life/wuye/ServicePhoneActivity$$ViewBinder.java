/*
 * Connects ServicePhoneActivity's toolbar, title text and RecyclerView fields to the inflated
 * layout, failing at bind time if any id is missing, and unbind nulls the same three fields.
 */
package com.dorrenix.zhyg1.ui.life.wuye;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class ServicePhoneActivity$$ViewBinder<T extends ServicePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.phone_rv, "field 'mPhoneRv'");
    target.mPhoneRv = finder.castView(view, R.id.phone_rv, "field 'mPhoneRv'");
  }

  /**
   * Clears only the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mPhoneRv = null;
  }
}
