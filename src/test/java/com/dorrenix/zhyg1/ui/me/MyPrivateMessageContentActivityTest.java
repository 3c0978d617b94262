/*
 * Checks a private chat with user 2. It loads the newest page, pulls older pages, sends a message,
 * and then checks that the other user sees it as unread. Pulls run through
 * MyPrivateMessageFragmentTest.pull on the chat's SwipeRefreshLayout. Assertions read the
 * adapter's data list directly, not the drawn rows. The second test takes the network down with
 * networkDown and checks that a failed pull and a failed send both leave the screen idle, then
 * sets server.base back and pulls again.
 */
package com.dorrenix.zhyg1.ui.me;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.fragment.MyPrivateMessageFragmentTest;
import com.dorrenix.zhyg1.ui.adapter.PrivateMsgContentAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyPrivateMessageContentActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reads the message text from the adapter's data, so rows that are not drawn can still be
     * checked.
     */
    private static String content(PrivateMsgContentAdapter adapter, int position) {
        return adapter.getData().get(position).getContent();
    }

    @Test
    public void readsOlderPagesAndSends() throws Exception {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        // As the 私信 list's tap starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPrivateMessageContentActivity.class).putExtra("chatUserId", "2");
        final MyPrivateMessageContentActivity chat = Robolectric.buildActivity(MyPrivateMessageContentActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) chat.findViewById(R.id.private_msg_content_rv);
        final PrivateMsgContentAdapter adapter = (PrivateMsgContentAdapter) rv.getAdapter();
        // The first load holds 10 messages, oldest first, with 消息13 as the newest at the bottom.
        StandIn.waitFor(() -> adapter.getData().size() == 10);
        assertEquals("消息04", content(adapter, 0));
        assertEquals("消息13", content(adapter, 9));

        // A pull adds the three older messages in front, giving 13, with 消息01 at position 0.
        MyPrivateMessageFragmentTest.pull((SwipeRefreshLayout) chat.findViewById(R.id.refreshLayout));
        StandIn.waitFor(() -> adapter.getData().size() == 13);
        assertEquals("消息01", content(adapter, 0));

        ((EditText) chat.findViewById(R.id.et_input)).setText("周末一起打球");
        chat.findViewById(R.id.btn_send).performClick();
        // After sending, the list is back to 10 entries with the new message last, and the input
        // field is cleared.
        StandIn.waitFor(() -> adapter.getData().size() == 10 && "周末一起打球".equals(content(adapter, 9)));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());

        // The other user's list shows the new message unread.
        final RecyclerView list = MyPrivateMessageFragmentTest.openTab(standIn, "2");
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 1);
        TextView unread = (TextView) MyPrivateMessageFragmentTest.row(list, 0).findViewById(R.id.unread_num_tv);
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void aFailedPullOrSendIsNotLeftPending() throws Exception {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPrivateMessageContentActivity.class).putExtra("chatUserId", "2");
        final MyPrivateMessageContentActivity chat = Robolectric.buildActivity(MyPrivateMessageContentActivity.class, intent).setup().get();
        final PrivateMsgContentAdapter adapter = (PrivateMsgContentAdapter) ((RecyclerView) chat.findViewById(R.id.private_msg_content_rv)).getAdapter();
        StandIn.waitFor(() -> adapter.getData().size() == 10);

        MyPrivateMessageFragmentTest.networkDown();
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) chat.findViewById(R.id.refreshLayout);
        // The pull helper does not turn on the refresh indicator, so it is set here. The wait
        // below then shows that the failed pull turns it off again.
        layout.setRefreshing(true); // as the pull gesture does
        MyPrivateMessageFragmentTest.pull(layout);
        StandIn.waitFor(() -> !layout.isRefreshing());
        ((EditText) chat.findViewById(R.id.et_input)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        // The failed send must still close its progress dialog.
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Sets server.base back to the rule's server address. The same layout's pull then loads
        // the older page and brings the list to 13.
        System.setProperty("server.base", standIn.server.baseUrl());
        MyPrivateMessageFragmentTest.pull(layout);
        StandIn.waitFor(() -> adapter.getData().size() == 13);
    }
}
