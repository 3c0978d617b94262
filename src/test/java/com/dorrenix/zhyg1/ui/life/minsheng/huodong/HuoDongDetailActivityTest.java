/*
 * Robolectric tests for the activity detail screen and the screens it leads to: comments, enrolled
 * users and help, plus the owner's edit round trip through HuodongEditActivityTest.load. The
 * detail screen is opened either with the intent a list row starts or with an intent built here,
 * and each test waits for the title to be filled before it acts. Tests log in through the StandIn
 * rule when the screen's behaviour depends on the user, and one test stops the rule's server to
 * check that failed loads leave no dialog or spinner showing.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.ui.adapter.HuoDongCommentAdatper;
import com.dorrenix.zhyg1.ui.adapter.JoinInfoAdapter;
import com.dorrenix.zhyg1.ui.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorrenix.zhyg1.ui.life.minsheng.huodong.Ui.*;
import static com.dorrenix.zhyg1.StandIn.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuoDongDetailActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Started with the intent a list row builds; the comment and user screens get "activityId" from here. */
    private HuoDongDetailActivity open(Intent intent) {
        HuoDongDetailActivity activity = Robolectric.buildActivity(HuoDongDetailActivity.class, intent).setup().get();
        // Details load after setup, so an empty title means the activity data has not arrived yet.
        waitFor(() -> text(activity, R.id.detail_title_tv).length() > 0);
        return activity;
    }

    private HuoDongDetailActivity open(String activityId) {
        // The state extra is passed as it is; the enrolment checks in
        // enrolmentNeedsLoginRoomAndARunningActivity also depend on the server data for each id.
        return open(new Intent(app(), HuoDongDetailActivity.class)
                .putExtra("activityId", activityId).putExtra("state", "进行中"));
    }

    @Test
    public void opensFromTheListEnrolsAndCollects() {
        standIn.loginAs(app(), "1");
        HuoDongActivity list = Robolectric.buildActivity(HuoDongActivity.class).setup().get();
        // findViewById searches depth-first, so this finds the list of the pager's first loaded
        // page.
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.vp).findViewById(R.id.huodong_rv);
        // More than three rows are needed before row 3 can be clicked.
        waitFor(() -> rv.getAdapter().getItemCount() > 3);
        row(rv, 3).performClick();
        // The intent the row click started is replayed to open the detail screen, so it carries
        // what a row really sends (id 5 here).
        HuoDongDetailActivity activity = open(shadowOf(list).getNextStartedActivity());
        assertEquals("垃圾分类宣传", text(activity, R.id.detail_title_tv));
        assertEquals("活动类型: 公益", text(activity, R.id.detail_type_tv));
        assertEquals("关键字: 免费", text(activity, R.id.detail_keyword_tv));
        // User 1 gets no edit button for this activity.
        assertEquals(View.GONE, activity.findViewById(R.id.detail_edit_tv).getVisibility());
        activity.findViewById(R.id.detail_enroll_btn).performClick();
        waitFor(() -> text(activity, R.id.detail_enroll_btn).equals("已报名"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // After enrolling, the button shows its new text and stays disabled so the user cannot
        // enrol twice.
        assertFalse(activity.findViewById(R.id.detail_enroll_btn).isEnabled());
        assertEquals("已报名: 1人  5%", text(activity, R.id.detail_enroll_num_tv));
        activity.findViewById(R.id.detail_collect_tv).performClick();
        waitFor(() -> text(activity, R.id.detail_collect_tv).equals("已收藏"));
        activity.findViewById(R.id.detail_comment_tv).performClick();
        assertEquals(HuoDongCommentActivity.class.getName() + " 5", started(activity));
        activity.findViewById(R.id.detail_join_tv).performClick();
        assertEquals(JoinInfoActivity.class.getName() + " 5", started(activity));
    }

    @Test
    public void enrolmentNeedsLoginRoomAndARunningActivity() {
        // A guest clicking enrol is sent to login. After logging in on the same screen, the
        // enrolment for activity 9 fails because it is full.
        HuoDongDetailActivity guest = open("9");
        guest.findViewById(R.id.detail_enroll_btn).performClick();
        assertEquals(LoginActivity.class.getName() + " null", started(guest));
        standIn.loginAs(app(), "1");
        guest.findViewById(R.id.detail_enroll_btn).performClick();
        waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
        // Activity 13, which the list test finds under the last state tab, shows no enrol button.
        assertEquals(View.GONE, open("13").findViewById(R.id.detail_enroll_btn).getVisibility());
    }

    @Test
    public void ownerEditsAnUnpublishedActivity() {
        standIn.loginAs(app(), "1");
        HuoDongDetailActivity activity = open("15");
        assertEquals("未发布", text(activity, R.id.detail_status_tv));
        activity.findViewById(R.id.detail_edit_tv).performClick();
        // The edit form is started for a result; the shared load() helper opens it and waits for
        // its types, keywords and the activity to load.
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        HuodongEditActivity form = HuodongEditActivityTest.load(edit.intent);
        waitFor(() -> text(form, R.id.huodong_title_tv).equals("社区摄影展"));
        assertEquals("学习", text(form, R.id.huodong_type_tv));
        assertEquals("免费, 周末", text(form, R.id.huodong_keyword_tv));
        assertEquals("20", text(form, R.id.huodong_online_num_tv));
        type(form, R.id.huodong_title_tv, "社区摄影展览");
        ((CheckBox) form.findViewById(R.id.huodong_accept_protocol_cb)).setChecked(true);
        form.findViewById(R.id.save_tv).performClick();
        waitFor(form::isFinishing);
        // Saving keeps the activity unpublished; only publishing sets the flag.
        assertFalse(stored(standIn, "15").get("published").getAsBoolean());
        // Robolectric does not pass results between activities that were built separately, so the
        // result is handed back by hand and the detail screen reloads its title.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(activity, R.id.detail_title_tv).equals("社区摄影展览"));
    }

    /**
     * The generic type returns the caller's own activity class. Every screen opened this way gets
     * activity id "1".
     */
    private static <T extends Activity> T screen(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putExtra("activityId", "1")).setup().get();
    }

    @Test
    public void commentsAndEnrolledUsersPage() {
        standIn.loginAs(app(), "1");
        RecyclerView rv = (RecyclerView) screen(HuoDongCommentActivity.class).findViewById(R.id.comment_rv);
        HuoDongCommentAdatper comments = (HuoDongCommentAdatper) rv.getAdapter();
        // The first page holds 10 comments; scrolling to the end fetches the last 2.
        waitFor(() -> comments.getData().size() == 10);
        rv.scrollToPosition(comments.getItemCount() - 1);
        waitFor(() -> comments.getData().size() == 12);
        assertEquals("支持！", text(row(rv, 0), R.id.comment_content_tv));
        // Row 0 is not this user's comment, so its delete icon is hidden but still takes up space.
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.del_comment_iv).getVisibility());
        // the user's own comment is deleted and the list loads again
        row(rv, 11).findViewById(R.id.del_comment_iv).performClick();
        // After deleting, the list reloads from the first page, so its size goes back to 10 and
        // does not drop to 11.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && comments.getData().size() == 10);
        assertEquals(12, standIn.server.state.getAsJsonObject("activities").getAsJsonArray("comments").size());

        RecyclerView users = (RecyclerView) screen(JoinInfoActivity.class).findViewById(R.id.join_info_rv);
        JoinInfoAdapter adapter = (JoinInfoAdapter) users.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals("zhangsan", text(row(users, 0), R.id.user_name_tv));
        users.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 12);
        // Row 11 is only there after the second page has been appended.
        assertEquals("13900000020", text(row(users, 11), R.id.tv_phone_number_tv));
    }

    @Test
    public void failedLoadsLetGoOfDialogAndSpinners() {
        // With the server stopped before any screen opens, each screen's first load fails and must
        // still close its dialog or stop its spinner.
        standIn.server.stop();
        Robolectric.buildActivity(HelpActivity.class).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        SwipeRefreshLayout comments = (SwipeRefreshLayout) screen(HuoDongCommentActivity.class).findViewById(R.id.refreshLayout);
        SwipeRefreshLayout users = (SwipeRefreshLayout) screen(JoinInfoActivity.class).findViewById(R.id.refreshLayout);
        waitFor(() -> !comments.isRefreshing() && !users.isRefreshing());
    }

    @Test
    public void helpShowsOneTabPerEntry() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // The two tabs come from the server, so the test waits for them.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("活动协议 使用帮助", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        WebView page = (WebView) activity.findViewById(R.id.vp).findViewById(R.id.help_wv);
        // The page loads its HTML through loadDataWithBaseURL, so the text is checked in the data
        // of that call.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("社区活动协议"));
    }
}
