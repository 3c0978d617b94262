/*
 * Connects QuanCategoryFragment's three annotated fields to their views by id. findRequiredView
 * throws when an id is missing, and castView converts each view to the field's type. There are no
 * click handlers here. unbind sets the three fields back to null, so code that runs after
 * onDestroyView sees null references.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class QuanCategoryFragment$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'");
    target.noDataLl = finder.castView(view, R.id.no_data_ll, "field 'noDataLl'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataLl = null;
  }
}
