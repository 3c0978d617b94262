/*
 * Wires QuAnSignActivity's thirteen fields to its layout and routes clicks back to it. bind looks
 * up each id through the finder, which fails with the quoted description if a required view is
 * absent, and casts the view into the field. For five ids it also sets a debouncing listener that
 * forwards to onViewClicked, where the activity switches on the view id. unbind nulls all thirteen
 * fields, while the listeners stay on the views.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class QuAnSignActivity$$ViewBinder<T extends QuAnSignActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because the anonymous listeners below capture it and call onViewClicked on
     * it after bind has returned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // 标题栏控件
        View findRequiredView = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(findRequiredView, R.id.toolbar, "field 'mToolbar'");
        findRequiredView = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(findRequiredView, R.id.tv_title, "field 'mTvTitle'");
        findRequiredView = finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'");
        target.mAppbar = (AppBarLayout) finder.castView(findRequiredView, R.id.appbar, "field 'mAppbar'");
        // Views that also get a click listener are held in view; views that only fill a field
        // reuse findRequiredView.
        View view;
        view = finder.findRequiredView(source, R.id.company_name_tv, "field 'mCompanyNameTv' and method 'onViewClicked'");
        target.mCompanyNameTv = (EditText) finder.castView(view, R.id.company_name_tv, "field 'mCompanyNameTv'");
        // Each of the five listeners passes the clicked view itself, so onViewClicked can tell the
        // row, the text field and the select label apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.select_company_tv, "field 'mSelectCompanyTv' and method 'onViewClicked'");
        target.mSelectCompanyTv = (TextView) finder.castView(view, R.id.select_company_tv, "field 'mSelectCompanyTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.company_name_rv, "field 'mCompanyNameRv' and method 'onViewClicked'");
        target.mCompanyNameRv = (LinearLayout) finder.castView(view, R.id.company_name_rv, "field 'mCompanyNameRv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The card number and name fields get no listener; the activity reads the name text only
        // when the submit button is clicked.
        findRequiredView = finder.findRequiredView(source, R.id.card_id_et, "field 'mCardIdEt'");
        target.mCardIdEt = (EditText) finder.castView(findRequiredView, R.id.card_id_et, "field 'mCardIdEt'");
        findRequiredView = finder.findRequiredView(source, R.id.name_et, "field 'mNameEt'");
        target.mNameEt = (EditText) finder.castView(findRequiredView, R.id.name_et, "field 'mNameEt'");
        view = finder.findRequiredView(source, R.id.quan_commit_btn, "field 'mQuanCommitBtn' and method 'onViewClicked'");
        target.mQuanCommitBtn = (Button) finder.castView(view, R.id.quan_commit_btn, "field 'mQuanCommitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // department_name only fills a field; of the department views only select_department_tv
        // gets a listener, so no click handling is set on department_name_rv here.
        findRequiredView = finder.findRequiredView(source, R.id.department_name, "field 'departmentName'");
        target.departmentName = (TextView) finder.castView(findRequiredView, R.id.department_name, "field 'departmentName'");
        findRequiredView = finder.findRequiredView(source, R.id.department_name_tv, "field 'departmentNameTv'");
        target.departmentNameTv = (EditText) finder.castView(findRequiredView, R.id.department_name_tv, "field 'departmentNameTv'");
        view = finder.findRequiredView(source, R.id.select_department_tv, "field 'selectDepartmentTv' and method 'onViewClicked'");
        target.selectDepartmentTv = (TextView) finder.castView(view, R.id.select_department_tv, "field 'selectDepartmentTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The department row is bound so the activity can hide or show it when a unit is picked.
        findRequiredView = finder.findRequiredView(source, R.id.department_name_rv, "field 'departmentNameRv'");
        target.departmentNameRv = (LinearLayout) finder.castView(findRequiredView, R.id.department_name_rv, "field 'departmentNameRv'");
    }

    /**
     * After unbind the fields are null, so activity code that reads them, such as the picker
     * callbacks, needs bind to have run again first.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;

        target.mTvTitle = null;

        target.mAppbar = null;

        target.mCompanyNameTv = null;

        target.mSelectCompanyTv = null;

        target.mCompanyNameRv = null;

        target.mCardIdEt = null;

        target.mNameEt = null;

        target.mQuanCommitBtn = null;

        target.departmentName = null;

        target.departmentNameTv = null;

        target.selectDepartmentTv = null;

        target.departmentNameRv = null;
    }

}
