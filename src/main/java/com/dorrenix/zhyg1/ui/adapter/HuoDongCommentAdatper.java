/*
 * Binds activity comments to rows with an avatar, content, creation time and user name, plus a
 * delete icon. Whether that icon shows comes from the del map, looked up by the row's layout
 * position, which the caller replaces through setDel and which makes every row rebind. A row click
 * goes to onItemClick, and a tap on the delete icon goes to onCustomClick, with the same position.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.ActivityCommentBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

import java.util.HashMap;
import java.util.List;

public class HuoDongCommentAdatper extends BaseQuickAdapter<ActivityCommentBean.RetDataBean.CommentListBean, BaseViewHolder> {
    private RecycleItemClickListener mItemClickListener;
    /**
     * Maps a layout position to whether that row's delete icon is shown; it starts empty.
     */
    private HashMap<Integer, Boolean> del = new HashMap<>();
    private int pos;

    public HuoDongCommentAdatper(@LayoutRes int layoutResId, RecycleItemClickListener listener) {
        super(layoutResId);
        mItemClickListener = listener;
    }

    public HuoDongCommentAdatper(@LayoutRes int layoutResId, @Nullable List<ActivityCommentBean.RetDataBean.CommentListBean> data) {
        super(layoutResId, data);
    }

    public HuoDongCommentAdatper(@Nullable List<ActivityCommentBean.RetDataBean.CommentListBean> data) {
        super(data);
    }

    /**
     * Keeps the caller's map itself, so later changes the caller makes to it show at the next
     * rebind.
     */
    public void setDel(HashMap<Integer, Boolean> del) {
        this.del = del;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityCommentBean.RetDataBean.CommentListBean item) {
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, helper.getLayoutPosition());

            }
        });

        Glide.with(mContext).load(item.getPhoto()).asBitmap().
                placeholder(R.mipmap.c1_image2).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.comment_content_tv, item.getContent());
        helper.setText(R.id.comment_time_tv, item.getCreateDate());
        helper.setText(R.id.user_name_tv, item.getLoginName());
        // Passes the icon view rather than the row, so the receiver can tell a delete tap from a
        // row click.
        helper.getView(R.id.del_comment_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onCustomClick(v, helper.getLayoutPosition());
            }
        });
        Log.e("HuoDongDetailActivity", "del: " + del);
        // Keys must match positions as currently laid out: an entry 2 → true shows the icon on the
        // third row.
        if (del.get(helper.getLayoutPosition()))
            helper.setVisible(R.id.del_comment_iv, true);
        else
            helper.setVisible(R.id.del_comment_iv, false);
    }
}
