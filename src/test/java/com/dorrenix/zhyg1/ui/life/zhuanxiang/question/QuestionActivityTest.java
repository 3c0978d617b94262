/*
 * Runs the daily question round end to end: the info screen starts it, answers are marked one by
 * one, a result dialog shows the totals, and the counts return to the info screen. start opens the
 * info screen for user 2, taps start, builds QuestionActivity from the intent that was started,
 * and waits until the loading text is gone. The info and started fields keep that screen and
 * intent, so later steps can hand results back or build a second activity from the same intent.
 * option, chosen and answer find option rows by their code prefix, read the selection colour, and
 * step through questions. Some tests set private fields by reflection to force a timeout or to
 * check the sound pool.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;

import static com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuAnInfoAcivityTest.tap;
import static com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuAnInfoAcivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private QuAnInfoAcivity info;
    /**
     * Kept so that a test can build another QuestionActivity from the same intent, or pass a
     * result back to info with it.
     */
    private Intent started;

    /** 开始 on the info screen of user 2, as the app starts the questions. */
    private QuestionActivity start() {
        info = QuAnInfoAcivityTest.openInfo(standIn, "2");
        // Takes whatever activity the info screen started while opening, so that the next read
        // returns the one started by tapping start.
        shadowOf(info).getNextStartedActivity();
        tap(info, R.id.start_btn);
        started = shadowOf(info).getNextStartedActivity();
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        // The load text disappears once the questions are bound, so the first question and the
        // timer are ready to check.
        StandIn.waitFor(() -> q.findViewById(R.id.load_tv).getVisibility() == View.GONE);
        return q;
    }

    private static TextView option(Activity q, String code) {
        // Gives the RecyclerView 50 ms of looper time to lay out its rows after the previous
        // question or tap. Without it, the loop below could see old or missing children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView rv = (RecyclerView) q.findViewById(R.id.answer_rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = (TextView) rv.getChildAt(i).findViewById(R.id.option_tv);
            // Options read as a code, a space, then text. Matching on "code " stops one code from
            // matching inside another's text. A code with no row fails the test.
            if (tv.getText().toString().startsWith(code + " ")) {
                return tv;
            }
        }
        throw new AssertionError("no option " + code);
    }

    private static boolean chosen(Activity q, String code) {
        // Only a selected option is drawn with white text.
        return option(q, code).getCurrentTextColor() == Color.WHITE;
    }

    /** Taps the options, then 下一题; returns the mark shown and waits for what follows. */
    private static int answer(QuestionActivity q, String... codes) {
        String num = text(q, R.id.question_num_tv);
        for (String code : codes) {
            option(q, code).performClick();
        }
        q.findViewById(R.id.next_btn).performClick();
        // The right or wrong mark is read straight after 下一题, before the screen moves on to the
        // next question.
        int mark = shadowOf(((ImageView) q.findViewById(R.id.answer_iv)).getDrawable()).getCreatedFromResId();
        // Ends when the question number changes or, after the last question, when the result
        // activity is queued. peek leaves that intent for the test to take.
        StandIn.waitFor(() -> !num.equals(text(q, R.id.question_num_tv))
                || shadowOf(q).peekNextStartedActivity() != null);
        return mark;
    }

    private static void confirm(boolean yes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要离开吗?", ((TextView) dialog.findViewById(R.id.msg_tv)).getText().toString());
        dialog.findViewById(yes ? R.id.yes_tv : R.id.no_tv).performClick();
    }

    @Test
    public void answersTheDayAndReturnsTheNewCounts() {
        QuestionActivity q = start();
        // Five questions with 60 seconds on the timer. The 100 here and the 65 in the next test
        // fit 20 points per single-choice question, 25 per multiple-choice question and 10 for the
        // true/false one.
        assertEquals("1/5", text(q, R.id.question_num_tv));
        assertEquals("60", text(q, R.id.count_down_tv));
        // The activity's private SoundPool is fetched to check that the right-answer sound was
        // played.
        SoundPool sounds = ReflectionHelpers.getField(q, "mSoundPool");
        assertEquals(R.mipmap.right_orange, answer(q, "B"));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.right));
        answer(q, "A", "B", "D");
        answer(q, "A");
        answer(q, "C");
        // On the last question the next button reads 提交, and the answer below sends the round.
        assertEquals("提交", ((TextView) q.findViewById(R.id.next_btn)).getText().toString());
        answer(q, "A", "C");

        Intent resultIntent = shadowOf(q).getNextStartedActivity();
        ResultDialogActivity result = Robolectric.buildActivity(ResultDialogActivity.class, resultIntent).setup().get();
        assertEquals("100", text(result, R.id.question_num_tv));
        assertEquals("5", text(result, R.id.question_right_num_tv));
        assertEquals("0", text(result, R.id.question_wrong_num_tv));
        assertEquals("厉害啦! 您已具备获奖资格", text(result, R.id.infotv));
        // The seventh day shows the selected star and the first day the plain one.
        assertEquals(R.mipmap.star_selece, shadowOf(((ImageView) result.findViewById(R.id.seven_day_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.star, shadowOf(((ImageView) result.findViewById(R.id.one_day_iv)).getDrawable()).getCreatedFromResId());

        // Closing returns this round's counts to the info screen.
        tap(result, R.id.close_iv);
        confirm(true);
        // The result closes with this round's counts. Passing it back finishes the question
        // screen, whose own result then updates the info screen's day totals.
        shadowOf(q).receiveResult(resultIntent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(q.isFinishing());
        shadowOf(info).receiveResult(started, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        assertEquals("答题天数：4天", text(info, R.id.quan_days_tv));
        assertEquals("过关天数：3天", text(info, R.id.quan_times_tv));

        // The day is closed now: a second round shows the server's message, and closing it returns.
        tap(info, R.id.start_btn);
        QuestionActivity second = Robolectric.buildActivity(QuestionActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent timeIntent = shadowOf(second).getNextStartedActivity();
        QuanTimeActivity time = Robolectric.buildActivity(QuanTimeActivity.class, timeIntent).setup().get();
        assertEquals("今天已经答过题了，明天再来吧！", text(time, R.id.msg));
        tap(time, R.id.close_iv);
        assertTrue(time.isFinishing());
        assertNull(shadowOf(time).getNextStartedActivity());
        shadowOf(second).receiveResult(timeIntent, shadowOf(time).getResultCode(), null);
        assertTrue(second.isFinishing());
        // When QuanTimeActivity closes, the question screen finishes with RESULT_CANCELED, so the
        // info screen's counts stay as they were.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
    }

    @Test
    public void marksEachTypeAndSendsCountsByType() {
        QuestionActivity q = start();
        q.findViewById(R.id.next_btn).performClick();
        // Next with nothing chosen only shows a toast and does not move on.
        assertEquals("还没选择答案", ShadowToast.getTextOfLatestToast());
        // Single choice: the last tap counts and alone is shown chosen.
        option(q, "A").performClick();
        option(q, "B").performClick();
        assertTrue(chosen(q, "B"));
        assertFalse(chosen(q, "A"));
        assertEquals(R.mipmap.right_orange, answer(q));
        // Multiple choice: taps toggle; all and only the right codes count.
        option(q, "C").performClick();
        assertTrue(chosen(q, "C"));
        // C was already chosen, so its tap here turns it off and leaves A, B and D, which is
        // marked right.
        assertEquals(R.mipmap.right_orange, answer(q, "A", "B", "D", "C"));
        assertEquals(R.mipmap.wrong_orange, answer(q, "B"));
        assertEquals(R.mipmap.right_orange, answer(q, "C"));
        assertEquals(R.mipmap.wrong_orange, answer(q, "A"));

        // 2 single (40) + 1 multiple (25) + 0 true/false.
        ResultDialogActivity result = Robolectric.buildActivity(ResultDialogActivity.class,
                shadowOf(q).getNextStartedActivity()).setup().get();
        // Questions 1, 2 and 4 are right (20 + 25 + 20 = 65). Questions 3 and 5 are wrong.
        assertEquals("65", text(result, R.id.question_num_tv));
        assertEquals("3", text(result, R.id.question_right_num_tv));
        assertEquals("2", text(result, R.id.question_wrong_num_tv));
        // The entry at index 3 of dailyQuiz.answers is the one this round sent, and it is dated
        // today.
        JsonObject last = standIn.server.state.getAsJsonObject("dailyQuiz").getAsJsonArray("answers").get(3).getAsJsonObject();
        assertEquals(LocalDate.now().toString(), last.get("date").getAsString());
        assertEquals(3, result.getIntent().getIntExtra("rightCount", 0));
        // 再来一次 ends this round (code 3) and starts another.
        tap(result, R.id.again_btn);
        // 再来一次 ends the result with code 3 and starts a new QuestionActivity.
        assertEquals(3, shadowOf(result).getResultCode());
        assertEquals(QuestionActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeRunningOutSendsWhatWasAnswered() {
        QuestionActivity q = start();
        answer(q, "B");
        // Setting the progress to 1 leaves almost no time, so the timer runs out and sends the
        // round as it stands.
        ReflectionHelpers.setField(q, "mProgress", 1);
        StandIn.waitFor(() -> shadowOf(q).peekNextStartedActivity() != null);
        ResultDialogActivity result = Robolectric.buildActivity(ResultDialogActivity.class,
                shadowOf(q).getNextStartedActivity()).setup().get();
        // Only question 1 was answered right, for 20 points. The four questions left unanswered
        // count as wrong.
        assertEquals("20", text(result, R.id.question_num_tv));
        assertEquals("4", text(result, R.id.question_wrong_num_tv));
        assertEquals("很遗憾! 您不具备获奖资格", text(result, R.id.infotv));
    }

    @Test
    public void failedRequestsCloseTheDialogAndLeaveNextUsable() {
        QuestionActivity q = start();
        standIn.server.stop();
        // Time runs out, and the result cannot be sent.
        ReflectionHelpers.setField(q, "mProgress", 1);
        // With the server stopped, the timeout's send fails. The wait ends once the sound pool
        // field is cleared and the progress dialog is closed.
        StandIn.waitFor(() -> ReflectionHelpers.getField(q, "mSoundPool") == null && !ShadowDialog.getLatestDialog().isShowing());

        // The questions cannot be loaded: 下一题 only asks for an answer.
        QuestionActivity empty = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        empty.findViewById(R.id.next_btn).performClick();
        // With no questions loaded, next still responds and only asks for an answer.
        assertEquals("还没选择答案", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingMidQuizAsksFirst() {
        QuestionActivity q = start();
        // Back during a round asks for confirmation first. No keeps the round going, and yes
        // finishes the activity.
        q.onBackPressed();
        confirm(false);
        assertFalse(q.isFinishing());
        q.onBackPressed();
        confirm(true);
        assertTrue(q.isFinishing());
    }

    @Test
    public void backOnAClosedDayReturnsWithoutCounts() {
        // Adds a record for user 2 dated today, so the server treats the day as done before the
        // round starts.
        JsonObject today = new JsonObject();
        today.addProperty("userId", "2");
        today.addProperty("date", LocalDate.now().toString());
        today.addProperty("score", 40);
        standIn.server.state.getAsJsonObject("dailyQuiz").getAsJsonArray("answers").add(today);
        QuestionActivity q = start();
        Intent timeIntent = shadowOf(q).getNextStartedActivity();
        QuanTimeActivity time = Robolectric.buildActivity(QuanTimeActivity.class, timeIntent).setup().get();
        time.onBackPressed();
        assertTrue(time.isFinishing());
        // Back on the closed-day screen finishes it with code 3 and starts nothing. Passing code 3
        // back makes the question screen finish with RESULT_CANCELED.
        assertEquals(3, shadowOf(time).getResultCode());
        assertNull(shadowOf(time).getNextStartedActivity());
        shadowOf(q).receiveResult(timeIntent, 3, null);
        assertTrue(q.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(q).getResultCode());
    }
}
