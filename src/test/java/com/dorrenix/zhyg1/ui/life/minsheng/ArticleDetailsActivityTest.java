/*
 * Exercises the forum post screen, ArticleDetailsActivity, against the JSON state held by the
 * StandIn rule's server. Each test opens a post through open(), acts on the header, the comment
 * rows, popups or dialogs, and then checks views, toasts, recorded EventBus events and the records
 * under the state's forum object. open() starts the screen the way a caller would and replays the
 * captured intent into a controller kept in opened. It then waits until the header and the first
 * comment row exist. tearDown destroys every such controller and unregisters the Events recorder.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrenix.zhyg1.Event.ArticleCollectEvent;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.bean.EventRefreshBbsBean;
import com.dorrenix.zhyg1.bean.EventRefreshMyForumBean;
import com.dorrenix.zhyg1.ui.ImageBrowseActivity;
import com.dorrenix.zhyg1.ui.adapter.ArticleDetailsAdapter;
import com.dorrenix.zhyg1.ui.me.MyPrivateMessageContentActivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall qualifier gives a 2400dp-high screen, so the header and several comment rows lay out
 * together and row() finds holders for indices such as 2 or 3 without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ArticleDetailsActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Records the events the screen posts. */
    public static class Events {
        /**
         * Keeps every received event in arrival order, so a test waits for the size to reach n and
         * then reads the n-th post as posted.get(n - 1).
         */
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(EventRefreshBbsBean e) {
            posted.add(e);
        }

        @Subscribe
        public void on(ArticleCollectEvent e) {
            posted.add(e);
        }

        @Subscribe
        public void on(EventRefreshMyForumBean e) {
            posted.add(e);
        }
    }

    private final Events events = new Events();
    /**
     * Holds each controller that open() built, including a second open of the same post, so
     * tearDown can end them all.
     */
    private final List<ActivityController<ArticleDetailsActivity>> opened = new ArrayList<>();

    /** EventBus outlives a test: screens left registered would take the next test's events. */
    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(events)) {
            EventBus.getDefault().unregister(events);
        }
        // Runs each screen through pause, stop and destroy in Android's order, so whatever it set
        // up during resume is released too.
        for (ActivityController<ArticleDetailsActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens post id as a tap on the home tab does, as user 1 or a guest, and waits for its comments. */
    private ArticleDetailsActivity open(String id, String categoryId, boolean login) {
        // With login false nothing changes, so an earlier loginAs still applies;
        // commentsAndRepliesPublicAndPrivate relies on this to view the post as user 2.
        if (login) {
            standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        }
        // A bare Activity is the caller of the static startActivity helper; its shadow records the
        // intent instead of launching it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleDetailsActivity.startActivity(home, id, categoryId);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // setup() runs create, start and resume on a screen that carries the same extras
        // startActivity packed.
        ActivityController<ArticleDetailsActivity> controller = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup();
        opened.add(controller);
        final ArticleDetailsActivity activity = controller.get();
        // The title view shows that the header is bound, a non-empty getData() shows that the
        // first page arrived, and a non-null row 0 shows that the first comment row is laid out,
        // which tests read right away.
        StandIn.waitFor(() -> activity.findViewById(R.id.bbs_item_title_tv) != null
                && adapter(activity).getData().size() > 0 && row(activity, 0) != null);
        return activity;
    }

    private static ArticleDetailsAdapter adapter(Activity activity) {
        return (ArticleDetailsAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** The row of comment index i (the header takes position 0). */
    private static View row(Activity activity, int i) {
        // i + 1 skips the header, so comment index 2 is adapter position 3. The result is null
        // while that position has no laid-out holder, which open()'s wait depends on.
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i + 1);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Counts the records in the forum array named key whose field, read as a string, equals value.
     * For example, count("comments", "articleId", "1") is 13 for post 1 before any comment is
     * added. Every record in the array must carry field.
     */
    private int count(String key, String field, String value) {
        int n = 0;
        for (JsonElement e : standIn.server.state.getAsJsonObject("forum").getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(field).getAsString().equals(value)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void readsPostAndPagesComments() {
        final ArticleDetailsActivity activity = open("1", "1", false);
        // The header's labels are looked up from the title view's root, which spans the whole
        // window.
        View header = activity.findViewById(R.id.bbs_item_title_tv).getRootView();
        assertEquals("电梯维修通知讨论", text(header, R.id.bbs_item_title_tv));
        assertEquals("李四", text(header, R.id.bbs_item_name));
        assertEquals("121", text(header, R.id.read_num_tv));
        assertEquals("评论(13)", text(header, R.id.tv_comment_num));
        // Post 1 carries three images (see tappedImageOpensTheBrowserThere), so the three-image
        // strip shows and the single big image stays gone.
        assertEquals(View.VISIBLE, header.findViewById(R.id.bbs_item_ll_three_img).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.bbs_item_big_img).getVisibility());
        // newest first, 10 a page; the list's end asks for page 2, which holds the last 3
        assertEquals("私密回复仅对王五可见", text(row(activity, 0), R.id.tv_comment));
        // Reaching 13 needs page 2 to arrive, and index 12 is then the last comment of that page.
        StandIn.waitFor(() -> adapter(activity).getData().size() == 13);
        assertEquals("说得对", adapter(activity).getData().get(12).getContent());
        // pull to refresh reloads from page 1
        standIn.server.state.getAsJsonObject("forum").getAsJsonArray("comments").remove(0);
        activity.onRefresh();
        StandIn.waitFor(() -> adapter(activity).getData().size() == 12);
    }

    @Test
    public void likeAndDislikeToggleOnTheServer() {
        // Registered before the screen opens; the waits below count every event received from then
        // on.
        EventBus.getDefault().register(events);
        final ArticleDetailsActivity activity = open("1", "1", true);
        View header = activity.findViewById(R.id.like_cb).getRootView();
        // like_tv hides itself once tapped, and the like_cb checkbox then does the real toggle:
        // the count goes from 2 to 3 on like and back to 2 on unlike.
        header.findViewById(R.id.like_tv).performClick();
        assertEquals(View.GONE, header.findViewById(R.id.like_tv).getVisibility());
        header.findViewById(R.id.like_cb).performClick();
        assertEquals("3", text(header, R.id.like_num_tv));
        StandIn.waitFor(() -> events.posted.size() == 1);
        // Each toggle posts one EventRefreshBbsBean whose status is "1" when turned on and "0"
        // when turned off, here with kind "like".
        assertEquals("1", ((EventRefreshBbsBean) events.posted.get(0)).getLikeStatus());
        assertEquals("like", ((EventRefreshBbsBean) events.posted.get(0)).getKind());
        header.findViewById(R.id.like_cb).performClick();
        assertEquals("2", text(header, R.id.like_num_tv));
        StandIn.waitFor(() -> events.posted.size() == 2);
        assertEquals("0", ((EventRefreshBbsBean) events.posted.get(1)).getLikeStatus());
        // After like and then unlike, the server is back to 2 articleLike records, matching the
        // header's starting count.
        assertEquals(2, count("likes", "type", "articleLike"));

        header.findViewById(R.id.dislike_tv).performClick();
        header.findViewById(R.id.dislike_cb).performClick();
        StandIn.waitFor(() -> events.posted.size() == 3);
        assertEquals("1", ((EventRefreshBbsBean) events.posted.get(2)).getDislikeStatus());

        // a comment's like: row of comment 111 (index 2), which nobody liked yet
        View row = row(activity, 2);
        row.findViewById(R.id.like_tv).performClick();
        row.findViewById(R.id.like_cb).performClick();
        assertEquals("1", text(row, R.id.like_num_tv));
        // The label is checked straight after the click, while the server record is polled because
        // its request completes later.
        StandIn.waitFor(() -> count("likes", "targetId", "111") == 1);

        // reopened, the counts come from the server
        ArticleDetailsActivity again = open("1", "1", true);
        View header2 = again.findViewById(R.id.like_cb).getRootView();
        assertEquals("2", text(header2, R.id.like_num_tv));
        assertEquals("2", text(header2, R.id.dislike_num_tv));
        assertTrue(((CheckBox) header2.findViewById(R.id.dislike_cb)).isChecked());
        assertTrue(((CheckBox) row(again, 2).findViewById(R.id.like_cb)).isChecked());
    }

    @Test
    public void guestIsSentToLogIn() {
        ArticleDetailsActivity activity = open("1", "1", false);
        // As a guest the tap shows the login toast and starts LoginActivity. like_tv stays visible
        // since no toggle happened, and comment rows hide their chat icon.
        activity.findViewById(R.id.like_tv).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.like_tv).getVisibility());
        assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.iv_chat).getVisibility());
    }

    @Test
    public void collectTogglesAndShowsState() {
        EventBus.getDefault().register(events);
        // Post 2 starts collected for user 1, and bbs_collect_tv is tapped before the checkbox, as
        // with the like header.
        ArticleDetailsActivity activity = open("2", "2", true);
        CheckBox collect = (CheckBox) activity.findViewById(R.id.bbs_item_like);
        assertTrue(collect.isChecked());
        activity.findViewById(R.id.bbs_collect_tv).performClick();
        collect.performClick();
        StandIn.waitFor(() -> events.posted.size() == 1);
        // Each collect toggle posts an ArticleCollectEvent whose getCollect() is 0 when turned off
        // and 1 when turned on.
        assertEquals(0, ((ArticleCollectEvent) events.posted.get(0)).getCollect());
        assertFalse(collect.isChecked());
        collect.performClick();
        StandIn.waitFor(() -> events.posted.size() == 2);
        assertEquals(1, ((ArticleCollectEvent) events.posted.get(1)).getCollect());
        // Off and then on leaves exactly one collect record for article 2, so turning it back on
        // does not pile up duplicates.
        assertEquals(1, count("collects", "articleId", "2"));

        // Post 1 is not collected by user 1, so a fresh screen for it shows the box unchecked.
        assertFalse(((CheckBox) open("1", "1", true).findViewById(R.id.bbs_item_like)).isChecked());
    }

    private static void send(ArticleDetailsActivity activity, String text) {
        EditText input = (EditText) activity.findViewById(R.id.et_input);
        // Callers wait for the outcome themselves, because the send returns before the server
        // answers.
        input.setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** Taps a comment row's chat icon and returns the popup's view. */
    private static View chatPopup(ArticleDetailsActivity activity, int i) {
        // The popup is read as the application's latest PopupWindow, so each call must follow a
        // fresh tap; assertNotNull fails the test if the icon opened none.
        row(activity, i).findViewById(R.id.iv_chat).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView();
    }

    @Test
    public void commentsAndRepliesPublicAndPrivate() {
        final ArticleDetailsActivity activity = open("1", "1", true);
        // edit_iv reveals the bottom input bar, and sending is only possible through it.
        activity.findViewById(R.id.edit_iv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        // An empty send must leave post 1 at its 13 stored comments.
        send(activity, "");
        assertEquals(13, count("comments", "articleId", "1"));
        activity.findViewById(R.id.edit_iv).performClick();
        // A real comment raises the header count to 14 and appears as row 0, since the list is
        // newest first.
        send(activity, "下午修好了");
        StandIn.waitFor(() -> "评论(14)".equals(text(activity.findViewById(R.id.bbs_item_title_tv).getRootView(), R.id.tv_comment_num)));
        StandIn.waitFor(() -> row(activity, 0) != null && "下午修好了".equals(text(row(activity, 0), R.id.tv_comment)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // public reply to 王五's comment (index 2 is 112 after the new one)
        chatPopup(activity, 2).findViewById(R.id.replay_tv).performClick();
        EditText input = (EditText) activity.findViewById(R.id.et_input);
        // The reply option prefills the input with a prefix. The row shows prefix plus text, but
        // the stored content keeps only the typed part, with targetId 3 and targetShow 0 for a
        // public reply.
        assertEquals("回复王五:", input.getText().toString());
        send(activity, input.getText() + "谢谢");
        StandIn.waitFor(() -> row(activity, 0) != null && "回复王五:谢谢".equals(text(row(activity, 0), R.id.tv_comment)));
        JsonObject reply = last();
        assertEquals("谢谢", reply.get("content").getAsString());
        assertEquals("3", reply.get("targetId").getAsString());
        assertEquals(0, reply.get("targetShow").getAsInt());

        // After one more new row, the same comment has moved from index 2 to 3. The private option
        // reuses the same prefix, stores targetShow 1, and brings post 1 to 16 comments.
        chatPopup(activity, 3).findViewById(R.id.replay_private_tv).performClick();
        send(activity, input.getText() + "悄悄话");
        StandIn.waitFor(() -> count("comments", "articleId", "1") == 16);
        assertEquals(1, last().get("targetShow").getAsInt());
        // the author and the target read it; others see only whom it is for
        StandIn.waitFor(() -> row(activity, 0) != null && "回复王五:悄悄话".equals(text(row(activity, 0), R.id.tv_comment)));
        // User 2 is neither author nor target, and the open below keeps that login, so row 0 shows
        // the private notice in place of the text.
        standIn.loginAs(activity, "2");
        ArticleDetailsActivity other = open("1", "1", false);
        assertEquals("私密回复仅对王五可见", text(row(other, 0), R.id.tv_comment));
    }

    private JsonObject last() {
        // The newest comment is read as the array's last element, because these tests expect new
        // records to be appended at the end.
        com.google.gson.JsonArray all = standIn.server.state.getAsJsonObject("forum").getAsJsonArray("comments");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void privateChatFromACommentsPopup() {
        ArticleDetailsActivity activity = open("1", "1", true);
        // Comment index 1 belongs to user 3, whose id travels to the chat screen as the chatUserId
        // extra.
        chatPopup(activity, 1).findViewById(R.id.private_chat_tv).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPrivateMessageContentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("chatUserId"));
    }

    @Test
    public void deletesOwnComment() {
        final ArticleDetailsActivity activity = open("1", "1", true);
        // Index 2 is user 1's comment 111, so only it shows the delete icon, while index 1,
        // written by someone else, keeps it invisible.
        View own = row(activity, 2);
        assertEquals("有道理", text(own, R.id.tv_comment));
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.INVISIBLE, row(activity, 1).findViewById(R.id.iv_delete).getVisibility());
        own.findViewById(R.id.iv_delete).performClick();
        StandIn.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // reloaded from page 1: no page is added twice
        StandIn.waitFor(() -> "评论(12)".equals(text(activity.findViewById(R.id.bbs_item_title_tv).getRootView(), R.id.tv_comment_num))
                && adapter(activity).getData().size() == 12);
        // With comment 111 gone, the 12 reloaded rows must match the server's order exactly,
        // checked here at index 4.
        assertEquals("路过看看", adapter(activity).getData().get(4).getContent());
        // The record itself must be gone from the server, not only from the list.
        assertNull(StandInFind.comment(standIn, "111"));
    }

    @Test
    public void ownerDeletesPostAfterConfirming() {
        // Category "my" shows post 3 to its owner: the re-edit and delete bar is visible, while
        // the comment editor and reply bar are gone.
        final ArticleDetailsActivity activity = open("3", "my", true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reset_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.replay_rl).getVisibility());
        activity.findViewById(R.id.tv_delete).performClick();
        // The confirmation is a custom-view AlertDialog, so its message and yes button are found
        // inside the shadow's view.
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("确定要删除吗?", text(dialog, R.id.msg_tv));
        dialog.findViewById(R.id.yes_tv).performClick();
        StandIn.waitFor(() -> "帖子删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The confirmed delete finishes the screen and removes both post 3 and every comment on it
        // from the server.
        assertTrue(activity.isFinishing());
        assertEquals(0, count("posts", "id", "3"));
        assertEquals(0, count("comments", "articleId", "3"));
    }

    @Test
    public void ownerReEditsPost() {
        ArticleDetailsActivity activity = open("3", "my", true);
        // tv_anew starts SendMessageActivity prefilled with post 3. Its grid holds one picture
        // plus the add cell, so 2 cells, and removing cell 0 leaves only the add cell, which saves
        // an empty imageUrl.
        activity.findViewById(R.id.tv_anew).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        final SendMessageActivity screen = Robolectric.buildActivity(SendMessageActivity.class, edit).setup().get();
        // Registered after setup, so posted.get(0) is the event sent by the save.
        EventBus.getDefault().register(events);
        assertEquals("转让儿童自行车", ((EditText) screen.findViewById(R.id.title_et)).getText().toString());
        GridView grid = (GridView) screen.findViewById(R.id.pic_gv);
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.content_et)).setText("已送人");
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.del_iv).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        screen.findViewById(R.id.send_tv).performClick();
        StandIn.waitFor(() -> screen.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.posted.get(0) instanceof EventRefreshMyForumBean);
        JsonObject post = standin.StandInServer.find(standIn.server.state.getAsJsonObject("forum").getAsJsonArray("posts"), "id", "3");
        assertEquals("已送人", post.get("content").getAsString());
        assertEquals("", post.get("imageUrl").getAsString());
    }

    @Test
    public void sharesTitleTextAndLink() {
        ArticleDetailsActivity activity = open("1", "1", true);
        // The package manager is taught that one app answers a plain-text ACTION_SEND aimed at
        // that package, so the share dialog's item 2 can start it.
        Intent wechat = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "ShareImgUI";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(wechat, info);
        shadowOf(activity).clickMenuItem(R.id.navigation_share);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("电梯维修通知讨论", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the post content, a newline, and a link carrying articleId 1 and
        // userId 1.
        assertEquals("3栋电梯本周维修，大家有什么建议？\nhttp://community.example/wisdomCommunitys/article.html?articleId=1&userId=1",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappedImageOpensTheBrowserThere() {
        ArticleDetailsActivity activity = open("1", "1", false);
        // Tapping the second of three thumbnails sends all three image URLs. The browser opens at
        // page index 1, labelled "2/3", and moving to index 2 shows "3/3".
        activity.findViewById(R.id.bbs_item_ll_three_img_2).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, browse.getStringArrayListExtra("images").size());
        ImageBrowseActivity screen = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.image_vp);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(screen.getWindow().getDecorView(), R.id.image_index_tv));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(screen.getWindow().getDecorView(), R.id.image_index_tv));
    }

    /** Looks up stand-in records. */
    static class StandInFind {
        static JsonObject comment(StandIn standIn, String id) {
            // deletesOwnComment expects null here once the comment has been deleted.
            return standin.StandInServer.find(standIn.server.state.getAsJsonObject("forum").getAsJsonArray("comments"), "id", id);
        }
    }
}
