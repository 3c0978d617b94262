/*
 * Robolectric tests for the daily quiz info screen and the screens it opens: the rules, the
 * notice, the win record and the prize dialog. openInfo logs in, starts QuAnInfoAcivity and waits
 * until its loading text is gone. tap clicks, then idles the main looper so later clicks are
 * accepted. The tests check user 2's summary, check that a pending prize opens its dialog only on
 * the first visit, and check that refused or failed requests still stop the spinner and close the
 * progress dialog.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuAnInfoAcivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper idles: ButterKnife re-enables its clicks through a posted task. */
    static void tap(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user must be logged in before setup so the screen loads that user's summary; load_tv
     * turning GONE marks the load as done.
     */
    static QuAnInfoAcivity openInfo(StandIn standIn, String userId) {
        standIn.loginAs(RuntimeEnvironment.getApplication(), userId);
        QuAnInfoAcivity info = Robolectric.buildActivity(QuAnInfoAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuAnInfoAcivity.class)).setup().get();
        StandIn.waitFor(() -> info.findViewById(R.id.load_tv).getVisibility() == View.GONE);
        return info;
    }

    /**
     * Returns the Intent the click started, or null when it started none.
     */
    private static Intent clickAndNext(QuAnInfoAcivity info, int id) {
        tap(info, id);
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void showsSummaryAndOpensRulesNoticeRecordAndPrize() {
        QuAnInfoAcivity info = openInfo(standIn, "2");
        assertEquals("李四", text(info, R.id.quan_user_name_tv));
        assertEquals("答题天数：3天", text(info, R.id.quan_days_tv));
        assertEquals("过关天数：2天", text(info, R.id.quan_times_tv));
        assertEquals("去答题吧！获取获奖资格哦。", text(info, R.id.canDrawPrize_tv));
        assertTrue(text(info, R.id.quan_info_tv).contains("每日答题活动"));
        // The pending prize opens its dialog once.
        Intent win = shadowOf(info).getNextStartedActivity();
        assertEquals(WinDialogActivity.class.getName(), win.getComponent().getClassName());

        // Each started Intent is built into its screen to check what that screen shows.
        Intent rule = clickAndNext(info, R.id.rule_iv);
        RuleActivity ruleScreen = Robolectric.buildActivity(RuleActivity.class, rule).setup().get();
        assertEquals("答题规则", text(ruleScreen, R.id.tv_title));
        assertTrue(text(ruleScreen, R.id.info_tv).contains("限时60分钟"));

        Intent notice = clickAndNext(info, R.id.quan_info_tv);
        BillBoardActivity board = Robolectric.buildActivity(BillBoardActivity.class, notice).setup().get();
        assertEquals("http://portal.example/wisdomCommunitys/mobile/notice/304.html",
                shadowOf((WebView) board.findViewById(R.id.webView)).getLastLoadedUrl());

        assertEquals(WinRecordActivity.class.getName(), clickAndNext(info, R.id.win_record_tv).getComponent().getClassName());

        WinDialogActivity dialog = Robolectric.buildActivity(WinDialogActivity.class, win).setup().get();
        // Checking from the dialog finishes the dialog and opens the win record.
        tap(dialog, R.id.check_btn);
        assertTrue(dialog.isFinishing());
        WinRecordActivity record = Robolectric.buildActivity(WinRecordActivity.class,
                shadowOf(dialog).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) record.findViewById(R.id.win_record_rv);
        // The record list fills after the reply arrives, so the test waits for its one row.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, record.findViewById(R.id.no_data_tv).getVisibility());

        // Opening the screen again for the same user starts nothing, because the prize dialog was
        // already shown once.
        QuAnInfoAcivity again = openInfo(standIn, "2");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void failedRepliesStopTheSpinners() {
        // A guest's win record is refused.
        WinRecordActivity record = Robolectric.buildActivity(WinRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WinRecordActivity.class)).setup().get();
        SwipeRefreshLayout refresh = record.findViewById(R.id.refreshLayout);
        // A refused reply must still end the refresh, or the spinner would turn forever.
        StandIn.waitFor(() -> !refresh.isRefreshing());

        // With the server stopped the summary request fails, and the progress dialog must still be
        // closed.
        standIn.server.stop();
        openInfo(standIn, "1");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyWinRecordShowsNoData() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        WinRecordActivity record = Robolectric.buildActivity(WinRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WinRecordActivity.class)).setup().get();
        // User 1 has no wins, so the list gives way to the no-data text.
        StandIn.waitFor(() -> record.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
    }
}
