/*
 * Shows forum article previews, each with its title and its first image, and a row click goes to
 * the listener with the layout position. getItemCount caps how many of the held articles are
 * drawn, so any data beyond the first four is kept but not shown.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.BbsBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

import java.util.Arrays;
import java.util.List;

public class IndexAdapter extends BaseQuickAdapter<BbsBean.ArtListBean, BaseViewHolder> {

    private RecycleItemClickListener mRecycleItemClickListener;

    public void setRecycleItemClickListener(RecycleItemClickListener recycleItemClickListener) {
        mRecycleItemClickListener = recycleItemClickListener;
        notifyDataSetChanged();
    }

    public IndexAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        Log.e("IndexBbsFragment", "layoutResId:" + layoutResId);


    }

    @Override
    public int getItemCount() {
        // At most four articles; fewer (or none before the first reply) show as they are.
        return Math.min(4, getData().size());// 最多显示4条
    }

    @Override
    protected void convert(BaseViewHolder helper, BbsBean.ArtListBean item) {
        Log.e("IndexBbsFragment", "item createdate" + item.getCreateDate());
        helper.setText(R.id.tv, item.getTitle());
        Log.e(TAG, "imgurl" + item.getImagesUrl());
        // A null or empty image string starts no load for this row.
        if (!TextUtils.isEmpty(item.getImagesUrl())) {
            // 多张图片以逗号分隔，只显示第一张
            List<String> imgUrls = Arrays.asList(item.getImagesUrl().split(","));
            // For "a.jpg,b.jpg" only "a.jpg" is loaded. skipMemoryCache(true) makes Glide skip its
            // memory cache for this request, so each bind loads again from its disk cache or the
            // network.
            Glide.with(mContext).load(imgUrls.get(0))
                    .placeholder(R.mipmap.c1_image1).skipMemoryCache(true).into((ImageView) helper.getView(R.id.iv));
        }

        // Listeners are reattached on each bind because row views are recycled.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleItemClickListener.onItemClick(v, helper.getLayoutPosition());
            }
        });

    }

}
