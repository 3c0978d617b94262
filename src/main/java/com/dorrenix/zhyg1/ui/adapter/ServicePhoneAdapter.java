/*
 * Shows each service phone entry's remarks text in the row layout given to the constructor, and
 * passes a tap anywhere on a row to the listener supplied at construction.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.ServicePhoneBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class ServicePhoneAdapter extends BaseQuickAdapter<ServicePhoneBean.RetDataBean, BaseViewHolder> {

    private RecycleItemClickListener mItemClickListener;

    /**
     * The listener is called on every row tap without a null check, so callers must pass a
     * non-null one.
     */
    public ServicePhoneAdapter(int layoutResId, RecycleItemClickListener itemClickListener) {
        super(layoutResId);
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ServicePhoneBean.RetDataBean item) {
        helper.setText(R.id.remark_tv, item.getRemarks());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than when the row was bound, so
                // it matches the row's current place after rows above it change.
                mItemClickListener.onItemClick(v, helper.getLayoutPosition());
            }
        });
    }
}
