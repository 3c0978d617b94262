/*
 * Shows each win record's time and name in two text views of the layout passed to the constructor.
 * Rows get no click handling here.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.WinRecordBean;

public class WinRecordAdapter extends BaseQuickAdapter<WinRecordBean.RetDataBean, BaseViewHolder> {
    public WinRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WinRecordBean.RetDataBean item) {
        helper.setText(R.id.win_date_tv, item.getTime());
        helper.setText(R.id.win_result_tv, item.getName());
    }
}
