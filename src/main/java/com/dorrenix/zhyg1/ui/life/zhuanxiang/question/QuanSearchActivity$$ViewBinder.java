/*
 * Connects QuanSearchActivity's layout to its fields. bind looks up nine views by id in the given
 * source, casts each into the matching activity field, and wires the cancel view's clicks to
 * viewClicked. unbind sets the same nine fields back to null.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.EditTextWithDeleteBtn;
import com.zhy.view.flowlayout.TagFlowLayout;

public class QuanSearchActivity$$ViewBinder<T extends QuanSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in the source,
    // so each of these nine views must exist in the layout that is passed in.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.search_key_fl, "field 'searchKeyFl'");
    target.searchKeyFl = finder.castView(view, R.id.search_key_fl, "field 'searchKeyFl'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
    target.searchLl = finder.castView(view, R.id.search_ll, "field 'searchLl'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'viewClicked'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    // The debouncing wrapper ignores further taps until the current one has been handled, so one
    // quick double press on cancel runs viewClicked, and therefore back, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'");
    target.noDataLl = finder.castView(view, R.id.no_data_ll, "field 'noDataLl'");
    view = finder.findRequiredView(source, R.id.search_tag_ll, "field 'searchTagLl'");
    target.searchTagLl = finder.castView(view, R.id.search_tag_ll, "field 'searchTagLl'");
  }

  @Override
  public void unbind(T target) {
    // Clears the field references so the activity no longer holds its views; the click listener
    // set on cancel_tv during bind is left attached to that view.
    target.toolbar = null;
    target.tvTitle = null;
    target.searchKeyFl = null;
    target.searchEt = null;
    target.searchLl = null;
    target.recyclerView = null;
    target.cancelTv = null;
    target.noDataLl = null;
    target.searchTagLl = null;
  }
}
