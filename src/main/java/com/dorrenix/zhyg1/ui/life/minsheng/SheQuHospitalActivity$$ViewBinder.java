/*
 * Fills the hospital activity's view fields from its layout and clears them again, in Butter
 * Knife's generated-binder form. bind finds each view by id in source and casts it into its field;
 * unbind sets all three fields back to null.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class SheQuHospitalActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.minsheng.SheQuHospitalActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so a missing view
    // shows up at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.info_tv, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.info_tv, "field 'mTvInfo'");
  }

  /**
   * Nulling the fields drops the activity's hold on the views once they are no longer needed.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
  }
}
