/*
 * Connects HuoDongSerarchActivity's view fields to the views of its inflated layout and releases
 * them again. bind looks up each required view by id in source through the Finder, casts it to the
 * field's type and stores it on target. The cancel text view also gets a debounced click listener
 * that calls target.onViewClicked. unbind nulls the same eight fields, so the activity must not
 * touch them after it runs.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HuoDongSerarchActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuoDongSerarchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so every view listed here must
    // exist in the layout; castView fails with the same description if the view has a different
    // type.
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'mEtSearchContent'");
    target.mEtSearchContent = (EditText) finder.castView(view, R.id.et_search_content, "field 'mEtSearchContent'");
    view = finder.findRequiredView(source, R.id.iv_clear_content, "field 'mIvClearContent'");
    target.mIvClearContent = (ImageView) finder.castView(view, R.id.iv_clear_content, "field 'mIvClearContent'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    // The listener goes on the tv_cancel view found above; the debouncing base class drops rapid
    // repeat clicks, so finish is not asked for twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = (TagFlowLayout) finder.castView(view, R.id.flow_layout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.content_ll, "field 'mContentLl'");
    target.mContentLl = (LinearLayout) finder.castView(view, R.id.content_ll, "field 'mContentLl'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mNoDataTv'");
    target.mNoDataTv = (TextView) finder.castView(view, R.id.no_data_tv, "field 'mNoDataTv'");
    view = finder.findRequiredView(source, R.id.huodong_rv, "field 'mHuodongRv'");
    target.mHuodongRv = (RecyclerView) finder.castView(view, R.id.huodong_rv, "field 'mHuodongRv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (VpSwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on its view.
    target.mEtSearchContent = null;
    target.mIvClearContent = null;
    target.mTvCancel = null;
    target.mFlowLayout = null;
    target.mContentLl = null;
    target.mNoDataTv = null;
    target.mHuodongRv = null;
    target.mRefreshLayout = null;
  }
}
