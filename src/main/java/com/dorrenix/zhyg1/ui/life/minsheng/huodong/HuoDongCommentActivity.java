/*
 * Shows a paged list of comments for one activity and lets the logged-in user delete their own
 * comments. The activity id comes from the "activityId" intent extra. onCreate binds the views,
 * builds the adapter and fetches page 1. Pull-to-refresh resets to page 1, and the adapter's
 * load-more callback advances the page before fetching. getComment's callback replaces or appends
 * rows depending on the page, ends load-more when a page comes back short, and rebuilds per-row
 * delete flags. The page field is shared by all these paths and is rolled back when a later page
 * fails.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.ActivityCommentBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.HuoDongCommentAdatper;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动评论
 */

public class HuoDongCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.comment_rv)
    RecyclerView mCommentRv;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.no_data_tv)
    TextView mNoDataTv;
    private HuoDongCommentAdatper mCommentAdatper;
    /**
     * Page number sent to the server, starting at 1; onRefresh, onLoadMoreRequested and onError
     * each change it.
     */
    private int page = 1;
    /**
     * Once page 1 has loaded, setNewData makes this the adapter's own list, so addData also grows
     * it and positions from the adapter index it directly.
     */
    private List<ActivityCommentBean.RetDataBean.CommentListBean> mData = new ArrayList<>();
    /**
     * getStringExtra gives null for mActivityId when the intent has no "activityId" extra.
     */
    private String mUserId, mActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_comment);
        ButterKnife.bind(this);
        initToolBar(mToolbar, mTvTitle, true, "活动评论", R.mipmap.iv_back);
        // With no logged-in user the id is an empty string, so the check in getComment marks no
        // comment as deletable.
        mUserId = getUser(HuoDongCommentActivity.this) == null ? "" : getUser(HuoDongCommentActivity.this).id;
        mActivityId = getIntent().getStringExtra("activityId");
        // onItemClick does nothing; onCustomClick is the delete trigger, with position indexing
        // mData.
        mCommentAdatper = new HuoDongCommentAdatper(R.layout.item_huodong_comment, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onCustomClick(View view, int position) {
                if (mData != null) {
                    delActivityComment(mData.get(position).getId(), position);
                }
            }
        });
        mCommentRv.setAdapter(mCommentAdatper);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mCommentAdatper.setOnLoadMoreListener(this, mCommentRv);
        mCommentRv.setLayoutManager(new LinearLayoutManager(HuoDongCommentActivity.this));
        mCommentRv.addItemDecoration(new DividerItemDecoration(HuoDongCommentActivity.this, DividerItemDecoration.VERTICAL));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mCommentAdatper.notifyDataSetChanged();
        setRefreshing(true);
        getComment();
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request so old rows are not shown while waiting, and page
        // 1 makes onSuccess take the replace branch.
        setRefreshing(true);
        page = 1;
        mData.clear();
        mCommentAdatper.notifyDataSetChanged();
        getComment();
    }

    private void getComment() {
        // The page size "10" must match the size check in onSuccess, which decides when loading
        // more stops.
        serverDao.getActivityComments(mUserId, mActivityId, String.valueOf(page), "10", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                setRefreshing(false);
                Log.e("HuoDongCommentActivity", "comment json" + s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    // Only errNum "0" updates the list; other values leave the rows as they were,
                    // with the spinner already stopped.
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        ActivityCommentBean.RetDataBean retDataBean = gson.fromJson(jsonObject.getJSONObject("retData").toString(), ActivityCommentBean.RetDataBean.class);
                        final List<ActivityCommentBean.RetDataBean.CommentListBean> commentListBeans = retDataBean.getCommentList();
                        // A total of zero shows the empty-state text and leaves the adapter's rows
                        // untouched.
                        if (retDataBean.getTotalCount() == 0) {
                            mNoDataTv.setVisibility(View.VISIBLE);
                        } else {
                            mNoDataTv.setVisibility(View.GONE);
                            // On page 1 mData is replaced with this response's rows and the
                            // adapter is then handed mData as its list.
                            if (page == 1) {
                                mData.clear();
                                mData.addAll(commentListBeans);
                                mCommentAdatper.setNewData(mData);
                                mCommentAdatper.setEnableLoadMore(true);
                            } else {
                                // On later pages the new rows are appended to the adapter's list,
                                // which is mData.
                                mCommentAdatper.addData(commentListBeans);
                                mCommentAdatper.loadMoreComplete();
                            }

                            // Example: page 3 returns 7 rows, and 7 < 10 calls loadMoreEnd; a full
                            // page of 10 keeps load-more on until a later page returns fewer.
                            if (commentListBeans.size() < 10) {
                                mCommentAdatper.loadMoreEnd();
                            }
                            // Every index in mData, including rows from earlier pages, is mapped
                            // to whether that row's userId equals mUserId. Example: with user "5"
                            // and rows by 5, 7, 5, the map is {0:true, 1:false, 2:true}.
                            HashMap<Integer, Boolean> del = new HashMap<Integer, Boolean>();
                            if (!TextUtils.isEmpty(mUserId)) {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mUserId.equals(mData.get(i).getUserId())) {
                                        del.put(i, true);
                                    } else {
                                        del.put(i, false);
                                    }
                                }
                                mCommentAdatper.setDel(del);
                            } else {
                                // With no user, every row gets false.
                                for (int i = 0; i < mData.size(); i++) {
                                    del.put(i, false);
                                }
                                mCommentAdatper.setDel(del);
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
                    // Example: load-more raised page to 3 and the request failed, so page goes
                    // back to 2 and the retry increments it to 3 again.
                    page -= 1;
                    mCommentAdatper.loadMoreFail();
                }
            }
        });
    }

    public void setRefreshing(final boolean refreshing) {
        // Posting to the layout runs the change on its message queue, so a call made in onCreate
        // takes effect once the view is attached.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(refreshing);
                }
            }
        });
    }
    private void delActivityComment(String id, final int pos) {
        serverDao.delActivityComment(mUserId, id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // After the row is removed locally, onRefresh reloads from page 1, so positions
                // and delete flags are rebuilt from the server's list.
                mCommentAdatper.remove(pos);
                mCommentAdatper.notifyDataSetChanged();
                showToast("删除成功");
                onRefresh();

            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        // page is raised before the fetch; onError lowers it again if the fetch fails.
        page++;
        getComment();
    }

}
