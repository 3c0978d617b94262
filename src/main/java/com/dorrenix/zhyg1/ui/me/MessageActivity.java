/*
 * Shows a pull-to-refresh list of message entries for the current user; each entry opens a detail
 * list for its pushType. onCreate binds the views, sets the title and calls initData. initData
 * configures the list, attaches the adapter to the shared list field and triggers the first load
 * through onRefresh. getData checks connectivity, requests the entries and refills that same list
 * in place, and every path through it ends by posting setRefreshing(false).
 */
package com.dorrenix.zhyg1.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.model.MessageModel;
import com.dorrenix.zhyg1.ui.adapter.SysMessageApdater;
import com.dorrenix.zhyg1.util.NetworkUtils;
import com.dorrenix.zhyg1.view.SpacesItemDecoration;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;
import com.library.okgo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    /**
     * This list is passed to the adapter's constructor, so getData refills the object in place and
     * never reassigns it.
     */
    private List<MessageModel> list = new ArrayList<>();
    private SysMessageApdater sysMessageApdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setTitles();
        initData();
    }

    private void initData() {
        recyclerView.setHasFixedSize(true);
        // RecyclerView的ItemAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration decoration = new SpacesItemDecoration(2, false);
        recyclerView.addItemDecoration(decoration);

        refreshLayout.setOnRefreshListener(this);
        //设置刷新的圈圈颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        sysMessageApdater = new SysMessageApdater(list);
        recyclerView.setAdapter(sysMessageApdater);
        sysMessageApdater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped entry from the adapter's data and passes its pushType to
                // MessageListActivity.
                MessageListActivity.startActivity(MessageActivity.this, sysMessageApdater.getData().get(position).pushType);
            }
        });
        // Runs the first load through the same path a swipe uses.
        onRefresh();
    }

    private void setTitles() {
        initToolBar(toolbar, tvTitle, true, "消息中心", R.mipmap.iv_back);
    }

    private void getData() {
        setRefreshing(true);
        // Without a network the request is skipped entirely. A toast explains why, and the spinner
        // posted on above is turned off again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortToast(this, R.string.network_error);
            setRefreshing(false);
        } else {
            // Sends an empty id when no user is stored.
            serverDao.getJpushList(getUser(this) == null ? "" : getUser(this).id, new JsonCallback<BaseResponse<List<MessageModel>>>() {
                @Override
                public void onSuccess(BaseResponse<List<MessageModel>> listBaseResponse, Call call, Response response) {
                    // An empty or missing retData shows the server's message but still falls
                    // through, so the list is cleared. For example, a null retData leaves zero
                    // rows on screen.
                    if (listBaseResponse.retData == null || listBaseResponse.retData.size() == 0) {
                        showToast(listBaseResponse.message);
                    }
                    list.clear();
                    if (listBaseResponse.retData != null) {
                        list.addAll(listBaseResponse.retData);
                    }
                    sysMessageApdater.notifyDataSetChanged();
                }

                @Override
                public void onAfter(BaseResponse<List<MessageModel>> listBaseResponse, Exception e) {
                    super.onAfter(listBaseResponse, e);
                    setRefreshing(false);
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Posts the change to the refresh layout's queue. getData calls this both before and after the
     * request.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

}
