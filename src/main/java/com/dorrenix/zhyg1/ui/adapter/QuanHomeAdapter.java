/*
 * Binds a list that mixes section labels with content items. An item that has a tag shows only
 * that tag as a label. An item without a tag shows its source, date range, title, participant
 * count, picture and a status badge. Tapping a row reports its position to the listener, shifted
 * down by one when the adapter was built with the tag "home".
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.quan.QuanHomeBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class QuanHomeAdapter extends BaseQuickAdapter<QuanHomeBean.RetDataBean, BaseViewHolder> {
    private RecycleItemClickListener mRecycleItemClickListener;
private String status;
    public void setRecycleItemClickListener(RecycleItemClickListener itemClickListener) {
        mRecycleItemClickListener = itemClickListener;
    }

    private String mTag;

    /**
     * The tag given here decides how the click handler below reports positions.
     */
    public QuanHomeAdapter(int layoutResId, String tag) {
        super(layoutResId);
        mTag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanHomeBean.RetDataBean item) {
        // Both content_rl and tag_tv have their visibility set in each branch, so a recycled row
        // never shows both of them.
        if (TextUtils.isEmpty(item.getTag())) {
            helper.setVisible(R.id.content_rl, true);
            helper.setVisible(R.id.tag_tv, false);

            helper.setText(R.id.source_tv, item.getSource());
            helper.setText(R.id.time_tv, item.getStartDate() + "至" + item.getEndDate());
            helper.setText(R.id.title_tv, item.getName());
            // The count is followed by "人参与" (people taking part).
            helper.setText(R.id.participate_num_tv, item.getJoinNum() + "人参与");
            Glide.with(mContext).load(item.getImgUrl())
                    .asBitmap()
                    .placeholder(R.mipmap.index_placehold)
                    .into((ImageView) helper.getView(R.id.iv));

            // "1" (about to start) and "2" (in progress) share one badge background, and "3"
            // (ended) uses a different one.
            if (item.getStatus().equals("1")){
                status="即将开始";
                helper.setBackgroundRes(R.id.status_tv,R.drawable.shape_10_ff7d2e);
            }else if (item.getStatus().equals("2")){
                status="火热进行中";
                helper.setBackgroundRes(R.id.status_tv,R.drawable.shape_10_ff7d2e);
            }else if (item.getStatus().equals("3")){
                status="已经结束";
                helper.setBackgroundRes(R.id.status_tv,R.drawable.shape_10_909090);
            }
            helper.setText(R.id.status_tv, status);
        } else {
            helper.setVisible(R.id.content_rl, false);
            helper.setVisible(R.id.tag_tv, true);
            helper.setText(R.id.tag_tv, item.getTag());

        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the tag "home", the reported position is the layout position minus one, so
                // the row at layout position 3 reports 2. Any other tag reports the layout
                // position unchanged.
                if (mTag.equals("home")) {
                    mRecycleItemClickListener.onItemClick(v, helper.getLayoutPosition() - 1);
                } else {
                    mRecycleItemClickListener.onItemClick(v, helper.getLayoutPosition());
                }
            }
        });

    }
}
