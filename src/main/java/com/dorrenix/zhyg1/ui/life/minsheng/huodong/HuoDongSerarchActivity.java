/*
 * Activity search screen: the user either taps a keyword tag or types a query, and matching
 * activities are fetched page by page into a list. onCreate binds the views, starts the keyword
 * request that fills the tag flow layout, and wires tag clicks, the keyboard search action and
 * item clicks. Either search path resets page to 1, clears mData and calls getActivities, which
 * sends mKeyword, mSearch and page to serverDao and appends the parsed items to mData. The adapter
 * shares mData, and load-more requests raise page and repeat the same query, stepping back when
 * one fails.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.ActivityInfoBean;
import com.dorrenix.zhyg1.bean.ActivityTypeBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.HuoDongAdapter;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.StringCallback;
import com.library.okgo.utils.KeyBoardUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：活动搜索界面
 */
public class HuoDongSerarchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.et_search_content)
    EditText mEtSearchContent;
    @Bind(R.id.iv_clear_content)
    ImageView mIvClearContent;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    /**
     * Null until the keyword request succeeds; a tag's position indexes into it, with the label
     * shown and the value sent as the keyword.
     */
    private List<ActivityTypeBean.RetDataBean> mKeywordBeen;
    private List<String> tags=new ArrayList<>();
    @Bind(R.id.content_ll)
    LinearLayout mContentLl;
    @Bind(R.id.no_data_tv)
    TextView mNoDataTv;
    @Bind(R.id.huodong_rv)
    RecyclerView mHuodongRv;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout mRefreshLayout;
    private HuoDongAdapter mHuodongAdaper;
    /**
     * After the first page this same list is handed to the adapter, so items appended here appear
     * once the adapter is notified.
     */
    private List<ActivityInfoBean.RetDataBean> mData=new ArrayList<>();
    /**
     * Page number sent with each activity query, starting at 1; each new search puts it back to 1.
     */
    private int page=1;
    private String mUserId;
    /**
     * After a search, one of mSearch and mKeyword holds the filter and the other is empty, because
     * each search path blanks the other's value.
     */
    private String mSearch;
    private String mKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_search);
        ButterKnife.bind(this);
        mRefreshLayout.setOnRefreshListener(this);
        getKeywords();
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Blanking mSearch makes the query filter by this tag's value alone, and clearing
                // mData first keeps earlier results from mixing with the new ones.
                mKeyword = mKeywordBeen.get(position).getValue();
                mSearch = "";
                page = 1;
                mData.clear();
                mHuodongAdaper.notifyDataSetChanged();
                getActivities(mKeyword);
                return true;
            }
        });
        mHuodongRv.setLayoutManager(new LinearLayoutManager(this));
        mHuodongAdaper = new HuoDongAdapter(R.layout.item_huodong, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HuoDongSerarchActivity.this, HuoDongDetailActivity.class);
                if (null != mData) {
                    // position comes from the adapter, which displays mData, so it indexes the
                    // same list.
                    String activityId = mData.get(position).getId();
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("state", mData.get(position).getStatus());
                    startActivity(intent);
                }
            }

            @Override
            public void onCustomClick(View view, int position) {
                // mUserId is only set once getActivities has run, which is always before any item
                // exists to be clicked. The like overlay (a TextView) reports here too; only the
                // checkbox sends a like.
                if (view instanceof CheckBox) {
                    likeOrDislike(mUserId, mData.get(position).getId(), (CheckBox) view);
                }
            }
        });
        mHuodongAdaper.setTag("search");
        // Scrolling to the end of the list calls onLoadMoreRequested on this activity.
        mHuodongAdaper.setOnLoadMoreListener(this, mHuodongRv);
        mHuodongRv.setAdapter(mHuodongAdaper);
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDone = false;
                // Only the keyboard's search action starts a query; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(mEtSearchContent, HuoDongSerarchActivity.this);
                    page=1;
                    // The text is taken as typed, so an empty query is still sent.
                    mSearch= mEtSearchContent.getText().toString();
                    mKeyword = "";
                    mData.clear();
                    mHuodongAdaper.notifyDataSetChanged();
                    getActivities(mSearch);
                    isDone=true;
                }
                return isDone;
            }
        });

        mEtSearchContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the touch still reach the EditText, so it gains focus and
                // places the cursor as usual.
                mEtSearchContent.setCursorVisible(true);
                return false;
            }
        });
    }

    private void likeOrDislike(String userId, String activityId, final CheckBox likeCb) {
        // Sends the like request for the given user and activity; the reply is logged and its
        // errNum parsed.
        serverDao.likeActivity(userId, activityId, new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.e("HuoDongSerarchActivity", "like json" + json.toString());
                try {
                    JSONObject jsonObj = new JSONObject(json.toString());
                    String errNum = jsonObj.getString("errNum");
                    if (errNum.equals("0")){
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private List<String> getTags() {
        for (int i = 0; i < 10; i++) {
            tags.add("标签");
        }
        return tags;
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    /**
     * Loads the keyword tags shown in the flow layout. The progress dialog is dismissed in
     * onSuccess or in onError.
     */
    private void getKeywords() {
        // Shown before the request; either callback below dismisses it.
        progressDialog.show();
        serverDao.getActivityKeywords(new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.e("HuoDongSerarchActivity", "json:" + json.toString());
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String num = jsonObject.getString("errNum");
                    // On a non-zero errNum nothing is set, so the tag layout stays empty and
                    // mKeywordBeen stays null.
                    if (num.equals("0")) {
                        Gson gson = new Gson();
                        // retData is parsed as a JSON array into the label/value beans.
                        mKeywordBeen = gson.fromJson(jsonObject.getString("retData").toString(), new TypeToken<List<ActivityTypeBean.RetDataBean>>() {
                        }.getType());
                        final List<String> keywords=new ArrayList<>();
                        for (int i=0;i<mKeywordBeen.size();i++){
                            keywords.add(mKeywordBeen.get(i).getLabel());
                        }
                        // The labels are listed in the same order as mKeywordBeen, so a clicked
                        // tag's position maps back to its value.
                        mFlowLayout.setAdapter(new TagAdapter<String>(keywords) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(HuoDongSerarchActivity.this).inflate(R.layout.item_flow_tv, parent, false);
                                tv.setText(s);
                                return tv;
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
            }
        });
    }


    public void getActivities( String search) {
        // With no logged-in user an empty id is sent; the same value is kept in mUserId for the
        // like request.
        String userId=getUser(this)==null?"":getUser(this).id;
        mUserId = userId;
        Log.e("HuoDongSerarchActivity","search:"+mSearch);
        Log.e("HuoDongSerarchActivity","keyword:"+mKeyword);
        // The query uses the mKeyword, mSearch and page fields rather than the search argument;
        // the unused filter slots go as empty strings.
        serverDao.getActivity( userId, "", "",mKeyword,mSearch, String.valueOf(page), "", new StringCallback() {

            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.e("HuoDongSerarchActivity", "huodong json" + json.toString());

                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    String num = jsonObject.getString("errNum");
                    if (num.equals("0")) {
                        Gson gson = new Gson();
                        final List<ActivityInfoBean.RetDataBean> activityBeen = gson.fromJson(jsonObject.getString("retData"), new TypeToken<List<ActivityInfoBean.RetDataBean>>() {
                        }.getType());
                        // Appending rather than replacing is what lets later pages extend the
                        // list; each new search clears mData before calling here.
                        mData.addAll(activityBeen);
                        // Once any successful reply arrives, mContentLl is hidden and either the
                        // no-data text or the refreshable list takes its place.
                        mContentLl.setVisibility(View.GONE);
                        if (null != mNoDataTv) {
                            // mData counts every page loaded so far, so the empty view shows only
                            // when page 1 comes back with nothing.
                            if (mData.size() == 0) {
                                mNoDataTv.setVisibility(View.VISIBLE);
                                mRefreshLayout.setVisibility(View.GONE);
                            } else {
                                mNoDataTv.setVisibility(View.GONE);
                                mRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (page == 1) {
                            // On page 1 the adapter is handed mData itself, so later pages, already
                            // added to mData above, only need the adapter told.
                            mHuodongAdaper.setNewData(mData);
                            mHuodongAdaper.setEnableLoadMore(true);
                        } else {
                            // Example: page 2 returns 10 items, mData grows from 10 to 20, the
                            // adapter is notified and load-more completes, staying open for page
                            // 3.
                            mHuodongAdaper.notifyDataSetChanged();
                            mHuodongAdaper.loadMoreComplete();
                        }
                        // A page of fewer than 10 items ends paging; a full page of 10 lets the
                        // next one load.
                        if (activityBeen.size() < 10) {
                            mHuodongAdaper.loadMoreEnd();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed page 1 leaves page at 1 and the list as it was.
                super.onError(call, response, e);
                Log.e("HuoDongSerarchActivity","e:"+e.getMessage());
                // A failed later page is asked for again when the footer is tapped.
                if (page > 1) {
                    page--;
                    mHuodongAdaper.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 has loaded, reaching the end makes page 2 and repeats the query
        // with the unchanged mKeyword and mSearch; if it fails, onError sets page back to 1.
        page++;
        getActivities(mSearch);
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(false);
    }
}
