/*
 * Connects each annotated view field of the question screen to the view with the matching resource
 * id, then clears those fields again. bind runs once the layout is in place and pairs a lookup
 * with a cast for every field. unbind sets the same fields back to null, so the screen object no
 * longer holds its views. Both methods cover the same fourteen fields, so a field added to one
 * must also be added to the other.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.CircleTextProgressbar;

/**
 * Generic over subclasses of the question screen, so one binder serves the screen and anything
 * that extends it.
 */
public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; when bound through ButterKnife.bind(this) it is the
   * activity itself. The finder handles whether that source is an activity or a view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a renamed or removed id shows up at bind time rather than as a null field later.
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.appbar, "field 'mAppbar'");
    view = finder.findRequiredView(source, R.id.question_num_tv, "field 'mQuestionNumTv'");
    target.mQuestionNumTv = finder.castView(view, R.id.question_num_tv, "field 'mQuestionNumTv'");
    view = finder.findRequiredView(source, R.id.question_tv, "field 'mQuestionTv'");
    target.mQuestionTv = finder.castView(view, R.id.question_tv, "field 'mQuestionTv'");
    view = finder.findRequiredView(source, R.id.answer_rv, "field 'mAnswerRv'");
    target.mAnswerRv = finder.castView(view, R.id.answer_rv, "field 'mAnswerRv'");
    view = finder.findRequiredView(source, R.id.time_count_pb, "field 'mTimeCountPb'");
    target.mTimeCountPb = finder.castView(view, R.id.time_count_pb, "field 'mTimeCountPb'");
    view = finder.findRequiredView(source, R.id.count_down_tv, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.count_down_tv, "field 'mCountTv'");
    view = finder.findRequiredView(source, R.id.made_tv, "field 'mMadeTv'");
    target.mMadeTv = finder.castView(view, R.id.made_tv, "field 'mMadeTv'");
    view = finder.findRequiredView(source, R.id.load_tv, "field 'mLoadTv'");
    target.mLoadTv = finder.castView(view, R.id.load_tv, "field 'mLoadTv'");
    view = finder.findRequiredView(source, R.id.answer_iv, "field 'mAnswerIv'");
    target.mAnswerIv = finder.castView(view, R.id.answer_iv, "field 'mAnswerIv'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'");
    target.mNextBtn = finder.castView(view, R.id.next_btn, "field 'mNextBtn'");
    view = finder.findRequiredView(source, R.id.answer_tv, "field 'mAnswerTv'");
    target.mAnswerTv = finder.castView(view, R.id.answer_tv, "field 'mAnswerTv'");
    view = finder.findRequiredView(source, R.id.noclick_tv, "field 'mNoclickTv'");
    target.mNoclickTv = finder.castView(view, R.id.noclick_tv, "field 'mNoclickTv'");
  }

  /**
   * Nulls every field bound above; after this call the views must not be reached through the
   * target.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mAppbar = null;
    target.mQuestionNumTv = null;
    target.mQuestionTv = null;
    target.mAnswerRv = null;
    target.mTimeCountPb = null;
    target.mCountTv = null;
    target.mMadeTv = null;
    target.mLoadTv = null;
    target.mAnswerIv = null;
    target.mNextBtn = null;
    target.mAnswerTv = null;
    target.mNoclickTv = null;
  }
}
