/*
 * Connects IndexBbsFragment's list and refresh text to the inflated layout. bind looks up each
 * required view by id, stores it in the target's field and routes taps on the refresh text through
 * a debouncing listener to onViewClicked. unbind nulls both fields, which the fragment's network
 * callback checks before touching the list.
 */
package com.dorrenix.zhyg1.ui.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class IndexBbsFragment$$ViewBinder<T extends IndexBbsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_bbs_rv, "field 'mIndexBbsRv'");
    target.mIndexBbsRv = finder.castView(view, R.id.index_bbs_rv, "field 'mIndexBbsRv'");
    view = finder.findRequiredView(source, R.id.refresh_tv, "field 'mRefreshTv' and method 'onViewClicked'");
    target.mRefreshTv = finder.castView(view, R.id.refresh_tv, "field 'mRefreshTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIndexBbsRv = null;
    target.mRefreshTv = null;
  }
}
