/*
 * Lists the shops of one category, 10 per page, through serverDao.doShopsSearch. onCreate builds
 * the list and starts a location request, and the first location callback makes the first request.
 * Pull to refresh goes back to page 1 and load more asks for the next page. Every request sends
 * the shared value, location and page fields, and SearchShopActivity.showPage puts the answer into
 * the adapter. A tapped row opens MerchantDetailActivity with that shop's id and distance.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.model.SearchModel;
import com.dorrenix.zhyg1.ui.adapter.MinshengAdapter;
import com.dorrenix.zhyg1.ui.adapter.listener.MinshengAdapterItemListener;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The shops of one category (extra "value", "1" to "5"), titled with the extra "title", nearest
 * first once a location fix has come; pull to refresh, load more, tap a shop for its detail.
 */
public class ShopsCatListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Category code from the "value" extra, sent unchanged as the search's category argument on
     * every page.
     */
    private String value;
    /**
     * Stays empty until a fix arrives, so a pull to refresh before the first fix searches without
     * a position.
     */
    private String location = "";
    /**
     * 1-based page number, set back to 1 by onRefresh and raised by onLoadMoreRequested.
     */
    private int page = 1;
    private MinshengAdapter mAdapter;
    private VpSwipeRefreshLayout refreshLayout;
    private LocationClient mLocationClient;

    /**
     * Puts value and title under the extra keys that onCreate reads back.
     */
    public static void startActivity(Context context, String value, String title) {
        Intent intent = new Intent(context, ShopsCatListActivity.class);
        intent.putExtra("value", value);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_list);
        value = getIntent().getStringExtra("value");
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true,
                getIntent().getStringExtra("title"), R.mipmap.iv_back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is filled only by showPage.
        mAdapter = new MinshengAdapter(null, new MinshengAdapterItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Id and distance come from the tapped row, so the detail screen can show the
                // distance this list had.
                bundle.putString("merchant_id", mAdapter.getItem(position).id);
                bundle.putString("merchant_distance", mAdapter.getItem(position).distance);
                MerchantDetailActivity.startActivity(ShopsCatListActivity.this, bundle);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // The spinner shows from the start because the first load waits for the location callback;
        // onAfter of that load turns it off.
        refreshLayout.setRefreshing(true);

        // The first fix (or none, when location can't be had) starts the first load.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation fix) {
                if (fix != null) {
                    // Longitude first, then latitude, joined by a comma: a fix at longitude 116.4,
                    // latitude 39.9 gives "116.4,39.9".
                    location = fix.getLongitude() + "," + fix.getLatitude();
                }
                // Stopped on the first callback so that later updates don't start further loads.
                mLocationClient.stop();
                loadData();
            }
        });
        mLocationClient.start();
    }

    private void loadData() {
        // Sends the page size 10 and an empty keyword along with the current position, page and
        // category.
        serverDao.doShopsSearch(location, page, 10, "", value, new JsonCallback<BaseResponse<List<SearchModel>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SearchModel>> baseResponse, Call call, Response response) {
                // The current page number goes with the response so showPage can tell a first page
                // from a further one.
                SearchShopActivity.showPage(ShopsCatListActivity.this, mAdapter, page, baseResponse);
            }

            @Override
            public void onAfter(@Nullable BaseResponse<List<SearchModel>> baseResponse, @Nullable Exception e) {
                // Runs after success and after failure alike, so the refresh spinner never stays
                // on.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The exception's own message is shown as the toast.
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page and keeps the last known location.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request: after the first page the next call asks for page 2.
        page++;
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Stops the location client in case the screen closes before any callback came.
        mLocationClient.stop();
        super.onDestroy();
    }
}
