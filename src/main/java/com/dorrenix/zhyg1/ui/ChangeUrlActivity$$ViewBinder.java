/*
 * Connects the four server buttons of a ChangeUrlActivity to its fields and its click handler.
 * bind looks up each button by id in the source, casts it into the matching target field, and
 * attaches a debouncing listener that forwards the click to onViewClicked. unbind clears the same
 * four fields, so the fields are usable only between the two calls.
 */
package com.dorrenix.zhyg1.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class ChangeUrlActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.ChangeUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is not in the inflated layout, so
    // every id bound here must exist there.
    view = finder.findRequiredView(source, R.id.service, "field 'mService' and method 'onViewClicked'");
    target.mService = finder.castView(view, R.id.service, "field 'mService'");
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // reaches onViewClicked once; the clicked view is passed on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_test, "field 'mServiceTest' and method 'onViewClicked'");
    target.mServiceTest = finder.castView(view, R.id.service_test, "field 'mServiceTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_huang, "field 'mServiceHuang' and method 'onViewClicked'");
    target.mServiceHuang = finder.castView(view, R.id.service_huang, "field 'mServiceHuang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_liu, "field 'mServiceLiu' and method 'onViewClicked'");
    target.mServiceLiu = finder.castView(view, R.id.service_liu, "field 'mServiceLiu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mService = null;
    target.mServiceTest = null;
    target.mServiceHuang = null;
    target.mServiceLiu = null;
  }
}
