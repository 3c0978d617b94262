/*
 * Binds each private-message conversation to a list row with a round avatar, the message text, the
 * sender name, a date and an unread-count badge. BaseQuickAdapter calls convert for each row it
 * binds. The showUnreadNum flag and the click listener are shared by every row, and both setters
 * redraw all rows. Tapping a row passes the view and its position to the listener.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.PrivateMsgBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.library.okgo.utils.DateUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyPrivateChatListAdapter extends BaseQuickAdapter<PrivateMsgBean.RetDataBean, BaseViewHolder> {

    public RecycleItemClickListener itemClickListener;

    /**
     * 是否展示未读消息数量
     *
     */
    public boolean showUnreadNum = true;

    public MyPrivateChatListAdapter(int layoutResId) {
        super(layoutResId);
    }

    //设置是否展示未读消息数量
    public void setShowUnreadNum(boolean showUnreadNum) {
        this.showUnreadNum = showUnreadNum;
        notifyDataSetChanged();
    }

    public void setItemClickListener(RecycleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PrivateMsgBean.RetDataBean model) {
        // The listener field and getLayoutPosition are both read when the tap happens, so the
        // reported position is the row's current place rather than the one it had when bound.
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v,baseViewHolder.getLayoutPosition());
            }
        });

        // Appending "" turns the photo value into a String, so a null photo becomes the text
        // "null"; the placeholder shows while the image loads.
        Glide.with(mContext)
                .load(model.getPhoto()+"")
                .placeholder(R.mipmap.d54_tx)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) baseViewHolder.getView(R.id.iv_header));
        baseViewHolder.setText(R.id.tv_comment, model.getContent());
        baseViewHolder.setText(R.id.tv_name, model.getLoginName());
        // The raw value is set first so it stays on screen if the formatting further down fails.
        baseViewHolder.setText(R.id.tv_date, model.getCreateDate());
        // When the flag is false the badge is hidden for every row, and a non-zero count below
        // only changes its text, so the badge stays hidden.
        if (showUnreadNum) {
            baseViewHolder.setVisible(R.id.unread_num_tv, true);
        }else {
            baseViewHolder.setVisible(R.id.unread_num_tv, false);
        }
        // The unread count is a string. "0" hides the badge, a value below 100 is shown as it is,
        // and 100 or more shows "99+". For example, "7" shows 7 and "150" shows 99+.
        if (model.getunreadNum().equals("0")){
            baseViewHolder.setVisible(R.id.unread_num_tv, false);
        }else if (Integer.valueOf(model.getunreadNum()) < 100){
            baseViewHolder.setText(R.id.unread_num_tv, model.getunreadNum());
        }else {
            baseViewHolder.setText(R.id.unread_num_tv, "99+");
        }

        try {
            // Parses createDate as a long and formats it with the "MM-dd HH:mm" pattern. A
            // non-numeric date throws here and is caught, which leaves the raw text set above.
            baseViewHolder.setText(R.id.tv_date, DateUtil.getCustomDateStr(Long.parseLong(model.getCreateDate()),"MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
