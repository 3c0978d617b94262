/*
 * Binds each of the user's question items to a row with its source and title, plus a date range
 * when the item has a start date. Tapping a row passes the view and its current layout position to
 * the listener. The setter stores the listener without redrawing.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.MyquestionBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class QuanMyquestionAdapter extends BaseQuickAdapter<MyquestionBean.RetDataBean, BaseViewHolder> {


    private RecycleItemClickListener mItemClickListener;

    public void setItemClickListener(RecycleItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public QuanMyquestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyquestionBean.RetDataBean item) {
        helper.setText(R.id.source_tv, item.getSource());
        // When there is no start date the time row is hidden; an item with dates shows it again, so
        // a recycled view does not keep it hidden.
        if (item.getStartDate() == null) {
            helper.setVisible(R.id.time_tv, false);
        } else {
            helper.setVisible(R.id.time_tv, true);
            // Only the start date is checked. The end date is appended after "至" (to) as it is.
            helper.setText(R.id.time_tv, item.getStartDate() + "至" + item.getEndDate());
        }
        helper.setText(R.id.title_tv, item.getName());

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives the tap.
                mItemClickListener.onItemClick(v, helper.getLayoutPosition());
            }
        });
    }
}
