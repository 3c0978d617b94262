/*
 * Binds each FriendesBean to the layout passed in by the caller. It shows the login name and the
 * photo cropped to a circle, with a default avatar as the placeholder.
 */
package com.dorrenix.zhyg1.ui.hx;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.FriendesBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The friends found by a search: photo and login name.
 */
public class SearchFriendAdapter extends BaseQuickAdapter<FriendesBean, BaseViewHolder> {

    public SearchFriendAdapter(int layoutResId, List<FriendesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendesBean item) {
        helper.setText(R.id.tv_name, item.getLoginName());
        // Appending "" hands load a String whatever getPhoto returns. A null photo becomes the
        // text "null".
        Glide.with(mContext)
                .load(item.getPhoto() + "")
                .placeholder(R.mipmap.d54_tx)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.iv_header));
    }
}
