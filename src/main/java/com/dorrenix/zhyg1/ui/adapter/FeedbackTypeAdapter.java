/*
 * Binds feedback types as label rows, marks the row whose position equals pos as selected and
 * forwards taps to the listener given in the constructor. pos starts at 0, so the first row is
 * selected until the caller calls setPos. setPos rebinds every row so the old selection clears.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.FeedbackTypeBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

/**
 * Feedback type chips; the chip at pos is shown selected, the first one by default.
 */
public class FeedbackTypeAdapter extends BaseQuickAdapter<FeedbackTypeBean.RetDataBean, BaseViewHolder> {
    private RecycleItemClickListener mRecycleItemClickListener;
    private int pos;

    public FeedbackTypeAdapter(@LayoutRes int layoutResId, RecycleItemClickListener listener) {
        super(layoutResId);
        mRecycleItemClickListener = listener;
    }

    public void setPos(int pos) {
        this.pos = pos;
        // A full rebind is needed because both the old and the new selected rows change.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, FeedbackTypeBean.RetDataBean item) {
        helper.setText(R.id.feedback_type_tv, item.getLabel());
        // Compared with the live layout position, so after a rebind at most one row is selected.
        helper.getView(R.id.feedback_type_tv).setSelected(pos == helper.getLayoutPosition());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so it stays correct after
                // rows move.
                mRecycleItemClickListener.onItemClick(v, helper.getLayoutPosition());
            }
        });
    }
}
