/*
 * Checks the repair flow reached from the service menu. A logged-in user submits a repair through
 * the form and then finds it first in the record list. Empty content is rejected with a toast
 * before any request is sent. The menu's record entry sends a logged-out user to LoginActivity
 * with a toast instead.
 */
package com.dorrenix.zhyg1.ui.me;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.ui.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyRepairsActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Each test uses this application both for the login helper and to build the menu intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void requestsARepairAndFindsItInTheRecord() {
        standIn.loginAs(app, "1");
        ApplyRepairsActivity menu = Robolectric.buildActivity(ApplyRepairsActivity.class,
                new Intent(app, ApplyRepairsActivity.class)).setup().get();
        menu.findViewById(R.id.tv_online_rep).performClick();
        final ImRepairsActivity form = Robolectric.buildActivity(ImRepairsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("网上报修", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        form.findViewById(R.id.repairs_commit_btn).performClick();
        // Empty content is checked before the phone number and blocks the submission.
        assertEquals("报修内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.repairs_content_et)).setText("楼道灯不亮");
        ((EditText) form.findViewById(R.id.repairs_phone_et)).setText("13800000001");
        form.findViewById(R.id.repairs_commit_btn).performClick();
        // The form finishes only after the server accepts the repair. The toast is then the
        // success message.
        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("报修已提交", ShadowToast.getTextOfLatestToast());

        menu.findViewById(R.id.tv_service_history).performClick();
        RepairsRecordActivity record = Robolectric.buildActivity(RepairsRecordActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        final RecyclerView rv = (RecyclerView) record.findViewById(R.id.recyclerView);
        // The record list holds two repairs, and the one just sent is at position 0.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        TextView content = (TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.repairs_content_tv);
        assertEquals("楼道灯不亮", content.getText().toString());
    }

    @Test
    public void recordNeedsLogin() {
        // No login here. Opening the record asks the user to log in and starts LoginActivity.
        ApplyRepairsActivity menu = Robolectric.buildActivity(ApplyRepairsActivity.class).setup().get();
        menu.findViewById(R.id.tv_service_history).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
