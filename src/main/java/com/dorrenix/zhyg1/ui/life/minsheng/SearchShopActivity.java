/*
 * Shop search. Each new search resets to page 1 and asks serverDao.doShopsSearch for ten shops
 * near the given location that match the keyword; reaching the end of the list asks for the next
 * page. Replies go through showPage, which turns SearchModel results into ShopModel rows with
 * toShops and replaces or extends the MinshengAdapter list. It also tells the adapter whether more
 * pages may follow. A tapped row opens MerchantDetailActivity with that shop's id and distance.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.model.SearchModel;
import com.dorrenix.zhyg1.model.ShopModel;
import com.dorrenix.zhyg1.ui.adapter.MinshengAdapter;
import com.dorrenix.zhyg1.ui.adapter.listener.MinshengAdapterItemListener;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Searches shops by a typed keyword around the caller's location (extras "lat" and "lon", null
 * before a fix); a found shop opens its detail.
 */
public class SearchShopActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private EditText mEtSearch;
    private MinshengAdapter mAdapter;
    /**
     * This stays empty when either coordinate is missing, and the search then goes out without a
     * location.
     */
    private String location = "";
    private String keyWords = "";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true,
                getString(R.string.search_shop), R.mipmap.iv_back);
        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            // Longitude comes first: lat "30.5" and lon "114.3" give "114.3,30.5".
            location = lon + "," + lat;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No header is added to this list, so the layout position the adapter reports is the same
        // index getItem expects.
        mAdapter = new MinshengAdapter(null, new MinshengAdapterItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("merchant_id", mAdapter.getItem(position).id);
                bundle.putString("merchant_distance", mAdapter.getItem(position).distance);
                MerchantDetailActivity.startActivity(SearchShopActivity.this, bundle);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Binding the listener to the RecyclerView lets the adapter call onLoadMoreRequested when
        // its last row appears.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // The keyword is kept in a field, so later pages repeat the same search even if the box
        // has changed since.
        keyWords = mEtSearch.getText().toString().trim();
        page = 1;
        progressDialog.show();
        doSearch();
    }

    /** One page of the search, as ShopsListActivity's doSearch pages it. */
    private void doSearch() {
        // Ten shops per page; showPage uses that size to detect the last page.
        serverDao.doShopsSearch(location, page, 10, keyWords, "0", new JsonCallback<BaseResponse<List<SearchModel>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SearchModel>> baseResponse, Call call, Response response) {
                showPage(SearchShopActivity.this, mAdapter, page, baseResponse);
            }

            @Override
            public void onAfter(@Nullable BaseResponse<List<SearchModel>> baseResponse, @Nullable Exception e) {
                dismissDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The keyword and location stay as the last search() left them, and only the page number
        // moves.
        page++;
        doSearch();
    }

    /**
     * Shows one page of found shops: page 1 replaces the list (an empty one shows the server's
     * message instead of a bare list), later pages append; fewer than 10 is the last page.
     */
    static void showPage(BaseActivity activity, MinshengAdapter adapter, int page, BaseResponse<List<SearchModel>> reply) {
        // A null retData becomes an empty list. On page 1 that clears the rows and shows the
        // server's message.
        List<ShopModel> shops = toShops(reply.retData);
        if (page == 1) {
            adapter.setNewData(shops);
            if (shops.size() == 0) {
                activity.showToast(reply.message);
            }
        } else {
            adapter.addData(shops);
        }
        // For example, a second page of 7 shops is appended and ends loading. A full page of 10
        // leaves load-more on, and if no shops remain the next page returns 0 and ends it.
        if (shops.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /** Copies each found shop into a list row, field by field. */
    static List<ShopModel> toShops(List<SearchModel> found) {
        List<ShopModel> shops = new ArrayList<>();
        // A reply without a list gives an empty list, never null.
        if (found == null) {
            return shops;
        }
        for (SearchModel searchModel : found) {
            ShopModel shopModel = new ShopModel();
            shopModel.id = searchModel.id;
            shopModel.shopsName = searchModel.shopsName;
            shopModel.businessAddress = searchModel.businessAddress;
            shopModel.shopPhoto = searchModel.shopPhoto;
            shopModel.distance = searchModel.distance;
            shopModel.starLevel = searchModel.starLevel;
            shops.add(shopModel);
        }
        return shops;
    }
}
