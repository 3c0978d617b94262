/*
 * Binds the feedback screen's views to the activity's fields and wires its submit button. bind
 * looks up each required view by id, casts it to the field's widget type and stores it, then
 * attaches a debounced click listener to the submit button that calls onViewClicked on the
 * activity. unbind nulls the same six fields so the activity no longer holds the views. bind has
 * to run before the activity touches any of these fields.
 */
package com.dorrenix.zhyg1.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class FeedbackActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.feedback_type_rv, "field 'mFeedbackTypeRv'");
    target.mFeedbackTypeRv = (RecyclerView) finder.castView(view, R.id.feedback_type_rv, "field 'mFeedbackTypeRv'");
    view = finder.findRequiredView(source, R.id.feedback_content_et, "field 'mFeedbackContentEt'");
    target.mFeedbackContentEt = (EditText) finder.castView(view, R.id.feedback_content_et, "field 'mFeedbackContentEt'");
    view = finder.findRequiredView(source, R.id.contact_et, "field 'mContactEt'");
    target.mContactEt = (EditText) finder.castView(view, R.id.contact_et, "field 'mContactEt'");
    // The description names both the field and the method because this one view feeds the field
    // binding and the click binding.
    view = finder.findRequiredView(source, R.id.commit_feedback_btn, "field 'mCommitFeedbackBtn' and method 'onViewClicked'");
    target.mCommitFeedbackBtn = (Button) finder.castView(view, R.id.commit_feedback_btn, "field 'mCommitFeedbackBtn'");
    // The listener is attached to the looked-up view, so it stays on the button even after unbind
    // clears the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared here; the submit button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mFeedbackTypeRv = null;
    target.mFeedbackContentEt = null;
    target.mContactEt = null;
    target.mCommitFeedbackBtn = null;
  }
}
