/*
 * Binds QuanQuestionWebActivity's web view and back label by id into its fields during bind and
 * clears both in unbind; neither view gets a click listener.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class QuanQuestionWebActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanQuestionWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.back_tv, "field 'backTv'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
    target.backTv = null;
  }
}
