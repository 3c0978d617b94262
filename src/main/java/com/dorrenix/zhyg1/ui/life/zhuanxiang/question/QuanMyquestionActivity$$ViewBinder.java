/*
 * Copies five views from the inflated layout into the activity's bound fields, matching each field
 * to its view id. The same fields are cleared on unbind. findRequiredView fails with the quoted
 * field description if the layout lacks an id, and castView converts the view to the field's type.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;

public class QuanMyquestionActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanMyquestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
  }

  @Override
  public void unbind(T target) {
    // Setting refreshLayout to null here is why the activity's setRefreshing checks it a second
    // time inside the posted runnable.
    target.toolbar = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataIv = null;
  }
}
