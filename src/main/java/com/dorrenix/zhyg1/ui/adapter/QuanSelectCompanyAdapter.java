/*
 * Shows a list of company names, one string per row, and reports the current layout position of a
 * tapped row to the listener.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class QuanSelectCompanyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private RecycleItemClickListener mRecycleItemClickListener;

    public QuanSelectCompanyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Returns this for chaining and does not redraw. The click handler reads the field at tap
     * time, so the new listener also applies to rows that are already bound.
     */
    public QuanSelectCompanyAdapter setRecycleItemClickListener(RecycleItemClickListener recycleItemClickListener) {
        mRecycleItemClickListener = recycleItemClickListener;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.company_name_tv, item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleItemClickListener.onItemClick(v, helper.getLayoutPosition());
            }
        });
    }
}
