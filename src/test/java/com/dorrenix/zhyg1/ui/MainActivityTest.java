/*
 * Exercises the launcher's home, service, special-service and me tabs against the StandIn server.
 * Several helpers build the home screen, read a post's title from the post list, and open a post's
 * detail screen as the launcher would. Home data arrives asynchronously, so each test polls with
 * StandIn.waitFor before it asserts. Some tests edit the server's state or handlers between taps.
 * Others count EventBus replies through the subscriber method. Lifecycle calls on the controllers
 * (pause, save, stop, restart) stand in for another screen covering the launcher.
 */
package com.dorrenix.zhyg1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.ui.life.jiaju.JianKongYuJingActivity;
import com.dorrenix.zhyg1.ui.life.jiaju.MenJinKeyActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.ArticleDetailsActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.MSSheQuLiveActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.SheQuHospitalActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.ShopsListActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuoDongActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuoDongDetailActivity;
import com.dorrenix.zhyg1.ui.life.wuye.ServicePhoneActivity;
import com.dorrenix.zhyg1.ui.me.ApplyRepairsActivity;
import com.dorrenix.zhyg1.ui.me.MessageActivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.dorrenix.zhyg1.ui.user.SettingActivity;
import com.dorrenix.zhyg1.ui.user.UserInfoActivity;
import com.dorrenix.zhyg1.bean.EventIndexBbsBean;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static RecyclerView list(MainActivity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Reads the title TextView of a bound post row; the row must already be laid out, or
     * getChildAt returns null.
     */
    private static String postTitle(MainActivity activity, int row) {
        return ((TextView) list(activity, R.id.index_bbs_rv).getChildAt(row).findViewById(R.id.tv)).getText().toString();
    }

    /**
     * The home screen is ready only when four post rows and at least one activity card are bound;
     * tests that assert on both lists start from here.
     */
    private MainActivity startHome() {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        StandIn.waitFor(() -> list(activity, R.id.index_bbs_rv).getChildCount() == 4
                && list(activity, R.id.recyclerView).getChildCount() > 0);
        return activity;
    }

    @Test
    public void homeShowsThePostsAndActivitiesOfTheServer() {
        MainActivity activity = startHome();
        assertEquals("电梯维修通知讨论", postTitle(activity, 0));
        TextView activityTitle = (TextView) list(activity, R.id.recyclerView).getChildAt(0).findViewById(R.id.title_tv);
        assertEquals("社区篮球友谊赛", activityTitle.getText().toString());

        // Tapping a post row starts ArticleDetailsActivity with the post's id as a string extra,
        // "1" for the first row.
        list(activity, R.id.index_bbs_rv).getChildAt(0).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("id"));
        // Tapping an activity card passes its state string along to the detail screen.
        list(activity, R.id.recyclerView).getChildAt(0).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(HuoDongDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("进行中", card.getStringExtra("state"));
    }

    @Test
    public void refreshSaysLatestThenShowsANewPost() {
        final MainActivity activity = startHome();
        activity.findViewById(R.id.refresh_tv).performClick();
        // With server data unchanged, a refresh reports that the list is already up to date
        // instead of redrawing.
        StandIn.waitFor(() -> "已经是最新数据了".equals(ShadowToast.getTextOfLatestToast()));

        // deepCopy lets the new post take the first post's fields without changing the post
        // already in the server's state.
        JsonObject post = standIn.server.state.getAsJsonObject("forum").getAsJsonArray("posts").get(0).getAsJsonObject().deepCopy();
        post.addProperty("id", "99");
        post.addProperty("title", "新的帖子");
        // The refreshed list is expected to show this post first, and it carries a createDate far
        // later than any other.
        post.addProperty("createDate", "2099-01-01 08:00");
        standIn.server.state.getAsJsonObject("forum").getAsJsonArray("posts").add(post);
        activity.findViewById(R.id.refresh_tv).performClick();
        // The new title at row 0 shows that the second refresh took the added post.
        StandIn.waitFor(() -> "新的帖子".equals(postTitle(activity, 0)));
    }

    /**
     * Counts EventIndexBbsBean events seen by onBbsReply; only the refresh test registers this
     * instance on the bus.
     */
    private int bbsReplies;

    @Subscribe
    public void onBbsReply(EventIndexBbsBean event) {
        bbsReplies++;
    }

    @Test
    public void refreshWithoutPostsOrAfterLeavingHome() {
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = launcher.get();
        StandIn.waitFor(() -> list(activity, R.id.index_bbs_rv).getChildCount() == 4);
        // Registration comes after the first load, so only replies to the taps below are counted.
        EventBus.getDefault().register(this);
        try {
            // A JSON null reply must clear the post list rather than keep the old rows.
            standIn.server.add("getBbs", request -> JsonNull.INSTANCE);
            activity.findViewById(R.id.refresh_tv).performClick();
            StandIn.waitFor(() -> list(activity, R.id.index_bbs_rv).getChildCount() == 0);
            // An empty object reply must still post an event; together with the null reply, the
            // count reaches 2.
            standIn.server.add("getBbs", request -> new JsonObject());
            activity.findViewById(R.id.refresh_tv).performClick();
            StandIn.waitFor(() -> bbsReplies == 2);
            // the launcher closes before this reply comes
            activity.findViewById(R.id.refresh_tv).performClick();
            // The launcher is destroyed while the third request is in flight, and the count still
            // has to reach 3, so a late reply is delivered without a live screen.
            launcher.pause().stop().destroy();
            StandIn.waitFor(() -> bbsReplies == 3);
        } finally {
            // Unregistering in finally keeps the default bus from holding this test instance after
            // a failed wait.
            EventBus.getDefault().unregister(this);
        }
    }

    /** Opens the post a home row starts, as the launcher does, once its article has loaded. */
    private static ActivityController<ArticleDetailsActivity> openPost(MainActivity home, int row) {
        list(home, R.id.index_bbs_rv).getChildAt(row).performClick();
        ActivityController<ArticleDetailsActivity> post = Robolectric.buildActivity(ArticleDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // The detail screen loads the article asynchronously, so the title view existing is taken
        // as the sign that the load finished.
        StandIn.waitFor(() -> post.get().findViewById(R.id.bbs_item_title_tv) != null);
        return post;
    }

    @Test
    public void authorDeletesTheirPostFromHome() {
        // The test logs in as user "1" before the launcher starts, so the detail screens compare
        // each post's author with this id.
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = launcher.get();
        StandIn.waitFor(() -> list(activity, R.id.index_bbs_rv).getChildCount() == 4);
        // another user's post: the comment pencil
        ActivityController<ArticleDetailsActivity> other = openPost(activity, 0);
        // For someone else's post, only the comment control is shown and the owner bar is hidden.
        assertEquals(View.VISIBLE, other.get().findViewById(R.id.edit_iv).getVisibility());
        assertEquals(View.GONE, other.get().findViewById(R.id.reset_ll).getVisibility());
        other.pause().stop().destroy();

        // user 1's own post (转让儿童自行车): the owner bar, and delete
        ActivityController<ArticleDetailsActivity> own = openPost(activity, 2);
        // Pausing, saving state and stopping the launcher mimics the detail screen covering it
        // while the delete runs.
        launcher.pause().saveInstanceState(new Bundle()).stop();
        assertEquals(View.VISIBLE, own.get().findViewById(R.id.reset_ll).getVisibility());
        assertEquals(View.GONE, own.get().findViewById(R.id.edit_iv).getVisibility());
        own.get().findViewById(R.id.tv_delete).performClick();
        // The delete asks for confirmation in a custom dialog view; yes_tv is its confirm control.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.yes_tv).performClick();
        StandIn.waitFor(() -> own.get().isFinishing());
        own.pause().stop().destroy();
        launcher.restart().resume();
        // After the restart, row 2 must hold the post that came after the deleted one, which shows
        // the home list was reloaded without it.
        StandIn.waitFor(() -> "寻找拼车上班的邻居".equals(postTitle(activity, 2)));
    }

    @Test
    public void meRowsOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tab_me).performClick();
        // rows and screens are parallel arrays: the row at index i must start the screen at the
        // same index.
        int[] rows = {R.id.me_user, R.id.me_message, R.id.me_repairs, R.id.me_phone, R.id.me_shops, R.id.me_live,
                R.id.me_hospital, R.id.me_monitor, R.id.me_door_key, R.id.me_setting};
        Class<?>[] screens = {LoginActivity.class, MessageActivity.class, ApplyRepairsActivity.class, ServicePhoneActivity.class,
                ShopsListActivity.class, MSSheQuLiveActivity.class, SheQuHospitalActivity.class, JianKongYuJingActivity.class,
                MenJinKeyActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes each Intent as it reads it, so every pass sees only
            // the screen its own tap started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Once logged in, the user row leads to the profile screen instead of the login screen.
        standIn.loginAs(activity, "1");
        activity.findViewById(R.id.me_user).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsPageAndTheActivityMenuBringsHomeBack() {
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = launcher.get();
        activity.findViewById(R.id.tab_only).performClick();
        assertTrue(activity.findViewById(R.id.tv_question).isShown());
        activity.findViewById(R.id.tab_private).performClick();
        assertTrue(activity.findViewById(R.id.private_chat_rv).isShown());
        activity.findViewById(R.id.tab_me).performClick();
        assertTrue(activity.findViewById(R.id.me_page).isShown());
        activity.findViewById(R.id.tab_service).performClick();
        assertTrue(activity.findViewById(R.id.huodong_ll).isShown());
        // Returning to the service tab must hide the special-service page shown earlier.
        assertTrue(!activity.findViewById(R.id.tv_question).isShown());

        // 社区活动 → menu → 首页, while the launcher is stopped behind the list with its state saved
        activity.findViewById(R.id.huodong_ll).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        launcher.pause().saveInstanceState(new Bundle()).stop();
        HuoDongActivity huoDong = Robolectric.buildActivity(HuoDongActivity.class, list).setup().get();
        // The activity list's menu item opens a popup window, and its home entry closes the list.
        shadowOf(huoDong).clickMenuItem(R.id.huodong_menu);
        shadowOf(huoDong.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.huodong_home_tv).performClick();
        assertTrue(huoDong.isFinishing());
        launcher.restart().resume();
        assertTrue(activity.findViewById(R.id.index_bbs_rv).isShown());
        assertTrue(activity.findViewById(R.id.tab_index).isSelected());
        // After the restart the launcher must be back on the home tab, with the me page gone.
        assertEquals(View.GONE, activity.findViewById(R.id.me_page).getVisibility());
    }
}
