/*
 * Tests the private-message tab. Each test logs in as a StandIn user, adds
 * MyPrivateMessageFragment into MainActivity, and reads rows through the RecyclerView. Helpers
 * open the tab, reach a bound row, trigger a pull-to-refresh, and point the app at a closed port.
 * The tests cover paging with a footer row, refreshing, failure and retry, leaving before a
 * reload, and unread counts above 99.
 */
package com.dorrenix.zhyg1.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.ui.MainActivity;
import com.dorrenix.zhyg1.ui.me.MyPrivateMessageContentActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPrivateMessageFragmentTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** The 私信 tab, as MainActivity hosts it, for the given user. */
    public static RecyclerView openTab(StandIn standIn, String userId) {
        // The login is stored before the activity starts, so the fragment loads as that user.
        standIn.loginAs(RuntimeEnvironment.getApplication(), userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, new MyPrivateMessageFragment()).commitNow();
        return (RecyclerView) main.findViewById(R.id.private_chat_rv);
    }

    public static View row(RecyclerView rv, int position) {
        // The holder must already be bound, so callers scroll to the position first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pull-down ends in the layout's refresh listener (the spinner animation that calls it is not drawn here). */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener field is private, so reflection reads it and onRefresh is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Advances the main looper clock by one second, so delayed posts made by the refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static TextView unread(RecyclerView rv, int position) {
        return (TextView) row(rv, position).findViewById(R.id.unread_num_tv);
    }

    @Test
    public void listsConversationsLoadsMoreAndOpensOne() throws Exception {
        final RecyclerView rv = openTab(standIn, "1");
        // Eleven items: ten conversations from page 1 plus the footer row at position 10.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("lisi", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        // The first conversation has three unread messages; the second has none, so its badge is
        // hidden but keeps its space, INVISIBLE rather than GONE.
        assertEquals("3", unread(rv, 0).getText().toString());
        assertEquals(View.INVISIBLE, unread(rv, 1).getVisibility());

        // Scrolling to the end asks for page 2, the last (fewer than 10 rows).
        rv.scrollToPosition(10);
        // Page 2 adds one conversation, so the count goes from 11 to 12 and the footer moves to
        // position 11.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        // Once the last page is in, the footer shows the no-more-data text.
        StandIn.waitFor(() -> row(rv, 11) != null && "没有更多数据了".equals(((TextView) row(rv, 11)).getText().toString()));
        assertEquals("neighbor01", ((TextView) row(rv, 10).findViewById(R.id.tv_name)).getText().toString());

        // Pulling down reloads page 1 alone.
        rv.scrollToPosition(0);
        StandIn.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        pull((SwipeRefreshLayout) rv.getParent());
        // Falling back to 11 shows the refresh replaced the list with page 1 instead of appending
        // to it.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        row(rv, 0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyPrivateMessageContentActivity.class.getName(), chat.getComponent().getClassName());
        // Tapping lisi's row starts the chat screen with user 2 passed as chatUserId.
        assertEquals("2", chat.getStringExtra("chatUserId"));
    }

    /** Points the app at a closed port, as when the network is down. */
    public static void networkDown() {
        // Nothing listens on port 1 of the loopback address, so each request fails at once with an
        // IOException.
        System.setProperty("server.base", "http://127.0.0.1:1/wisdomCommunitys/");
    }

    @Test
    public void failedLoadsStopTheSpinnerAndAFailedPageIsAskedAgain() throws Exception {
        networkDown();
        final RecyclerView rv = openTab(standIn, "1");
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) rv.getParent();
        // The first load fails, and the spinner must stop anyway.
        StandIn.waitFor(() -> !layout.isRefreshing());

        // Restoring the base URL before the pull lets page 1 load.
        System.setProperty("server.base", standIn.server.baseUrl());
        pull(layout);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        networkDown();
        rv.scrollToPosition(10);
        // With the network down, the page-2 request fails and the footer at position 10 shows the
        // tap-to-retry text.
        StandIn.waitFor(() -> row(rv, 10) != null && "加载失败，点击重试".equals(((TextView) row(rv, 10)).getText().toString()));
        System.setProperty("server.base", standIn.server.baseUrl());
        // Tapping the footer asks for page 2 again, this time from the working server.
        row(rv, 10).performClick();
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("neighbor01", ((TextView) row(rv, 10).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theDelayedReloadAfterLeavingIsDropped() throws Exception {
        final RecyclerView rv = openTab(standIn, "1");
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        FragmentManager fm = ((MainActivity) rv.getContext()).getSupportFragmentManager();
        SwipeRefreshLayout layout = (SwipeRefreshLayout) rv.getParent();
        // The fragment is removed first, then the pull triggers the reload; the test passes as
        // long as nothing throws afterwards.
        fm.beginTransaction().remove(fm.findFragmentById(R.id.main_content)).commitNow();
        pull(layout);
    }

    @Test
    public void unreadCountsAbove99ShowAs99Plus() {
        // Adds 120 unread messages from user 205 to user 1, each a millisecond newer than the
        // last.
        for (int i = 0; i < 120; i++) {
            JsonObject msg = new JsonObject();
            msg.addProperty("fromUserId", "205");
            msg.addProperty("toUserId", "1");
            msg.addProperty("content", "催缴" + i);
            msg.addProperty("createDate", String.valueOf(1600000000000L + i));
            msg.addProperty("read", false);
            standIn.server.state.getAsJsonObject("messages").getAsJsonArray("private").add(msg);
        }
        final RecyclerView rv = openTab(standIn, "1");
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // Those messages put user 205's conversation at the top of the list.
        assertEquals("neighbor05", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        // 120 unread is more than 99, so the badge shows 99+.
        assertEquals("99+", unread(rv, 0).getText().toString());
    }
}
