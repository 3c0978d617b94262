/*
 * Connects WinRecordActivity's eight view fields to views in its layout and later releases them.
 * bind looks up each view by resource id in source and casts it to the field's declared type.
 * unbind nulls the same eight fields so the activity no longer holds its views.
 * ButterKnife.bind(this) in the activity's onCreate drives bind, so it must run after
 * setContentView.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;

public class WinRecordActivity$$ViewBinder<T extends WinRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id or a view of the wrong type fails here, with the quoted
   * field name in the message, instead of leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.appbar, "field 'mAppbar'");
    view = finder.findRequiredView(source, R.id.win_date_tv, "field 'mWinDateTv'");
    target.mWinDateTv = finder.castView(view, R.id.win_date_tv, "field 'mWinDateTv'");
    view = finder.findRequiredView(source, R.id.win_result_tv, "field 'mWinResultTv'");
    target.mWinResultTv = finder.castView(view, R.id.win_result_tv, "field 'mWinResultTv'");
    view = finder.findRequiredView(source, R.id.win_record_rv, "field 'mWinRecordRv'");
    target.mWinRecordRv = finder.castView(view, R.id.win_record_rv, "field 'mWinRecordRv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mNoDataTv'");
    target.mNoDataTv = finder.castView(view, R.id.no_data_tv, "field 'mNoDataTv'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mAppbar = null;
    target.mWinDateTv = null;
    target.mWinResultTv = null;
    target.mWinRecordRv = null;
    target.mRefreshLayout = null;
    target.mNoDataTv = null;
  }
}
