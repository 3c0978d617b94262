/*
 * Binds users enrolled in an activity to rows showing phone, login name and an avatar loaded by
 * Glide with a placeholder. A row click sends the row's layout position to the listener given to
 * the constructor.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.ActivityJoUserBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class JoinInfoAdapter extends BaseQuickAdapter<ActivityJoUserBean.RetDataBean.EnrollUserListBean, BaseViewHolder> {
    private RecycleItemClickListener mRecycleItemClickListener;

    public JoinInfoAdapter(@LayoutRes int layoutResId, RecycleItemClickListener listener) {
        super(layoutResId);
        mRecycleItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityJoUserBean.RetDataBean.EnrollUserListBean item) {
        // The position is read when the click happens, so it is the row's current place in the
        // list.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleItemClickListener.onItemClick(v, helper.getLayoutPosition());

            }
        });
        Log.e(TAG, "name" + item.getLoginName());
        helper.setText(R.id.tv_phone_number_tv, item.getPhone());
        helper.setText(R.id.user_name_tv, item.getLoginName());
        // The placeholder shows until the photo loads, or stays if it never does.
        Glide.with(mContext).load(item.getPhoto()).asBitmap()
                .placeholder(R.mipmap.c1_image2).into((ImageView) helper.getView(R.id.iv_header));
    }
}
