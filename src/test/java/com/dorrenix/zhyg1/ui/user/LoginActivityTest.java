/*
 * Checks the login screen against the StandIn rule's server. The login helper opens a fresh
 * screen, fills in the account and password and presses the button. A successful login finishes
 * the screen and stores the user, empty fields are refused before any request is made, and a wrong
 * password keeps the screen open. An account without a phone is sent to the binding screen for a
 * result. That test completes the binding and returns result code 2 to show that the login then
 * finishes.
 */
package com.dorrenix.zhyg1.ui.user;

import android.content.Intent;
import android.widget.EditText;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.base.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void logsInAndReturns() {
        // This account and password belong to user id 1 in the server's data, as the id check
        // below confirms.
        final LoginActivity activity = login("13800000001", "123456");
        StandIn.waitFor(() -> activity.isFinishing());
        assertTrue(activity.isLogin(activity));
        assertEquals("1", activity.getUser(activity).id);
    }

    @Test
    public void refusesEmptyFieldsAndWrongPassword() {
        login("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        login("zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        final LoginActivity activity = login("zhangsan", "bad");
        StandIn.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open and stores no user.
        assertFalse(activity.isFinishing());
        assertFalse(activity.isLogin(activity));
    }

    @Test
    public void userWithoutPhoneBindsOne() {
        final LoginActivity activity = login("wangwu", "123456");
        // wangwu has no phone, so instead of finishing, the login starts the binding screen for a
        // result; the test waits until that start is recorded.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneNumActivity.class.getName(), bind.getComponent().getClassName());

        BindPhoneNumActivity screen = Robolectric.buildActivity(BindPhoneNumActivity.class, bind).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000003");
        screen.findViewById(R.id.btn_verify).performClick();
        StandIn.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_verify)).setText("000000x");
        // A malformed code is sent first to get the server's wrong-code toast.
        screen.findViewById(R.id.btn_register).performClick();
        StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The code sent to this phone is read from the server's state under account.codes, keyed
        // by the phone number.
        String code = standIn.server.state.getAsJsonObject("account").getAsJsonObject("codes").get("13900000003").getAsString();
        ((EditText) screen.findViewById(R.id.et_verify)).setText(code);
        screen.findViewById(R.id.btn_register).performClick();
        StandIn.waitFor(() -> screen.isFinishing());
        // Result code 2 is what a successful bind returns; because the two activities were set up
        // separately, the result is handed back to the login by hand with receiveResult.
        assertEquals(2, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(bind, 2, null);
        assertTrue(activity.isFinishing());
        assertTrue(((BaseActivity) activity).isLogin(activity));
    }
}
