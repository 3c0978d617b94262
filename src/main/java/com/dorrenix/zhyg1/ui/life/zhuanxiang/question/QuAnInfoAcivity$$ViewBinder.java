/*
 * Connects QuAnInfoAcivity's annotated fields and click method to the views of its layout. bind
 * looks up each view by id in source. findRequiredView throws when an id is absent, and castView
 * converts the view to the field's type, with the quoted field name used in error messages. The
 * five clickable views each get a listener that forwards to onViewClicked. unbind clears the field
 * references again.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.MarqueeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuAnInfoAcivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuAnInfoAcivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind, in field order. A missing or mistyped view stops the binding at that field
   * with an exception.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.appbar, "field 'mAppbar'");
    // The description names both the field and the method, because this view also receives a click
    // listener below.
    view = finder.findRequiredView(source, R.id.quan_info_tv, "field 'mQuanInfoTv' and method 'onViewClicked'");
    target.mQuanInfoTv = finder.castView(view, R.id.quan_info_tv, "field 'mQuanInfoTv'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap starts one
    // screen rather than two. The view itself is passed through so onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'mIvUserhead'");
    target.mIvUserhead = finder.castView(view, R.id.iv_userhead, "field 'mIvUserhead'");
    view = finder.findRequiredView(source, R.id.quan_user_name_tv, "field 'mQuanUserNaemTv'");
    target.mQuanUserNaemTv = finder.castView(view, R.id.quan_user_name_tv, "field 'mQuanUserNaemTv'");
    view = finder.findRequiredView(source, R.id.quan_days_tv, "field 'mQuanDaysTv'");
    target.mQuanDaysTv = finder.castView(view, R.id.quan_days_tv, "field 'mQuanDaysTv'");
    view = finder.findRequiredView(source, R.id.quan_times_tv, "field 'mQuanTimesTv'");
    target.mQuanTimesTv = finder.castView(view, R.id.quan_times_tv, "field 'mQuanTimesTv'");
    // The start button is the only path to the question screen, whose result updates the day
    // counts.
    view = finder.findRequiredView(source, R.id.start_btn, "field 'mStartBtn' and method 'onViewClicked'");
    target.mStartBtn = finder.castView(view, R.id.start_btn, "field 'mStartBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_tv, "field 'mHeadTv'");
    target.mHeadTv = finder.castView(view, R.id.head_tv, "field 'mHeadTv'");
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'mRuleTv' and method 'onViewClicked'");
    target.mRuleTv = finder.castView(view, R.id.rule_tv, "field 'mRuleTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.win_record_tv, "field 'mWinRecordTv' and method 'onViewClicked'");
    target.mWinRecordTv = finder.castView(view, R.id.win_record_tv, "field 'mWinRecordTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.canDrawPrize_tv, "field 'mCanDrawPrizeTv'");
    target.mCanDrawPrizeTv = finder.castView(view, R.id.canDrawPrize_tv, "field 'mCanDrawPrizeTv'");
    view = finder.findRequiredView(source, R.id.load_tv, "field 'mLoadTv'");
    target.mLoadTv = finder.castView(view, R.id.load_tv, "field 'mLoadTv'");
    // The rule icon forwards to the same branch as the rule text.
    view = finder.findRequiredView(source, R.id.rule_iv, "field 'ruleIv' and method 'onViewClicked'");
    target.ruleIv = finder.castView(view, R.id.rule_iv, "field 'ruleIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the activity's references are cleared; the click listeners set in bind remain on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mAppbar = null;
    target.mQuanInfoTv = null;
    target.mIvUserhead = null;
    target.mQuanUserNaemTv = null;
    target.mQuanDaysTv = null;
    target.mQuanTimesTv = null;
    target.mStartBtn = null;
    target.mHeadTv = null;
    target.mRuleTv = null;
    target.mWinRecordTv = null;
    target.mCanDrawPrizeTv = null;
    target.mLoadTv = null;
    target.ruleIv = null;
  }
}
