/*
 * Connects BindPhoneNumActivity's @Bind fields to their views by resource id and sends clicks on
 * both buttons to its single onViewClicked method, which branches on the view id. unbind clears
 * the same seven fields.
 */
package com.dorrenix.zhyg1.ui.user;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class BindPhoneNumActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.user.BindPhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails with the given field description instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.appbar, "field 'mAppbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'mEtVerify'");
    target.mEtVerify = finder.castView(view, R.id.et_verify, "field 'mEtVerify'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'mBtnVerify' and method 'onViewClicked'");
    target.mBtnVerify = finder.castView(view, R.id.btn_verify, "field 'mBtnVerify'");
    // The debouncing listener drops a repeat click that arrives before the previous one finishes,
    // which keeps a quick double tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons share onViewClicked, so a new button bound here must also get a case in its
    // switch.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the field references only; the click listeners set in bind stay attached to the
    // views.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mAppbar = null;
    target.mEtPhone = null;
    target.mEtVerify = null;
    target.mBtnVerify = null;
    target.mBtnRegister = null;
  }
}
