/*
 * Robolectric tests for the quiz home, category, search and answered-bases screens, and for the
 * checks made when a base is tapped. Helpers open a screen as a logged-in user, read the
 * BaseQuickAdapter data, and lay a RecyclerView out at 480x800 so a row at a given position is
 * bound and can be clicked. Binding the last row asks for the next page, and a page of fewer than
 * ten bases ends the paging. Tapping a base checks the profile first, then the base's verify type.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.bean.quan.QuanHomeBean;
import com.dorrenix.zhyg1.constants.SharedPreferenceUtils;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuanHomeActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by each test that uses tap, which reads it.
     */
    private QuanHomeActivity home;

    /** Opens the quiz home as 答题 on the 服务 tab does. */
    static QuanHomeActivity openHome(StandIn standIn, String userId) {
        QuanHomeActivity home = open(standIn, QuanHomeActivity.class, userId);
        // The list fills only after the reply arrives, so the test waits until there is at least
        // one row.
        StandIn.waitFor(() -> rows(home).size() > 0);
        return home;
    }

    /** Starts a screen with the plain Intent its caller builds, logged in as the user. */
    static <T extends Activity> T open(StandIn standIn, Class<T> screen, String userId) {
        standIn.loginAs(RuntimeEnvironment.getApplication(), userId);
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static List<QuanHomeBean.RetDataBean> rows(Activity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.recyclerView));
    }

    @SuppressWarnings("unchecked")
    static List<QuanHomeBean.RetDataBean> rows(RecyclerView list) {
        // The data holds the tag rows (热门推荐, 全部答题) as items next to the bases; the list's header
        // view is not part of it.
        return ((BaseQuickAdapter<QuanHomeBean.RetDataBean, ?>) list.getAdapter()).getData();
    }

    /** Scrolls the list to an adapter position and gives back the row shown there. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at a fixed 480x800 binds the rows near the scrolled position,
        // so the holder can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Throws NullPointerException if the position is still not bound after the layout.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the activity opened last, which must be of the given class. */
    static Intent opened(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTickerHotAndAllPagesAndHeaderShortcuts() {
        home = openHome(standIn, "1");
        List<QuanHomeBean.RetDataBean> rows = rows(home);
        assertEquals("热门推荐", rows.get(0).getTag());
        assertEquals("党纪处分条例知识测试", rows.get(1).getName());
        assertEquals("全部答题", rows.get(3).getTag());
        // The four tag and hot rows, plus a first page of ten bases.
        assertEquals(4 + 10, rows.size());

        // The last row asks for page 2, which has 4 bases: fewer than 10 ends the paging.
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Binding the last row, the load-more footer, asks for page 2.
        rowAt(list, list.getAdapter().getItemCount() - 1);
        StandIn.waitFor(() -> rows.size() == 4 + 14);
        TextView footer = (TextView) rowAt(list, list.getAdapter().getItemCount() - 1);
        assertEquals("没有更多数据了", footer.getText().toString());

        // The ticker's news item.
        rowAt(list, 0);
        View ticker = home.findViewById(R.id.dynamic_tv);
        ticker.performClick();
        Intent news = opened(home, QuanWebActivity.class);
        assertEquals("mobile/ans/news1.html", news.getStringExtra("url"));
        assertEquals("2", news.getStringExtra("urlType"));

        home.findViewById(R.id.personal_info_tv).performClick();
        opened(home, QuanPersonalActivity.class);
        home.findViewById(R.id.my_question_tv).performClick();
        opened(home, QuanMyquestionActivity.class);
        home.findViewById(R.id.skill_tv).performClick();
        assertEquals("http://portal.example/community/mobile/ans/strategy.html", opened(home, QuanWebActivity.class).getStringExtra("url"));
        home.findViewById(R.id.category_tv).performClick();
        opened(home, QuanCategoryActivity.class);
        // Search is a menu item, so it is clicked through the activity shadow.
        shadowOf(home).clickMenuItem(R.id.quan_search);
        opened(home, QuanSearchActivity.class);
    }

    @Test
    public void onePagedRefreshableListPerCategory() {
        QuanCategoryActivity category = open(standIn, QuanCategoryActivity.class, "1");
        TabLayout tabs = category.findViewById(R.id.category_tab);
        // The three categories come from the server, and the tabs appear only after the reply.
        StandIn.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("党建知识", tabs.getTabAt(0).getText().toString());

        ViewPager pager = category.findViewById(R.id.category_vp);
        QuanCategoryFragment first = (QuanCategoryFragment) page(category, pager, 0);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        // Ten bases plus the load-more footer.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 10 + 1);
        // Position 10 is the footer: binding it loads page 2, which adds one base for 11 in all
        // and ends the paging, so position 11 then shows 没有更多数据了.
        rowAt(list, 10);
        StandIn.waitFor(() -> rows(list).size() == 11);
        assertEquals("没有更多数据了", ((TextView) rowAt(list, 11)).getText().toString());

        // Pulling down reloads page 1, and the spinner stops with the reply.
        SwipeRefreshLayout refresh = first.getView().findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true);
        // Calls onRefresh directly, as a pull-down would.
        first.onRefresh();
        // Scrolling before the reply binds no row of the emptied list.
        list.scrollBy(0, -300);
        StandIn.waitFor(() -> rows(list).size() == 10 && !refresh.isRefreshing());

        rowAt(list, 0).performClick();
        // The base starts some time after the click, so the test polls for it.
        StandIn.waitFor(() -> shadowOf(category).peekNextStartedActivity() != null);
        assertEquals("b1", shadowOf(category).getNextStartedActivity().getStringExtra("baseId"));

        pager.setCurrentItem(2);
        Fragment empty = page(category, pager, 2);
        // The third category has no bases, so the no-data panel replaces the list; each page gets
        // its category id in its arguments.
        StandIn.waitFor(() -> empty.getView().findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getView().findViewById(R.id.refreshLayout).getVisibility());
        assertEquals("c3", empty.getArguments().getString("category"));
    }

    /** The page FragmentPagerAdapter shows at a position. */
    private static Fragment page(QuanCategoryActivity activity, ViewPager pager, int position) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, and a page
        // exists only once the pager has made it.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position) != null);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    @Test
    public void searchesByTagOrTextAndGoesBackToTheTags() {
        QuanSearchActivity search = open(standIn, QuanSearchActivity.class, "1");
        ViewGroup tags = search.findViewById(R.id.search_key_fl);
        StandIn.waitFor(() -> tags.getChildCount() == 3);
        View tagPanel = search.findViewById(R.id.search_tag_ll);
        View list = search.findViewById(R.id.recyclerView);
        View noData = search.findViewById(R.id.no_data_ll);

        // Tapping a tag searches for it.
        tags.getChildAt(1).performClick();
        StandIn.waitFor(() -> rows(search).size() == 2);
        assertEquals("消防安全知识竞赛", rows(search).get(0).getName());
        search.findViewById(R.id.cancel_tv).performClick();
        // The idle lets the view changes that follow cancel take effect before the tag panel is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tagPanel.getVisibility());

        EditText text = search.findViewById(R.id.search_et);
        // Typing alone starts the search, with no button press; three bases match 党章.
        text.setText("党章");
        StandIn.waitFor(() -> rows(search).size() == 3);
        rowAt((RecyclerView) list, 0).performClick();
        StandIn.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("b5", shadowOf(search).getNextStartedActivity().getStringExtra("baseId"));

        // When nothing matches, the no-data panel shows and the list is hidden.
        text.setText("没有这个答题");
        StandIn.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // The first back press returns from the results to the tags; the second, from the tags,
        // finishes the screen.
        search.onBackPressed();
        assertEquals(View.VISIBLE, tagPanel.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void listsAnsweredBasesAndOpensTheRecord() {
        QuanMyquestionActivity mine = open(standIn, QuanMyquestionActivity.class, "1");
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Two answered bases plus the footer.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2 + 1);
        rowAt(list, 0).performClick();
        // The row opens myAnswer.html with the user id and base id as query parameters.
        assertEquals("http://community-service.example/wisdomCommunitys/mobile/ans/myAnswer.html?userId=1&baseId=b1",
                opened(mine, QuanWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void guestTapAndFailedRequestsLeaveNoSpinner() {
        // There is no loginAs here, so the screen opens as a guest.
        QuanHomeActivity guest = Robolectric.buildActivity(QuanHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuanHomeActivity.class)).setup().get();
        StandIn.waitFor(() -> rows(guest).size() > 0);
        RecyclerView list = guest.findViewById(R.id.recyclerView);
        // After the reset, getLatestDialog stays null unless this tap makes a dialog.
        ShadowDialog.reset();
        rowAt(list, 2).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Page 2 fails: its footer says so instead of loading forever.
        standIn.server.stop();
        rowAt(list, list.getAdapter().getItemCount() - 1);
        StandIn.waitFor(() -> "加载失败，点击重试".equals(((TextView) rowAt(list, list.getAdapter().getItemCount() - 1)).getText().toString()));
        // The progress dialog is closed after the failure as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        open(standIn, QuanMyquestionActivity.class, "1");
        // The answered-bases screen reports the failed request with a toast.
        StandIn.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noAnsweredBaseShowsTheNoDataImage() {
        QuanMyquestionActivity mine = open(standIn, QuanMyquestionActivity.class, "2");
        // User 2 has answered no base, so the image replaces the list.
        StandIn.waitFor(() -> mine.findViewById(R.id.no_data_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.refreshLayout).getVisibility());
    }

    // Entering a quiz base from the home list: the profile check, then the base's verify type.

    /** Taps a base of the home list (rows: 热门推荐, b1, b2, 全部答题, b1, b2, b3 ...; the header is row 0 of the list). */
    private Intent tap(int row) {
        // The resets let the wait below see only what this tap produced.
        ShadowToast.reset();
        ShadowDialog.reset();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // row + 1 skips the list's header view, which sits at adapter position 0.
        rowAt(list, row + 1).performClick();
        // A tap can end in a started screen, the code dialog or a toast, and the method returns
        // the started Intent or null.
        StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null || codeDialog() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private static Dialog codeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog with the invitation field counts, so other dialogs give null.
        return dialog != null && dialog.findViewById(R.id.quan_verify_et) != null ? dialog : null;
    }

    private void confirmCode(Dialog dialog, String code) {
        // The reset leaves only the toast from this confirm to be checked.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.quan_verify_et)).setText(code);
        dialog.findViewById(R.id.confirm_tv).performClick();
    }

    @Test
    public void finishedProfileEntersByVerifyType() {
        home = openHome(standIn, "1");

        // Base b1 needs no check and opens QuanStartActivity straight away.
        Intent start = tap(1);
        assertEquals(QuanStartActivity.class.getName() + " b1 2", start.getComponent().getClassName() + " " + start.getStringExtra("baseId") + " " + start.getStringExtra("state"));

        // Type 2 asks for the invitation code.
        assertNull(tap(2));
        Dialog dialog = codeDialog();
        // An empty code is refused on the phone with a toast, and the dialog stays open.
        confirmCode(dialog, "");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The server refuses a wrong code: nothing opens and no pass is stored under b2.
        confirmCode(dialog, "1234");
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证未通过，您不能参加此答题活动。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(SharedPreferenceUtils.getBoolean(home, "b2", false));

        tap(2);
        // The accepted code opens the base and stores true under the key b2.
        confirmCode(codeDialog(), "2018");
        StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("验证通过。", ShadowToast.getTextOfLatestToast());
        assertEquals("b2", shadowOf(home).getNextStartedActivity().getStringExtra("baseId"));
        assertTrue(SharedPreferenceUtils.getBoolean(home, "b2", false));

        // Once passed, the code is not asked again.
        assertEquals("b2", tap(2).getStringExtra("baseId"));
        assertNull(codeDialog());

        // Type 3 asks the server without a code: user 1 is one of the base's members.
        assertEquals("b3", tap(6).getStringExtra("baseId"));
        assertEquals("验证通过。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void type3RefusesWhomTheServerDoesNotAdmit() {
        home = openHome(standIn, "2");
        // The server does not admit user 2 to b3, so the tap opens nothing and shows a toast.
        assertNull(tap(6));
        assertEquals("验证未通过，您不能参加此答题活动。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unfinishedProfileOpensPersonalInfo() {
        home = openHome(standIn, "3");
        // User 3's profile is not finished, so tapping b1 opens QuanPersonalActivity with the base
        // id instead.
        Intent personal = tap(1);
        assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());
        assertEquals(QuanPersonalActivity.class.getName() + " b1", personal.getComponent().getClassName() + " " + personal.getStringExtra("baseId"));
    }
}
