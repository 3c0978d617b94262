/*
 * Connects the result activity's toolbar and title views to its fields. bind looks up each
 * required view by id in the source and casts it into the matching target field. unbind sets both
 * fields back to null so the activity no longer holds the views.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

/**
 * ButterKnife 生成的视图绑定类。
 */
public class LocalInvoiceResultActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice.LocalInvoiceResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
  }
}
