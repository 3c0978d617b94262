package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.ui.adapter.HuoDongCommentAdatper;
import com.dorrenix.zhyg1.ui.adapter.JoinInfoAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the detail opens: comments and enrolled users (both paged), and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class HuoDongCommentActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static Intent fromDetail(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("activityId", "1");
    }

    @Test
    public void commentsPageAndOwnOneIsDeleted() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        HuoDongCommentActivity activity = Robolectric.buildActivity(HuoDongCommentActivity.class,
                fromDetail(HuoDongCommentActivity.class)).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.comment_rv);
        HuoDongCommentAdatper adapter = (HuoDongCommentAdatper) rv.getAdapter();
        StandIn.waitFor(() -> adapter.getData().size() == 10);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        StandIn.waitFor(() -> adapter.getData().size() == 12);
        assertEquals("支持！", ((TextView) HuoDongActivityTest.row(rv, 0).findViewById(R.id.comment_content_tv)).getText().toString());
        assertEquals(View.INVISIBLE, HuoDongActivityTest.row(rv, 0).findViewById(R.id.del_comment_iv).getVisibility());
        View own = HuoDongActivityTest.row(rv, 11).findViewById(R.id.del_comment_iv);
        assertEquals(View.VISIBLE, own.getVisibility());
        own.performClick();
        StandIn.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && adapter.getData().size() == 10);
        // activity 1 keeps 11 of its 12, activity 3 its one
        assertEquals(12, standIn.server.state.getAsJsonObject("activities").getAsJsonArray("comments").size());
    }

    @Test
    public void enrolledUsersPage() {
        JoinInfoActivity activity = Robolectric.buildActivity(JoinInfoActivity.class, fromDetail(JoinInfoActivity.class)).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.join_info_rv);
        JoinInfoAdapter adapter = (JoinInfoAdapter) rv.getAdapter();
        StandIn.waitFor(() -> adapter.getData().size() == 10);
        assertEquals("zhangsan", ((TextView) HuoDongActivityTest.row(rv, 0).findViewById(R.id.user_name_tv)).getText().toString());
        rv.scrollToPosition(adapter.getItemCount() - 1);
        StandIn.waitFor(() -> adapter.getData().size() == 12);
        assertEquals("13900000020", ((TextView) HuoDongActivityTest.row(rv, 11).findViewById(R.id.tv_phone_number_tv)).getText().toString());
    }

    @Test
    public void helpShowsOneTabPerEntry() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        StandIn.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("活动协议", tabs.getTabAt(0).getText().toString());
        assertEquals("使用帮助", tabs.getTabAt(1).getText().toString());
        WebView page = (WebView) activity.findViewById(R.id.vp).findViewById(R.id.help_wv);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("社区活动协议"));
    }
}
