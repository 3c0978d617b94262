/*
 * Drives the search-friend flow of the private-message tab under Robolectric. The tab comes from
 * MyPrivateMessageFragmentTest.openTab, and its search button's start request is rebuilt as a real
 * SearchFriendActivity. The test checks the empty-query toast, searches by name, and follows the
 * first result into SendAMessageActivity. It then polls that screen's adapter with StandIn.waitFor
 * until the greeting message is there.
 */
package com.dorrenix.zhyg1.ui.hx;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Sends a down and then an up Enter event, so a key listener bound to either phase sees one
     * complete press.
     */
    private static void enter(EditText et) {
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void findsAFriendOfThePrivateListAndChats() {
        final RecyclerView conversations = MyPrivateMessageFragmentTest.openTab(standIn, "1");
        // Polls until the tab shows all 11 conversations, so the search starts from a filled tab
        // rather than one still loading.
        StandIn.waitFor(() -> conversations.getAdapter().getItemCount() == 11);
        conversations.getRootView().findViewById(R.id.search_friend_tv).performClick();
        // The click only records a start request on the application's shadow. The activity is then
        // built from that same intent so it gets whatever extras the tab packed.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, start).setup().get();

        EditText et = (EditText) search.findViewById(R.id.et_search_content);
        // Enter on an empty field must raise exactly one toast, the prompt asserted next; the
        // count check also catches a second toast from the same press.
        enter(et);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        et.setText("neighbor0");
        enter(et);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.rc_view);
        // Idling the main looper runs the posted work, so the results list holds its 8 matches
        // before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(8, found.getAdapter().getItemCount());

        // findViewHolderForAdapterPosition returns a holder only for a laid-out row, so position
        // 0, the first match, must already be bound here.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chatIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(SendAMessageActivity.class.getName(), chatIntent.getComponent().getClassName());
        SendAMessageActivity chat = Robolectric.buildActivity(SendAMessageActivity.class, chatIntent).setup().get();
        final PrivateMsgContentAdapter thread = (PrivateMsgContentAdapter)
                ((RecyclerView) chat.findViewById(R.id.private_msg_content_rv)).getAdapter();
        StandIn.waitFor(() -> thread.getData().size() == 1);
        assertEquals("你好，我是neighbor09", thread.getData().get(0).getContent());
    }
}
