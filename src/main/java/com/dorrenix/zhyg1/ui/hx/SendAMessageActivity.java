package com.dorrenix.zhyg1.ui.hx;

import android.os.Bundle;

import com.dorrenix.zhyg1.ui.me.MyPrivateMessageContentActivity;

/**
 * The one-to-one chat with the user passed as "userId": the app's private message thread.
 */
public class SendAMessageActivity extends MyPrivateMessageContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Callers name the other user "userId"; the thread reads "chatUserId".
        getIntent().putExtra("chatUserId", getIntent().getStringExtra("userId"));
        super.onCreate(savedInstanceState);
    }
}
