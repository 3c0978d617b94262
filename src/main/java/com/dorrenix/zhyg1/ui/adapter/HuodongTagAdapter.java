/*
 * Shows activity types as tag chips. Position 0 is a fixed first chip with set text and a local
 * image, and later positions take their label and icon from the bean. The chip whose position
 * equals pos gets the highlight background, and the others get the default one. A click sends the
 * layout position to the listener, and the caller moves the highlight with setPos, which rebinds
 * every chip.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.ActivityTypeBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class HuodongTagAdapter extends BaseQuickAdapter<ActivityTypeBean.RetDataBean, BaseViewHolder> {
    private RecycleItemClickListener mRecycleItemClickListener;
    /**
     * Highlighted position; it defaults to 0, so the first chip is highlighted until setPos is
     * called.
     */
    private int pos;

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public HuodongTagAdapter(@LayoutRes int layoutResId, RecycleItemClickListener listener) {
        super(layoutResId);
        mRecycleItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityTypeBean.RetDataBean item) {
        // Position 0 shows the text and icon of its layout and gets no label or icon from the
        // data, so it can act as a fixed first chip, also in a view recycled from a later chip.
        if (helper.getLayoutPosition() > 0) {
            helper.setText(R.id.tv, item.getLabel());
            Glide.with(mContext).load(item.getIcon()).asBitmap().into((ImageView) helper.getView(R.id.iv));
        } else {
            // Written regardless of the bean at position 0.
            helper.setText(R.id.tv, "全部");
            // Cancels any Glide load still pending on this recycled view, so a late icon from an
            // earlier bind cannot replace the local image.
            Glide.clear((View) helper.getView(R.id.iv));
            helper.setImageResource(R.id.iv, R.mipmap.c1_image2);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleItemClickListener.onItemClick(v, helper.getLayoutPosition());

            }
        });
        // Both the previously and the newly selected chip repaint, because setPos rebinds all
        // rows.
        if (pos == helper.getLayoutPosition()) {
            helper.setBackgroundColor(R.id.tag_bg, Color.parseColor("#f8b31f"));
        } else {
            helper.setBackgroundColor(R.id.tag_bg, Color.parseColor("#275b9c"));


        }
    }


}
