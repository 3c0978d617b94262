/*
 * Connects the views of the settings screen's inflated layout to the matching fields of a
 * SettingActivity, and releases them again. bind runs once the layout is in place: each of the 14
 * ids is looked up as a required view, checked against its field type, and stored on the target.
 * unbind nulls the same 14 fields. Code may touch these fields only between a bind and an unbind.
 */
package com.dorrenix.zhyg1.ui.user;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alanapi.switchbutton.SwitchButton;
import com.dorrenix.zhyg1.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T>
{
	/**
	 * Every lookup uses findRequiredView, so a missing id stops binding instead of leaving a null
	 * field. castView then checks the view against the field's type. The quoted field name in each
	 * call is only the label used in the failure message.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One local is reused for every lookup. Each id is read into it and then cast into its
		// field before the next id is looked up.
		View view;
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
		target.mToolBar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolBar'");
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = (View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
		target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
		view = (View) finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
		target.tvSize = (TextView) finder.castView(view, R.id.tv_size, "field 'tvSize'");
		view = (View) finder.findRequiredView(source, R.id.ll_size, "field 'llSize'");
		target.llSize = (LinearLayout) finder.castView(view, R.id.ll_size, "field 'llSize'");
		view = (View) finder.findRequiredView(source, R.id.tv_about, "field 'mTvAbout'");
		target.mTvAbout = (TextView) finder.castView(view, R.id.tv_about, "field 'mTvAbout'");
		view = (View) finder.findRequiredView(source, R.id.tv_language, "field 'tvLanguage'");
		target.tvLanguage = (TextView) finder.castView(view, R.id.tv_language, "field 'tvLanguage'");
		view = (View) finder.findRequiredView(source, R.id.layout_language, "field 'mLayoutLanguage'");
		target.mLayoutLanguage = (RelativeLayout) finder.castView(view, R.id.layout_language, "field 'mLayoutLanguage'");
		view = (View) finder.findRequiredView(source, R.id.tv_push, "field 'tvPush'");
		target.tvPush = (TextView) finder.castView(view, R.id.tv_push, "field 'tvPush'");
		view = (View) finder.findRequiredView(source, R.id.switchButton, "field 'mSwitchButton'");
		target.mSwitchButton = (SwitchButton) finder.castView(view, R.id.switchButton, "field 'mSwitchButton'");
		view = (View) finder.findRequiredView(source, R.id.layout_push, "field 'layoutPush'");
		target.layoutPush = (RelativeLayout) finder.castView(view, R.id.layout_push, "field 'layoutPush'");
		view = (View) finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout'");
		target.mTvLogout = (TextView) finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
		view = (View) finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
		target.layoutRoot = (LinearLayout) finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
		view = (View) finder.findRequiredView(source, R.id.layout_check_new_version, "field 'layout_check_new_version'");
		target.layout_check_new_version = (RelativeLayout) finder.castView(view, R.id.layout_check_new_version, "field 'layout_check_new_version'");
	}

	/**
	 * Clears every field that bind set, so the activity no longer holds references to its views
	 * after unbinding.
	 */
	@Override
	public void unbind(final T target)
	{
		target.mToolBar = null;
		target.mTvTitle = null;
		target.appbar = null;
		target.tvSize = null;
		target.llSize = null;
		target.mTvAbout = null;
		target.tvLanguage = null;
		target.mLayoutLanguage = null;
		target.tvPush = null;
		target.mSwitchButton = null;
		target.layoutPush = null;
		target.mTvLogout = null;
		target.layoutRoot = null;
		target.layout_check_new_version = null;
	}
}
