/*
 * Binds the five views of HuoDongCommentActivity to its fields by id, and clears those fields
 * again on unbind. For each field, bind looks the id up as a required view in the source and then
 * casts it to the field's type. The quoted text names the field in any error the finder raises.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;

public class HuoDongCommentActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuoDongCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, so each find must be followed at once by its own
    // cast before the next find overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.comment_rv, "field 'mCommentRv'");
    target.mCommentRv = finder.castView(view, R.id.comment_rv, "field 'mCommentRv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mNoDataTv'");
    target.mNoDataTv = finder.castView(view, R.id.no_data_tv, "field 'mNoDataTv'");
  }

  @Override
  public void unbind(T target) {
    // After this mRefreshLayout is null, which is the case the null check in the activity's posted
    // setRefreshing runnable covers.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mCommentRv = null;
    target.mRefreshLayout = null;
    target.mNoDataTv = null;
  }
}
