/*
 * Binds the four @Bind fields of ShopsListActivity to their views by id; bind looks up each
 * required view in source and casts it to the field's type, and unbind clears the same fields.
 * Each description string names the field for the error raised when its view is missing.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;

public class ShopsListActivity$$ViewBinder<T extends ShopsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the bound layout lacks the id, so all four
    // ids must exist there.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulling refreshLayout makes setRefreshing skip its post after unbind.
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mToolBar = null;
    target.mTvTitle = null;
  }
}
