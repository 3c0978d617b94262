/*
 * Wires the views of QuanStartActivity's layout to the activity's fields. bind finds each required
 * view by id in source, casts it to the field's type and stores it. It also attaches a debouncing
 * click listener to the notice text, the tab bar and the start button, and each listener forwards
 * the click to target.onViewClicked. unbind sets the same twelve fields back to null so the
 * activity stops holding the views. ButterKnife.bind(this) runs this binding, so the layout must
 * already be set when it is called.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class QuanStartActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is not in the layout, findRequiredView fails at once with this description rather
    // than leaving the field null. castView uses the same text if the view's type does not match
    // the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
    // The description names both the field and onViewClicked because this one view feeds both, so
    // the listener is attached to the same view right after the cast.
    view = finder.findRequiredView(source, R.id.quan_info_tv, "field 'quanInfoTv' and method 'onViewClicked'");
    target.quanInfoTv = finder.castView(view, R.id.quan_info_tv, "field 'quanInfoTv'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not open the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quan_start_time_tv, "field 'quanStartTimeTv'");
    target.quanStartTimeTv = finder.castView(view, R.id.quan_start_time_tv, "field 'quanStartTimeTv'");
    view = finder.findRequiredView(source, R.id.quan_end_time_tv, "field 'quanEndTimeTv'");
    target.quanEndTimeTv = finder.castView(view, R.id.quan_end_time_tv, "field 'quanEndTimeTv'");
    view = finder.findRequiredView(source, R.id.quan_question_num_tv, "field 'quanQuestionNumTv'");
    target.quanQuestionNumTv = finder.castView(view, R.id.quan_question_num_tv, "field 'quanQuestionNumTv'");
    view = finder.findRequiredView(source, R.id.quan_time_tv, "field 'quanTimeTv'");
    target.quanTimeTv = finder.castView(view, R.id.quan_time_tv, "field 'quanTimeTv'");
    view = finder.findRequiredView(source, R.id.quan_start_introduce_tv, "field 'quanStartIntroduceTv'");
    target.quanStartIntroduceTv = finder.castView(view, R.id.quan_start_introduce_tv, "field 'quanStartIntroduceTv'");
    view = finder.findRequiredView(source, R.id.btn_tab, "field 'btnTab' and method 'onViewClicked'");
    target.btnTab = finder.castView(view, R.id.btn_tab, "field 'btnTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'onViewClicked'");
    target.startBtn = finder.castView(view, R.id.start_btn, "field 'startBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quan_time_ll, "field 'quanTimeLl'");
    target.quanTimeLl = finder.castView(view, R.id.quan_time_ll, "field 'quanTimeLl'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind assigned. Views are only released here; listeners
    // stay on the views themselves.
    target.toolbar = null;
    target.tvTitle = null;
    target.bg = null;
    target.quanInfoTv = null;
    target.quanStartTimeTv = null;
    target.quanEndTimeTv = null;
    target.quanQuestionNumTv = null;
    target.quanTimeTv = null;
    target.quanStartIntroduceTv = null;
    target.btnTab = null;
    target.startBtn = null;
    target.quanTimeLl = null;
  }
}
