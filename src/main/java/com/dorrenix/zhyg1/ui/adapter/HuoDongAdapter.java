/*
 * Binds activity entries to list rows: an image loaded by Glide, labelled enroll, remaining-day
 * and comment counts, title, progress bar with percent text, status text and a like checkbox with
 * its count. Row clicks and long clicks go to the two listeners with the row's layout position,
 * and taps on the like checkbox or zan_tv go to onCustomClick. Setting tag rebinds every row, and
 * the "search" tag hides the like widgets. Toggling the like checkbox also changes the shown count
 * by one, but the bean is not touched, so a later rebind shows item.getLikeNum() again.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.ActivityInfoBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

public class HuoDongAdapter extends BaseQuickAdapter<ActivityInfoBean.RetDataBean, BaseViewHolder> {
    /**
     * Gets row clicks and the like-related custom clicks; it is only set by the constructor.
     */
    private RecycleItemClickListener mItemClickListener;
    /**
     * Set through setLongClickListener; convert calls it on every long press of a row.
     */
    private ItemLongClickListener mLongClickListener;
    /**
     * Compared only with "search", which hides the like checkbox and count.
     */
    private String tag;
    private boolean isLogin;

    public void setTag(String tag) {
        this.tag = tag;
        notifyDataSetChanged();
    }

    public void setLogin(boolean login) {
        isLogin = login;
        notifyDataSetChanged();
    }

    public HuoDongAdapter(@LayoutRes int layoutResId, RecycleItemClickListener listener) {
        super(layoutResId);
        mItemClickListener = listener;
    }

    public void setLongClickListener(ItemLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityInfoBean.RetDataBean item) {
        // Listeners are attached again on each bind because row views are recycled; the position
        // is read when the click happens, so it is the row's current position.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, helper.getLayoutPosition());

            }
        });
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mLongClickListener.onLongClick(v, helper.getLayoutPosition());
                // Returning true consumes the long press, so no ordinary click is sent after it.
                return true;
            }
        });
        // 搜索界面不显示赞数据
        if (!TextUtils.isEmpty(tag) && tag.equals("search")) {
            helper.setVisible(R.id.zan_cb, false);
            helper.setVisible(R.id.zan_num_tv, false);
        } else {
            // The like widgets must be made visible again, since a bind made while tag was
            // "search" may have hidden them on this recycled view.
            helper.setVisible(R.id.zan_cb, true);
            helper.setVisible(R.id.zan_num_tv, true);
        }
        Glide.with(mContext).load(item.getImgUrl()).asBitmap().
                placeholder(R.mipmap.c1_image2).into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.join_num_tv, "参与人数:" + item.getEnrollNum());
        helper.setText(R.id.remaining_time_tv, "剩余时间:" + item.getRemainDay() + "天");
        helper.setText(R.id.comment_num_tv, "评论:" + item.getCommentNum() + "条");
        // Stored as plain digits because the checkbox handler parses this text back to an int.
        helper.setText(R.id.zan_num_tv, item.getLikeNum() + "");
        helper.setText(R.id.title_tv, item.getTitle());
        final TextView likeNumTv = helper.getView(R.id.zan_num_tv);
        final CheckBox zan = helper.getView(R.id.zan_cb);
        helper.setText(R.id.percent_tv, item.getProgress() + "%");
        // Only "1" counts as liked; any other value leaves the box unchecked, and it is set on
        // every bind so a recycled checkbox never keeps an old state.
        if (item.getLikeStatus().equals("1")) {
            zan.setChecked(true);
        } else {
            zan.setChecked(false);
        }
        final TextView zanTv = helper.getView(R.id.zan_tv);
        zanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onCustomClick(zanTv, helper.getLayoutPosition());

            }
        });
        // A CheckBox toggles itself before its click listener runs, so isChecked() here is the new
        // state.
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onCustomClick(zan, helper.getLayoutPosition());
                if (zan.isChecked()) {
                    // The shown count is adjusted by one: "12" becomes "13" on checking and goes
                    // back to "12" on unchecking.
                    helper.setText(R.id.zan_num_tv, (Integer.parseInt(likeNumTv.getText().toString()) + 1) + "");
                } else {
                    helper.setText(R.id.zan_num_tv, (Integer.parseInt(likeNumTv.getText().toString()) - 1) + "");
                }
            }
        });

        // Always made visible and filled with the bean's status text.
        helper.setVisible(R.id.no_sent_tv, true);
        helper.setText(R.id.no_sent_tv, item.getStatus());
        final ProgressBar progressBar = helper.getView(R.id.percent_pb);
        // Same value as percent_tv, so a progress of 40 fills the bar to 40 and shows "40%".
        progressBar.setProgress(item.getProgress());


    }

    /**
     * Receives the long-pressed row view and its layout position.
     */
    public interface ItemLongClickListener {
        void onLongClick(View view, int position);
    }


}
