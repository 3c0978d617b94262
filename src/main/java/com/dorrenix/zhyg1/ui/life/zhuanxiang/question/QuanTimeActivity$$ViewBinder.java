/*
 * Binds QuanTimeActivity's close icon and message text to its fields. A tap on the close icon
 * reaches the no-argument onViewClicked through a debouncing listener, and unbind clears both
 * fields.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class QuanTimeActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in item_quan_time, or bind fails immediately instead of leaving a field
    // null.
    view = finder.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = finder.castView(view, R.id.close_iv, "field 'mCloseIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.msg, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.msg, "field 'mMsg'");
  }

  @Override
  public void unbind(T target) {
    target.mCloseIv = null;
    target.mMsg = null;
  }
}
