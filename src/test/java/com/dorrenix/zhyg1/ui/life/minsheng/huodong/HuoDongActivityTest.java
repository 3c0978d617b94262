/*
 * Robolectric tests drive the community activity list screen and its search screen against the
 * server that the StandIn rule holds, checking which rows show (by id), what the server state
 * keeps, and which screen gets started. The helpers open the screen, wait for a state tab's page
 * to finish loading, read its row ids as a comma-joined string, and click items in the overflow
 * popup. Each test combines these with login, tab and tag choices, scrolling to reach the next
 * page, and lifecycle steps. Several tests change the rule's server state before or after opening
 * the screen (adding rows or types, or stopping the server), so the order of those calls decides
 * what the screen loads.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.bean.ActivityInfoBean;
import com.dorrenix.zhyg1.bean.EventActivityRefreshBean;
import com.dorrenix.zhyg1.bean.EventToIndexBean;
import com.dorrenix.zhyg1.ui.FeedbackActivity;
import com.dorrenix.zhyg1.ui.adapter.HuoDongAdapter;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static com.dorrenix.zhyg1.ui.life.minsheng.huodong.Ui.*;
import static com.dorrenix.zhyg1.StandIn.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuoDongActivityTest {

    /**
     * JUnit builds a new test class instance for each test, so each test gets its own rule and
     * server state.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** Started as the 服务 tab's 社区活动 does. */
    private HuoDongActivity open() {
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // and its first loads have begun before the test looks at them.
        return Robolectric.buildActivity(HuoDongActivity.class,
                new Intent(app(), HuoDongActivity.class)).setup().get();
    }

    /** The list of the page of a state tab (0 全部 .. 3), once it has loaded. */
    private static RecyclerView page(HuoDongActivity activity, int state) {
        // A one-element array lets the lambda pass back the list it found, because a lambda may
        // only read locals that are effectively final.
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Fragments with no view yet, or built for another tab, are skipped; when none
                // match, the check returns false and waitFor keeps polling.
                if (f instanceof HuodongFragment && f.getView() != null && f.getArguments().getInt("state") == state) {
                    rv[0] = (RecyclerView) f.getView().findViewById(R.id.huodong_rv);
                    // A page counts as loaded once it has rows or shows its empty-state text, so
                    // an empty tab also returns instead of waiting forever.
                    return rv[0].getAdapter().getItemCount() > 0
                            || f.getView().findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE;
                }
            }
            return false;
        });
        // This is the list seen on the check that passed.
        return rv[0];
    }

    /** The ids of the rows, e.g. "1,4". */
    private static String ids(RecyclerView rv) {
        StringBuilder ids = new StringBuilder();
        for (ActivityInfoBean.RetDataBean row : ((HuoDongAdapter) rv.getAdapter()).getData()) {
            // The separator is skipped while the builder is empty, so rows 1 and 4 give "1,4". An
            // empty list gives "", and "".split(",") still has length 1.
            ids.append(ids.length() == 0 ? "" : ",").append(row.getId());
        }
        return ids.toString();
    }

    private static void selectTab(HuoDongActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.type_tablayout)).getTabAt(tab).select();
        idle();
    }

    /**
     * The menu item opens a popup window, and the wanted entry is looked up inside the latest
     * popup's content, so this depends on clickMenuItem showing the popup right away.
     */
    private static void menu(HuoDongActivity activity, int id) {
        shadowOf(activity).clickMenuItem(R.id.huodong_menu);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    public void browsesByTypeAndStateAndLikes() {
        // Logging in matters here: for a guest the like click starts the login screen instead (see
        // stateTabsPagesAndGuestLike).
        standIn.loginAs(app(), "1");
        HuoDongActivity activity = open();
        RecyclerView tags = (RecyclerView) activity.findViewById(R.id.tag_rv);
        // Five type chips must be present before chips 1 and 3 are clicked below.
        waitFor(() -> tags.getAdapter().getItemCount() == 5);
        RecyclerView all = page(activity, 0);
        // like the first row: the overlay gives way, the box likes and counts
        View first = row(all, 0);
        assertEquals("社区篮球友谊赛", text(first, R.id.title_tv));
        first.findViewById(R.id.zan_tv).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.zan_tv).getVisibility());
        first.findViewById(R.id.zan_cb).performClick();
        assertTrue(((CheckBox) first.findViewById(R.id.zan_cb)).isChecked());
        assertEquals("2", text(first, R.id.zan_num_tv));
        // The quoted form matches only the JSON string "1" in the likes array; "10" or "11" would
        // not match it.
        waitFor(() -> stored(standIn, "1").getAsJsonArray("likes").toString().contains("\"1\""));
        // the 文体 chip filters every tab
        row(tags, 1).performClick();
        // The order follows the server's list, not numeric id order, so the expected string must
        // keep it.
        assertEquals("1,4,7,10,16,13", ids(page(activity, 0)));
        selectTab(activity, 3);
        assertEquals("13", ids(page(activity, 3)));
        // 亲子 has no ended activity
        row(tags, 3).performClick();
        RecyclerView ended = page(activity, 3);
        assertEquals(0, ended.getAdapter().getItemCount());
        // The empty-state text is a sibling of the list two parents up, which is also where page()
        // looks for it.
        assertEquals(View.VISIBLE, ((View) ended.getParent().getParent()).findViewById(R.id.no_data_tv).getVisibility());
    }

    @Test
    public void stateTabsPagesAndGuestLike() {
        HuoDongActivity activity = open();
        RecyclerView all = page(activity, 0);
        // The first page holds 10 rows; scrolling to the last row loads the next page, which
        // brings the total to 15.
        assertEquals(10, ids(all).split(",").length);
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitFor(() -> ids(all).split(",").length == 15);
        row(all, 0).findViewById(R.id.zan_tv).performClick();
        // A guest's like click leads to the login screen instead of toggling the box.
        assertEquals(LoginActivity.class.getName() + " null", started(activity));
        selectTab(activity, 2);
        assertEquals("2,4,9", ids(page(activity, 2)));
        selectTab(activity, 3);
        assertEquals("13,14", ids(page(activity, 3)));
    }

    public static class HomeListener {
        boolean home;

        @Subscribe
        public void on(EventToIndexBean event) {
            home = true;
        }
    }

    @Test
    public void myActivitiesDeleteRuleAndMenu() {
        standIn.loginAs(app(), "1");
        HuoDongActivity activity = open();
        // Switching to "my" mode changes the title and renames the third state tab.
        menu(activity, R.id.huodong_me_tv);
        assertEquals("我的社区活动", text(activity, R.id.tv_title));
        assertEquals("我的收藏", ((TabLayout) activity.findViewById(R.id.type_tablayout)).getTabAt(2).getText());
        RecyclerView mine = page(activity, 0);
        assertEquals("15,1,3,16", ids(mine));
        // a published activity with an enrolment may not be deleted, one nobody joined may
        row(mine, 2).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已有用户报名,不可删除", text(dialog.getWindow().getDecorView(), R.id.msg_tv));
        dialog.findViewById(R.id.no_tv).performClick();
        // Row 3 holds id 16; confirming removes it from the list in place and from the server
        // state.
        row(mine, 3).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("15,1,3", ids(mine));
        assertNull(stored(standIn, "16"));
        selectTab(activity, 2);
        assertEquals("1", ids(page(activity, 2)));
        // back leaves "my" mode only
        activity.onBackPressed();
        assertEquals("社区活动", text(activity, R.id.tv_title));
        assertFalse(activity.isFinishing());

        menu(activity, R.id.huodong_protoco_tv);
        assertEquals(HelpActivity.class.getName() + " null", started(activity));
        menu(activity, R.id.huodong_review_tv);
        assertEquals(FeedbackActivity.class.getName() + " null", started(activity));
        HomeListener listener = new HomeListener();
        // The default bus is shared by the whole process, so the listener is registered only
        // around the home click and removed before the asserts, which keeps it out of later tests.
        EventBus.getDefault().register(listener);
        menu(activity, R.id.huodong_home_tv);
        EventBus.getDefault().unregister(listener);
        assertTrue(listener.home);
        // Going home also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myListLoadMoreAppends() {
        for (int i = 0; i < 9; i++) {
            // deepCopy keeps each new row apart from row 15; "9" + i gives the ids 90 to 98, which
            // pushes the "my" list past one page.
            JsonObject copy = stored(standIn, "15").deepCopy();
            copy.addProperty("id", "9" + i);
            standIn.server.state.getAsJsonObject("activities").getAsJsonArray("list").add(copy);
        }
        standIn.loginAs(app(), "1");
        HuoDongActivity activity = open();
        menu(activity, R.id.huodong_me_tv);
        selectTab(activity, 1);
        RecyclerView mine = page(activity, 1);
        assertEquals(10, ids(mine).split(",").length);
        mine.scrollToPosition(mine.getAdapter().getItemCount() - 1);
        // Only the page fetched after the scroll can end with the rows that ended the list before
        // the copies were added.
        waitFor(() -> ids(mine).endsWith(",3,16"));
    }

    @Test
    public void pageAndTagRefreshKeptAfterReturn() {
        ActivityController<HuoDongActivity> controller = Robolectric.buildActivity(HuoDongActivity.class,
                new Intent(app(), HuoDongActivity.class)).setup();
        HuoDongActivity activity = controller.get();
        RecyclerView tags = (RecyclerView) activity.findViewById(R.id.tag_rv);
        waitFor(() -> tags.getAdapter().getItemCount() == 5);
        selectTab(activity, 2);
        // back from the search screen: the page stays, and refresh events reach the tag row again
        controller.pause().stop().restart().resume();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
        JsonObject type = new JsonObject();
        type.addProperty("label", "节日");
        type.addProperty("value", "5");
        // A sixth type is added to the server state, so a count of six proves the tag row reloaded
        // after the refresh event.
        standIn.server.state.getAsJsonObject("activities").getAsJsonArray("types").add(type);
        EventBus.getDefault().post(new EventActivityRefreshBean(true));
        waitFor(() -> tags.getAdapter().getItemCount() == 6);
    }

    @Test
    public void failedLoadsLetGoOfDialogAndSpinners() {
        standIn.loginAs(app(), "1");
        HuoDongActivity activity = open();
        // The server stops after the first load, so every load in "my" mode and on the search
        // screen fails.
        standIn.server.stop();
        menu(activity, R.id.huodong_me_tv);
        waitFor(() -> {
            int mine = 0;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && "my".equals(f.getArguments().getString("type"))) {
                    mine++;
                    if (((SwipeRefreshLayout) f.getView().findViewById(R.id.refreshLayout)).isRefreshing()) {
                        return false;
                    }
                }
            }
            // Requiring at least one "my" fragment stops the check from passing before those
            // fragments exist.
            return mine > 0;
        });
        shadowOf(activity).clickMenuItem(R.id.huodong_search);
        // The intent comes from the search menu click above.
        Robolectric.buildActivity(HuoDongSerarchActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchPagesThroughEveryResultOnce() {
        shadowOf(open()).clickMenuItem(R.id.huodong_search);
        HuoDongSerarchActivity activity = Robolectric.buildActivity(HuoDongSerarchActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.huodong_rv);
        waitFor(() -> ids(rv).split(",").length == 10);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> ids(rv).split(",").length == 15);
        // The set has 15 entries only if no row was loaded twice across the two pages.
        assertEquals(15, new HashSet<>(Arrays.asList(ids(rv).split(","))).size());
    }

    @Test
    public void searchesByKeywordAndText() {
        shadowOf(open()).clickMenuItem(R.id.huodong_search);
        HuoDongSerarchActivity activity = Robolectric.buildActivity(HuoDongSerarchActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        TagFlowLayout chips = (TagFlowLayout) activity.findViewById(R.id.flow_layout);
        waitFor(() -> chips.getChildCount() == 6);
        chips.getChildAt(4).performClick(); // 儿童
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.huodong_rv);
        waitFor(() -> ids(rv).split(",").length == 3);
        // Choosing a keyword hides the content_ll section.
        assertEquals(View.GONE, activity.findViewById(R.id.content_ll).getVisibility());
        // the like overlay stays over the hidden like box in search results
        row(rv, 0).findViewById(R.id.zan_tv).performClick();
        row(rv, 0).performClick();
        // Row 0 is id 3, which the detail screen receives.
        assertEquals(HuoDongDetailActivity.class.getName() + " 3", started(activity));
        EditText search = (EditText) activity.findViewById(R.id.et_search_content);
        search.setText("读书");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The pattern allows no comma, so the search for 读书 must find exactly one row.
        waitFor(() -> ids(rv).matches("\\d+"));
        search.setText("没有这个活动");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
        // With no match, the list's refresh layout is hidden and the empty-state text is shown
        // instead.
        assertEquals(View.GONE, activity.findViewById(R.id.refreshLayout).getVisibility());
    }
}
