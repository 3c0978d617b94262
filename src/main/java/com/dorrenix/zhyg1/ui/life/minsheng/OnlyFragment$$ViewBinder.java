/*
 * Wires the five LinearLayout fields of OnlyFragment to views in a layout. bind looks up each id
 * in source through the finder, which throws if the view is missing, then casts the view and
 * stores it on the target. unbind clears the same fields. The quoted field names only label the
 * error message.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class OnlyFragment$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.minsheng.OnlyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shequdianbo, "field 'tv_shequdianbo'");
    target.tv_shequdianbo = finder.castView(view, R.id.tv_shequdianbo, "field 'tv_shequdianbo'");
    view = finder.findRequiredView(source, R.id.tv_online_ca, "field 'tv_online_ca'");
    target.tv_online_ca = finder.castView(view, R.id.tv_online_ca, "field 'tv_online_ca'");
    view = finder.findRequiredView(source, R.id.tv_online_live, "field 'tv_online_live'");
    target.tv_online_live = finder.castView(view, R.id.tv_online_live, "field 'tv_online_live'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tv_question'");
    target.tv_question = finder.castView(view, R.id.tv_question, "field 'tv_question'");
    view = finder.findRequiredView(source, R.id.tv_invoice_verification, "field 'mTvInvoiceVerification'");
    target.mTvInvoiceVerification = finder.castView(view, R.id.tv_invoice_verification, "field 'mTvInvoiceVerification'");
  }

  /**
   * Clears every field set in bind, so the target keeps no views from a destroyed layout; this
   * list must match the five fields bound above.
   */
  @Override
  public void unbind(T target) {
    target.tv_shequdianbo = null;
    target.tv_online_ca = null;
    target.tv_online_live = null;
    target.tv_question = null;
    target.mTvInvoiceVerification = null;
  }
}
