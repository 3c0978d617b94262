/*
 * Wires the user-profile screen's view references: bind looks up each view by its resource id in
 * the given source and stores it into a field on the target activity, and unbind clears those same
 * fields back to null. ButterKnife drives both calls through its ViewBinder interface, passing a
 * Finder that knows how to search the source. The layout holding every id below must already be
 * attached to the source before bind runs, because each lookup is required and fails rather than
 * yielding null. The target's fields are written directly from this class, so they must stay
 * visible within this package.
 */
package com.dorrenix.zhyg1.ui.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

/**
 * Typed on T extends UserInfoActivity so the same binder also serves subclasses of that activity,
 * whose inherited fields are filled in the same way.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView with castView. findRequiredView searches source for the id
   * and throws with the quoted description if nothing is found. castView converts the result to
   * the type of the receiving field and throws with the same description if the view is of another
   * class. Because the first failure aborts the method, fields earlier in the sequence stay
   * assigned while later ones keep their previous values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch reference reused by every pair, holding the latest lookup result between its find
    // and its cast.
    View view;
    view = finder.findRequiredView(source, R.id.d4_bangding_arrow, "field 'd4_bangding_arrow'");
    target.d4_bangding_arrow = finder.castView(view, R.id.d4_bangding_arrow, "field 'd4_bangding_arrow'");
    view = finder.findRequiredView(source, R.id.d4_zhenshi_arrow, "field 'd4_zhenshi_arrow'");
    target.d4_zhenshi_arrow = finder.castView(view, R.id.d4_zhenshi_arrow, "field 'd4_zhenshi_arrow'");
    view = finder.findRequiredView(source, R.id.d4_idcard_arrow, "field 'd4_idcard_arrow'");
    target.d4_idcard_arrow = finder.castView(view, R.id.d4_idcard_arrow, "field 'd4_idcard_arrow'");
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layout_name'");
    target.layout_name = finder.castView(view, R.id.layout_name, "field 'layout_name'");
    view = finder.findRequiredView(source, R.id.layout_bind_mobile, "field 'layout_bind_mobile'");
    target.layout_bind_mobile = finder.castView(view, R.id.layout_bind_mobile, "field 'layout_bind_mobile'");
    view = finder.findRequiredView(source, R.id.layout_idcard, "field 'layout_idcard'");
    target.layout_idcard = finder.castView(view, R.id.layout_idcard, "field 'layout_idcard'");
    view = finder.findRequiredView(source, R.id.layout_kuandai, "field 'layout_kuandai'");
    target.layout_kuandai = finder.castView(view, R.id.layout_kuandai, "field 'layout_kuandai'");
    // Here the id and field names differ: id toolbar lands in mToolBar, and the error text quotes
    // mToolBar. Renaming either side means updating both the R.id reference and the quoted field
    // name so that failures still point at the right place.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
    target.mLayoutHeader = finder.castView(view, R.id.layout_header, "field 'mLayoutHeader'");
    view = finder.findRequiredView(source, R.id.layout_nickname, "field 'mLayoutNickname'");
    target.mLayoutNickname = finder.castView(view, R.id.layout_nickname, "field 'mLayoutNickname'");
    view = finder.findRequiredView(source, R.id.layout_modify_pwd, "field 'mLayoutModifyPwd'");
    target.mLayoutModifyPwd = finder.castView(view, R.id.layout_modify_pwd, "field 'mLayoutModifyPwd'");
    view = finder.findRequiredView(source, R.id.layout_houseno, "field 'mLayoutHouseNo'");
    target.mLayoutHouseNo = finder.castView(view, R.id.layout_houseno, "field 'mLayoutHouseNo'");
    view = finder.findRequiredView(source, R.id.layout_is_owner, "field 'mLayoutIsOwner'");
    target.mLayoutIsOwner = finder.castView(view, R.id.layout_is_owner, "field 'mLayoutIsOwner'");
    view = finder.findRequiredView(source, R.id.layout_relative, "field 'mLayoutRelative'");
    target.mLayoutRelative = finder.castView(view, R.id.layout_relative, "field 'mLayoutRelative'");
    view = finder.findRequiredView(source, R.id.layout_position, "field 'mLayoutPosition'");
    target.mLayoutPosition = finder.castView(view, R.id.layout_position, "field 'mLayoutPosition'");
    view = finder.findRequiredView(source, R.id.layout_age, "field 'mLayoutAge'");
    target.mLayoutAge = finder.castView(view, R.id.layout_age, "field 'mLayoutAge'");
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'mLayoutBirthday'");
    target.mLayoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'mLayoutBirthday'");
    view = finder.findRequiredView(source, R.id.layout_nation, "field 'mLayoutNation'");
    target.mLayoutNation = finder.castView(view, R.id.layout_nation, "field 'mLayoutNation'");
    view = finder.findRequiredView(source, R.id.layout_religion, "field 'mLayoutReligion'");
    target.mLayoutReligion = finder.castView(view, R.id.layout_religion, "field 'mLayoutReligion'");
    view = finder.findRequiredView(source, R.id.layout_party, "field 'mLayoutParty'");
    target.mLayoutParty = finder.castView(view, R.id.layout_party, "field 'mLayoutParty'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
    target.layout_address = finder.castView(view, R.id.layout_address, "field 'layout_address'");
    view = finder.findRequiredView(source, R.id.layout_jidinghe, "field 'layout_jidinghe'");
    target.layout_jidinghe = finder.castView(view, R.id.layout_jidinghe, "field 'layout_jidinghe'");
    view = finder.findRequiredView(source, R.id.layout_dianhua, "field 'layout_dianhua'");
    target.layout_dianhua = finder.castView(view, R.id.layout_dianhua, "field 'layout_dianhua'");
    // The header image and the value views that follow are looked up after all the row containers.
    // The order only decides which error surfaces first when several ids are absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_header, "field 'mIvHeader'");
    target.mIvHeader = finder.castView(view, R.id.iv_header, "field 'mIvHeader'");
    // The id tv_nickname feeds the field spelled mTvNikename. The field name must match the
    // declaration in UserInfoActivity exactly, or this line stops compiling.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNikename'");
    target.mTvNikename = finder.castView(view, R.id.tv_nickname, "field 'mTvNikename'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_bind_mobile, "field 'mTvBindMobile'");
    target.mTvBindMobile = finder.castView(view, R.id.tv_bind_mobile, "field 'mTvBindMobile'");
    view = finder.findRequiredView(source, R.id.tv_modify_pwd, "field 'mTvModifyPwd'");
    target.mTvModifyPwd = finder.castView(view, R.id.tv_modify_pwd, "field 'mTvModifyPwd'");
    view = finder.findRequiredView(source, R.id.tv_houseno, "field 'mTvHouseNo'");
    target.mTvHouseNo = finder.castView(view, R.id.tv_houseno, "field 'mTvHouseNo'");
    view = finder.findRequiredView(source, R.id.tv_is_owner, "field 'mTvIsOwner'");
    target.mTvIsOwner = finder.castView(view, R.id.tv_is_owner, "field 'mTvIsOwner'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'");
    target.mTvPosition = finder.castView(view, R.id.tv_position, "field 'mTvPosition'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'mTvIdcard'");
    target.mTvIdcard = finder.castView(view, R.id.tv_idcard, "field 'mTvIdcard'");
    view = finder.findRequiredView(source, R.id.tv_relative, "field 'mTvRelative'");
    target.mTvRelative = finder.castView(view, R.id.tv_relative, "field 'mTvRelative'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
    target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'mTvNation'");
    target.mTvNation = finder.castView(view, R.id.tv_nation, "field 'mTvNation'");
    view = finder.findRequiredView(source, R.id.tv_religion, "field 'mTvReligion'");
    target.mTvReligion = finder.castView(view, R.id.tv_religion, "field 'mTvReligion'");
    view = finder.findRequiredView(source, R.id.tv_party, "field 'mTvParty'");
    target.mTvParty = finder.castView(view, R.id.tv_party, "field 'mTvParty'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_jidinghe, "field 'tv_jidinghe'");
    target.tv_jidinghe = finder.castView(view, R.id.tv_jidinghe, "field 'tv_jidinghe'");
    view = finder.findRequiredView(source, R.id.tv_dianhua, "field 'tv_dianhua'");
    target.tv_dianhua = finder.castView(view, R.id.tv_dianhua, "field 'tv_dianhua'");
    view = finder.findRequiredView(source, R.id.tv_kuandai, "field 'tv_kuandai'");
    target.tv_kuandai = finder.castView(view, R.id.tv_kuandai, "field 'tv_kuandai'");
    // tv_commit is bound like the display fields. No listener is attached here, so whatever it
    // triggers is left to the activity.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    // mLayoutRoot is bound last, so a layout lacking it still fails only after every other field
    // has been filled.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mLayoutRoot = finder.castView(view, R.id.layout_root, "field 'mLayoutRoot'");
  }

  /**
   * Drops every reference that bind assigned, in the same order, so the activity no longer holds
   * its views after teardown; the views themselves are untouched. A field read after this call is
   * null, so any code using these fields must run between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.d4_bangding_arrow = null;
    target.d4_zhenshi_arrow = null;
    target.d4_idcard_arrow = null;
    target.layout_name = null;
    target.layout_bind_mobile = null;
    target.layout_idcard = null;
    target.layout_kuandai = null;
    target.mToolBar = null;
    target.mTvTitle = null;
    target.mLayoutHeader = null;
    target.mLayoutNickname = null;
    target.mLayoutModifyPwd = null;
    target.mLayoutHouseNo = null;
    target.mLayoutIsOwner = null;
    target.mLayoutRelative = null;
    target.mLayoutPosition = null;
    target.mLayoutAge = null;
    target.mLayoutBirthday = null;
    target.mLayoutNation = null;
    target.mLayoutReligion = null;
    target.mLayoutParty = null;
    target.layout_address = null;
    target.layout_jidinghe = null;
    target.layout_dianhua = null;
    target.mIvHeader = null;
    target.mTvNikename = null;
    target.mTvName = null;
    target.mTvBindMobile = null;
    target.mTvModifyPwd = null;
    target.mTvHouseNo = null;
    target.mTvIsOwner = null;
    target.mTvPosition = null;
    target.mTvIdcard = null;
    target.mTvRelative = null;
    target.mTvAge = null;
    target.mTvBirthday = null;
    target.mTvNation = null;
    target.mTvReligion = null;
    target.mTvParty = null;
    target.tv_address = null;
    target.tv_jidinghe = null;
    target.tv_dianhua = null;
    target.tv_kuandai = null;
    target.tv_commit = null;
    // Any field added to bind needs a matching null assignment here; otherwise that view stays
    // reachable from the target after unbind.
    target.mLayoutRoot = null;
  }
}
