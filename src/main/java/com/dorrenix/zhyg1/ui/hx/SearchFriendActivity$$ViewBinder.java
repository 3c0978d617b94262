/*
 * Connects SearchFriendActivity's view fields to the views with matching ids in its layout, and
 * clears them again on unbind. The cancel text view also gets a click listener that calls the
 * activity's onViewClicked.
 */
package com.dorrenix.zhyg1.ui.hx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class SearchFriendActivity$$ViewBinder<T extends SearchFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an error naming the field when the id is absent, so a layout
        // missing any of these views fails at binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
        target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
        view = finder.findRequiredView(source, R.id.iv_clear_content, "field 'ivClearContent'");
        target.ivClearContent = finder.castView(view, R.id.iv_clear_content, "field 'ivClearContent'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // DebouncingOnClickListener drops further clicks that arrive before the first one is
        // handled, so a rapid double tap on cancel calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.global_search_action_bar_rl, "field 'globalSearchActionBarRl'");
        target.globalSearchActionBarRl = finder.castView(view, R.id.global_search_action_bar_rl, "field 'globalSearchActionBarRl'");
        view = finder.findRequiredView(source, R.id.rc_view, "field 'rcView'");
        target.rcView = finder.castView(view, R.id.rc_view, "field 'rcView'");
    }

    @Override public void unbind(T target) {
        // Unbinding sets every bound field to null so the activity no longer holds the views. The
        // cancel listener stays attached to the view itself.
        target.etSearchContent = null;
        target.ivClearContent = null;
        target.tvCancel = null;
        target.globalSearchActionBarRl = null;
        target.rcView = null;
    }
}
