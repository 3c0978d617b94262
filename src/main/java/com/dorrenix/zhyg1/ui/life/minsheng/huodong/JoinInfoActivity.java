/*
 * Lists the users enrolled in one activity, whose id arrives as the "activityId" intent extra, in
 * a pull-to-refresh list loaded 10 rows per page. onCreate binds the views, sets the toolbar
 * title, wires the adapter and listeners, shows the spinner and loads page 1. onRefresh goes back
 * to page 1, and onLoadMoreRequested moves to the next page. getInfo's reply either replaces or
 * appends rows, ends loading on a short page, and on failure steps back the page number.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.ActivityJoUserBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.JoinInfoAdapter;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//根据活动id获取报名用户
public class JoinInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.join_info_rv)
    RecyclerView mJoinInfoRv;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.no_data_tv)
    TextView mNoDataTv;
    private JoinInfoAdapter mJoinInfoAdapter;
    /**
     * Advanced before a load-more request and stepped back in onError, so it always names the last
     * page asked for.
     */
    private int page = 1;
    /**
     * An empty string when nobody is logged in; sent with every page request.
     */
    private String mUserId;
    private String mActivityId;
    /**
     * The adapter's list: page 1 replaces its rows, later pages are appended.
     */
    private List<ActivityJoUserBean.RetDataBean.EnrollUserListBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_info);
        ButterKnife.bind(this);
        initToolBar(mToolbar, mTvTitle, true, "报名用户", R.mipmap.iv_back);
        // Both handlers are empty, so tapping a row does nothing.
        mJoinInfoAdapter = new JoinInfoAdapter(R.layout.item_huodong_join, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });
        mJoinInfoRv.setLayoutManager(new LinearLayoutManager(this));
        mJoinInfoRv.setAdapter(mJoinInfoAdapter);
        mJoinInfoAdapter.setOnLoadMoreListener(this, mJoinInfoRv);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // Set directly, as the views are already bound; getInfo's callback turns the spinner off
        // through setRefreshing.
        mRefreshLayout.setRefreshing(true);
        mJoinInfoAdapter.notifyDataSetChanged();
        mUserId = getUser(this) == null ? "" : getUser(this).id;
        mActivityId = getIntent().getStringExtra("activityId");
        getInfo();


    }

    private void getInfo() {
        // Page size "10" matches the short-page test below that ends load-more.
        serverDao.getSignActivityUsers(mUserId, mActivityId, String.valueOf(page), "10", new com.library.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                setRefreshing(false);

                Log.e("JoinInfoActivity", "json" + s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        ActivityJoUserBean.RetDataBean retDataBean = gson.fromJson(jsonObject.getJSONObject("retData").toString(),
                                ActivityJoUserBean.RetDataBean.class);
                        List<ActivityJoUserBean.RetDataBean.EnrollUserListBean> infoBeen = retDataBean.getEnrollUserList();
                        // A total of 0 shows the label and leaves the adapter rows as they are; on
                        // a refresh, onRefresh has already cleared them.
                        if (retDataBean.getTotalCount() == 0) {
                            mNoDataTv.setVisibility(View.VISIBLE);
                        } else {
                            mNoDataTv.setVisibility(View.GONE);
                            // Page 1 replaces the rows and turns load-more on; later pages are
                            // appended and the footer's loading state is finished.
                            if (page == 1) {
                                mData.clear();
                                mData.addAll(infoBeen);
                                mJoinInfoAdapter.setNewData(mData);
                                mJoinInfoAdapter.setEnableLoadMore(true);
                            } else {
                                mJoinInfoAdapter.addData(infoBeen);
                                mJoinInfoAdapter.loadMoreComplete();
                            }
                            // For example, 4 rows on page 2 mark the end, and no page 3 is
                            // requested.
                            if (infoBeen.size() < 10) {
                                mJoinInfoAdapter.loadMoreEnd();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                setRefreshing(false);
                // A failed later page is asked for again when the footer is tapped.
                if (page > 1) {
                    page -= 1;
                    mJoinInfoAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * The change is posted so it runs on the UI thread after pending layout work; the inner null
     * check skips it once the views are unbound.
     */
    public void setRefreshing(final boolean refreshing) {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(refreshing);
                }
            }
        });
    }


    /**
     * Clears the rows and redraws the list before asking for page 1, so the old rows never mix
     * with the new ones.
     */
    @Override
    public void onRefresh() {
        setRefreshing(true);
        page = 1;
        mData.clear();
        mJoinInfoAdapter.notifyDataSetChanged();
        getInfo();

    }


    /**
     * For example, page 2 becomes 3 here and goes back to 2 if the request fails.
     */
    @Override
    public void onLoadMoreRequested() {
        page += 1;
        getInfo();
    }
}
