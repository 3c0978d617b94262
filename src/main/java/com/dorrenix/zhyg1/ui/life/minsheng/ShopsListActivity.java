/*
 * Shows a paged, pull-to-refresh list of nearby shops, with a fixed grid of five shop categories
 * above it; tapping a category opens a category list. On creation the screen registers for event
 * bus events, builds its views and starts a location client. The first location fix stores
 * latitude and longitude as strings, calls loadData and stops the client. loadData sends the
 * current page with a page size of 10, an optional user id and a "longitude,latitude" string. It
 * replaces the list on page 1, appends on later pages, and ends load-more when fewer than 10 shops
 * arrive. Refresh resets the shared page field to 1 and load-more increments it, so each request
 * uses whatever page the last trigger set.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.Event.CartRefreshEvent;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.model.ModuleModel;
import com.dorrenix.zhyg1.model.SearchModel;
import com.dorrenix.zhyg1.model.ShopModel;
import com.dorrenix.zhyg1.model.ShopResponse;
import com.dorrenix.zhyg1.ui.adapter.MinshengAdapter;
import com.dorrenix.zhyg1.ui.adapter.listener.MinshengAdapterItemListener;
import com.dorrenix.zhyg1.view.SpacesItemDecoration;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;
import com.library.okgo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private BDLocationListener mBDLocationListener;
    /**
     * Set only by the location listener; both stay null until the first fix, so until then
     * loadData sends an empty location and the search menu passes nulls.
     */
    private String latitude, longitude;

    /**
     * One-based page index; onRefresh sets it to 1 and onLoadMoreRequested increments it before
     * each append request.
     */
    private int page = 1;
    /**
     * Category code; it is overwritten by the launch extra and again by each category click before
     * the category list opens.
     */
    private String value = "0";
    private String label = "";
    private View headerView;
    private RecyclerView recyclerViewCat;
    /**
     * Backing list for the header grid, filled once in initView.
     */
    private List<ModuleModel> listCat = new ArrayList<>();

    private MinshengAdapter mAdapter;
    private LocationClient mLocationClient;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Puts value and label in as string extras; initView reads them back, and label becomes the
     * toolbar title.
     */
    public static void startActivity(Context context, String value, String label) {
        Intent intent = new Intent(context, ShopsListActivity.class);
        intent.putExtra("value", value);
        intent.putExtra("label", label);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_list);
        // Paired with unregister in onDestroy; without this registration onEventMainThread never
        // receives events.
        EventBus.getDefault().register(this);
        initView();

        // The listener is registered before getLocation starts the client, so the first fix
        // reaches it.
        mLocationClient = new com.baidu.location.LocationClient(getApplicationContext());
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        // Fine location permission is requested only when isGetLocData returns false on API 23 or
        // higher; getLocation runs straight after without waiting for the user's answer.
        if (!isGetLocData()) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 123);
                }
            }
        }
        getLocation();
    }

    /**
     * Sets high-accuracy mode, the coordinate type and a 5000 ms request interval, then starts the
     * client; the listener stops the client after the first non-null fix, so the interval matters
     * only until then.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(5000);//设置发起定位请求的间隔
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private void initView() {
        // Inflated without a parent and later added as the adapter's header, so it takes adapter
        // position 0.
        headerView = View.inflate(mContext, R.layout.layout_shop_list_header, null);
        recyclerViewCat = (RecyclerView) headerView.findViewById(R.id.rv_fenlei);
        // Four columns, so the five categories wrap into two rows of 4 and 1.
        recyclerViewCat.setLayoutManager(new GridLayoutManager(mContext, 4));
        listCat.add(new ModuleModel("餐饮", "canting"));
        listCat.add(new ModuleModel("美容美发", "meirong"));
        listCat.add(new ModuleModel("维修店", "weixiudian"));
        listCat.add(new ModuleModel("手机店", "shoujidian"));
        listCat.add(new ModuleModel("书店", "shudian"));
        recyclerViewCat.setAdapter(new BaseQuickAdapter<ModuleModel, BaseViewHolder>(R.layout.item_shop, listCat) {

            @Override
            protected void convert(BaseViewHolder helper, final ModuleModel item) {
                // The icon is found by name among mipmap resources, so each ModuleModel's second
                // argument must match a mipmap name; getIdentifier returns 0 when no such resource
                // exists.
                int resId = mContext.getResources().getIdentifier(item.name, "mipmap", mContext.getPackageName());
                helper.setImageResource(R.id.ivIcon, resId);
                helper.setText(R.id.tv_title, item.title);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Maps the five category titles to codes "1" to "5"; any other title
                        // leaves value unchanged, such as the launch extra or "0".
                        switch (item.title) {
                            case "餐饮":
                                value = "1";
                                break;
                            case "美容美发":
                                value = "2";
                                break;
                            case "维修店":
                                value = "3";
                                break;
                            case "手机店":
                                value = "4";
                                break;
                            case "书店":
                                value = "5";
                                break;
                            default:
                                break;
                        }
                        ShopsCatListActivity.startActivity(mContext, value, item.title);
                    }
                });
            }
        });
        // The extras are present whenever the static startActivity above launched the screen, and
        // then the label extra becomes the title; otherwise a fixed string resource is used.
        if (getIntent().getExtras() != null) {
            value = getIntent().getStringExtra("value");
            label = getIntent().getStringExtra("label");
            initToolBar(mToolBar, mTvTitle, true, label, R.mipmap.iv_back);
        } else {
            initToolBar(mToolBar, mTvTitle, true, getString(R.string.activity_shop_list), R.mipmap.iv_back);
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive only through setNewData and addData in the
        // request callbacks.
        mAdapter = new MinshengAdapter(null, new MinshengAdapterItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position counts the header view
                Bundle bundle = new Bundle();
                // For example, the first shop row arrives as position 1 and reads data item 0.
                bundle.putString("merchant_id", mAdapter.getItem(position - 1).id);
                bundle.putString("merchant_distance", mAdapter.getItem(position - 1).distance);
                Log.e("ShopsListActivity", "distance" + mAdapter.getItem(position - 1).distance);
                MerchantDetailActivity.startActivity(ShopsListActivity.this, bundle);
            }
        });
        mAdapter.addHeaderView(headerView);
        SpacesItemDecoration decoration = new SpacesItemDecoration(1, true);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mAdapter.setEnableLoadMore(true);
        mAdapter.openLoadAnimation(1);
        // Ties load-more to mRecyclerView, which calls onLoadMoreRequested when the list is
        // scrolled near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Shows the spinner before any data exists; onAfter clears it once the first
        // location-triggered load finishes.
        setRefreshing(true);
    }

    private void loadData() {
        String location = "";
        // The location string is built only when both coordinates are non-empty; for example,
        // latitude "30.5" and longitude "114.3" give "114.3,30.5".
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            location = longitude + "," + latitude;
        }
        String userID = "";
        // Guests send an empty user id.
        if (isLogin(this)) {
            userID = getUser(this).id;
        }
        Log.e("ShopsListActivity", "locData" + location);
        // The page size is fixed at 10, the same threshold used below and in onLoadMoreRequested.
        serverDao.getMinshengIndexData(userID, location, page, 10, new JsonCallback<BaseResponse<ShopResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ShopResponse> baseResponse, Call call, Response response) {
                List<ShopModel> data_blocks = null;
                LogUtils.e("page:" + baseResponse.retData.shopList.toString());
                // Page 1 replaces the whole list and re-enables load-more. A later page with fewer
                // than 10 shops, for example 7, appends them and calls loadMoreEnd so no further
                // page is requested; a full page of 10 calls loadMoreComplete so the next page can
                // load.
                if (page == 1) {
                    data_blocks = new ArrayList<>();
                    data_blocks.addAll(baseResponse.retData.shopList);
                    mAdapter.setNewData(data_blocks);
                    mAdapter.setEnableLoadMore(true);
                } else {
                    LogUtils.e("page:" + page);
                    if (baseResponse.retData.shopList.size() < 10 && page != 1) {
                        data_blocks = new ArrayList<>();
                        data_blocks.addAll(baseResponse.retData.shopList);
                        mAdapter.addData(data_blocks);
                        mAdapter.loadMoreEnd();
                    } else {
                        data_blocks = new ArrayList<>();
                        data_blocks.addAll(baseResponse.retData.shopList);
                        mAdapter.addData(data_blocks);
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseResponse<ShopResponse> baseResponse, @Nullable Exception e) {
                super.onAfter(baseResponse, e);
                // Runs after the request finishes, so the footer is removed and the spinner is
                // stopped on both the success path and the error path.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The exception's message is shown to the user as a toast.
                showToast(e.getMessage());
            }
        });

    }

    /**
     * Converts each SearchModel into a ShopModel by copying id, name, address, photo, distance and
     * star level, then pages the result in the same way as loadData using the shared page field.
     */
    private void doSearch(String location, String keyWords) {
        serverDao.doShopsSearch(location, page, 10, keyWords, "0", new JsonCallback<BaseResponse<List<SearchModel>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SearchModel>> baseResponse, Call call, Response response) {
                dismissDialog();
                List<ShopModel> data_blocks = null;
                List<ShopModel> ShopModels = new ArrayList<>();
                for (SearchModel searchModel : baseResponse.retData) {
                    ShopModel shopModel = new ShopModel();
                    shopModel.id = searchModel.id;
                    shopModel.shopsName = searchModel.shopsName;
                    shopModel.businessAddress = searchModel.businessAddress;
                    shopModel.shopPhoto = searchModel.shopPhoto;
                    shopModel.distance = searchModel.distance;
                    shopModel.starLevel = searchModel.starLevel;
                    ShopModels.add(shopModel);
                }
                if (page == 1) {
                    data_blocks = new ArrayList<>();
                    data_blocks.addAll(ShopModels);
                    mAdapter.setNewData(data_blocks);
                    mAdapter.setEnableLoadMore(true);
                    // An empty first page shows the server's message instead of a bare list.
                    if (ShopModels.size() == 0) {
                        showToast(baseResponse.message);
                    }
                } else {
                    LogUtils.e("page:" + page);
                    // Counting retData here gives the same number as ShopModels, because every
                    // search item is converted.
                    if (baseResponse.retData.size() < 10 && page != 1) {
                        data_blocks = new ArrayList<>();
                        data_blocks.addAll(ShopModels);
                        mAdapter.addData(data_blocks);
                        mAdapter.loadMoreEnd();
                    } else {
                        data_blocks = new ArrayList<>();
                        data_blocks.addAll(ShopModels);
                        mAdapter.addData(data_blocks);
                        mAdapter.loadMoreComplete();
                    }
                }
            }


            @Override
            public void onAfter(@Nullable BaseResponse<List<SearchModel>> baseResponse, @Nullable Exception e) {
                super.onAfter(baseResponse, e);
                mAdapter.removeAllFooterView();
                setRefreshing(false);
                dismissDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
                dismissDialog();
            }
        });
    }

    /**
     * 设置刷新控件状态
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the view's message queue, so the call from initView takes
        // effect after layout; the null check skips the change once unbind has cleared the field.
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to the first page makes onSuccess replace the list instead of appending.
        page = 1;
        loadData();

    }

    @Override
    public void onLoadMoreRequested() {
        // On page 1 with fewer than 10 rows there is no further page, so load-more is turned off.
        // Otherwise the page advances and the next 10 are fetched; for example, page 1 holding 10
        // rows requests page 2.
        if (page == 1 && mAdapter.getData().size() < 10) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            page++;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches the listener from the client and stops the client, which is still running when
        // no fix arrived.
        if (mLocationClient!=null)
        {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartRefreshEvent event) {
        // Any CartRefreshEvent whose item is not "del" closes this screen; getItem() must not
        // return null here, or equals throws.
        if (!event.getItem().equals("del")) {
            finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Sets the search icon on the inflated menu item each time the menu is prepared.
        menu.findItem(R.id.action_favorite).setIcon(R.mipmap.d2_sousuo);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actionbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_favorite:
                // Passes the current coordinates as strings, which are null if no fix has arrived
                // yet.
                Intent intent = new Intent(ShopsListActivity.this, SearchShopActivity.class);
                intent.putExtra("lat", latitude);
                intent.putExtra("lon", longitude);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Each non-null fix overwrites the coordinates, reloads whatever page is current and stops the
     * client, so normally only the first fix is used. A null fix (none to be had) loads once without
     * a location.
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                 Log.e("ShopsListActivity", " latitude:" + latitude + " longitude:" + longitude + "---");
                loadData();
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            } else {
                // No fix can be had (no permission or provider): load with an empty location.
                loadData();
            }
        }
    }
}
