/*
 * Covers the phone dialog screen, which picks a title, number and working hours from a "type"
 * extra or from explicit extras passed through MyPhoneDialogActivity.startActivity. A call first
 * asks for CALL_PHONE. It places the call and finishes only once that permission is granted, and
 * shows a toast if it is denied. An unknown type closes the screen at once with an error toast.
 */
package com.dorrenix.zhyg1.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneDialogActivityTest {

    /**
     * The exact permission array the call button is expected to request, used both to check the
     * request and to answer it.
     */
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};

    @Test
    public void platformLineAsksForThePermissionBeforeCalling() {
        // As the 平台客服 tile sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneDialogActivity.class);
        // Type "2" selects the platform customer-service line, with its fixed number and hours
        // shown below.
        intent.putExtra("type", "2");
        PhoneDialogActivity activity = Robolectric.buildActivity(PhoneDialogActivity.class, intent).setup().get();
        assertEquals("平台客服", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("01012345678", ((TextView) activity.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("工作时间：08:30—18:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        activity.findViewById(R.id.btn_call).performClick();
        // The request code is taken from the recorded request, so the answers below reach the same
        // permission check the button started.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(CALL, request.requestedPermissions);

        // A denial must only show the settings toast and must not start a call.
        activity.onRequestPermissionsResult(request.requestCode, CALL, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请在设置中打开所需权限", ShadowToast.getTextOfLatestToast());
        // The only screen started so far is the system's permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granting the permission on the application shadow is what lets ACTION_CALL go through
        // once the grant result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, CALL, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number appears in the Intent's data as a tel: URI built from the shown
        // number.
        assertEquals("tel:01012345678", call.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOldNameStillShowsItsExtrasAndClosesWithoutANumber() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The helper's arguments become the number, title and time fields, and the last argument
        // is passed as null here.
        MyPhoneDialogActivity.startActivity(caller, "01099990000", "门卫室", "东门", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MyPhoneDialogActivity activity = Robolectric.buildActivity(MyPhoneDialogActivity.class, intent).setup().get();
        assertEquals("门卫室", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("01099990000", ((TextView) activity.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("东门", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), PhoneDialogActivity.class);
        // Type "9" is not one the screen knows, so it closes during setup and never shows a
        // number.
        unknown.putExtra("type", "9");
        PhoneDialogActivity closed = Robolectric.buildActivity(PhoneDialogActivity.class, unknown).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(closed.isFinishing());
    }
}
