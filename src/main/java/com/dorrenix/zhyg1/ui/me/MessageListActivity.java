/*
 * Lists push messages and opens one on tap. With a "pushType" extra it asks the server for that
 * type's messages for the current user; without one it reads a list kept in the ACache file
 * "ACache_system_message". Both paths end in mAdapter.setNewData, which replaces the adapter's
 * rows. The click listener reads back from that same data to hand the tapped MessageModel to
 * MessageCenterActivity.
 */
package com.dorrenix.zhyg1.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.cache.ACache;
import com.dorrenix.zhyg1.model.MessageModel;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The messages of one push type; a tap opens the message. Started by the push receiver without a
 * type, it lists the messages pushed to this device (kept newest first by MyReceiver).
 */
public class MessageListActivity extends BaseActivity {

    /**
     * Created in onCreate before any data arrives; its data list is the one that click positions
     * index into.
     */
    private BaseQuickAdapter<MessageModel, BaseViewHolder> mAdapter;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity. A null pushType
     * reads back as null in onCreate and so selects the cached list, the same as passing no extra
     * at all.
     */
    public static void startActivity(Context context, String pushType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("pushType", pushType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true, "消息列表", R.mipmap.iv_back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<MessageModel, BaseViewHolder>(R.layout.item_message_list) {
            @Override
            protected void convert(BaseViewHolder helper, MessageModel item) {
                helper.setText(R.id.message_title, item.title)
                        .setText(R.id.message_time, item.createDate)
                        .setText(R.id.message_content, item.content);
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes getData(), so it matches the list most recently passed to
                // setNewData.
                MessageCenterActivity.startActivity(MessageListActivity.this, mAdapter.getData().get(position));
            }
        });

        String pushType = getIntent().getStringExtra("pushType");
        if (pushType == null) {
            // The cast is unchecked, so the object stored under "key_system_message" must be a
            // List of MessageModel.
            mAdapter.setNewData((List<MessageModel>) ACache.getFile(this, "ACache_system_message").getAsObject("key_system_message"));
        } else {
            getData(pushType);
        }
    }

    private void getData(String pushType) {
        // Without a stored user an empty id is sent, so the request still goes out.
        String userId = getUser(this) == null ? "" : getUser(this).id;
        serverDao.getJpushTypeList(userId, pushType, new JsonCallback<BaseResponse<List<MessageModel>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MessageModel>> listBaseResponse, Call call, Response response) {
                // An empty or missing list shows the server's message; the result is still passed
                // on below, so the list does not keep earlier rows.
                if (listBaseResponse.retData == null || listBaseResponse.retData.size() == 0) {
                    showToast(listBaseResponse.message);
                }
                mAdapter.setNewData(listBaseResponse.retData);
            }
        });
    }
}
