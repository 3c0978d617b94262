/*
 * Looks up each view that QuanPersonalActivity needs by id, stores it in the matching field of the
 * target, and routes clicks on four of those views into target.onViewClicked. unbind clears the
 * same fields again. bind must run after the layout is set, because every lookup goes through
 * findRequiredView. That call fails when an id is missing, and the description string passed with
 * each id names the field in that failure message.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class QuanPersonalActivity$$ViewBinder<T extends com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanPersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are bound in declaration order. The local view is reused for every lookup, so each
   * click listener must be attached right after its own lookup and before view is reassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.company_name_tv, "field 'companyNameTv'");
    target.companyNameTv = finder.castView(view, R.id.company_name_tv, "field 'companyNameTv'");
    view = finder.findRequiredView(source, R.id.select_company_tv, "field 'selectCompanyTv'");
    target.selectCompanyTv = finder.castView(view, R.id.select_company_tv, "field 'selectCompanyTv'");
    // The description names both the field and the click method, so a missing id reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.company_name_rv, "field 'companyNameRv' and method 'onViewClicked'");
    target.companyNameRv = finder.castView(view, R.id.company_name_rv, "field 'companyNameRv'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All four
    // listeners call the same target method, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.department_name, "field 'departmentName'");
    target.departmentName = finder.castView(view, R.id.department_name, "field 'departmentName'");
    view = finder.findRequiredView(source, R.id.department_name_tv, "field 'departmentNameTv'");
    target.departmentNameTv = finder.castView(view, R.id.department_name_tv, "field 'departmentNameTv'");
    view = finder.findRequiredView(source, R.id.select_department_tv, "field 'selectDepartmentTv'");
    target.selectDepartmentTv = finder.castView(view, R.id.select_department_tv, "field 'selectDepartmentTv'");
    view = finder.findRequiredView(source, R.id.department_name_rv, "field 'departmentNameRv' and method 'onViewClicked'");
    target.departmentNameRv = finder.castView(view, R.id.department_name_rv, "field 'departmentNameRv'");
    // The department row uses the same method; the id makes it open the department picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.card_id_et, "field 'cardIdEt'");
    target.cardIdEt = finder.castView(view, R.id.card_id_et, "field 'cardIdEt'");
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    // Clicks on the save label also reach onViewClicked, where the id decides that the form is
    // validated and saved.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv' and method 'onViewClicked'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    // The agreement text is clickable, and its id makes onViewClicked open the agreement page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields that bind set, dropping the activity's references to the
   * views; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.companyName = null;
    target.companyNameTv = null;
    target.selectCompanyTv = null;
    target.companyNameRv = null;
    target.departmentName = null;
    target.departmentNameTv = null;
    target.selectDepartmentTv = null;
    target.departmentNameRv = null;
    target.nameEt = null;
    target.cardIdEt = null;
    target.saveTv = null;
    target.titleTv = null;
    target.contentTv = null;
  }
}
