/*
 * Binds each item of a category list to a row with its source, date range, title, picture, number
 * of participants and a status label. A numeric status code is mapped to label text. Tapping a row
 * reports its current layout position to the listener.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.quan.QuanHomeBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class QuanCategoryAdapter extends BaseQuickAdapter<QuanHomeBean.RetDataBean, BaseViewHolder> {
    private RecycleItemClickListener mItemClickListener;

    /**
     * Returns this so calls can be chained. It does not redraw, but the click handler reads the
     * field at tap time, so rows that are already bound still use the new listener.
     */
    public QuanCategoryAdapter setItemClickListener(RecycleItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
        return this;
    }

    public QuanCategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanHomeBean.RetDataBean item) {
        helper.setText(R.id.source_tv, item.getSource());
        // The start date and end date are joined with "至" (to) into one line.
        helper.setText(R.id.time_tv, item.getStartDate() + "至" + item.getEndDate());
        helper.setText(R.id.title_tv, item.getName());
        Glide.with(mContext).load(item.getImgUrl())
                .asBitmap()
                .placeholder(R.mipmap.index_placehold)
                .into((ImageView) helper.getView(R.id.iv));
        // The count is followed by "人参与" (people taking part).
        helper.setText(R.id.participate_num_tv, item.getJoinNum() + "人参与");
        // "1" means about to start, "2" means in progress and "3" means ended. Any other code
        // leaves the label empty.
        String status = "";
        if (item.getStatus().equals("1")) {
            status = "即将开始";
        } else if (item.getStatus().equals("2")) {
            status = "火热进行中";
        } else if (item.getStatus().equals("3")) {
            status = "已经结束";
        }
        helper.setText(R.id.status_tv, status);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, helper.getLayoutPosition());
            }
        });
    }
}
