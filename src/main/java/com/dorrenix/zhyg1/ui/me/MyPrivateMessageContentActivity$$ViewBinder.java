/*
 * Connects the activity's view fields to the views in an inflated layout and sends clicks on three
 * of those views to one handler. bind looks up each required view by its resource id and casts it
 * into the matching field of the target. For the input box, the send button and the root layout,
 * it also attaches a debouncing click listener that calls target.onViewClicked with the clicked
 * view. unbind nulls the same seven fields so the target stops holding the views.
 */
package com.dorrenix.zhyg1.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

/**
 * Typed on T so the bind and unbind code writes straight to the package-visible fields of the
 * activity or any subclass of it.
 */
public class MyPrivateMessageContentActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.me.MyPrivateMessageContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when the id is not found in
    // source, so a missing view names the field that needed it.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.private_msg_content_rv, "field 'mPrivateMsgContentRv'");
    target.mPrivateMsgContentRv = finder.castView(view, R.id.private_msg_content_rv, "field 'mPrivateMsgContentRv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput' and method 'onViewClicked'");
    target.mEtInput = finder.castView(view, R.id.et_input, "field 'mEtInput'");
    // The debouncing listener lets one click through and drops further clicks until it re-enables
    // itself on a later main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rootView, "field 'mRootView' and method 'onViewClicked'");
    target.mRootView = finder.castView(view, R.id.rootView, "field 'mRootView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mPrivateMsgContentRv = null;
    target.mRefreshLayout = null;
    target.mEtInput = null;
    target.mBtnSend = null;
    target.mRootView = null;
  }
}
