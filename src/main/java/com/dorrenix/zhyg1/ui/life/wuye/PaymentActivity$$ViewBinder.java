/*
 * Connects PaymentActivity's view fields to its inflated layout. bind looks up each required id in
 * source, casts the view to the field's type and stores it on target. Four of the text views also
 * get a click listener that forwards to target.onViewClicked. unbind nulls the same seven fields,
 * so bind must run before the fields are used and unbind clears what bind set.
 */
package com.dorrenix.zhyg1.ui.life.wuye;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from source; the quoted description names the
   * field in that error, so a layout missing any of these ids fails at bind time, not on first
   * use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.payment_phone_tv, "field 'mPaymentPhoneTv' and method 'onViewClicked'");
    target.mPaymentPhoneTv = finder.castView(view, R.id.payment_phone_tv, "field 'mPaymentPhoneTv'");
    // The debouncing listener drops taps that arrive before the main thread has finished handling
    // the previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payment_kuandai_month_tv, "field 'mPaymentKuandaiMonthTv' and method 'onViewClicked'");
    target.mPaymentKuandaiMonthTv = finder.castView(view, R.id.payment_kuandai_month_tv, "field 'mPaymentKuandaiMonthTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payment_kuandai_year_tv, "field 'mPaymentKuandaiYearTv' and method 'onViewClicked'");
    target.mPaymentKuandaiYearTv = finder.castView(view, R.id.payment_kuandai_year_tv, "field 'mPaymentKuandaiYearTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mOne is only cast and stored; unlike the text views it gets no click listener.
    view = finder.findRequiredView(source, R.id.one, "field 'mOne'");
    target.mOne = finder.castView(view, R.id.one, "field 'mOne'");
    view = finder.findRequiredView(source, R.id.payment_tv_tv, "field 'mPaymentTvTv' and method 'onViewClicked'");
    target.mPaymentTvTv = finder.castView(view, R.id.payment_tv_tv, "field 'mPaymentTvTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind, so the activity stops holding its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mTvTitle = null;
    target.mPaymentPhoneTv = null;
    target.mPaymentKuandaiMonthTv = null;
    target.mPaymentKuandaiYearTv = null;
    target.mOne = null;
    target.mPaymentTvTv = null;
  }
}
