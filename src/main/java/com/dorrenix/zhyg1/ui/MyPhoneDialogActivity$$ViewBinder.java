/*
 * Binds the five views of the phone dialog layout: each is looked up by id, cast to its widget
 * type and stored in the matching activity field. Unlike the feedback binder, it attaches no
 * listeners, because the activity sets up its own close and call clicks after binding. unbind
 * nulls the same five fields.
 */
package com.dorrenix.zhyg1.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class MyPhoneDialogActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.MyPhoneDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = (TextView) finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
    target.btnCall = (Button) finder.castView(view, R.id.btn_call, "field 'btnCall'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivClose = null;
    target.tvPhoneNumber = null;
    target.tvTime = null;
    target.btnCall = null;
  }
}
