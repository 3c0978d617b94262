/*
 * Covers the tiles of the service and special-service tabs. Each tile starts its screen, either at
 * once or after a server reply or a dialog, and records a menu click. Click counts are read back
 * from the StandIn server's state under services.menuClicks. openTab must run first, because it
 * sets mActivity and drains the launcher's start-up request, and tap and tapOpens rely on both.
 */
package com.dorrenix.zhyg1.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuoDongActivity;
import com.dorrenix.zhyg1.ui.life.wuye.PaymentActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.OnLineEduActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.QuAnSignActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.SheQuDianBoActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.ZhuanXiangLiveActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice.HomeActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuAnInfoAcivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanHomeActivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 服务 and 专项服务 tabs: each tile opens its screen and reports its menu name. */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by openTab and shared by the tap helpers; each test must open a tab before tapping.
     */
    private MainActivity mActivity;

    private MainActivity openTab(int tab) {
        mActivity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(mActivity).getNextStartedActivity(); // the storage request the launcher makes at start
        mActivity.findViewById(tab).performClick();
        return mActivity;
    }

    /** Taps a tile and gives what it started (after the server's reply, where it asks first). */
    private Intent tap(int id) {
        mActivity.findViewById(id).performClick();
        // peekNextStartedActivity leaves the Intent in place, so the wait does not consume the
        // result that is returned on the next line.
        StandIn.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private String tapOpens(int id) {
        return tap(id).getComponent().getClassName();
    }

    private int clicks(String name) {
        JsonObject counts = standIn.server.state.getAsJsonObject("services").getAsJsonObject("menuClicks");
        // Gives 0 when the counts object or the name is absent, so tiles that were never clicked
        // can be compared without a null check.
        return counts != null && counts.has(name) ? counts.get(name).getAsInt() : 0;
    }

    @Test
    public void serviceTilesOpenTheirScreens() {
        openTab(R.id.tab_service);
        // A logged-out tap on a login-only tile sends the user to login with the no-login toast.
        assertEquals(LoginActivity.class.getName(), tapOpens(R.id.answer_ll));
        assertEquals(mActivity.getString(R.string.toast_no_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), tapOpens(R.id.invoice_verification_ll));

        standIn.loginAs(mActivity, "1");
        assertEquals(HuoDongActivity.class.getName(), tapOpens(R.id.huodong_ll));
        assertEquals(QuanHomeActivity.class.getName(), tapOpens(R.id.answer_ll));
        assertEquals(PaymentActivity.class.getName(), tapOpens(R.id.online_payment_ll));
        // The life-service tile opens a web page, passing its url inside a Bundle stored under the
        // "bundle" extra.
        assertEquals("http://www.life-portal.example/wap/", tap(R.id.hs_service_ll).getBundleExtra("bundle").getString("url"));
        assertEquals("2", tap(R.id.platform_customer_service_ll).getStringExtra("type"));

        mActivity.findViewById(R.id.invoice_verification_ll).performClick();
        // Once logged in, invoice verification first shows an alert; its positive button leads on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen start after the confirm is posted to the main looper, so it is idled before
        // the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

        // Logged-out taps also count: the invoice tile was tapped once logged out and once logged
        // in, giving 2, and the answer tile likewise gives 2. Waiting on the last count lets the
        // asynchronous reports land before the other counts are checked.
        StandIn.waitFor(() -> clicks("ZX_invoice_verification") == 2);
        assertEquals(2, clicks("ZX_question"));
        assertEquals(1, clicks("MS_active"));
        assertEquals(1, clicks("WY_payment"));
        assertEquals(1, clicks("MS_service"));
        assertEquals(1, clicks("WY_phone"));
    }

    @Test
    public void specialServiceTilesOpenTheirScreens() {
        openTab(R.id.tab_only);
        assertEquals(ZhuanXiangLiveActivity.class.getName(), tapOpens(R.id.tv_online_live));
        assertEquals(SheQuDianBoActivity.class.getName(), tapOpens(R.id.tv_shequdianbo));
        assertEquals(OnLineEduActivity.class.getName(), tapOpens(R.id.tv_online_ca));
        assertEquals(LoginActivity.class.getName(), tapOpens(R.id.tv_question));

        standIn.loginAs(mActivity, "1");
        // Which question screen opens depends on the server's sign-up status for the user: user
        // "1" goes to sign-up and user "2" goes to the info screen.
        assertEquals(QuAnSignActivity.class.getName(), tapOpens(R.id.tv_question));
        standIn.loginAs(mActivity, "2");
        assertEquals(QuAnInfoAcivity.class.getName(), tapOpens(R.id.tv_question));
        // Three question taps are counted: one logged out, one for user "1" and one for user "2".
        StandIn.waitFor(() -> clicks("ZX_question") == 3);
        assertEquals(1, clicks("ZX_education"));
        // a failed sign-status request lets go of the dialog
        standIn.server.stop();
        mActivity.findViewById(R.id.tv_question).performClick();
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
