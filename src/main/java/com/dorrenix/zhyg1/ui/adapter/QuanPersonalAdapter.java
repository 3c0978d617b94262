/*
 * Fills every row with the same fixed key label and value text. convert never reads the bound
 * item, so the data only decides how many rows there are.
 */
package com.dorrenix.zhyg1.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.quan.QuanPersonalBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class QuanPersonalAdapter extends BaseQuickAdapter<QuanPersonalBean, BaseViewHolder> {


    private RecycleItemClickListener mItemClickListener;

    public void setItemClickListener(RecycleItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public QuanPersonalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanPersonalBean item) {
        // The key text means "organization name".
        helper.setText(R.id.key_tv,"单位名称");
        helper.setText(R.id.value_tv,"单位单位单位单位单位单位单位");
    }
}
