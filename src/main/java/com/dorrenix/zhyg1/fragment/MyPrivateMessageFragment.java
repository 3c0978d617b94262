/*
 * Shows the signed-in user's private-message conversations as a paged list with pull-to-refresh
 * and load-more; a tapped row opens that conversation, and a search button opens a friend search
 * built from the loaded rows. initData wires the adapter listeners and makes the first request,
 * and every reload goes through getData, which asks serverDao for the current page. The shared
 * field page drives the flow: load-more raises it, a pull-to-refresh or an
 * EventRefreshPrivateMsgBean resets it to 1, and onError lowers it again. onCreateView binds the
 * views and registers with EventBus, and onDestroyView undoes both, so callbacks that arrive later
 * are dropped when they find mRefreshLayout null.
 */
package com.dorrenix.zhyg1.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseFragment;
import com.dorrenix.zhyg1.bean.EventRefreshPrivateMsgBean;
import com.dorrenix.zhyg1.bean.EventRefreshTipBean;
import com.dorrenix.zhyg1.bean.FriendesBean;
import com.dorrenix.zhyg1.bean.PrivateMsgBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.MyPrivateChatListAdapter;
import com.dorrenix.zhyg1.ui.hx.SearchFriendActivity;
import com.dorrenix.zhyg1.ui.me.MyPrivateMessageContentActivity;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：   我的-私信
 */

public class MyPrivateMessageFragment extends BaseFragment {


    /**
     * Set by ButterKnife.bind in onCreateView; it is null before that and after unbind, which is
     * why getData and its callbacks test mRefreshLayout.
     */
    @Bind(R.id.private_chat_rv)
    RecyclerView mPrivateChatRv;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout mRefreshLayout;
    /**
     * 1-based page number sent to the server as a string.
     */
    private int page = 1;

    /**
     * Holds the rows shown, by adapter position; item clicks and the friend search both read it.
     */
    private List<PrivateMsgBean.RetDataBean> mData = new ArrayList<>();
    /**
     * Built with the fragment, so initData can attach its listeners before the adapter is set on
     * the RecyclerView.
     */
    private MyPrivateChatListAdapter mChatListAdapter = new MyPrivateChatListAdapter(R.layout.item_private_chat_list);

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_private_message, null);
        // The people of the conversations are the friends a search looks among.
        view.findViewById(R.id.search_friend_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list is built on each click from whatever rows mData holds at that
                // moment.
                ArrayList<FriendesBean> friends = new ArrayList<>();
                for (PrivateMsgBean.RetDataBean row : mData) {
                    friends.add(new FriendesBean(row.getUserId(), row.getLoginName(), row.getPhoto()));
                }
                SearchFriendActivity.startActivity(getContext(), friends);
            }
        });

        return view;
    }

    @Override
    protected void initData() {

        mChatListAdapter.setItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos is used as an index into mData, so adapter positions must match mData's
                // order.
                MyPrivateMessageContentActivity.startActivity(getContext(),mData.get(pos).getUserId());
            }

            @Override
            public void onCustomClick(View view, int pos) {
            }
        });

        mChatListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("MyPrivateMessageFragmen", "loadmore");
                // The page is raised before the request; a failed load-more takes it back in
                // onError.
                page++;
                getData();
            }
        });


        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms; the refresh spinner stays visible until onSuccess or
                // onError turns it off.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getData();
                    }
                }, 1000);
            }
        });
        // The first request for page 1 starts before the adapter is attached; setRefreshing shows
        // the spinner until the response clears it.
        getData();
        mRefreshLayout.setRefreshing(true);

        mPrivateChatRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mPrivateChatRv.setAdapter(mChatListAdapter);


    }


    /**
     * Runs on the main thread; only an event with isRefresh true reloads, and it always restarts
     * at page 1, so the page-1 response replaces the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventRefreshPrivateMsgBean refreshPrivateMsgBean) {
        if (refreshPrivateMsgBean.isRefresh()) {
            page = 1;
            getData();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so events reach this fragment only while its
        // view exists.
        EventBus.getDefault().register(this);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null: a delayed reload or a response arriving later
        // finds mRefreshLayout null and stops there.
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }


    /**
     * Requests page `page` for the current user; with no user an empty id is sent, and the third
     * argument is always empty.
     */
    private void getData() {
        if (mRefreshLayout == null) {
            return;
        }
        String userId = getUser(getContext()) == null ? "" : getUser(getContext()).id;
        serverDao.getPrivateMsgList(userId, page + "", "", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                Log.e("MyPrivateMessageFragmen", "json:" + s);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);

                    Gson gson = new Gson();

                    // Only errNum "0" counts as success; any other value just logs the server
                    // message and leaves the list and page unchanged.
                    if (jsonObject.getString("errNum").equals("0")) {

                        List<PrivateMsgBean.RetDataBean> msgBeen = gson.fromJson(jsonObject.getJSONArray("retData").toString(), new TypeToken<List<PrivateMsgBean.RetDataBean>>() {
                        }.getType());

                        Log.e("MyPrivateMessageFragmen", "page:" + page);
                        // 第一页
                        if (page == 1) {
                            // Page 1 replaces the rows and switches load-more back on; later pages
                            // append and close the loading footer.
                            mData.clear();
                            mData.addAll(msgBeen);
                            mChatListAdapter.setNewData(mData);
                            mChatListAdapter.setEnableLoadMore(true);
                        } else {
                            mChatListAdapter.addData(msgBeen);
                            mChatListAdapter.loadMoreComplete();
                        }

                        // Pages are taken to hold 10 rows: e.g. 10 rows on page 2 keeps load-more
                        // open, while 7 rows marks the end, and on page 1 a short result ends
                        // paging right after enabling it.
                        if (msgBeen.size() < 10) {//说明没有了
                            mChatListAdapter.loadMoreEnd();
                        }

                        int size = mData.size();
                        if (size <= 0) {

                        } else {

                        }

                        // Sent after each successful page so listeners can refresh their unread
                        // tip.
                        EventBus.getDefault().post(new EventRefreshTipBean(true));

                    } else {
                        Log.e("MyPrivateMessageFragmen", "error msg:" + jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing key is only printed; the spinner was already
                    // switched off above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e("MyPrivateMessageFragmen", "e msg:" + e.getMessage());
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // A failed later page is asked for again when the footer is tapped.
                if (page > 1) {
                    page--;
                    mChatListAdapter.loadMoreFail();
                }
            }
        });
    }
}
