/*
 * Checks the start page of a quiz base, the web page that runs the quiz, and the result screen the
 * quiz hands over to. start opens the page the way the quiz list does and waits for the question
 * count. result opens the result screen for a base and waits until its root view is shown. The
 * hand-in test drives the quiz page's JavaScript bridge by reflection, and then follows the result
 * through sharing and retrying.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start page of a quiz base, the web quiz and its result. */
@RunWith(RobolectricTestRunner.class)
public class QuanStartActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the start page as QuanListCommon does. */
    private QuanStartActivity start(String baseId, String state) {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanStartActivity.class)
                .putExtra("name", "党纪处分条例知识测试").putExtra("baseId", baseId).putExtra("state", state);
        QuanStartActivity start = Robolectric.buildActivity(QuanStartActivity.class, intent).setup().get();
        // The question count is filled by the base's load, so a non-empty value means the page's
        // fields are set.
        StandIn.waitFor(() -> !text(start, R.id.quan_question_num_tv).isEmpty());
        return start;
    }

    private QuanResultActivity result(String baseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanResultActivity.class).putExtra("baseId", baseId);
        QuanResultActivity result = Robolectric.buildActivity(QuanResultActivity.class, intent).setup().get();
        // The result's root view stays hidden until its data arrives. Checks made before it is
        // visible would see empty fields.
        StandIn.waitFor(() -> result.findViewById(R.id.root_rl).getVisibility() == View.VISIBLE);
        return result;
    }

    @Test
    public void showsTheBaseAndStartsTheWebQuiz() {
        QuanStartActivity start = start("b1", "2");
        assertEquals("2018-09-01", text(start, R.id.quan_start_time_tv));
        assertEquals("10", text(start, R.id.quan_question_num_tv));
        // State "2" shows the time row and the daily hours notice.
        assertEquals(View.VISIBLE, start.findViewById(R.id.quan_time_ll).getVisibility());
        assertEquals("答题时间为每天8:00至22:00", text(start, R.id.quan_info_tv));

        TabLayout links = start.findViewById(R.id.btn_tab);
        assertEquals(2, links.getTabCount());
        links.getTabAt(0).getCustomView().performClick();
        // The first link tab opens the ranking page with a path that carries this base and the
        // logged-in user.
        assertEquals("mobile/ans/rank.html?baseId=b1&userId=1", shadowOf(start).getNextStartedActivity().getStringExtra("url"));

        start.findViewById(R.id.quan_info_tv).performClick();
        // Idling runs the click's posted work so that the notice activity has been started.
        shadowOf(Looper.getMainLooper()).idle();
        QuanWebActivity notice = Robolectric.buildActivity(QuanWebActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertEquals("公告", text(notice, R.id.tv_title));
        assertEquals("http://community.example/wisdomCommunitys/mobile/ans/notice.html",
                shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl());

        start.findViewById(R.id.start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Start opens the quiz page with the base passed on, through QuanHomeActivityTest.opened.
        assertEquals("b1", QuanHomeActivityTest.opened(start, QuanQuestionWebActivity.class).getStringExtra("baseId"));
    }

    @Test
    public void endedBaseCannotStart() {
        // A base in state "3" shows its page with the start button disabled.
        assertFalse(start("b4", "3").findViewById(R.id.start_btn).isEnabled());
    }

    @Test
    public void webQuizKeepsItsPageOverAPauseAndBackClosesAPageWithoutFanhui() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        ActivityController<QuanQuestionWebActivity> quiz = Robolectric.buildActivity(QuanQuestionWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuanQuestionWebActivity.class).putExtra("baseId", "b1")).setup();
        WebView page = quiz.get().findViewById(R.id.webview);
        // Pausing and resuming must not reload the page away from the quiz, so the last URL still
        // has this base's answer page.
        quiz.pause().resume();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("answer.html?baseId=b1"));
        quiz.get().onBackPressed();
        // Back asks the page by evaluating JavaScript. Answering "false" to its callback makes the
        // activity close the page.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertTrue(quiz.get().isFinishing());
    }

    @Test
    public void webQuizEndsInTheResultWhichCanRepeatAndShare() throws Exception {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanQuestionWebActivity.class)
                .putExtra("baseId", "b1").putExtra("startTime", "2018-09-01");
        QuanQuestionWebActivity quiz = Robolectric.buildActivity(QuanQuestionWebActivity.class, intent).setup().get();
        WebView page = quiz.findViewById(R.id.webview);
        assertEquals("https://community-portal.example/wisdomCommunitys/mobile/ans/answer.html?baseId=b1&userId=1",
                shadowOf(page).getLastLoadedUrl());
        // The page calls start(baseId) on its bridge when the quiz is handed in.
        Object bridge = shadowOf(page).getJavascriptInterface("getjs_object");
        Method handIn = bridge.getClass().getMethod("start", String.class);
        // setAccessible lets invoke reach the method even when the bridge's own class is not
        // public.
        handIn.setAccessible(true);
        handIn.invoke(bridge, "b1");
        assertTrue(quiz.isFinishing());
        // The quiz closes and starts the result screen with the same baseId. The test builds that
        // screen from the started intent.
        QuanResultActivity result = result(QuanHomeActivityTest.opened(quiz, QuanResultActivity.class).getStringExtra("baseId"));
        assertEquals("恭喜你 张三,答题通过！", text(result, R.id.result_tv));
        assertEquals("90", text(result, R.id.score_tv));
        // The right count and the total are separate views. Together they read as right/total plus
        // a unit.
        assertEquals("9/10道", text(result, R.id.quan_right_num_tv) + text(result, R.id.quan_all_num_tv));
        TabLayout signs = result.findViewById(R.id.sign_tab);
        // There are seven day tabs. The third uses the normal star image, so that day is not
        // marked.
        assertEquals(7, signs.getTabCount());
        ImageView day3 = signs.getTabAt(2).getCustomView().findViewById(R.id.sign_iv);
        assertEquals(R.mipmap.quan_star_normal, shadowOf(day3.getDrawable()).getCreatedFromResId());
        // Each tab's first child view is given a width of 33dp, converted through Utils.dp2px.
        assertEquals(Utils.dp2px(result, 33), ((ViewGroup) signs.getChildAt(0)).getChildAt(0).getLayoutParams().width);

        // 分享 offers the platforms; the chosen one gets the base's share link.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm");
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "ShareActivity";
        shadowOf(result.getPackageManager()).addResolveInfoForIntent(send, wechat);
        result.findViewById(R.id.share_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WEIXIN", board.getListView().getAdapter().getItem(2));
        shadowOf(board).clickOnItem(2);
        Intent shared = shadowOf(result).getNextStartedActivity();
        // The shared text carries this base's share page, and the subject is the quiz name.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("http://community.example/wisdomCommunitys/mobile/ans/share.html?baseId=b1"));
        assertEquals("党纪处分条例知识测试", shared.getStringExtra(Intent.EXTRA_SUBJECT));

        // 再来一次 reopens the quiz page for the same base and closes the result screen.
        result.findViewById(R.id.again_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b1", QuanHomeActivityTest.opened(result, QuanQuestionWebActivity.class).getStringExtra("baseId"));
        assertTrue(result.isFinishing());

        // A score below the base's pass mark fails.
        assertEquals("很遗憾 张三,答题未通过！", text(result("b4"), R.id.result_tv));
    }
}
