/*
 * Connects the activity's @Bind fields to the views in its layout. bind looks up each id in source
 * with findRequiredView, which reports the quoted field name if the view is missing, and castView
 * converts it to the field's type. unbind sets all the same fields back to null. Each field here
 * must match one @Bind annotation in ArticleDetailsActivity, with the same id and view type, or
 * binding fails for that view.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;

public class ArticleDetailsActivity$$ViewBinder<T extends ArticleDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair finds the view by id, then casts it to the declared type. The text in quotes
        // names the field, so any failure reports which binding broke.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mToolBar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (VpSwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
        target.mEtInput = (EditText) finder.castView(view, R.id.et_input, "field 'mEtInput'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
        target.mBtnSend = (Button) finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        target.mBottomLayout = (RelativeLayout) finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
        view = finder.findRequiredView(source, R.id.edit_iv, "field 'mEditIv'");
        target.mEditIv = (ImageView) finder.castView(view, R.id.edit_iv, "field 'mEditIv'");
        view = finder.findRequiredView(source, R.id.reset_ll, "field 'mResetLl'");
        target.mResetLl = (LinearLayout) finder.castView(view, R.id.reset_ll, "field 'mResetLl'");
        view = finder.findRequiredView(source, R.id.bottom, "field 'mBottom'");
        target.mBottom = (LinearLayout) finder.castView(view, R.id.bottom, "field 'mBottom'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
        target.mTvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
        view = finder.findRequiredView(source, R.id.tv_anew, "field 'mTvAnew'");
        target.mTvAnew = (TextView) finder.castView(view, R.id.tv_anew, "field 'mTvAnew'");
    }

    /**
     * Clears every view reference that bind set, so the views are no longer held through these
     * fields.
     */
    @Override
    public void unbind(T target) {
        target.mToolBar = null;
        target.mTvTitle = null;
        target.appbar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.mEtInput = null;
        target.mBtnSend = null;
        target.mBottomLayout = null;
        target.mEditIv = null;
        target.mResetLl = null;
        target.mBottom = null;
        target.mTvDelete = null;
        target.mTvAnew = null;
    }
}
