/*
 * Checks the message centre's three levels: a list of message types, the messages of one type, and
 * one message's content. Each level is built from the intent the previous level started, and each
 * list is waited on until the server's rows arrive. A second test opens the centre with nobody
 * logged in and expects the login toast.
 */
package com.dorrenix.zhyg1.ui.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reads a view from a bound row. findViewHolderForAdapterPosition returns only rows that have
     * been laid out, so callers first wait for the item count.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTypesThenTheTypesMessagesThenOneMessage() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        MessageActivity center = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        final RecyclerView types = (RecyclerView) center.findViewById(R.id.recyclerView);
        // Two message types load from the server.
        StandIn.waitFor(() -> types.getAdapter().getItemCount() == 2);
        assertEquals("系统消息", text(types, 0, R.id.sys_item_title));
        assertEquals("维修订单", text(types, 1, R.id.sys_item_title));

        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first type starts the list of that type's messages. The test builds it from
        // that intent.
        Intent listIntent = shadowOf(center).getNextStartedActivity();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, listIntent).setup().get();
        final RecyclerView messages = (RecyclerView) list.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("物业费缴纳提醒", text(messages, 0, R.id.message_title));
        assertEquals("停水通知", text(messages, 1, R.id.message_title));

        messages.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent one = shadowOf(list).getNextStartedActivity();
        MessageCenterActivity detail = Robolectric.buildActivity(MessageCenterActivity.class, one).setup().get();
        // The second message's detail screen shows its full content.
        assertEquals("8月2日9:00-17:00小区停水检修", ((TextView) detail.findViewById(R.id.message_content)).getText().toString());
    }

    @Test
    public void loggedOutShowsTheServersMessage() {
        // As when a notification opens it for a logged-out user.
        Robolectric.buildActivity(MessageActivity.class).setup();
        StandIn.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
