/*
 * Binds QuanWebActivity's toolbar, title text, web view and title bar container to its fields,
 * with no click handlers, and unbind nulls all four. The container is required even when the
 * activity hides it, so it must stay in the layout.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class QuanWebActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.title_ll, "field 'titleLl'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.webView = null;
    target.titleLl = null;
  }
}
