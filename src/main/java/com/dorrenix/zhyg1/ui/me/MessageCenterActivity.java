/*
 * Displays one message whose data arrives as a Serializable extra under the key "cj".
 * startActivity is the matching way in: it stores the MessageModel under that key. After the views
 * are bound, initData reads it back and copies its title, creation date and content into the three
 * text views.
 */
package com.dorrenix.zhyg1.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.model.MessageModel;

public class MessageCenterActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.message_title)
    TextView messageTitle;
    @Bind(R.id.message_time)
    TextView messageTime;
    @Bind(R.id.message_content)
    TextView messageContent;
    private MessageModel model;

    public static void startActivity(final Context context, MessageModel model) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("cj", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        setTitles();
        initData();
    }

    private void initData() {
        // Requires the "cj" extra to hold a MessageModel. Opening this screen without going
        // through startActivity leaves model null when its fields are read.
        model = (MessageModel) getIntent().getSerializableExtra("cj");
        messageTitle.setText(model.title);
        messageTime.setText(model.createDate);
        messageContent.setText(model.content);
    }

    private void setTitles() {
        initToolBar(toolbar, tvTitle, true, "消息中心", R.mipmap.iv_back);
    }
}
