/*
 * Lists comment models as numbered bus-route rows and passes each row tap, with its position, to
 * the listener given at construction.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.model.CommentModel;

import java.util.List;

public class TransportationApdater extends BaseQuickAdapter<CommentModel, BaseViewHolder> {
    public RecycleItemClickListener itemClickListener;

    public TransportationApdater(List<CommentModel> data, RecycleItemClickListener itemClick) {
        super(R.layout.layout_item_transportation, data);
        this.itemClickListener = itemClick;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, CommentModel model) {
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so the reported index matches the row's
                // current place in the list.
                itemClickListener.onItemClick(view, baseViewHolder.getLayoutPosition());
            }
        });
        // The label depends only on the row's position, not on the model. The first row reads as
        // route 1 and the third as route 3.
        baseViewHolder.setText(R.id.item_name, (baseViewHolder.getAdapterPosition() + 1) + "路公交车路线");
    }
}
