/*
 * Follows the local-invoice and air-ticket checks from HomeActivity through an input screen and a
 * result screen to the invoice saved on the StandIn server. No page runs inside the WebView; the
 * tests call the JS bridge objects returned by Invoices.page with the values a page would pass,
 * and Invoices.loaded fires onPageFinished. Invoices.saved waits for a fourth stored invoice after
 * the three seeds. The last test checks the toast for a wrong name and the screen shown for empty
 * content.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalAndTicketCheckTest {

    /**
     * An HTML fragment carried as the content extra from the ticket input screen to the result
     * screen; the bridge calls below pass its pieces in the same raw form, markup included.
     */
    private static final String TICKET = "<div class=\"e-ticket-no\">7812345678902<span>电子客票号</span></div>"
            + "<span class=\"ml27\">李四&nbsp;</span><span class=\"cny-total\">CNY 1280.00</span>"
            + "<span class=\"date-off-issue\">填开日期 2018-07-01</span>";

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void logIn() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
    }

    @Test
    public void localInvoiceIsCheckedAndSaved() {
        HomeActivity home = Invoices.home();
        home.findViewById(R.id.rl2).performClick();
        LocalInvoiceInputActivity input = Robolectric.buildActivity(LocalInvoiceInputActivity.class,
                Invoices.next(home, LocalInvoiceInputActivity.class)).setup().get();
        // The webview becomes VISIBLE only once the page has finished loading.
        Invoices.loaded(input);
        assertEquals(View.VISIBLE, input.findViewById(R.id.webview).getVisibility());
        input.findViewById(R.id.verify_btn).performClick();
        LocalInvoiceInputActivity.InJavaScriptLocalObj site = Invoices.page(input, "local_obj");
        // The code and number go in as separate bridge calls, and the content follows two seconds
        // later; then the result screen is started with fpdm and fphm, and the input screen
        // finishes.
        site.getFPDM("111001681013");
        site.getFPHM("24507232");
        Invoices.idle(2);
        site.getContent("<tr><td>发票代码</td><td>111001681013</td></tr>");
        Intent found = Invoices.next(input, LocalInvoiceResultActivity.class);
        assertEquals("111001681013|24507232", found.getStringExtra("fpdm") + "|" + found.getStringExtra("fphm"));
        assertTrue(input.isFinishing());

        LocalInvoiceResultActivity result = Robolectric.buildActivity(LocalInvoiceResultActivity.class, found).setup().get();
        Invoices.loaded(result);
        LocalInvoiceResultActivity.InJavaScriptLocalObj page = Invoices.page(result, "local_obj");
        page.getFPDM("111001681013");
        page.getFPHM("24507232");
        page.getFPMM("62200445");
        page.getKPDW("示例出租汽车公司");
        assertEquals(View.VISIBLE, result.findViewById(R.id.webview).getVisibility());
        // After the four result-page calls and one second of looper time, the invoice is saved
        // with bill_type local and classify other; result_num repeats the number 24507232, and
        // redemption_password holds the FPMM value.
        Invoices.idle(1);
        JsonObject saved = Invoices.saved(standIn);
        assertEquals("local|other", saved.get("bill_type").getAsString() + "|" + saved.get("classify").getAsString());
        assertEquals("111001681013|24507232", saved.get("bill_code").getAsString() + "|" + saved.get("bill_num").getAsString());
        assertEquals("24507232", saved.get("result_num").getAsString());
        assertEquals("62200445", saved.get("redemption_password").getAsString());
    }

    @Test
    public void ticketIsCheckedSavedAndContinued() {
        HomeActivity home = Invoices.home();
        home.findViewById(R.id.rl3).performClick();
        TicketsInputActivity input = Robolectric.buildActivity(TicketsInputActivity.class,
                Invoices.next(home, TicketsInputActivity.class)).setup().get();
        ((EditText) input.findViewById(R.id.ticket_no_et)).setText("7812345678902");
        ((EditText) input.findViewById(R.id.name_et)).setText("李四");
        // Verify is tapped after the ticket number and name are typed; the content arrives only
        // after two more seconds.
        input.findViewById(R.id.verify_btn).performClick();
        Invoices.idle(2);
        TicketsInputActivity.InJavaScriptLocalObj site = Invoices.page(input, "local_obj");
        site.getContent(TICKET);
        Intent found = Invoices.next(input, TicketsResultActivity.class);
        assertEquals(TICKET, found.getStringExtra("content"));

        TicketsResultActivity result = Robolectric.buildActivity(TicketsResultActivity.class, found).setup().get();
        Invoices.loaded(result);
        Invoices.idle(1);
        TicketsResultActivity.InJavaScriptLocalObj page = Invoices.page(result, "local_obj");
        // The saved fields show the markup is stripped: bill_num 7812345678902 without its span,
        // passenger 李四 without &nbsp;, billing_date without 填开日期, and amount 1280.0 without CNY.
        page.getTicketNo("7812345678902<span>电子客票号</span>");
        page.getName("李四&nbsp;");
        page.getPrice("CNY 1280.00");
        page.getFPRQ("填开日期 2018-07-01");
        Invoices.idle(1);
        JsonObject saved = Invoices.saved(standIn);
        assertEquals("ticket|traffic|李四", saved.get("bill_type").getAsString() + "|" + saved.get("classify").getAsString()
                + "|" + saved.get("passenger").getAsString());
        assertEquals("7812345678902|2018-07-01", saved.get("bill_num").getAsString() + "|" + saved.get("billing_date").getAsString());
        assertEquals(1280.0, saved.get("bill_amount").getAsDouble(), 0);

        // Continue closes only the result screen; the input screen stays open for another check.
        result.findViewById(R.id.continue_tv).performClick();
        assertTrue(result.isFinishing());
        assertFalse(input.isFinishing());
    }

    @Test
    public void wrongNameIsToldAndEmptyResultShowsNoPage() {
        TicketsResultActivity result = Robolectric.buildActivity(TicketsResultActivity.class,
                new Intent().putExtra("content", TICKET)).setup().get();
        TicketsResultActivity.InJavaScriptLocalObj page = Invoices.page(result, "local_obj");
        page.getTicketNo("7812345678902<span>电子客票号</span>");
        // A name containing 输入姓名不正确 gives the toast, and after two seconds the list still holds
        // its three seeds, so nothing was saved.
        page.getName("输入姓名不正确&nbsp;");
        assertEquals("输入姓名不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        Invoices.idle(2);
        assertEquals(3, standIn.server.state.getAsJsonObject("invoices").getAsJsonArray("list").size());

        // With empty content the image shows a drawable, the webview stays INVISIBLE and no dialog
        // is left showing.
        TicketsResultActivity empty = Robolectric.buildActivity(TicketsResultActivity.class,
                new Intent().putExtra("content", "")).setup().get();
        assertNotNull(((ImageView) empty.findViewById(R.id.iv)).getDrawable());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.webview).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
