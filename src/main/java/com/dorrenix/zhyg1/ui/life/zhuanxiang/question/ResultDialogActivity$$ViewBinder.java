/*
 * Wires the result screen's views into ResultDialogActivity after its layout is set. bind looks up
 * each id in source, casts the view to the field's declared type and stores it on the target;
 * unbind clears those fields again. The share button, the again button and the close icon also get
 * a click listener that passes the clicked view to the target's single onViewClicked, which tells
 * them apart by id. bind must run after the content view exists, because every lookup is required.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class ResultDialogActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.ResultDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source. A layout missing any of these eighteen ids therefore stops binding at that point
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.headtv, "field 'mHeadtv'");
    // castView casts to the field's declared type; the description string is only used in the
    // error message when the view has another type.
    target.mHeadtv = finder.castView(view, R.id.headtv, "field 'mHeadtv'");
    view = finder.findRequiredView(source, R.id.head_iv, "field 'mHeadIv'");
    target.mHeadIv = finder.castView(view, R.id.head_iv, "field 'mHeadIv'");
    view = finder.findRequiredView(source, R.id.question_num_tv, "field 'mQuestionNumTv'");
    target.mQuestionNumTv = finder.castView(view, R.id.question_num_tv, "field 'mQuestionNumTv'");
    view = finder.findRequiredView(source, R.id.question_right_num_tv, "field 'mQuestionRightNumTv'");
    target.mQuestionRightNumTv = finder.castView(view, R.id.question_right_num_tv, "field 'mQuestionRightNumTv'");
    view = finder.findRequiredView(source, R.id.question_wrong_num_tv, "field 'mQuestionWrongNumTv'");
    target.mQuestionWrongNumTv = finder.castView(view, R.id.question_wrong_num_tv, "field 'mQuestionWrongNumTv'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'mShareBtn' and method 'onViewClicked'");
    target.mShareBtn = finder.castView(view, R.id.share_btn, "field 'mShareBtn'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive before it re-enables
    // itself after the previous one, so a quick double tap on share does not start two shares.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.again_btn, "field 'mAgainBtn' and method 'onViewClicked'");
    target.mAgainBtn = finder.castView(view, R.id.again_btn, "field 'mAgainBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.one_day_iv, "field 'mOneDayIv'");
    target.mOneDayIv = finder.castView(view, R.id.one_day_iv, "field 'mOneDayIv'");
    view = finder.findRequiredView(source, R.id.tow_day_iv, "field 'mTowDayIv'");
    target.mTowDayIv = finder.castView(view, R.id.tow_day_iv, "field 'mTowDayIv'");
    view = finder.findRequiredView(source, R.id.three_day_iv, "field 'mThreeDayIv'");
    target.mThreeDayIv = finder.castView(view, R.id.three_day_iv, "field 'mThreeDayIv'");
    view = finder.findRequiredView(source, R.id.four_day_iv, "field 'mFourDayIv'");
    target.mFourDayIv = finder.castView(view, R.id.four_day_iv, "field 'mFourDayIv'");
    view = finder.findRequiredView(source, R.id.five_day_iv, "field 'mFiveDayIv'");
    target.mFiveDayIv = finder.castView(view, R.id.five_day_iv, "field 'mFiveDayIv'");
    view = finder.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = finder.castView(view, R.id.close_iv, "field 'mCloseIv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The share layout is bound as a field only; its clicks are not routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.share, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.infotv, "field 'mInfotv'");
    target.mInfotv = finder.castView(view, R.id.infotv, "field 'mInfotv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.six_day_iv, "field 'mSixDayIv'");
    target.mSixDayIv = finder.castView(view, R.id.six_day_iv, "field 'mSixDayIv'");
    view = finder.findRequiredView(source, R.id.seven_day_iv, "field 'mSevenDayIv'");
    target.mSevenDayIv = finder.castView(view, R.id.seven_day_iv, "field 'mSevenDayIv'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.mHeadtv = null;
    target.mHeadIv = null;
    target.mQuestionNumTv = null;
    target.mQuestionRightNumTv = null;
    target.mQuestionWrongNumTv = null;
    target.mShareBtn = null;
    target.mAgainBtn = null;
    target.mOneDayIv = null;
    target.mTowDayIv = null;
    target.mThreeDayIv = null;
    target.mFourDayIv = null;
    target.mFiveDayIv = null;
    target.mCloseIv = null;
    target.mShare = null;
    target.mInfotv = null;
    target.mUserNameTv = null;
    target.mSixDayIv = null;
    target.mSevenDayIv = null;
  }
}
