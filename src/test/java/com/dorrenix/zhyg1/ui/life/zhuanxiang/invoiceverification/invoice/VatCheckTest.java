/*
 * Robolectric tests for the VAT invoice check, from a scanned QR string to a saved invoice.
 * ScanResultActivity takes the QR fields, and the test drives its local_obj page bridge by hand
 * with a captcha, a check-code prompt, alerts and result content. A found invoice opens
 * ResultActiivty, whose getjs_object bridge gets each invoice field in turn; getMoney comes last
 * and the save follows it. The home chart then counts the invoice. Before each test the StandIn
 * rule logs in user 1, and the helpers at the end build screens, dates and view texts.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VatCheckTest {

    /** A 1x1 PNG, as the check site gives its captcha. */
    private static final String CAPTCHA = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Supplies the login and the server the screens talk to; stopping its server makes later
     * requests fail.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void logIn() {
        // User 1 is the id the saved invoice must carry as user_id.
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
    }

    @Test
    public void scannedInvoiceIsCheckedSavedAndCounted() {
        // Thirty days back is inside the one-year window and is not today, the two kinds of date
        // the check refuses.
        String date = daysAgo(30);
        // a special VAT invoice: its QR has no check code, so the site asks for the amount
        ScanResultActivity scan = scan("01,01,3100172320,12345678,100.00," + date + ",,ABCD");
        // The QR splits on commas: the third field is the invoice code, the fourth the number and
        // the sixth the date in yyyyMMdd.
        assertEquals("3100172320", text(scan, R.id.code_tv));
        assertEquals("12345678", text(scan, R.id.number_tv));
        assertEquals(date, text(scan, R.id.date_tv));

        Invoices.loaded(scan);
        // The object the screen exposes to its page as local_obj, so the test calls what the
        // site's script would call.
        ScanResultActivity.InJavaScriptLocalObj site = Invoices.page(scan, "local_obj");
        site.getImgValue(CAPTCHA);
        // A prompt naming the amount (开具金额) shows the money row for this invoice.
        site.getCheckCodeInfo("开具金额(不含税)：");
        assertNotNull(((ImageView) scan.findViewById(R.id.code_iv)).getDrawable());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.money_ll).getVisibility());
        ((EditText) scan.findViewById(R.id.code_et)).setText("ab12");
        scan.findViewById(R.id.btn_verify).performClick();
        // An alert that holds only &nbsp; counts as no message, so no dialog is shown.
        site.getAlertMsg("&nbsp;");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Content holding the invoice table means the invoice was found: the screen starts
        // ResultActiivty and finishes itself.
        site.getContent("<table><tr><td id=\"fpdm_zp\">3100172320</td></tr></table>");
        Intent found = Invoices.next(scan, ResultActiivty.class);
        assertTrue(scan.isFinishing());

        ResultActiivty result = Robolectric.buildActivity(ResultActiivty.class, found).setup().get();
        Invoices.loaded(result);
        // a link in the shown content does not open an outside page beside the bridge
        WebView web = result.findViewById(R.id.webview);
        String shown = shadowOf(web).getLastLoadedUrl();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/"));
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
        // Each field of the result page comes through its own getjs_object call; getMoney is last
        // and starts the save.
        ResultActiivty.JSObject page = Invoices.page(result, "getjs_object");
        page.getKPRQ("2018年01月01日");
        page.getJYM("100.00");
        page.getFPDM("3100172320");
        page.getFPHM("12345678");
        page.getCompanyName("示例科技有限公司");
        page.getTexNum("91110000000000000X");
        page.getBankNo("示例银行北京分行 6222000000000001");
        page.getType("*餐饮服务*餐费");
        page.getMoneyNoTex("￥100.00");
        page.getMoney("￥106.00");
        Invoices.idle(1);
        JsonObject saved = Invoices.saved(standIn);
        assertEquals("valueadded", saved.get("bill_type").getAsString());
        assertEquals("1", saved.get("user_id").getAsString());
        // The invoice number goes into both bill_num and result_num, and the 餐饮服务 type is classed
        // as food.
        assertEquals("3100172320|12345678|12345678|food", saved.get("bill_code").getAsString() + "|" + saved.get("bill_num").getAsString()
                + "|" + saved.get("result_num").getAsString() + "|" + saved.get("classify").getAsString());
        // The QR's seventh field, the check code, is empty, so verification_code is empty too.
        assertEquals("", saved.get("verification_code").getAsString());
        // The QR date is saved as yyyy-MM-dd, for example 20180101 becomes 2018-01-01.
        assertEquals(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6), saved.get("billing_date").getAsString());
        // The ￥ sign is dropped: ￥100.00 gives bill_money 100.0 and ￥106.00 gives bill_amount
        // 106.0.
        assertEquals(100.0, saved.get("bill_money").getAsDouble(), 0);
        assertEquals(106.0, saved.get("bill_amount").getAsDouble(), 0);
        // The bank line is split at the space into the bank name and the account number.
        assertEquals("示例银行北京分行|6222000000000001", saved.get("bank_name").getAsString() + "|" + saved.get("bank_num").getAsString());
        assertTrue(saved.get("img").getAsString().endsWith(".jpg"));

        HomeActivity home = Invoices.home();
        assertEquals("增值税发票:43.3%  ￥ 306.0", Invoices.rows(home.findViewById(R.id.pv)).get(0));
    }

    @Test
    public void oldOrTodaysInvoicesAreRefusedAndSiteMessagesShown() {
        Calendar twoYearsAgo = Calendar.getInstance();
        twoYearsAgo.add(Calendar.YEAR, -2);
        // Two years back is past the one-year limit, and today is the other date that is refused.
        String[] dates = {new SimpleDateFormat("yyyyMMdd", Locale.US).format(twoYearsAgo.getTime()), daysAgo(0)};
        String[] refusals = {"不能查询一年前的发票", "不能查询当天发票"};
        // Both refusals come on the phone when verify is tapped, before any site result: an alert
        // gives the reason and no screen opens.
        for (int i = 0; i < 2; i++) {
            ScanResultActivity scan = scan("01,04,3100172320,12345678,100.00," + dates[i] + ",12345678901234567890,ABCD");
            scan.findViewById(R.id.btn_verify).performClick();
            assertEquals(refusals[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertNull(shadowOf(scan).getNextStartedActivity());
        }

        // Three hundred days back is inside the year, so the check goes on to the site.
        ScanResultActivity scan = scan("01,04,3100172320,12345678,100.00," + daysAgo(300) + ",12345678901234567890,ABCD");
        ScanResultActivity.InJavaScriptLocalObj site = Invoices.page(scan, "local_obj");
        // A 校验码 prompt shows the check-code row instead of the money row.
        site.getCheckCodeInfo("校验码：");
        assertEquals(View.VISIBLE, scan.findViewById(R.id.checkcode_ll).getVisibility());
        scan.findViewById(R.id.btn_verify).performClick();
        // A real message from the site is shown in an alert.
        site.getAlertMsg("验证码错误!");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("验证码错误!", shadowOf(alert).getMessage().toString());
        // Empty content counts as a failed query, and a toast asks the user to retry.
        site.getContent("");
        assertEquals("查询出错，请重试！", ShadowToast.getTextOfLatestToast());
        site.getContent("<table></table>");
        // Only the last six digits of the QR check code are passed on: 12345678901234567890 gives
        // 567890.
        assertEquals("567890", Invoices.next(scan, ResultActiivty.class).getStringExtra("checkCode"));
    }

    @Test
    public void shortCheckCodeIsTakenWholeAndLeavingEarlyIsSafe() {
        ScanResultActivity scan = scan("01,04,3100172320,12345678,100.00," + daysAgo(30) + ",1234,ABCD");
        ScanResultActivity.InJavaScriptLocalObj site = Invoices.page(scan, "local_obj");
        site.getCheckCodeInfo("校验码：");
        site.getContent("<table></table>");
        // A check code shorter than six digits, here 1234, is passed on whole.
        assertEquals("1234", Invoices.next(scan, ResultActiivty.class).getStringExtra("checkCode"));

        // A second check screen is torn down through pause, stop and destroy right after loading;
        // the test passes if the queued work that then runs fails nothing.
        ActivityController<ScanResultActivity> left = Robolectric.buildActivity(ScanResultActivity.class,
                new Intent().putExtra("result", "01,04,3100172320,12345678,100.00,20180101,12345678901234567890,ABCD")).setup();
        Invoices.loaded(left.get());
        left.pause().stop().destroy();
        Invoices.idle(1);
    }

    @Test
    public void failedSaveIsToldAndClosesTheDialog() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        // The temp file is a file, not a directory, so the path "sd" under it cannot be created
        // and saving the image fails.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("sdcard", "").toPath().resolve("sd"));
        ResultActiivty.JSObject page = Invoices.page(result(), "getjs_object");
        page.getMoney("￥106.00");
        Invoices.idle(2);
        // A failed save shows a toast and also closes the progress dialog.
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Storage is put back so that only the network request can fail in the second half.
        ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
        standIn.server.stop();
        page = Invoices.page(result(), "getjs_object");
        page.getMoney("￥106.00");
        Invoices.idle(1);
        // The failed request closes the dialog some time later, so the test polls for it.
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The result screen as the check screen opens it for a found invoice. */
    private static ResultActiivty result() {
        // The same extras the check screen sends: content, code, number, the six-digit check code
        // and the date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActiivty.class).putExtra("content", "<table></table>")
                .putExtra("fpdm", "3100172320").putExtra("fphm", "12345678").putExtra("checkCode", "567890").putExtra("date", daysAgo(30));
        ResultActiivty result = Robolectric.buildActivity(ResultActiivty.class, intent).setup().get();
        Invoices.loaded(result);
        return result;
    }

    @Test
    public void checkNotesShowTheVatText() {
        ScanResultActivity scan = scan("01,04,3100172320,12345678,100.00,20180101,12345678901234567890,ABCD");
        scan.findViewById(R.id.introduce_et).performClick();
        IntroduceActivity notes = Robolectric.buildActivity(IntroduceActivity.class, Invoices.next(scan, IntroduceActivity.class)).setup().get();
        assertEquals("增值税查验说明", text(notes, R.id.info_title_tv));
        // The notes for VAT state the one-year limit that the refusals above enforce.
        assertTrue(text(notes, R.id.info_tv).contains("可查验最近1年内"));
    }

    /** The check screen, started as the home screen does after a scan. */
    private static ScanResultActivity scan(String qr) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("result", qr);
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    /**
     * Today minus the given days in yyyyMMdd, the format the QR carries; 0 gives today.
     */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
