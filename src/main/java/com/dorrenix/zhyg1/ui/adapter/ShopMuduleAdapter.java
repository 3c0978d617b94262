/*
 * Shows a list of dictionary models as payment-way rows. Each row has the model's label in gray
 * and its icon in a 40 dp square image with a fallback picture. A tap on a row goes to the
 * listener given at construction, along with that row's position.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.model.DictionaryModel;
import com.library.okgo.utils.DeviceUtil;
import com.library.okgo.utils.GlideImageLoader;

import java.util.List;

public class ShopMuduleAdapter extends BaseQuickAdapter<DictionaryModel, BaseViewHolder> {

    public RecycleItemClickListener itemClickListener;

    public ShopMuduleAdapter(List<DictionaryModel> data, RecycleItemClickListener itemClick) {
        super(R.layout.layout_item_payment_way, data);
        this.itemClickListener = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DictionaryModel model) {
        baseViewHolder.setText(R.id.tv_payment_way, model.label)
                .setTextColor(R.id.tv_payment_way, mContext.getResources().getColor(R.color.color_gray_666666));
        ImageView imageView = baseViewHolder.getView(R.id.iv_image);

        // The image view is resized on every bind to a 40 dp square, converted to pixels for this
        // device, and the picture is cropped to fill it rather than letterboxed.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.getLayoutParams().width = (int) DeviceUtil.dipToPx(mContext, 40);
        imageView.getLayoutParams().height = (int) DeviceUtil.dipToPx(mContext, 40);
        GlideImageLoader glideImageLoader = new GlideImageLoader();
        // Concatenating with an empty string turns a null icon into the text "null" rather than
        // passing null, and the c1_image2 mipmap is passed as the default image.
        glideImageLoader.onDisplayImageWithDefault(mContext, imageView, "" + model.icon, R.mipmap.c1_image2);


        // The position is taken once, when the row is bound, and the click handler reports that
        // stored value.
        final int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, position);

            }
        });
    }
}
