/*
 * Binds goods in a merchant cart popup to a fixed row layout showing name, count, and a line total
 * of price times count. The minus and add buttons hand their own view, the count and price text
 * views and the row position to the listener, which updates those views itself. Add also receives
 * the minus view, so the listener can change it.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.model.GoodsModel;

import java.math.BigDecimal;
import java.util.List;

public class MerchantCartPopwinAdapter extends BaseQuickAdapter<GoodsModel,BaseViewHolder>{
public OnMerchantCartItemClickListener onMerchantCartItemClickListener;
    public MerchantCartPopwinAdapter(List<GoodsModel> data, OnMerchantCartItemClickListener onMerchantItemClickListener) {
        super(R.layout.layout_item_merchant_cart,data);
        this.onMerchantCartItemClickListener = onMerchantItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsModel model) {
        ImageView iv_minus = baseViewHolder.getView(R.id.iv_minus);
        ImageView iv_add = baseViewHolder.getView(R.id.iv_add);
        TextView tv_count = baseViewHolder.getView(R.id.tv_count);
        TextView tv_goods_name = baseViewHolder.getView(R.id.tv_goods_name);
        // Captured once at bind time, so both handlers report the position this row had when it
        // was bound.
        final int position = baseViewHolder.getLayoutPosition();
        TextView tv_price = baseViewHolder.getView(R.id.tv_price);

        // Count and minus are made visible on every bind, because the listener may change their
        // visibility through the views it gets.
        tv_count.setVisibility(View.VISIBLE);
        iv_minus.setVisibility(View.VISIBLE);
        tv_count.setText(""+model.goodsCount);
        // The product is taken in BigDecimal, so a price of 4 and a count of 3 shows ¥12.
        BigDecimal priceBigDecimal = new BigDecimal(model.goodsPrice);
        tv_price.setText("¥"+priceBigDecimal.multiply(new BigDecimal(model.goodsCount)).toString());
        tv_goods_name.setText(model.name);


        iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMerchantCartItemClickListener.onMinusClick(iv_minus,tv_count,tv_price,position);
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMerchantCartItemClickListener.onAddClick(iv_add,tv_count,iv_minus,tv_price,position);
            }
        });

    }

    /**
     * Callbacks get the text views directly, so they can update the row without a rebind.
     */
    public interface OnMerchantCartItemClickListener{
        void onMinusClick(View view, TextView tv_count, TextView tv_price,int position);
        void onAddClick(View view, TextView tv_count, ImageView tv_minus, TextView tv_price, int position);
    }

}
