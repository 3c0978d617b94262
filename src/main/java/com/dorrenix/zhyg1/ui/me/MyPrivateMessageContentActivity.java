/*
 * Shows one private conversation with another user and sends new messages to that user. onCreate
 * reads the other user's id from the extra that startActivity puts in the intent, wires up the
 * list, the swipe-refresh gesture and the layout listener, and then loads page 1. Each swipe asks
 * getData for the next page, whose reversed items are inserted above those already shown; page 1
 * instead replaces the whole list and scrolls to its end. sendMsg posts the typed text and, on
 * success, resets to page 1 and reloads. mUserId is filled in by getData, so a send relies on the
 * load that onCreate starts first.
 */
package com.dorrenix.zhyg1.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.EventRefreshPrivateMsgBean;
import com.dorrenix.zhyg1.bean.EventRefreshTipBean;
import com.dorrenix.zhyg1.bean.PrivateMsgContentBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.PrivateMsgContentAdapter;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.library.okgo.callback.StringCallback;
import com.library.okgo.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPrivateMessageContentActivity extends BaseActivity {
    private static final String TAG = "MyPrivateMessageContent";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.private_msg_content_rv)
    RecyclerView mPrivateMsgContentRv;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.et_input)
    EditText mEtInput;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.rootView)
    RelativeLayout mRootView;
    /**
     * Messages in screen order, top to bottom; a page-1 load clears it and refills it.
     */
    private List<PrivateMsgContentBean.RetDataBean> mData = new ArrayList<>();
    private PrivateMsgContentAdapter mContentAdapter;
    private String mUserId;
    /**
     * 1-based page number sent to the server; only page 1 replaces the list, and every higher page
     * is prepended.
     */
    private int page = 1;
    /**
     * Overwritten in onCreate by the intent extra, which is null if the activity was started
     * without one.
     */
    private String chatUserId = "";

    private int mPreviousTotal;
    private boolean mLoading;
    private int mVisibleItemCount;
    private int mFirstVisibleItem;
    private int mTotalItemCount;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_private_msg_content);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);

        initToolBar(mToolbar, mTvTitle, true, "私信", R.mipmap.iv_back);

        chatUserId = getIntent().getStringExtra("chatUserId");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mPrivateMsgContentRv.setLayoutManager(manager);
        mContentAdapter = new PrivateMsgContentAdapter(R.layout.item_private_msg_content);
        mPrivateMsgContentRv.setAdapter(mContentAdapter);
        mContentAdapter.setRecycleItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //关闭键盘
                Log.e(TAG, "close key bord");
                // A tap on any message row hides the soft keyboard.
                KeyBoardUtils.closeKeybord(mEtInput, MyPrivateMessageContentActivity.this);
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });
        mPrivateMsgContentRv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //底部上移时滚动到最后一条
                if (bottom < oldBottom) {
                    // Posting with a 100 ms delay makes the scroll run after this layout pass
                    // rather than inside it.
                    mPrivateMsgContentRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPrivateMsgContentRv.scrollToPosition(mContentAdapter.getData().size() - 1);
                        }
                    }, 100);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so the load starts there one second
                // after the swipe.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page counter goes up before the request; a failed load takes it back in
                        // onError, while an empty one still moves the next pull to the page after it.
                        page++;
                        getData();
                    }
                }, 1000);
            }
        });
        // The first load is page 1. The spinner is turned on by hand because no swipe started it,
        // and onSuccess or onError turns it off.
        getData();
        mRefreshLayout.setRefreshing(true);
    }

    public static void startActivity(Context context, String chatUserId) {
        Intent intent = new Intent(context, MyPrivateMessageContentActivity.class);
        intent.putExtra("chatUserId", chatUserId);
        context.startActivity(intent);
    }

    private void getData() {
        // With no logged-in user, an empty id is sent.
        mUserId = getUser(this) == null ? "" : getUser(this).id;
        // The page number goes as a string, and the size is fixed at 10 per request.
        serverDao.getPrivateMsgConentList(mUserId, chatUserId, "" + page, "10", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // These three steps run on every server reply, including a non-zero errNum or
                // unparsable JSON.
                mRefreshLayout.setRefreshing(false);
                EventBus.getDefault().post(new EventRefreshTipBean(true));
                EventBus.getDefault().post(new EventRefreshPrivateMsgBean(true));
                Log.e(TAG, "json:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        List<PrivateMsgContentBean.RetDataBean> list = gson.fromJson(jsonObject.getJSONArray("retData").toString(),
                                new TypeToken<List<PrivateMsgContentBean.RetDataBean>>() {
                                }.getType());
                        // Flips the received order for display: a page that arrives as [m3, m2,
                        // m1] is shown with m1 at the top and m3 at the bottom.
                        Collections.reverse(list);
                        if (page == 1) {
                            mData.clear();
                            mData.addAll(list);
                            mContentAdapter.setNewData(mData);
                            mPrivateMsgContentRv.scrollToPosition(mData.size() - 1);
                        } else {
                            // Index 0 puts the older page above the messages already on screen.
                            mContentAdapter.addData(0, list);
                            mPrivateMsgContentRv.scrollToPosition(mContentAdapter.getData().size() + list.size() - 1);
                        }
                        // The toast only appears when a load returns nothing while earlier
                        // messages are loaded, e.g. pulling page 3 after page 2 was the last. An
                        // empty first page shows no toast.
                        if (mData.size() != 0) {
                            if (list.size() == 0)
                                ToastUtil.showToast(MyPrivateMessageContentActivity.this, "没有更多了");
                        }
                    } else {
                        // A non-zero errNum only logs; the list is unchanged, and the page counter
                        // keeps the increment from the swipe.
                        Log.e(TAG, "error msg:" + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "e msg" + e.getMessage());
                mRefreshLayout.setRefreshing(false);
                // Never drops below 1. For example, if page 3 fails the counter returns to 2, so
                // the next swipe asks for page 3 again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @OnClick({R.id.et_input, R.id.btn_send, R.id.rootView})
    public void onViewClicked(View view) {
        // One handler serves three views and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.et_input:
                // Focus comes first so the keyboard opens for this box.
                mEtInput.requestFocus();
                KeyBoardUtils.openKeybord(mEtInput, this);
                break;
            case R.id.btn_send:
                sendMsg();
                break;
            case R.id.rootView:
                // A tap on empty space in the root layout hides the keyboard.
                KeyBoardUtils.closeKeybord(mEtInput, this);
                break;
        }
    }

    private void sendMsg() {
        // The dialog is dismissed when the send succeeds or fails.
        progressDialog.show();
        // Surrounding whitespace is removed before sending.
        String content = mEtInput.getText().toString().trim();
        // mUserId is the value set by the most recent getData call.
        serverDao.sendPrivateMsg(mUserId, chatUserId, content, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();
                Log.e(TAG, "send msg json:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("errNum").equals("0")) {
                        // The box is cleared only when the server reports errNum 0, so a rejected
                        // message stays in it.
                        mEtInput.setText("");
                        // Resetting to 1 makes getData replace the whole list instead of
                        // prepending, so the newest messages appear at the bottom.
                        page = 1;
                        getData();
                        // Lets other screens that list conversations refresh after the send.
                        EventBus.getDefault().post(new EventRefreshPrivateMsgBean(true));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed send keeps the typed text in the box so it can be sent again.
                progressDialog.dismiss();
            }
        });
    }
}
