/*
 * Shows one shop and its goods, fetched by merchant id from serverDao.getMerchantDetail; the
 * distance comes from the starting Bundle. MerchantCartPopwinAdapter draws the goods and calls
 * back here on + and −. Each callback changes the GoodsModel's goodsCount in place, rewrites that
 * row's count and line price, and recomputes the total over every good. A count that drops to zero
 * posts CartRefreshEvent("del").
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrenix.zhyg1.Event.CartRefreshEvent;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.model.GoodsModel;
import com.dorrenix.zhyg1.model.MerchantResponse;
import com.dorrenix.zhyg1.model.ShopModel;
import com.dorrenix.zhyg1.ui.adapter.MerchantCartPopwinAdapter;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A shop (Bundle keys "merchant_id" and "merchant_distance") with its goods; + and − put goods in
 * the cart and take them out, and the total follows.
 */
public class MerchantDetailActivity extends BaseActivity implements MerchantCartPopwinAdapter.OnMerchantCartItemClickListener {

    /**
     * This is the same list the adapter shows, so counts changed here are the ones it binds. It is
     * null until the reply arrives.
     */
    private List<GoodsModel> mGoods;
    private MerchantCartPopwinAdapter mAdapter;
    private TextView mTvTotal;

    /**
     * The bundle must carry merchant_id and merchant_distance, both read as strings.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MerchantDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true,
                getString(R.string.merchant_detail), R.mipmap.iv_back);
        ((TextView) findViewById(R.id.tv_distance)).setText(getIntent().getStringExtra("merchant_distance"));
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        RecyclerView goodsRv = (RecyclerView) findViewById(R.id.goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and the goods arrive with the reply.
        mAdapter = new MerchantCartPopwinAdapter(null, this);
        goodsRv.setAdapter(mAdapter);
        progressDialog.show();
        serverDao.getMerchantDetail(getIntent().getStringExtra("merchant_id"), new JsonCallback<BaseResponse<MerchantResponse>>() {
            @Override
            public void onSuccess(BaseResponse<MerchantResponse> baseResponse, Call call, Response response) {
                // Any errNum other than "0" shows the server's message and leaves the shop fields
                // and goods empty.
                if (!"0".equals(baseResponse.errNum)) {
                    showToast(baseResponse.message);
                    return;
                }
                ShopModel shop = baseResponse.retData.shop;
                ((TextView) findViewById(R.id.tv_shop_name)).setText(shop.shopsName);
                ((TextView) findViewById(R.id.tv_address)).setText(shop.businessAddress);
                ((RatingBar) findViewById(R.id.rb_star)).setRating(shop.starLevel);
                Glide.with(MerchantDetailActivity.this).load(shop.shopPhoto).placeholder(R.mipmap.c1_image2)
                        .error(R.mipmap.c1_image2).into((ImageView) findViewById(R.id.iv_shop_photo));
                // The reply's list is kept as mGoods and given to the adapter as well, so the
                // callbacks below and the rows work on the same GoodsModel objects.
                mGoods = baseResponse.retData.goodsList;
                mAdapter.setNewData(mGoods);
                showTotal();
            }

            @Override
            public void onAfter(BaseResponse<MerchantResponse> baseResponse, Exception e) {
                // This runs after both success and error, so the dialog closes on either path.
                dismissDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Errors reach the user only as the exception's message.
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public void onMinusClick(View view, TextView tv_count, TextView tv_price, int position) {
        GoodsModel goods = mGoods.get(position);
        // Zero is the floor: a − at zero changes nothing and posts nothing.
        if (goods.goodsCount == 0) {
            return;
        }
        goods.goodsCount--;
        showCount(goods, tv_count, tv_price);
        // The event is posted only on the step from 1 to 0, when the good leaves the cart.
        if (goods.goodsCount == 0) {
            EventBus.getDefault().post(new CartRefreshEvent("del"));
        }
    }

    @Override
    public void onAddClick(View view, TextView tv_count, ImageView tv_minus, TextView tv_price, int position) {
        GoodsModel goods = mGoods.get(position);
        // There is no upper limit on the count.
        goods.goodsCount++;
        showCount(goods, tv_count, tv_price);
    }

    /** The row's count and line price, as the adapter shows them, and the new total. */
    private void showCount(GoodsModel goods, TextView tv_count, TextView tv_price) {
        tv_count.setText("" + goods.goodsCount);
        // BigDecimal keeps the line price exact: a price of 2.5 times a count of 3 gives ¥7.5.
        tv_price.setText("¥" + new BigDecimal(goods.goodsPrice).multiply(new BigDecimal(goods.goodsCount)).toString());
        showTotal();
    }

    private void showTotal() {
        BigDecimal total = BigDecimal.ZERO;
        // The total covers every good, and goods with a count of zero add nothing. For example,
        // 2.5×3 plus 4×0 gives 7.5.
        for (GoodsModel goods : mGoods) {
            total = total.add(new BigDecimal(goods.goodsPrice).multiply(new BigDecimal(goods.goodsCount)));
        }
        // merchant_total is a format string that takes the total as its only argument.
        mTvTotal.setText(getString(R.string.merchant_total, total.toString()));
    }
}
