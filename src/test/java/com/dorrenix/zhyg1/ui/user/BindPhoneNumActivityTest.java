/*
 * Drives the phone-binding screen through Robolectric against the server held by the StandIn rule.
 * askCode opens a fresh screen, types a phone and presses the verify button, and each test then
 * reads toasts, dialogs and the button state. Checks on empty and short numbers are asserted at
 * once, while answers from the server are awaited with StandIn.waitFor. The last test reaches the
 * screen the way the app does, through a login that starts it for a result, so that leaving the
 * screen can be checked against the login screen.
 */
package com.dorrenix.zhyg1.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;

import standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Each call sets up a new activity, so a disabled button from an earlier call does not carry
     * over; the caller gets the screen back to inspect it afterwards.
     */
    private BindPhoneNumActivity askCode(String phone) {
        BindPhoneNumActivity screen = Robolectric.setupActivity(BindPhoneNumActivity.class);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.btn_verify).performClick();
        return screen;
    }

    @Test
    public void checksThePhoneThenCountsDown() {
        // Empty and malformed numbers are refused before any request is made, which is why these
        // two toasts are asserted without waiting.
        askCode("");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        askCode("1380000");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        askCode("13800000001");
        // The server refuses 13800000001 as already bound, so this toast only appears once its
        // reply has come back.
        StandIn.waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        BindPhoneNumActivity screen = askCode("13900000009");
        StandIn.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once a code has been sent, the verify button stays disabled while the countdown runs.
        assertFalse(screen.findViewById(R.id.btn_verify).isEnabled());

        // Replacing the getCode handler makes the server answer with a failure, and the button
        // must then be enabled again so the user can retry.
        standIn.server.add("getCode", request -> {
            throw new StandInServer.Failure("1", "发送过于频繁");
        });
        screen = askCode("13900000008");
        StandIn.waitFor(() -> "发送过于频繁".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_verify).isEnabled());
    }

    @Test
    public void aFailedCheckOrBindSaysSo() {
        // With a user logged in and the server stopped, both the code request and the bind request
        // fail with the network-unavailable toast.
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        standIn.server.stop();
        BindPhoneNumActivity screen = askCode("13900000009");
        StandIn.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        // The dialog shown during the request must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) screen.findViewById(R.id.et_verify)).setText("123456");
        screen.findViewById(R.id.btn_register).performClick();
        // A second toast and a closed dialog show that the bind attempt failed in the same way.
        StandIn.waitFor(() -> ShadowToast.shownToastCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOffersToQuitWhichLogsOut() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("wangwu");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent bind = shadowOf(login).getNextStartedActivityForResult().intent;
        // Building the screen from the login's own intent gives it the extras the login passed.
        BindPhoneNumActivity screen = Robolectric.buildActivity(BindPhoneNumActivity.class, bind).setup().get();

        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // no_tv and yes_tv are looked up on the dialog by id, because the dialog uses its own
        // layout rather than the standard buttons.
        dialog.findViewById(R.id.no_tv).performClick();
        assertFalse(screen.isFinishing());
        assertTrue(screen.isLogin(screen));

        screen.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.yes_tv).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(screen.isLogin(screen));
        // Handing RESULT_OK back must leave the login open, unlike result code 2 in
        // LoginActivityTest, which finishes it.
        shadowOf(login).receiveResult(bind, Activity.RESULT_OK, null);
        assertFalse(login.isFinishing());
    }
}
