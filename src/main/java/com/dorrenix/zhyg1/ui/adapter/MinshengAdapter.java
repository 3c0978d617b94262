/*
 * Binds each ShopModel to an item_minsheng row through BaseQuickAdapter's convert. Taps go to the
 * listener given at construction, and callers use the reported position to look up the tapped
 * shop.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.model.ShopModel;
import com.dorrenix.zhyg1.ui.adapter.listener.MinshengAdapterItemListener;

import java.util.List;

/**
 * Shop rows: photo, name, address, distance and stars. A tap reports the row's layout position,
 * which counts a header view if the list has one.
 */
public class MinshengAdapter extends BaseQuickAdapter<ShopModel, BaseViewHolder> {

    private MinshengAdapterItemListener mListener;

    public MinshengAdapter(List<ShopModel> data, MinshengAdapterItemListener listener) {
        super(R.layout.item_minsheng, data);
        mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ShopModel item) {
        helper.setText(R.id.tv_shop_name, item.shopsName)
                .setText(R.id.tv_address, item.businessAddress)
                .setText(R.id.tv_distance, item.distance);
        ((RatingBar) helper.getView(R.id.rb_star)).setRating(item.starLevel);
        // The same mipmap is used while the photo loads and when it fails, so a recycled row shows
        // it instead of the previous shop's photo.
        Glide.with(mContext).load(item.shopPhoto).placeholder(R.mipmap.c1_image2).error(R.mipmap.c1_image2)
                .into((ImageView) helper.getView(R.id.iv_shop_photo));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so it
                // stays right after rows above are added or removed. The listener must not be
                // null.
                mListener.onItemClick(v, helper.getLayoutPosition());
            }
        });
    }
}
