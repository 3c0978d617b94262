/*
 * Connects IndexFragment's ten view fields to the inflated layout. bind finds each required view
 * by id and stores it in the matching field. The title text, login info text, QR icon, search icon
 * and share icon each get a debouncing listener that forwards the tapped view to onViewClicked.
 * unbind nulls all ten fields.
 */
package com.dorrenix.zhyg1.ui.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks this id, so a
    // missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    // castView also reports the field by name if the view's type does not match the field's type.
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.index_app_title_tv, "field 'mIndexAppTitleTv' and method 'onViewClicked'");
    target.mIndexAppTitleTv = finder.castView(view, R.id.index_app_title_tv, "field 'mIndexAppTitleTv'");
    // All five clickable views share the single handler onViewClicked, which has to tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_login_info_tv, "field 'mIndexLoginInfoTv' and method 'onViewClicked'");
    target.mIndexLoginInfoTv = finder.castView(view, R.id.index_login_info_tv, "field 'mIndexLoginInfoTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_qr_iv, "field 'mIndexQrIv' and method 'onViewClicked'");
    target.mIndexQrIv = finder.castView(view, R.id.index_qr_iv, "field 'mIndexQrIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_search_iv, "field 'mIndexSearchIv' and method 'onViewClicked'");
    target.mIndexSearchIv = finder.castView(view, R.id.index_search_iv, "field 'mIndexSearchIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_share_im, "field 'mIndexShareIm' and method 'onViewClicked'");
    target.mIndexShareIm = finder.castView(view, R.id.index_share_im, "field 'mIndexShareIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The load text is bound without a click listener.
    view = finder.findRequiredView(source, R.id.load_tv, "field 'mLoadTv'");
    target.mLoadTv = finder.castView(view, R.id.load_tv, "field 'mLoadTv'");
  }

  /**
   * Dropping every reference lets the fragment outlive its views without keeping them in memory.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.fab = null;
    target.toolbar = null;
    target.mIndexAppTitleTv = null;
    target.mIndexLoginInfoTv = null;
    target.mIndexQrIv = null;
    target.mIndexSearchIv = null;
    target.mIndexShareIm = null;
    target.mLoadTv = null;
  }
}
