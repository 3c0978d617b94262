package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.bean.ActivityInfoBean;
import com.dorrenix.zhyg1.bean.EventToIndexBean;
import com.dorrenix.zhyg1.ui.FeedbackActivity;
import com.dorrenix.zhyg1.ui.adapter.HuoDongAdapter;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuoDongActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Started as the 服务 tab's 社区活动 does. */
    private HuoDongActivity open() {
        return Robolectric.buildActivity(HuoDongActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuoDongActivity.class)).setup().get();
    }

    /** The list of the pager's page for a state tab (0 全部 .. 3), once it has loaded. */
    private static RecyclerView page(final HuoDongActivity activity, final int state) {
        final RecyclerView[] rv = new RecyclerView[1];
        StandIn.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HuodongFragment && f.getView() != null && f.getArguments().getInt("state") == state) {
                    rv[0] = (RecyclerView) f.getView().findViewById(R.id.huodong_rv);
                    View empty = f.getView().findViewById(R.id.no_data_tv);
                    return rv[0].getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE;
                }
            }
            return false;
        });
        return rv[0];
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (ActivityInfoBean.RetDataBean row : ((HuoDongAdapter) rv.getAdapter()).getData()) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    /** The stand-in's activity with this id, or null. */
    static JsonObject stored(StandIn standIn, String id) {
        return StandInServer.find(standIn.server.state.getAsJsonObject("activities").getAsJsonArray("list"), "id", id);
    }

    /** The row view at a position, scrolled into sight. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void selectTab(HuoDongActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.type_tablayout)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popupItem(HuoDongActivity activity, int id) {
        shadowOf(activity).clickMenuItem(R.id.huodong_menu);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void browsesByTypeAndStateAndLikes() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        HuoDongActivity activity = open();
        RecyclerView tags = (RecyclerView) activity.findViewById(R.id.tag_rv);
        StandIn.waitFor(() -> tags.getAdapter().getItemCount() == 5);
        RecyclerView all = page(activity, 0);
        assertEquals("社区篮球友谊赛", titles(all).get(0));
        // like the first row: the overlay gives way, the checkbox likes and counts
        View first = row(all, 0);
        first.findViewById(R.id.zan_tv).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.zan_tv).getVisibility());
        first.findViewById(R.id.zan_cb).performClick();
        assertTrue(((CheckBox) first.findViewById(R.id.zan_cb)).isChecked());
        assertEquals("2", ((TextView) first.findViewById(R.id.zan_num_tv)).getText().toString());
        StandIn.waitFor(() -> stored(standIn, "1").getAsJsonArray("likes").toString().contains("\"1\""));
        // the 文体 chip filters every tab
        row(tags, 1).performClick();
        assertEquals(Arrays.asList("社区篮球友谊赛", "周末户外徒步", "广场舞大赛", "乒乓球联赛", "棋牌比赛", "春节联欢晚会"),
                titles(page(activity, 0)));
        selectTab(activity, 3);
        assertEquals(Arrays.asList("春节联欢晚会"), titles(page(activity, 3)));
        // 亲子 has no ended activity: the empty text shows
        row(tags, 3).performClick();
        RecyclerView ended = page(activity, 3);
        assertEquals(0, ended.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) ended.getParent().getParent()).findViewById(R.id.no_data_tv).getVisibility());
    }

    @Test
    public void guestLikeOpensLogin() {
        HuoDongActivity activity = open();
        row(page(activity, 0), 0).findViewById(R.id.zan_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stateTabsFilterAndPagesLoadMore() {
        HuoDongActivity activity = open();
        RecyclerView all = page(activity, 0);
        assertEquals(10, titles(all).size());
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        StandIn.waitFor(() -> titles(all).size() == 15);
        selectTab(activity, 2);
        assertEquals(Arrays.asList("重阳节敬老志愿服务", "周末户外徒步", "义诊进社区"), titles(page(activity, 2)));
        selectTab(activity, 3);
        assertEquals(Arrays.asList("春节联欢晚会", "植树节活动"), titles(page(activity, 3)));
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
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        HuoDongActivity activity = open();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        popupItem(activity, R.id.huodong_me_tv).performClick();
        assertEquals("我的社区活动", title.getText().toString());
        assertEquals("我的收藏", ((TabLayout) activity.findViewById(R.id.type_tablayout)).getTabAt(2).getText().toString());
        RecyclerView mine = page(activity, 0);
        assertEquals(Arrays.asList("社区摄影展", "社区篮球友谊赛", "亲子手工课堂", "棋牌比赛"), titles(mine));
        // a published activity with an enrolment may not be deleted
        row(mine, 2).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已有用户报名,不可删除", ((TextView) dialog.findViewById(R.id.msg_tv)).getText().toString());
        dialog.findViewById(R.id.no_tv).performClick();
        // one nobody joined may
        row(mine, 3).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        StandIn.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, titles(mine).size());
        assertNull(stored(standIn, "16"));
        selectTab(activity, 2);
        assertEquals(Arrays.asList("社区篮球友谊赛"), titles(page(activity, 2)));
        // back leaves "my" mode only
        activity.onBackPressed();
        assertEquals("社区活动", title.getText().toString());
        assertFalse(activity.isFinishing());

        popupItem(activity, R.id.huodong_protoco_tv).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        popupItem(activity, R.id.huodong_review_tv).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        HomeListener listener = new HomeListener();
        EventBus.getDefault().register(listener);
        popupItem(activity, R.id.huodong_home_tv).performClick();
        EventBus.getDefault().unregister(listener);
        assertTrue(listener.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myListLoadMoreAppends() {
        com.google.gson.JsonArray list = standIn.server.state.getAsJsonObject("activities").getAsJsonArray("list");
        for (int i = 0; i < 9; i++) {
            JsonObject copy = stored(standIn, "15").deepCopy();
            copy.addProperty("id", "9" + i);
            list.add(copy);
        }
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        HuoDongActivity activity = open();
        popupItem(activity, R.id.huodong_me_tv).performClick();
        selectTab(activity, 1);
        RecyclerView mine = page(activity, 1);
        assertEquals(10, titles(mine).size());
        mine.scrollToPosition(mine.getAdapter().getItemCount() - 1);
        StandIn.waitFor(() -> titles(mine).size() == 12);
        assertEquals("棋牌比赛", titles(mine).get(11));
    }
}
