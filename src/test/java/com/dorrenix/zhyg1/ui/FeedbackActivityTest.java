/*
 * Drives the feedback screen through the StandIn rule, whose server both supplies the feedback
 * types and stores what is submitted. The first test fills the form step by step and then checks
 * the stored entry. The second stops that server before the screen opens, so no types load.
 */
package com.dorrenix.zhyg1.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** As HuoDongActivity's 反馈 starts it. */
    private static FeedbackActivity open() {
        // Building with an explicit Intent and calling setup() runs the screen through create,
        // start and resume, so its type request has been sent before the test touches any view.
        return Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
    }

    @Test
    public void sendsTheTappedTypeAndCloses() {
        final FeedbackActivity screen = open();
        final RecyclerView types = (RecyclerView) screen.findViewById(R.id.feedback_type_rv);
        // Three rows must be bound before position 1 can be tapped below.
        StandIn.waitFor(() -> types.getAdapter().getItemCount() == 3);
        // The button drops a second tap until the main looper has run, so each check waits.
        screen.findViewById(R.id.commit_feedback_btn).performClick();
        // The type list is loaded but nothing is typed yet, so the empty-content check is the one
        // that fires.
        StandIn.waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // Position 1 is the second type row; the assertion at the end expects it to be stored as
        // type "2".
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) screen.findViewById(R.id.feedback_content_et)).setText("希望增加夜间报修");
        screen.findViewById(R.id.commit_feedback_btn).performClick();
        // Finishing is the sign that the server accepted the submission, so the toast and
        // stored-state checks come only after it.
        StandIn.waitFor(() -> screen.isFinishing());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The feedback is read back from the server's state under messages.feedbacks, with the
        // newest entry expected at index 0.
        JsonArray stored = standIn.server.state.getAsJsonObject("messages").getAsJsonArray("feedbacks");
        assertEquals("2", stored.get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void withoutTypesTheTypeIsMissing() {
        // Stopping the server before open() leaves the type list empty, so a submit with content
        // can only fail on the type.
        standIn.server.stop();
        FeedbackActivity screen = open();
        ((EditText) screen.findViewById(R.id.feedback_content_et)).setText("内容");
        screen.findViewById(R.id.commit_feedback_btn).performClick();
        StandIn.waitFor(() -> "反馈类型不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown while loading must be dismissed even though the request
        // failed.
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
