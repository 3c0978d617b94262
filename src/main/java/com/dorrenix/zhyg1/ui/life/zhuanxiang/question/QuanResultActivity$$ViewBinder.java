/*
 * Binds the result screen's views to the activity's fields and hooks up its two click handlers,
 * then clears those fields again. bind looks up each required view by id in source, casts it to
 * the field's type and stores it on target. The share and again views also get a click listener
 * that forwards to target.onViewClicked. unbind sets every bound field back to null, so no field
 * may be read between unbind and the next bind.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrenix.zhyg1.R;

public class QuanResultActivity$$ViewBinder<T extends QuanResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached before view is
        // reassigned to the next id.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.result_tv, "field 'resultTv'");
        target.resultTv = finder.castView(view, R.id.result_tv, "field 'resultTv'");
        view = finder.findRequiredView(source, R.id.score_tv, "field 'scoreTv'");
        target.scoreTv = finder.castView(view, R.id.score_tv, "field 'scoreTv'");
        view = finder.findRequiredView(source, R.id.score_all_tv, "field 'scoreAllTv'");
        target.scoreAllTv = finder.castView(view, R.id.score_all_tv, "field 'scoreAllTv'");
        view = finder.findRequiredView(source, R.id.quan_right_num_tv, "field 'quanRightNumTv'");
        target.quanRightNumTv = finder.castView(view, R.id.quan_right_num_tv, "field 'quanRightNumTv'");
        view = finder.findRequiredView(source, R.id.quan_all_num_tv, "field 'quanAllNumTv'");
        target.quanAllNumTv = finder.castView(view, R.id.quan_all_num_tv, "field 'quanAllNumTv'");
        view = finder.findRequiredView(source, R.id.quan_time_tv, "field 'quanTimeTv'");
        target.quanTimeTv = finder.castView(view, R.id.quan_time_tv, "field 'quanTimeTv'");
        view = finder.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onViewClicked'");
        target.shareTv = finder.castView(view, R.id.share_tv, "field 'shareTv'");
        // The debouncing listener collapses rapid repeated taps into a single doClick, so a double
        // tap on share does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view; onViewClicked tells share from again by switching on its
                // id.
                target.onViewClicked(p0);
            }
        });
        // The again button uses the same handler as share, so both cases must stay inside that one
        // switch.
        view = finder.findRequiredView(source, R.id.again_tv, "field 'againTv' and method 'onViewClicked'");
        target.againTv = finder.castView(view, R.id.again_tv, "field 'againTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sign_tab, "field 'signTab'");
        target.signTab = finder.castView(view, R.id.sign_tab, "field 'signTab'");
        view = finder.findRequiredView(source, R.id.sign_ll, "field 'signLl'");
        target.signLl = finder.castView(view, R.id.sign_ll, "field 'signLl'");
        view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
        target.contentLl = finder.castView(view, R.id.content_ll, "field 'contentLl'");
        view = finder.findRequiredView(source, R.id.user_iv, "field 'userIv'");
        target.userIv = finder.castView(view, R.id.user_iv, "field 'userIv'");
        view = finder.findRequiredView(source, R.id.btn_tab, "field 'btnTab'");
        target.btnTab = finder.castView(view, R.id.btn_tab, "field 'btnTab'");
        view = finder.findRequiredView(source, R.id.bottom_tab_ll, "field 'bottomTabLl'");
        target.bottomTabLl = finder.castView(view, R.id.bottom_tab_ll, "field 'bottomTabLl'");
        view = finder.findRequiredView(source, R.id.right_num_str_tv, "field 'rightNumStrTv'");
        target.rightNumStrTv = finder.castView(view, R.id.right_num_str_tv, "field 'rightNumStrTv'");
        view = finder.findRequiredView(source, R.id.use_time_str_tv, "field 'useTimeStrTv'");
        target.useTimeStrTv = finder.castView(view, R.id.use_time_str_tv, "field 'useTimeStrTv'");
        view = finder.findRequiredView(source, R.id.root_rl, "field 'rootRl'");
        target.rootRl = finder.castView(view, R.id.root_rl, "field 'rootRl'");
        view = finder.findRequiredView(source, R.id.score_str_tv, "field 'scoreStrTv'");
        target.scoreStrTv = finder.castView(view, R.id.score_str_tv, "field 'scoreStrTv'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tvTitle = null;
        target.resultTv = null;
        target.scoreTv = null;
        target.scoreAllTv = null;
        target.quanRightNumTv = null;
        target.quanAllNumTv = null;
        target.quanTimeTv = null;
        target.shareTv = null;
        target.againTv = null;
        target.signTab = null;
        target.signLl = null;
        target.contentLl = null;
        target.userIv = null;
        target.btnTab = null;
        target.bottomTabLl = null;
        target.rightNumStrTv = null;
        target.useTimeStrTv = null;
        target.rootRl = null;
        target.scoreStrTv = null;
    }

}
