/*
 * Lets the user search a friend list, passed in through the intent, by login name, and open a chat
 * with a chosen match. startActivity packs the list as a serializable extra, and onCreate binds
 * the views and reads the list back, closing the screen if it is missing. Pressing enter in the
 * search box matches substrings across the list and shows the matches in a new adapter. Tapping a
 * match caches that friend's id, name and photo, then starts SendAMessageActivity.
 */
package com.dorrenix.zhyg1.ui.hx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.FriendesBean;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.help.UserApiModel;
import com.hyphenate.easeui.help.UserInfoCacheSvc;
import com.library.okgo.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;


public class SearchFriendActivity extends BaseActivity {


    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.iv_clear_content)
    ImageView ivClearContent;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.global_search_action_bar_rl)
    RelativeLayout globalSearchActionBarRl;
    @Bind(R.id.rc_view)
    RecyclerView rcView;
    /**
     * Replaced on every search, so addFriend always indexes into the latest result list.
     */
    private SearchFriendAdapter searchFriendAdapter;



  /**
   * The full friend list from the intent; searches read it but never change it.
   */
  private List<FriendesBean> mData;

    public static void startActivity(Context context, ArrayList<FriendesBean> friends) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        // ArrayList is Serializable, which lets putExtra store it. setListener reads it back under
        // the same "friend" key.
        intent.putExtra("friend", friends);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_my_user);
        // Binding has to come before setListener, which uses etSearchContent.
        ButterKnife.bind(this);
        setListener();
    }

    private void setListener() {


         mData = (List<FriendesBean>) getIntent().getSerializableExtra("friend");
        // A missing extra shows a parameter-error toast and closes the screen. Returning early
        // skips installing the key listener, so no search can run against a null list.
        if (mData == null) {
            ToastUtil.showToast(this, "参数错误");
            finish();
            return;
        }
        Log.e("TAG_F",""+mData.size());



        // Only the enter key starts a search, once per press (on its down event); returning false
        // lets the edit text still handle the key as usual.
        etSearchContent.setOnKeyListener(new View.OnKeyListener() {//软键盘 监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtils.closeKeybord(etSearchContent, SearchFriendActivity.this);
                    etSearchContent.setCursorVisible(false);
                    startSearch();
                }
                return false;
            }
        });

    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        // Blank or whitespace-only input shows a prompt toast and leaves the previous results on
        // screen.
        if (TextUtils.isEmpty(etSearchContent.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入搜索内容");
            return;
        }
        getData();
    }

    /**
     * 按登录名筛选好友
     */
    private void getData() {
         List<FriendesBean> matches = new ArrayList<>();
        for  (int i = 0; i < mData.size(); i++) {

            // A case-sensitive substring test of the raw search text against each login name, so
            // "li" matches "alice" but not "Alice". An empty result still replaces the adapter and
            // clears the earlier matches.
            if (mData.get(i).getLoginName().contains(etSearchContent.getText().toString())) {
                matches.add(mData.get(i));
            }
        }
        setAdapter(matches);
    }

    /**
     * 设置适配器
     *
     * @param data
     */
    private void setAdapter(List<FriendesBean> data) {
        searchFriendAdapter = new SearchFriendAdapter(R.layout.item_user, data);
        // A new layout manager and click listener come with each new adapter.
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setAdapter(searchFriendAdapter);
        searchFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addFriend(position);
            }
        });
    }

    /**
     * 缓存用户信息并打开聊天
     *
     * @param position
     */
    private void addFriend(int position) {
        UserApiModel userApiModel = new UserApiModel();
            // The position comes from the adapter's click callback and indexes that same adapter's
            // current data.
            userApiModel.setId(searchFriendAdapter.getData().get(position).getId());
        userApiModel.setUsername(searchFriendAdapter.getData().get(position).getLoginName());
        userApiModel.setHeadImg(searchFriendAdapter.getData().get(position).getPhoto());
        UserInfoCacheSvc.createOrUpdate(userApiModel);

        Intent intent = new Intent(this, SendAMessageActivity.class);
        intent.putExtra("userId", searchFriendAdapter.getData().get(position).getId());
        // The chat screen receives the friend's id and a one-to-one chat type.
        intent.putExtra("chatType", EMMessage.ChatType.Chat);
        startActivity(intent);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }
}
