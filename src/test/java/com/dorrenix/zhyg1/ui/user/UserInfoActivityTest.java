/*
 * Checks the personal-information screen for a logged-in user. Its fields are filled from the
 * stored user and refreshed from the StandIn rule's server, and the bind-mobile row opens the
 * binding screen and reacts to the result it returns. open builds the screen with an explicit
 * intent, and text reads a TextView's content by id.
 */
package com.dorrenix.zhyg1.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private UserInfoActivity open() {
        return Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersDetails() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        UserInfoActivity screen = open();
        assertEquals("个人信息", text(screen, R.id.tv_title));
        assertEquals("张三", text(screen, R.id.tv_nickname));
        assertEquals("13800000001", text(screen, R.id.tv_bind_mobile));
        assertEquals("3-2-301", text(screen, R.id.tv_houseno));
        // 是 means yes: user 1's owner flag is shown as this word, not as true or false.
        assertEquals("是", text(screen, R.id.tv_is_owner));
        assertEquals("1990-01-01", text(screen, R.id.tv_birthday));
        assertEquals("kd0301", text(screen, R.id.tv_kuandai));
    }

    @Test
    public void bindMobileOpensBindingAndShowsTheBoundPhone() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "3");
        // The stored user is shown at once, the server's copy once it arrives.
        StandInServer.find(standIn.server.list("users"), "id", "3").addProperty("nickName", "王小五");
        UserInfoActivity screen = open();
        // User 3 has no phone, so the row first shows the unbound label.
        assertEquals("未绑定", text(screen, R.id.tv_bind_mobile));
        StandIn.waitFor(() -> "王小五".equals(text(screen, R.id.tv_nickname)));
        screen.findViewById(R.id.layout_bind_mobile).performClick();
        Intent bind = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneNumActivity.class.getName(), bind.getComponent().getClassName());

        // The phone is set on the server before result 2 is handed back with null data, so the
        // screen must pick up the new number by fetching the user again.
        StandInServer.find(standIn.server.list("users"), "id", "3").addProperty("phone", "13900000003");
        shadowOf(screen).receiveResult(bind, 2, null);
        StandIn.waitFor(() -> "13900000003".equals(text(screen, R.id.tv_bind_mobile)));
        assertEquals("13900000003", screen.getUser(screen).phone);

        // RESULT_OK, which the binding screen returns when the user quits, makes this screen
        // finish too.
        shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }
}
