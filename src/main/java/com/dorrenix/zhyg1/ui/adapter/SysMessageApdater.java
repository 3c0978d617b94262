/*
 * Binds message models to system message rows. The push type chooses the row's title and icon, and
 * the content and creation date are shown as they arrive. No click handling is attached here.
 */
package com.dorrenix.zhyg1.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.model.MessageModel;

import java.util.List;

public class SysMessageApdater extends BaseQuickAdapter<MessageModel, BaseViewHolder> {
    public RecycleItemClickListener itemClickListener;

    public SysMessageApdater(List<MessageModel> data) {
        super(R.layout.layout_item_sysmessage, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageModel model) {

        // Push types "0" to "3" map to the titles system message, goods order, repair order and
        // review notice, each with its own icon. Any other value sets neither title nor image, so
        // a recycled row keeps whatever the previous item put there.
        if (model.pushType.equals("0")) {
            baseViewHolder.setText(R.id.sys_item_title, "系统消息").setImageResource(R.id.sys_item_img, R.mipmap.d95_icon1);
        } else if (model.pushType.equals("1")) {
            baseViewHolder.setText(R.id.sys_item_title, "商品订单").setImageResource(R.id.sys_item_img, R.mipmap.d95_icon3);
        } else if (model.pushType.equals("2")) {
            baseViewHolder.setText(R.id.sys_item_title, "维修订单").setImageResource(R.id.sys_item_img, R.mipmap.d95_icon2);
        } else if (model.pushType.equals("3")) {
            baseViewHolder.setText(R.id.sys_item_title, "审核通知").setImageResource(R.id.sys_item_img, R.mipmap.d95_icon4);
        }

        baseViewHolder.setText(R.id.sys_item_content, model.content)
                .setText(R.id.sys_item_time, model.createDate);

    }
}
