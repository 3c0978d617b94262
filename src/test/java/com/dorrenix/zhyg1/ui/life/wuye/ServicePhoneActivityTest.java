/*
 * Runs ServicePhoneActivity against the StandIn rule's server. One test stops the server and waits
 * for the loading dialog to close. The other waits for three phone entries and taps the second
 * row. It follows that Intent into PhoneDialogActivity and taps its call button. StandIn.waitFor
 * is used wherever the screen changes only after a request completes.
 */
package com.dorrenix.zhyg1.ui.life.wuye;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.ui.PhoneDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicePhoneActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void failedRequestLetsGoOfTheDialog() {
        // The server is stopped before the activity starts, so its first request fails, and the
        // test passes only once the latest dialog is no longer showing.
        standIn.server.stop();
        Robolectric.setupActivity(ServicePhoneActivity.class);
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listsThePhonesAndCallsTheOneTapped() {
        ServicePhoneActivity activity = Robolectric.setupActivity(ServicePhoneActivity.class);
        final RecyclerView list = activity.findViewById(R.id.phone_rv);
        // The adapter is filled only after the reply arrives, so the row is looked up only once
        // all three entries are counted; position 1 is the second entry, and its row view is a
        // plain TextView.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
        TextView row = (TextView) list.getLayoutManager().findViewByPosition(1);
        assertEquals("社区居委会", row.getText().toString());
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneDialogActivity.class.getName(), intent.getComponent().getClassName());
        // The dialog built from this Intent shows the same label and number, so these extras are
        // all it needs to render the entry.
        assertEquals("3", intent.getStringExtra("type"));
        assertEquals("01088880002", intent.getStringExtra("contact"));

        // CALL_PHONE is granted before the dialog is built, so the call button is tested with the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        PhoneDialogActivity dialog = Robolectric.buildActivity(PhoneDialogActivity.class, intent).setup().get();
        assertEquals("社区居委会", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("01088880002", ((TextView) dialog.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("工作时间：09:00—17:00", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        dialog.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(dialog).getNextStartedActivity();
        // The call goes straight to ACTION_CALL with a tel: URI of the same number, not through a
        // dialer screen.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01088880002", call.getDataString());
    }
}
