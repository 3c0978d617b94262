/*
 * Binds the exit and cancel buttons of ChecknNewVersoinActivity to its fields by id and clears
 * both in unbind; it adds no click listeners, since the activity attaches its own.
 */
package com.dorrenix.zhyg1.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class ChecknNewVersoinActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.ChecknNewVersoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit'");
    target.mBtnExit = finder.castView(view, R.id.btn_exit, "field 'mBtnExit'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnExit = null;
    target.mBtnCancel = null;
  }
}
