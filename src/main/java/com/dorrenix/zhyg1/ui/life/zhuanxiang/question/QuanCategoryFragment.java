/*
 * Shows the circles of one category in a paged list with pull-to-refresh and load-more. Fetching
 * and item-click checks are handed to QuanListCommon, which shares the same mQuanHomeBeans list.
 * Results come back through the LoadData callback, and pageNo decides whether they replace the
 * list or are appended. The category is read from the "category" argument, so arguments must be
 * set before the view is created; getInstance sets none.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseFragment;
import com.dorrenix.zhyg1.bean.quan.QuanHomeBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.QuanHomeAdapter;

import java.util.ArrayList;
import java.util.List;

//圈子分类 fragment
public class QuanCategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    private boolean mIsFinish;
    private String userId;
    /**
     * One list object, shared with QuanListCommon and handed to the adapter; it is cleared and
     * refilled rather than replaced.
     */
    private List<QuanHomeBean.RetDataBean> mQuanHomeBeans = new ArrayList<>();
    private QuanHomeAdapter mAdapter;
    private String category;//分类
    private QuanListCommon mQuanListCommon;
    /**
     * Pages start at 1. A refresh resets the value to 1, and each load-more request raises it by
     * one.
     */
    private int pageNo = 1;

    public static QuanCategoryFragment getInstance() {
        return new QuanCategoryFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quan_category, null);
        ButterKnife.bind(this, view);
        mAdapter = new QuanHomeAdapter(R.layout.item_quan, "category");
        // The result of getArguments() is dereferenced directly, so a fragment without arguments
        // fails here.
        category = getArguments().getString("category");
        // userId stays null when nobody is logged in, and that null is passed on to
        // isFinishUserInfo.
        userId = getUser(getContext()) != null ? getUser(getContext()).id : null;
        //设置适配器
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mQuanListCommon = new QuanListCommon(getContext(), mQuanHomeBeans, progressDialog);
        //recycleview item点击事件
        mAdapter.setRecycleItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only items whose tag is empty react to a tap; tagged items ignore it.
                if (TextUtils.isEmpty(mQuanHomeBeans.get(position).getTag())) {
                    String id = mQuanHomeBeans.get(position).getId();
                    String title = mQuanHomeBeans.get(position).getName();
                    mQuanListCommon.isFinishUserInfo(userId, position, id, title);
                }
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });
        mQuanListCommon.getAllList(category, "", "", "", pageNo);
        mQuanListCommon.setLoadData(new QuanListCommon.LoadData() {
            @Override
            public void loadData(List<QuanHomeBean.RetDataBean> quanHomeBeans) {
                setRefreshing(false);
                // Page 1 replaces the list. An empty first page swaps the refresh layout for the
                // no-data view, and a non-empty one swaps them back and re-enables load-more.
                if (pageNo == 1) {
                    mQuanHomeBeans.clear();
                    if (quanHomeBeans.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        noDataLl.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        mQuanHomeBeans.addAll(quanHomeBeans);
                        mAdapter.setNewData(mQuanHomeBeans);
                        mAdapter.setEnableLoadMore(true);
                        noDataLl.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAdapter.addData(quanHomeBeans);
                    mAdapter.loadMoreComplete();
                }
                // Pages are taken to hold 10 items. For example, 7 items on page 3 end load-more,
                // while exactly 10 leave it on for another request.
                if (quanHomeBeans.size() < 10) {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void loadFailed() {
                setRefreshing(false);
                // A failed later page is given back, so a tap on the footer asks for it again.
                if (pageNo > 1) {
                    pageNo--;
                    mAdapter.loadMoreFail();
                }
            }
        });
        return view;
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound views here is why setRefreshing checks refreshLayout for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1 and empties the shared list, and the rows shown
        // from it, before the request is sent.
        pageNo = 1;
        mQuanHomeBeans.clear();
        mAdapter.notifyDataSetChanged();
        mQuanListCommon.getAllList(category, "", "", "", pageNo);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so after pages 1 and 2 have loaded this asks for page 3.
        pageNo++;
        mQuanListCommon.getAllList(category, "", "", "", pageNo);
    }

    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            // The change is posted to the view's queue, so it runs after any pending layout. It
            // checks for null again because the view may be unbound before the runnable executes.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (null != refreshLayout) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }
}
