/*
 * Binds home-page activity entries to rows: title, labelled initiator name, enroll count with a
 * unit, an image loaded by Glide with a placeholder, and the status text. A row click sends the
 * layout position to the listener installed through setRecycleItemClickListener.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.IndexActivityBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class IndexActivityAdapter extends BaseQuickAdapter<IndexActivityBean.RetDataBean, BaseViewHolder> {

    private RecycleItemClickListener mRecycleItemClickListener;


    /**
     * Rebinds all rows so every row picks up the new listener.
     */
    public void setRecycleItemClickListener(RecycleItemClickListener recycleItemClickListener) {
        mRecycleItemClickListener = recycleItemClickListener;
        notifyDataSetChanged();
    }

    public IndexActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexActivityBean.RetDataBean item) {
        // The position is read when the click happens, so it matches the row's current place.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleItemClickListener.onItemClick(v, helper.getLayoutPosition());

            }
        });
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.user_name_tv, "发起人: " + item.getName());
        // The count sits between a label and a unit, so 12 shows as the label, then 12, then the
        // unit.
        helper.setText(R.id.join_num_tv, "参与人数: " + item.getEnrollNum() + "人");
        Glide.with(mContext).load(item.getImgUrl()).asBitmap().
                placeholder(R.mipmap.c1_image2).
                into((ImageView) helper.getView(R.id.iv));
        // Shows the bean's status string as it is.
        helper.setText(R.id.status_tv, item.getStatus());
    }


}
