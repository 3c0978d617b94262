/*
 * Shows a paged, pull-to-refresh list of activity entries, loading either the public list (type
 * "activity", paged by page) or the user's own list (type "my", paged by mPageNo) through
 * serverDao. initView reads the arguments, wires the adapter, the refresh and load-more listeners
 * and the EventBus subscription, then calls onRefresh, which clears the rows and requests the
 * first page. Each reply goes through setAdapterData, which replaces rows on the first page,
 * appends them on later ones, and ends load-more when a page has fewer than 10 rows. In the "my"
 * list a long press opens a dialog that can delete an entry, and taps open a detail screen or send
 * a like.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseFragment;
import com.dorrenix.zhyg1.bean.ActivityInfoBean;
import com.dorrenix.zhyg1.bean.EventActivityRefreshBean;
import com.dorrenix.zhyg1.bean.EventRefreshBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.HuoDongAdapter;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.dorrenix.zhyg1.util.ToastUtil;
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

public class HuodongFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.huodong_rv)
    RecyclerView mHuodongRv;
    private HuoDongAdapter mHuodongAdaper;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.no_data_tv)
    TextView mNoDataTv;
    private boolean isCreated = false;
    /**
     * Rows behind the adapter: handed to it with setNewData on the first page, and read by adapter
     * position in the click, like and long-press handlers.
     */
    private List<ActivityInfoBean.RetDataBean> mData = new ArrayList<>();
    /**
     * Page number for the "activity" list; setAdapterData also reads it, so a value of 1 marks a
     * first-page reply.
     */
    private int page = 1;
    /**
     * Taken from the "state" argument, 0 when absent; setParams sends 0 as an empty string.
     */
    private int mState;
    private String pageSize;
    private String mStateString;
    /**
     * Picks the request in getActivityData: "activity" or "my"; any other value, including null,
     * sends no request at all.
     */
    private String type;
    private String tag = "";
    private String mSearch;
    private String mKeyword;
    /**
     * Set by getActivities and getMyActivities; the like and delete requests reuse whatever value
     * the last load left.
     */
    private String mUserId;
    /**
     * Page number for the "my" list; it stays 0 until a "my" refresh sets it to 1, which keeps it
     * from affecting the first-page test in setAdapterData for the "activity" list.
     */
    private int mPageNo;

    /**
     * No arguments are set, so initView takes state 0 and an empty tag and leaves type null, which
     * means getActivityData sends no request for this instance.
     */
    public static HuodongFragment newInstance() {
        return new HuodongFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        isCreated = true;


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Delivered on the main thread; only a true flag restarts the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventRefreshBean bean) {
        boolean refresh = bean.isFresh();
        Log.e("HuodongFragment", "refresh:" + refresh);
        if (refresh) {
            onRefresh();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_huodong, null);
        ButterKnife.bind(this, view);
        // Registered with each view and unregistered in onDestroyView, so a view recreated on the
        // same instance still receives refresh events.
        EventBus.getDefault().register(this);
        Bundle stateBundle = getArguments();
        if (stateBundle == null) {
            mState = 0;
            tag = "";
        } else {
            mState = stateBundle.getInt("state", 0);
            // getString may return null here; setParams turns a null tag into "" before each
            // request.
            tag = stateBundle.getString("tag");
            type = stateBundle.getString("type");
            Log.e("HuodongFragment", "type:" + type);
            Log.e("HuodongFragment", "tag:" + tag);
            Log.e("HuodongFragment", "state:" + mState);
        }
        Log.e("HuodongFragment", "fragment-------");
        mHuodongRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item taps open the detail screen with the row's id and status; both are read from mData
        // at the tapped position.
        mHuodongAdaper = new HuoDongAdapter(R.layout.item_huodong, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), HuoDongDetailActivity.class);
                if (mData != null) {
                    String activityId = mData.get(position).getId();
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("state", mData.get(position).getStatus());
                    startActivity(intent);
                }

            }

            // A tap on zan_tv hides it for a logged-in user, and otherwise keeps it visible and
            // opens login. A tap on zan_cb sends a like for the row, using mUserId, which is an
            // empty string after an "activity" load with no user.
            @Override
            public void onCustomClick(View view, int position) {
                Log.e("HuodongFragment", "view.getId():" + view.getId());
                Log.e("HuodongFragment", "view.getId():" + R.id.zan_tv);
                if (view.getId() == R.id.zan_tv) {
                    if (isLogin(getContext())) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        showToast(getString(R.string.toast_no_login));
                        LoginActivity.startActivity(getContext());
                    }
                }
                if (view.getId() == R.id.zan_cb) {
                    likeOrDislike(mUserId, mData.get(position).getId());
                }
            }
        });
        // Only acts in the "my" list. An entry whose status is "未发布" or whose enrollment count is
        // 0 gets the delete dialog; any other entry gets the dialog without a confirm button.
        mHuodongAdaper.setLongClickListener(new HuoDongAdapter.ItemLongClickListener() {
            @Override
            public void onLongClick(View view, int position) {
                if ("my".equals(type)) {
                    if (mData.get(position).getStatus().equals("未发布") || mData.get(position).getEnrollNum() == 0) {
                        confirmClose(true, mData.get(position).getId(), position);

                    } else {
                        confirmClose(false, "", -1);
                    }
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // The listener is attached but load-more stays off until setAdapterData enables it on a
        // first-page reply, so an empty list cannot trigger a page-2 request.
        mHuodongAdaper.setOnLoadMoreListener(this, mHuodongRv);
        mHuodongAdaper.setEnableLoadMore(false);
        mHuodongRv.setAdapter(mHuodongAdaper);
        setRefreshing(true);
        mNoDataTv.setVisibility(View.GONE);
        onRefresh();
        return view;
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The change is posted to the layout's message queue so it applies on the UI thread after
     * pending work. The second null check covers a view that was unbound by onDestroyView before
     * the runnable ran.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mRefreshLayout != null) {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(refreshing);
                    }

                }
            });
        }
    }

    /**
     * Resets page and clears the rows before the request, so a slow reply never lands on top of
     * older data. mPageNo is reset inside getActivityData, and only for the "my" list.
     */
    @Override
    public void onRefresh() {
        setRefreshing(true);
        page = 1;
        mData.clear();
        mHuodongAdaper.notifyDataSetChanged();
        Log.e("HuodongFragment", "onrefresh");
        getActivityData("refresh");
        EventBus.getDefault().post(new EventActivityRefreshBean(true));
    }

    /**
     * "refresh" sets the type's page counter to 1, "loadmore" adds 1 to it, and then the matching
     * request is sent.
     */
    private void getActivityData(String flag) {
        // The page is advanced before the request and rolled back in onError, so a failed
        // load-more asks for that page again.
        if (!TextUtils.isEmpty(type) && type.equals("activity")) {
            if (flag.equals("refresh")) {
                page = 1;
            } else if (flag.equals("loadmore")) {
                page += 1;

            }
            getActivities();
        } else if (!TextUtils.isEmpty(type) && type.equals("my")) {
            if (flag.equals("refresh")) {
                mPageNo = 1;
            } else if (flag.equals("loadmore")) {
                mPageNo += 1;

            }
            getMyActivities();
        }
    }

    /**
     * For example, state 3 is sent as "3" and state 0 as "", and a null tag becomes "".
     */
    private void setParams() {
        mStateString = mState == 0 ? "" : String.valueOf(mState);
        if (TextUtils.isEmpty(tag)) tag = "";
    }

    /**
     * Parses retData as a JSON array of rows and throws JSONException if that key is missing.
     */
    private void setAdapterData(JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        List<ActivityInfoBean.RetDataBean> activityBeen = gson.fromJson(jsonObject.getString("retData"),
                new TypeToken<List<ActivityInfoBean.RetDataBean>>() {
                }.getType());
        // Page 1 replaces the list; the "my" list keeps page at 1 and pages with mPageNo.
        if (page == 1 && mPageNo <= 1) {
            mData.clear();
            mData.addAll(activityBeen);
            mHuodongAdaper.setNewData(mData);
            mHuodongAdaper.setEnableLoadMore(true);
        } else {
            mHuodongAdaper.addData(activityBeen);
            mHuodongAdaper.loadMoreComplete();
        }
        // A page shorter than 10 rows is taken as the last one. For example, 7 rows make the
        // footer show the end, while exactly 10 leave load-more on, so one more request may return
        // no rows.
        if (activityBeen.size() < 10) {
            mHuodongAdaper.loadMoreEnd();
        }
        if (mNoDataTv != null) {
            // An empty list shows the no-data label; it is checked after merging, so an empty
            // later page with earlier rows keeps the label hidden.
            if (mData.size() == 0) {
                mNoDataTv.setVisibility(View.VISIBLE);
                setRefreshing(false);
            } else {
                mNoDataTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the public-list request for the current page. The user id is "" when nobody is logged
     * in, so the list also loads for guests.
     */
    public void getActivities() {
        setParams();
        mUserId = getUser(getContext()) == null ? "" : getUser(getContext()).id;
        serverDao.getActivity(mUserId, tag, mStateString, mKeyword, mSearch,
                String.valueOf(page), "", new com.library.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("HuodongFragment", "huodong json" + s.toString());

                        setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(s.toString());
                            // Only errNum "0" changes the rows; any other value leaves the list as
                            // it was, apart from the spinner stopped above.
                            if (jsonObject.getString("errNum").equals("0")) {

                                setAdapterData(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setRefreshing(false);
                        Log.e("HuodongFragment", "e:" + e.getMessage());
                        // A failed later page is asked for again when the footer is tapped.
                        if (page > 1) {
                            page -= 1;
                            mHuodongAdaper.loadMoreFail();
                        }
                    }
                });

    }

    /**
     * Sends the own-list request for mPageNo with a page size of 10, the same size setAdapterData
     * uses to detect the last page.
     */
    public void getMyActivities() {
        setParams();
        // Without a logged-in user the login screen is opened, and mUserId keeps its earlier value
        // for the request below.
        if (getUser(getContext()) == null) {
            LoginActivity.startActivity(getContext());
        } else {
            mUserId = getUser(getContext()).id;
        }
        serverDao.getMyActivity(mUserId, tag, mStateString, mKeyword, mSearch,
                mPageNo + "", "10", new com.library.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        setRefreshing(false);
                        Log.e("HuodongFragment", "my huodong json" + s.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(s.toString());
                            if (jsonObject.getString("errNum").equals("0")) {
                                setAdapterData(jsonObject);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setRefreshing(false);
                        Log.e("HuodongFragment", "e:" + e);
                        // Same rollback as the public list, applied to mPageNo: a failed page 3
                        // returns the counter to 2, so the next load-more asks for page 3 again.
                        if (mPageNo > 1) {
                            mPageNo -= 1;
                            mHuodongAdaper.loadMoreFail();
                        }
                    }
                });

    }


    private void likeOrDislike(String userId, String activityId) {
        serverDao.likeActivity(userId, activityId, new com.library.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("HuodongFragment", "like json" + s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (jsonObject.getString("errNum").equals("0")) {


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Called by the adapter when the list scrolls to the footer; getActivityData advances the
     * counter that matches the type.
     */
    @Override
    public void onLoadMoreRequested() {
        getActivityData("loadmore");

    }

    /**
     * pos is the row position captured at the long press; on errNum "0" that row is removed from
     * mData and the whole list is redrawn.
     */
    private void deleteActivity(String activityId, final int pos) {
        final Context app = getContext().getApplicationContext();
        serverDao.delActivity(mUserId, activityId, new com.library.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("HuodongFragment", s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (jsonObject.getString("errNum").equals("0")) {

                        mData.remove(pos);
                        mHuodongAdaper.notifyDataSetChanged();
                    }
                    // The server message is shown whatever errNum is, through the application
                    // context taken when the request was sent, as the fragment may be detached.
                    ToastUtil.showToast(app, jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With del true the dialog asks for confirmation with yes and no buttons. With del false the
     * yes button is hidden, so deleteActivity cannot run, and the "" id and -1 position passed in
     * that case are never used.
     */
    public void confirmClose(boolean del, final String activityId, final int pos) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_exit_dialog, null);
        TextView detailTv = (TextView) view.findViewById(R.id.detail_tv);
        TextView msgTv = (TextView) view.findViewById(R.id.msg_tv);
        TextView yesTv = (TextView) view.findViewById(R.id.yes_tv);
        TextView noTv = (TextView) view.findViewById(R.id.no_tv);

        if (del) {
            noTv.setText("否");
            yesTv.setText("是");
            msgTv.setText("确定要删除吗?");
        } else {
            noTv.setText("取消");
            yesTv.setVisibility(View.GONE);
            msgTv.setText("已有用户报名,不可删除");
        }
        msgTv.setGravity(Gravity.CENTER);

        final AlertDialog dialog = builder.create();
        // Not cancelable, so the dialog closes only through its buttons.
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_white_solid_radius_20_dp);

        dialog.show();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        getActivity().getWindow().getAttributes();
        // The window width is set after show, to 80% of the display width: for example, 1080 px
        // gives 864 px, and the height wraps the content.
        dialog.getWindow().setLayout((int) (d.getWidth() * 0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);
        // The custom layout replaces the dialog content after show; the click listeners below are
        // attached to views inside it.
        dialog.setContentView(view);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                deleteActivity(activityId, pos);
            }
        });

        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
}
