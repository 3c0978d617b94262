/*
 * Tests the invoice HomeActivity and StatisticsActivity. Their PieView rows show each invoice
 * kind's share and total amount, taken from the invoices the StandIn server holds for the
 * logged-in user, and they are read through Invoices.rows. The tests cover the notice dialog
 * leading to the home screen and its refresh on return, a user with no invoices, QR scan checks,
 * statistics filters and their input checks, dialogs closing when requests fail, and slice
 * selection by touch. The private series field of PieView is read with ReflectionHelpers, and draw
 * renders the chart onto a bitmap.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.bean.PieBean;
import com.dorrenix.zhyg1.util.DialogUtil;
import com.dorrenix.zhyg1.view.PieView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceHomeTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void logIn() {
        // Every test starts as user "1"; noInvoicesGiveThreeZeroRowsAndNoSlice logs in again as
        // "2".
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
    }

    @Test
    public void noticeConfirmOpensHomeWithSharesOfTheTotals() {
        Activity tab = Robolectric.setupActivity(Activity.class);
        // The notice is shown on a bare activity; confirming it starts HomeActivity from that
        // activity, and Invoices.next collects the Intent.
        DialogUtil.showInvoiceTip(tab, "", "致：发票验证功能用户");
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, Invoices.next(tab, HomeActivity.class)).setup();
        PieView pv = controller.get().findViewById(R.id.pv);
        StandIn.waitFor(() -> Invoices.rows(pv).size() == 3);
        // The three amounts are 200, 100 and 300, which make 600 in all: 200/600 is 33.3%, 100/600
        // is 16.7% and 300/600 is 50.0%.
        assertEquals(Arrays.asList("增值税发票:33.3%  ￥ 200.0", "地方    发票:16.7%  ￥ 100.0", "飞机    发票:50.0%  ￥ 300.0"),
                Invoices.rows(pv));

        // a check uploaded from another screen: the chart shows the new totals on return
        controller.pause().stop();
        JsonArray invoices = standIn.server.state.getAsJsonObject("invoices").getAsJsonArray("list");
        // The copy is deep, so setting bill_amount to 400 leaves the first stored invoice
        // unchanged.
        JsonObject checked = invoices.get(0).getAsJsonObject().deepCopy();
        checked.addProperty("bill_amount", 400.0);
        invoices.add(checked);
        // After restart and resume the chart shows the new totals: the value-added kind is 200 +
        // 400 = 600 of 1000, which is 60.0%, and the other two are 10.0% and 30.0%.
        controller.restart().resume();
        StandIn.waitFor(() -> Invoices.rows(pv).get(0).startsWith("增值税发票:60.0%"));
        assertEquals(Arrays.asList("增值税发票:60.0%  ￥ 600.0", "地方    发票:10.0%  ￥ 100.0", "飞机    发票:30.0%  ￥ 300.0"),
                Invoices.rows(pv));
    }

    @Test
    public void noInvoicesGiveThreeZeroRowsAndNoSlice() {
        // User "2" has no invoices, so every row reads 0.0% and ￥ 0.0 rather than dividing by a
        // zero total.
        standIn.loginAs(RuntimeEnvironment.getApplication(), "2");
        PieView pv = Invoices.home().findViewById(R.id.pv);
        assertEquals(Arrays.asList("增值税发票:0.0%  ￥ 0.0", "地方    发票:0.0%  ￥ 0.0", "飞机    发票:0.0%  ￥ 0.0"), Invoices.rows(pv));
        // One draw comes before reading the series, and with a zero total the first slice's sweep
        // angle is 0.
        draw(pv);
        List<PieBean> series = ReflectionHelpers.getField(pv, "series");
        assertEquals(0f, series.get(0).getSweepAngle(), 0f);
    }

    @Test
    public void scanOpensTheVatCheckOnlyForAnInvoiceCode() {
        HomeActivity home = Invoices.home();
        // A comma list of eight fields, including the code 3100172320 and the date 20180101; this
        // one is accepted.
        String qr = "01,04,3100172320,12345678,100.00,20180101,12345678901234567890,ABCD";
        Intent scan = scan(home);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("请将二维码置于取景框内扫描", scan.getStringExtra("PROMPT_MESSAGE"));
        // On RESULT_OK the whole scanned string is passed on unchanged as the result extra of
        // ScanResultActivity.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qr));
        assertEquals(qr, Invoices.next(home, ScanResultActivity.class).getStringExtra("result"));

        // Each of these is refused with 无法识别发票信息 and starts nothing: a seven-digit date, a URL,
        // and a six-field list with one-digit values.
        for (String other : new String[]{"01,04,3100172320,12345678,100.00,2018011,1234", "http://example.com/", "01,04,1,2,3,20180101"}) {
            // The toast is reset before each scan, so the one asserted comes from that scan.
            ShadowToast.reset();
            shadowOf(home).receiveResult(scan(home), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", other));
            assertEquals("无法识别发票信息", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        ShadowToast.reset();
        // A cancelled scan with no data shows no toast and starts nothing.
        shadowOf(home).receiveResult(scan(home), Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps 扫一扫 and gives the scanner's Intent. */
    private static Intent scan(HomeActivity home) {
        home.findViewById(R.id.rl1).performClick();
        // The scanner start is queued both with results-expected starts and with plain starts;
        // draining the plain queue here keeps later getNextStartedActivity checks from seeing it.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        return scan;
    }

    @Test
    public void statisticsFilterByKindDateAndAmount() {
        HomeActivity home = Invoices.home();
        // Tapping the chart on the home screen is what opens StatisticsActivity.
        home.findViewById(R.id.pv).performClick();
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class, Invoices.next(home, StatisticsActivity.class)).setup().get();
        PieView pv = screen.findViewById(R.id.pv);
        StandIn.waitFor(() -> Invoices.rows(pv).size() == 3);

        screen.findViewById(R.id.local_sw).performClick();
        // With the local switch tapped and the range 20180101 to 20180531, only the 200
        // value-added amount is counted, so it shows 100.0% and the local row shows 0.
        type(screen, R.id.search_date_et, "20180101");
        type(screen, R.id.search_date_end_et, "20180531");
        screen.findViewById(R.id.confirm_btn).performClick();
        StandIn.waitFor(() -> Invoices.rows(pv).get(0).equals("增值税发票:100.0%  ￥ 200.0"));
        assertEquals("地方    发票:0.0%  ￥ 0.0", Invoices.rows(pv).get(1));

        type(screen, R.id.search_date_et, "");
        type(screen, R.id.search_date_end_et, "");
        // A minimum of 150 drops the 100 invoice: 200 + 300 = 500, with 300/500 = 60.0% and
        // 200/500 = 40.0%.
        type(screen, R.id.min_money_et, "150");
        screen.findViewById(R.id.confirm_btn).performClick();
        StandIn.waitFor(() -> Invoices.rows(pv).get(2).equals("飞机    发票:60.0%  ￥ 300.0"));
        assertEquals("增值税发票:40.0%  ￥ 200.0", Invoices.rows(pv).get(0));

        type(screen, R.id.max_money_et, "250");
        // A seven-digit end date is refused with 请输入正确的日期; a second of looper time later the rows
        // are still the 40.0% ones, so no new result replaced them.
        type(screen, R.id.search_date_end_et, "2018053");
        screen.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入正确的日期", ShadowToast.getTextOfLatestToast());
        Invoices.idle(1);
        assertEquals("增值税发票:40.0%  ￥ 200.0", Invoices.rows(pv).get(0));

        type(screen, R.id.search_date_end_et, "");
        // A minimum of only "." is refused with 请输入正确的金额.
        type(screen, R.id.min_money_et, ".");
        screen.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedStatisticsRequestClosesTheDialog() {
        // With the server stopped, the home screen's request fails and its dialog must close; the
        // statistics screen opened next must also close its own dialog.
        standIn.server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.pv).performClick();
        Robolectric.buildActivity(StatisticsActivity.class, Invoices.next(home, StatisticsActivity.class)).setup();
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingASliceSelectsIt() {
        HomeActivity home = Invoices.home();
        home.findViewById(R.id.pv).performClick();
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class, Invoices.next(home, StatisticsActivity.class)).setup().get();
        PieView pv = screen.findViewById(R.id.pv);
        StandIn.waitFor(() -> Invoices.rows(pv).size() == 3);
        // Two seconds of looper time pass and a draw happens before the touch, so the touch lands
        // on a chart that has already been drawn.
        Invoices.idle(2);
        draw(pv);
        // the ticket slice (50%) runs from 180 to 360 degrees, clockwise from 3 o'clock: above the centre
        float width = pv.getWidth() / 3f;
        // For example, a 300 px wide view at density 1 gives width = 100 and x = (100 - 10) / 2 =
        // 45; y is a quarter of the height, above the pie's centre.
        float x = (width - 10 * screen.getResources().getDisplayMetrics().density) / 2f;
        long now = SystemClock.uptimeMillis();
        pv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, pv.getHeight() / 4f, 0));
        draw(pv);
        List<PieBean> series = ReflectionHelpers.getField(pv, "series");
        // The touch is read on the next draw: the ticket slice at index 2 is selected and the
        // other two are not.
        assertTrue(series.get(2).isClicked());
        assertFalse(series.get(0).isClicked() || series.get(1).isClicked());

        // the pie on the right: the value-added slice (0 to 120 degrees) lies below its centre
        pv.setIsPieRight(true);
        pv.setSeries(series, "统计数据");
        Invoices.idle(1);
        draw(pv);
        pv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pv.getWidth() - x, pv.getHeight() * 3 / 4f, 0));
        draw(pv);
        assertTrue(series.get(0).isClicked());
        assertFalse(series.get(2).isClicked());

        // more slices than colours
        List<PieBean> many = new ArrayList<>();
        // Thirteen slices of value 1 each; the test passes if drawing them completes without an
        // exception.
        for (int k = 0; k < 13; k++) {
            many.add(new PieBean(1, "第" + k + "项"));
        }
        pv.setSeries(many, "统计数据");
        Invoices.idle(1);
        draw(pv);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void draw(PieView pv) {
        // Bitmap.createBitmap throws for a zero width or height, so a view not yet laid out is
        // drawn on a 1 by 1 bitmap.
        pv.draw(new Canvas(Bitmap.createBitmap(Math.max(pv.getWidth(), 1), Math.max(pv.getHeight(), 1), Bitmap.Config.ARGB_8888)));
    }
}
