/*
 * Fetches the current user's record list from the server and shows it in a pull-to-refresh list,
 * with a text view shown instead when the server returns no entries. onCreate wires the list and
 * the refresh listener, turns the spinner on and makes the first request. onRefresh clears the
 * held list and repeats the same request. getWinRecord is the one place that reads the reply: it
 * parses retData into mRetDataBeanList, hands it to the adapter, and its callbacks decide when
 * setRefreshing(false) is posted.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.WinRecordBean;
import com.dorrenix.zhyg1.ui.adapter.WinRecordAdapter;
import com.dorrenix.zhyg1.view.SpacesItemDecoration;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WinRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.win_date_tv)
    TextView mWinDateTv;
    @Bind(R.id.win_result_tv)
    TextView mWinResultTv;
    @Bind(R.id.win_record_rv)
    RecyclerView mWinRecordRv;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.no_data_tv)
    TextView mNoDataTv;

    private int page = 1;
    private String mUserId;
    /**
     * A successful reply replaces this list wholesale. It is null until the first reply arrives,
     * which is why onRefresh checks it before clearing.
     */
    private List<WinRecordBean.RetDataBean> mRetDataBeanList;
    private WinRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winrecord);
        ButterKnife.bind(this);
        initToolBar(mToolbar, mTvTitle, true, "中奖记录", R.mipmap.iv_back);
        mAdapter = new WinRecordAdapter(R.layout.item_win_record);

        mWinRecordRv.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration decoration = new SpacesItemDecoration(2, false);
        mWinRecordRv.addItemDecoration(decoration);

        mWinRecordRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        //设置刷新的圈圈颜色
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // The spinner goes on before the first request so that load shows progress. Only
        // getWinRecord's callbacks turn it off.
        setRefreshing(true);
        // Falls back to an empty id when no user is stored, so the request is still sent rather
        // than skipped.
        mUserId = getUser(this) == null ? "" : getUser(this).id;
        getWinRecord(mUserId, "304_regulations");
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting queues the change on the refresh layout's message queue, so a call made during
        // onCreate runs after the current pass. Every caller here goes through this method rather
        // than calling the layout directly.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        setRefreshing(true);
        page = 1;
        // The list is null before the first successful reply. Clearing it and notifying the
        // adapter empties the screen before page one is requested again.
        if (mRetDataBeanList != null) {
            mRetDataBeanList.clear();
        }
        mAdapter.notifyDataSetChanged();
        getWinRecord(mUserId, "304_regulations");
    }

    private void getWinRecord(String userId, String spec) {
        serverDao.getWinRecord(userId, spec, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("WinRecordActivity", s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Any other errNum stops the spinner and leaves the list unchanged.
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        mRetDataBeanList = gson.fromJson(jsonObject.getJSONArray("retData").toString(), new TypeToken<ArrayList<WinRecordBean.RetDataBean>>() {
                        }.getType());
                        // Reached only when errNum is "0"; a failed parse keeps the spinner on.
                        setRefreshing(false);
                        // For example, a retData of [] gives size 0. The no-data text appears, and
                        // the adapter is not given the empty list, so it keeps any rows it already
                        // holds.
                        if (mRetDataBeanList.size() == 0)
                            mNoDataTv.setVisibility(View.VISIBLE);
                        else {
                            mNoDataTv.setVisibility(View.GONE);
                            mAdapter.setNewData(mRetDataBeanList);
                        }
                    } else {
                        setRefreshing(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network or HTTP failures stop the spinner. The list and the no-data text stay as
            // they were.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                setRefreshing(false);
            }
        });
    }

}
