package com.dorrenix.zhyg1.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.FeedbackTypeBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

/**
 * Feedback type chips; the chip at pos is highlighted.
 */
public class FeedbackTypeAdapter extends BaseQuickAdapter<FeedbackTypeBean.RetDataBean, BaseViewHolder> {
    private RecycleItemClickListener mItemClickListener;
    private int pos;

    public FeedbackTypeAdapter(@LayoutRes int layoutResId, RecycleItemClickListener listener) {
        super(layoutResId);
        mItemClickListener = listener;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, FeedbackTypeBean.RetDataBean item) {
        helper.setText(R.id.feedback_type_tv, item.getLabel());
        helper.setTextColor(R.id.feedback_type_tv, pos == helper.getLayoutPosition() ? Color.WHITE : Color.parseColor("#666666"));
        helper.setBackgroundRes(R.id.feedback_type_tv, pos == helper.getLayoutPosition()
                ? R.drawable.shape_solid_295e9e_radius_5 : R.drawable.shape_stroke_gray_999_radius_5);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, helper.getLayoutPosition());
            }
        });
    }
}
