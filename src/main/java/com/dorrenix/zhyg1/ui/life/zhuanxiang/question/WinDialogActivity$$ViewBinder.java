/*
 * Binds WinDialogActivity's five views after its layout is set. Each id is looked up as required,
 * cast to the field's type and stored, and the check button and close icon also get a click
 * listener that forwards to onViewClicked. unbind nulls the same five fields.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class WinDialogActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.WinDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.win_info_tv, "field 'mWinInfoTv'");
    target.mWinInfoTv = finder.castView(view, R.id.win_info_tv, "field 'mWinInfoTv'");
    view = finder.findRequiredView(source, R.id.check_btn, "field 'mCheckBtn' and method 'onViewClicked'");
    target.mCheckBtn = finder.castView(view, R.id.check_btn, "field 'mCheckBtn'");
    // Debounced, so a quick double tap on check does not open the record screen twice before
    // finish takes effect.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = finder.castView(view, R.id.close_iv, "field 'mCloseIv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The background image and head text are bound as fields only, without click handling.
    view = finder.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.mBg = finder.castView(view, R.id.bg, "field 'mBg'");
    view = finder.findRequiredView(source, R.id.head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.head, "field 'mHead'");
  }

  @Override public void unbind(T target) {
    target.mWinInfoTv = null;
    target.mCheckBtn = null;
    target.mCloseIv = null;
    target.mBg = null;
    target.mHead = null;
  }
}
