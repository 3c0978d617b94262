/*
 * Looks up the fragment's recycler view, refresh layout and no-data label in the inflated layout
 * by resource id and stores each in its field, failing with the quoted field description if a view
 * is missing; unbind sets the same three fields back to null.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;

public class HuodongFragment$$ViewBinder<T extends HuodongFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.huodong_rv, "field 'mHuodongRv'");
    target.mHuodongRv = finder.castView(view, R.id.huodong_rv, "field 'mHuodongRv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mNoDataTv'");
    target.mNoDataTv = finder.castView(view, R.id.no_data_tv, "field 'mNoDataTv'");
  }

  /**
   * Clearing the fields means code that checks them for null, such as the fragment's posted
   * refresh runnable, sees that the views are gone once unbind has run.
   */
  @Override
  public void unbind(T target) {
    target.mHuodongRv = null;
    target.mRefreshLayout = null;
    target.mNoDataTv = null;
  }
}
