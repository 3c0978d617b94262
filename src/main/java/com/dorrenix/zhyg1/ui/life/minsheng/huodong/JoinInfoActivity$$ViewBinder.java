/*
 * Looks up the toolbar, title, enrolled-users list, refresh layout and no-data label in the
 * activity's layout by id and assigns each to its field, failing with the quoted field description
 * when a view is missing. unbind sets all five fields back to null.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;

public class JoinInfoActivity$$ViewBinder<T extends JoinInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.join_info_rv, "field 'mJoinInfoRv'");
    target.mJoinInfoRv = finder.castView(view, R.id.join_info_rv, "field 'mJoinInfoRv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mNoDataTv'");
    target.mNoDataTv = finder.castView(view, R.id.no_data_tv, "field 'mNoDataTv'");
  }

  /**
   * After unbind, the activity's posted refresh runnable finds mRefreshLayout null and skips the
   * call.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mJoinInfoRv = null;
    target.mRefreshLayout = null;
    target.mNoDataTv = null;
  }
}
