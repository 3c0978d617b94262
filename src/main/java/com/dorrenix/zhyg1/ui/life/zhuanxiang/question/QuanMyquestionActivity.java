/*
 * Shows the answered quizzes for the current userId as a paged list with pull-to-refresh and
 * load-more. onCreate binds the views, wires the adapter and fetches page 1. onRefresh resets
 * pageNo to 1 and onLoadMoreRequested raises it, and both go through getMyQuestionList. Its reply
 * either replaces the list, appends to it, or ends paging. pageNo is the only paging state and is
 * shared by all three paths, and tapping a row opens that item's answer page in QuanWebActivity.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.MyquestionBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.QuanMyquestionAdapter;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的答题
 */

public class QuanMyquestionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;


    private QuanMyquestionAdapter mAdapter;
    /**
     * Page sent with the next request. It starts at 1 and onRefresh sets it back to 1.
     */
    private int pageNo = 1;
    /**
     * Rows from the last first-page load; item taps read base_id from this list by position.
     */
    private List<MyquestionBean.RetDataBean> mMyquestionBeans = new ArrayList<>();
    /**
     * Most recent page as parsed, used to decide whether paging has ended.
     */
    private List<MyquestionBean.RetDataBean> mRetDataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myquestion);
        ButterKnife.bind(this);
        initToolBar(toolbar, tvTitle, true, "我的答题", R.mipmap.back_black);
        mAdapter = new QuanMyquestionAdapter(R.layout.item_quan_myquestion);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // Load-more is attached before the first fetch and is enabled once page 1 returns items.
        mAdapter.setOnLoadMoreListener(this, recyclerView);

        // The spinner is turned on before the first request and turned off in both callbacks.
        setRefreshing(true);
        getMyQuestionList();

        mAdapter.setItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(QuanMyquestionActivity.this, QuanWebActivity.class);
                intent.putExtra("title","no_title");
                // The url carries userId and the tapped row's base_id. The title "no_title" and
                // urlType "1" are passed to QuanWebActivity as they are.
                intent.putExtra("url","http://community-service.example/wisdomCommunitys/mobile/ans/myAnswer.html?userId="+userId+"&baseId="+mMyquestionBeans.get(position).getBase_id());
                intent.putExtra("urlType", "1");
                startActivity(intent);
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });
    }


    /**
     * Posts the change to the layout's message queue instead of setting it directly, so a call
     * from onCreate takes effect once the view is attached. The null check repeats inside because
     * the runnable runs later and unbind may have cleared the field.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request and rolled back if the request fails.
        pageNo++;
        getMyQuestionList();
    }

    @Override
    public void onRefresh() {
        setRefreshing(true);
        // Back to page 1 so the reply replaces the list rather than adding to it.
        pageNo = 1;
        getMyQuestionList();
    }

    private void getMyQuestionList() {

        serverDao.getQuanMyQuestionList(userId, "" + pageNo, "", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                setRefreshing(false);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s.toString());
                    if (jsonObject.get("errNum").equals("0")) {
                        Gson gson = new Gson();
                        mRetDataBeans = gson.fromJson(jsonObject.getString("retData").toString(), new TypeToken<List<MyquestionBean.RetDataBean>>() {
                        }.getType());

                        // Page 1 with items replaces the list and re-enables load-more. Page 1
                        // with no items hides the list and shows the empty image. Later pages are
                        // appended and close the loading footer.
                        if (pageNo == 1) {
                            if (mRetDataBeans.size() > 0) {
                                mMyquestionBeans.clear();
                                mMyquestionBeans.addAll(mRetDataBeans);
                                mAdapter.setNewData(mMyquestionBeans);

                                mAdapter.setEnableLoadMore(true);
                            } else {
                                noDataIv.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.addData(mRetDataBeans);
                            mAdapter.loadMoreComplete();
                        }
                        // A page with fewer than 10 items is taken as the last. For 23 answers,
                        // pages 1 and 2 bring 10 each and page 3 brings 3, which calls
                        // loadMoreEnd.
                        if (mRetDataBeans.size() < 10) {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // A server refusal on page 1 shows the empty image. On a later page it
                        // ends load-more, and pageNo stays raised.
                        if (pageNo == 1) {
                            noDataIv.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            mAdapter.loadMoreEnd();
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
                // A failed later page is given back, so a tap on the footer asks for it again.
                if (pageNo > 1) {
                    pageNo--;
                    mAdapter.loadMoreFail();
                }
                // If the request failed before any response, response is null.
                showToast(response != null ? response.message() : "网络连接失败");
            }
        });
    }
}
