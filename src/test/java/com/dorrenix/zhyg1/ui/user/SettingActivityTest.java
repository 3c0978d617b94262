/*
 * Tests the settings screen for cache size and clearing, the push switch, what a guest sees, the
 * about page and logout. open logs a user in through the StandIn rule when it is given an id and
 * then sets up the screen. confirm presses the positive button of the latest AlertDialog and runs
 * the main looper, so that work posted by the click is done before the asserts. Private static
 * state is reached by reflection: CommonFunction's mFile folder list for the cache, and
 * JPushInterface's stopped flag for push.
 */
package com.dorrenix.zhyg1.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.bean.EventLogoutBean;
import com.dorrenix.zhyg1.cache.CommonFunction;
import com.dorrenix.zhyg1.ui.me.ServiesClauseActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Registered on EventBus so the logout test can see whether an EventLogoutBean with its logout
     * flag set was posted; received keeps the flag of the last event.
     */
    public static class LogoutListener {
        boolean received;

        @Subscribe
        public void onLogout(EventLogoutBean event) {
            received = event.isLogout();
        }
    }

    private SettingActivity open(String userId) {
        if (userId != null) {
            standIn.loginAs(RuntimeEnvironment.getApplication(), userId);
        }
        return Robolectric.setupActivity(SettingActivity.class);
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted, such as a toast or finishing the
        // screen, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAndClearsTheCache() throws Exception {
        // mFile is a private static array of folder paths; index 3 is the cache folder that the
        // screen measures and clears.
        Field folders = CommonFunction.class.getDeclaredField("mFile");
        folders.setAccessible(true);
        File cache = new File(((String[]) folders.get(null))[3]);
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "entry"))) {
            // 2048 zero bytes make the size read 2.00KB, that is 2048 / 1024 = 2.00 with two
            // decimals and a KB suffix.
            out.write(new byte[2048]);
        }
        SettingActivity screen = open(null);
        TextView size = (TextView) screen.findViewById(R.id.tv_size);
        assertEquals("2.00KB", size.getText().toString());
        screen.findViewById(R.id.ll_size).performClick();
        confirm();
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the empty folder is shown as 0K rather than 0.00KB, so zero has its own
        // format.
        assertEquals("0K", size.getText().toString());
        assertFalse(new File(cache, "entry").exists());
    }

    @Test
    public void pushSwitchKeepsTheFlagInTheUser() throws Exception {
        SettingActivity screen = open("1");
        CompoundButton push = (CompoundButton) screen.findViewById(R.id.switchButton);
        // User 1 starts with push on. Clicking the switch clears isPush on the stored user and
        // stops push, which the stopped flag reveals.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(screen.getUser(screen).isPush);
        Field stopped = JPushInterface.class.getDeclaredField("stopped");
        stopped.setAccessible(true);
        assertTrue(stopped.getBoolean(null));
        // A second screen reads the switch state from the stored user, which proves the flag was
        // saved and not just held by the first screen.
        screen = Robolectric.setupActivity(SettingActivity.class);
        assertFalse(((CompoundButton) screen.findViewById(R.id.switchButton)).isChecked());
    }

    @Test
    public void guestSeesNeitherPushNorLogout() {
        SettingActivity screen = open(null);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_push).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_logout).getVisibility());
        // The language row has no screen behind it and only shows a coming-soon toast.
        screen.findViewById(R.id.layout_language).performClick();
        assertEquals("功能即将上线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsItsText() {
        SettingActivity screen = open(null);
        screen.findViewById(R.id.tv_about).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiesClauseActivity.class.getName(), intent.getComponent().getClassName());
        // Extra code 3 picks the about text on ServiesClauseActivity; the text is filled in later,
        // so the test waits until the view has content.
        assertEquals(3, intent.getIntExtra("code", 0));
        ServiesClauseActivity about = Robolectric.buildActivity(ServiesClauseActivity.class, intent).setup().get();
        StandIn.waitFor(() -> ((TextView) about.findViewById(R.id.tv_content)).length() > 0);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_content)).getText().toString().startsWith("智慧社区为小区居民"));
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() {
        // The server's record for user 1 is changed in place to carry a udid, so the final wait
        // can check that logout makes the server clear it to an empty string.
        JsonObject user = StandInServer.find(standIn.server.list("users"), "id", "1");
        user.addProperty("udid", "device-1");
        LogoutListener listener = new LogoutListener();
        // The listener is registered before the screen opens and unregistered right after confirm,
        // so the default EventBus keeps no listener from this test.
        EventBus.getDefault().register(listener);
        SettingActivity screen = open("1");
        screen.findViewById(R.id.tv_logout).performClick();
        confirm();
        EventBus.getDefault().unregister(listener);

        assertTrue(listener.received);
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isLogin(screen));
        assertNull(screen.getUser(screen));
        // After logout, the saved user entry reads as empty text.
        assertEquals("", CommonFunction.getData(screen, "user"));
        StandIn.waitFor(() -> user.get("udid").getAsString().isEmpty());
    }
}
