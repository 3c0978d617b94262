/*
 * Connects the activity's annotated view fields to the inflated layout and routes taps on the
 * clickable ones to onViewClicked. bind looks up each view by id and casts it to the field's type,
 * and unbind clears every field afterwards. Each click listener is a debouncing one, so a burst of
 * rapid taps on these buttons is delivered as one call.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.ContainsEmojiEditText;
import com.dorrenix.zhyg1.view.MyGridView;
import com.dorrenix.zhyg1.view.ScrollEditText;

/**
 * The generic bound lets one binder serve the activity or any subclass of it, with typed access to
 * the fields.
 */
public class HuodongEditActivity$$ViewBinder<T extends HuodongEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string makes that message
    // name the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView checks the type and reports the id and field if the cast fails.
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.huodong_title_tv, "field 'mHuodongTitleEt'");
    target.mHuodongTitleEt = (ContainsEmojiEditText) finder.castView(view, R.id.huodong_title_tv, "field 'mHuodongTitleEt'");
    view = finder.findRequiredView(source, R.id.huodong_type_tv, "field 'mHuodongTypeTv' and method 'onViewClicked'");
    target.mHuodongTypeTv = (TextView) finder.castView(view, R.id.huodong_type_tv, "field 'mHuodongTypeTv'");
    // Debouncing drops a second click delivered before the first has finished its frame, so a
    // double tap on save or send triggers only one request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_type_tv, "field 'mSelectTypeTv' and method 'onViewClicked'");
    target.mSelectTypeTv = (TextView) finder.castView(view, R.id.select_type_tv, "field 'mSelectTypeTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.huodong_keyword_tv, "field 'mHuodongKeywordTv' and method 'onViewClicked'");
    target.mHuodongKeywordTv = (EditText) finder.castView(view, R.id.huodong_keyword_tv, "field 'mHuodongKeywordTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_keyword_tv, "field 'mSelectKeywordTv' and method 'onViewClicked'");
    target.mSelectKeywordTv = (TextView) finder.castView(view, R.id.select_keyword_tv, "field 'mSelectKeywordTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The contact field has no listener because onViewClicked does not handle it.
    view = finder.findRequiredView(source, R.id.huodong_contact_tv, "field 'mHuodongContactTv'");
    target.mHuodongContactTv = (EditText) finder.castView(view, R.id.huodong_contact_tv, "field 'mHuodongContactTv'");
    view = finder.findRequiredView(source, R.id.huodong_deadline_tv, "field 'mHuodongDeadlineTv' and method 'onViewClicked'");
    target.mHuodongDeadlineTv = (TextView) finder.castView(view, R.id.huodong_deadline_tv, "field 'mHuodongDeadlineTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The number and text fields are bound for reading only; their values are read when previewing
    // or submitting.
    view = finder.findRequiredView(source, R.id.huodong_target_num_tv, "field 'mHuodongTargetNumTv'");
    target.mHuodongTargetNumTv = (EditText) finder.castView(view, R.id.huodong_target_num_tv, "field 'mHuodongTargetNumTv'");
    view = finder.findRequiredView(source, R.id.huodong_online_num_tv, "field 'mHuodongOnlineNumTv'");
    target.mHuodongOnlineNumTv = (EditText) finder.castView(view, R.id.huodong_online_num_tv, "field 'mHuodongOnlineNumTv'");
    view = finder.findRequiredView(source, R.id.huodong_pic_gv, "field 'mHuodongPicGv'");
    target.mHuodongPicGv = (MyGridView) finder.castView(view, R.id.huodong_pic_gv, "field 'mHuodongPicGv'");
    view = finder.findRequiredView(source, R.id.huodong_info_et, "field 'mHuodongInfoEt'");
    target.mHuodongInfoEt = (ScrollEditText) finder.castView(view, R.id.huodong_info_et, "field 'mHuodongInfoEt'");
    view = finder.findRequiredView(source, R.id.huodong_info_text_num_tv, "field 'mHuodongInfoTextNumTv'");
    target.mHuodongInfoTextNumTv = (TextView) finder.castView(view, R.id.huodong_info_text_num_tv, "field 'mHuodongInfoTextNumTv'");
    view = finder.findRequiredView(source, R.id.huodong_accept_protocol_cb, "field 'mHuodongAcceptProtocolCb'");
    target.mHuodongAcceptProtocolCb = (CheckBox) finder.castView(view, R.id.huodong_accept_protocol_cb, "field 'mHuodongAcceptProtocolCb'");
    view = finder.findRequiredView(source, R.id.preview_tv, "field 'mPreviewTv' and method 'onViewClicked'");
    target.mPreviewTv = (TextView) finder.castView(view, R.id.preview_tv, "field 'mPreviewTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = (TextView) finder.castView(view, R.id.save_tv, "field 'mSaveTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_tv, "field 'mSendTv' and method 'onViewClicked'");
    target.mSendTv = (TextView) finder.castView(view, R.id.send_tv, "field 'mSendTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.protocol_tv, "field 'mProtocolTv' and method 'onViewClicked'");
    target.mProtocolTv = (TextView) finder.castView(view, R.id.protocol_tv, "field 'mProtocolTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Label views are bound but get no listener, since taps on them go nowhere.
    view = finder.findRequiredView(source, R.id.huodong_type, "field 'mHuodongType'");
    target.mHuodongType = (TextView) finder.castView(view, R.id.huodong_type, "field 'mHuodongType'");
    view = finder.findRequiredView(source, R.id.huodong_keyword, "field 'mHuodongKeyword'");
    target.mHuodongKeyword = (TextView) finder.castView(view, R.id.huodong_keyword, "field 'mHuodongKeyword'");
    view = finder.findRequiredView(source, R.id.huodong_contact, "field 'mHuodongContact'");
    target.mHuodongContact = (TextView) finder.castView(view, R.id.huodong_contact, "field 'mHuodongContact'");
    view = finder.findRequiredView(source, R.id.huodong_deadline, "field 'mHuodongDeadline'");
    target.mHuodongDeadline = (TextView) finder.castView(view, R.id.huodong_deadline, "field 'mHuodongDeadline'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views after unbinding; touching
   * them later gives a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mHuodongTitleEt = null;
    target.mHuodongTypeTv = null;
    target.mSelectTypeTv = null;
    target.mHuodongKeywordTv = null;
    target.mSelectKeywordTv = null;
    target.mHuodongContactTv = null;
    target.mHuodongDeadlineTv = null;
    target.mHuodongTargetNumTv = null;
    target.mHuodongOnlineNumTv = null;
    target.mHuodongPicGv = null;
    target.mHuodongInfoEt = null;
    target.mHuodongInfoTextNumTv = null;
    target.mHuodongAcceptProtocolCb = null;
    target.mPreviewTv = null;
    target.mSaveTv = null;
    target.mSendTv = null;
    target.mProtocolTv = null;
    target.mHuodongType = null;
    target.mHuodongKeyword = null;
    target.mHuodongContact = null;
    target.mHuodongDeadline = null;
  }
}
