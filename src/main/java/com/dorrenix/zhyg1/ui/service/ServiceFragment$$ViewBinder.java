/*
 * Connects the fragment's six menu rows to its fields and its click handler. bind looks up each
 * row by id in the inflated view, stores it in the matching field, and attaches a listener that
 * forwards the tap to onViewClicked. unbind clears those fields again. The fragment reaches these
 * two methods through ButterKnife.bind after its view exists and ButterKnife.unbind when the view
 * is destroyed.
 */
package com.dorrenix.zhyg1.ui.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the view tree, and the description names the
    // field and method that needed it. A layout missing any row therefore fails at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.huodong_ll, "field 'huodongLl' and method 'onViewClicked'");
    target.huodongLl = finder.castView(view, R.id.huodong_ll, "field 'huodongLl'");
    // The debouncing listener ignores a repeat tap that arrives before the previous one has
    // finished, so a quick double tap opens one screen, not two. All six rows share onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.answer_ll, "field 'answerLl' and method 'onViewClicked'");
    target.answerLl = finder.castView(view, R.id.answer_ll, "field 'answerLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.online_payment_ll, "field 'onlinePaymentLl' and method 'onViewClicked'");
    target.onlinePaymentLl = finder.castView(view, R.id.online_payment_ll, "field 'onlinePaymentLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hs_service_ll, "field 'hsServiceLl' and method 'onViewClicked'");
    target.hsServiceLl = finder.castView(view, R.id.hs_service_ll, "field 'hsServiceLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.platform_customer_service_ll, "field 'platformCustomerServiceLl' and method 'onViewClicked'");
    target.platformCustomerServiceLl = finder.castView(view, R.id.platform_customer_service_ll, "field 'platformCustomerServiceLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invoice_verification_ll, "field 'invoiceVerificationLl' and method 'onViewClicked'");
    target.invoiceVerificationLl = finder.castView(view, R.id.invoice_verification_ll, "field 'invoiceVerificationLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six fields are reset. The listeners set in bind stay on the views and keep their
   * reference to the target until those views are released.
   */
  @Override public void unbind(T target) {
    target.huodongLl = null;
    target.answerLl = null;
    target.onlinePaymentLl = null;
    target.hsServiceLl = null;
    target.platformCustomerServiceLl = null;
    target.invoiceVerificationLl = null;
  }
}
