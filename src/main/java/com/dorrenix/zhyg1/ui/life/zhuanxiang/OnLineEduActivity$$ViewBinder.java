/*
 * Connects OnLineEduActivity's fields to its layout: bind asks the finder for each of the three
 * required ids and casts the found view into the matching field, and unbind sets the same three
 * fields back to null so the target stops holding the views.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;

public class OnLineEduActivity$$ViewBinder<T extends OnLineEduActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // 标题栏控件
        View findRequiredView = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        // castView fails with the quoted field description if the view found under this id is not
        // a Toolbar.
        target.mToolBar = (Toolbar) finder.castView(findRequiredView, R.id.toolbar, "field 'mToolBar'");

        findRequiredView = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(findRequiredView, R.id.tv_title, "field 'mTvTitle'");

        findRequiredView = finder.findRequiredView(source, R.id.info_tv, "field 'mTvInfo'");
        target.mTvInfo = (TextView) finder.castView(findRequiredView, R.id.info_tv, "field 'mTvInfo'");
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mToolBar = null;
        target.mTvInfo = null;
    }

}
