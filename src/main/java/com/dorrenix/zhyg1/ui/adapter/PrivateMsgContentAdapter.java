/*
 * Binds each message in a private conversation to a row with the sender name, the raw create date,
 * the message text and a round avatar that shows a placeholder while it loads. Tapping a row hands
 * the view and its current layout position to the listener, and setting the listener redraws all
 * rows.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.PrivateMsgContentBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PrivateMsgContentAdapter extends BaseQuickAdapter<PrivateMsgContentBean.RetDataBean, BaseViewHolder> {
    private RecycleItemClickListener mRecycleItemClickListener;

    public void setRecycleItemClickListener(RecycleItemClickListener recycleItemClickListener) {
        mRecycleItemClickListener = recycleItemClickListener;
        notifyDataSetChanged();
    }

    public PrivateMsgContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateMsgContentBean.RetDataBean item) {
        helper.setText(R.id.tv_name,item.getLoginName());
        helper.setText(R.id.tv_date,item.getCreateDate());
        helper.setText(R.id.tv_comment,item.getContent());
        // Appending "" makes the photo value a String, so a null photo reaches Glide as the text
        // "null"; CropCircleTransformation crops the loaded picture into a circle.
        Glide.with(mContext)
                .load(item.getPhoto()+"")
                .placeholder(R.mipmap.d54_tx)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.iv_header));
        // The listener field is read at tap time, so a listener set after this row was bound still
        // receives the tap.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleItemClickListener.onItemClick(v,helper.getLayoutPosition());
            }
        });
    }
}
