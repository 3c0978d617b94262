/*
 * Checks that each of the four rows in PaymentActivity starts WebViewActivity with a bundle that
 * holds a payment page URL and the title 在线缴费. It then builds that WebViewActivity from the last
 * Intent and checks the title it shows and the URL its WebView loaded. The rows and pages arrays
 * are matched by index, so reordering one without the other breaks the assertions.
 */
package com.dorrenix.zhyg1.ui.life.wuye;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Test
    public void eachRowOpensItsPaymentPage() {
        PaymentActivity activity = Robolectric.setupActivity(PaymentActivity.class);
        int[] rows = {R.id.payment_phone_tv, R.id.payment_kuandai_month_tv, R.id.payment_kuandai_year_tv, R.id.payment_tv_tv};
        String[] pages = {"telPay.jsp", "accMonthPay.jsp", "accPay.jsp", "pay/DTV/dtvPay.jsp"};
        // Declared outside the loop so the Intent of the last row, the pay/DTV/dtvPay.jsp page, is
        // still at hand for the WebViewActivity step at the end.
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            // A pause between taps: a tap right after another is dropped as a double tap.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the start off the queue, so each pass sees only the
            // Intent of its own tap.
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            Bundle bundle = intent.getBundleExtra("bundle");
            assertEquals("https://www.payportal.example/webpay/view/" + pages[i], bundle.getString("url"));
            assertEquals("在线缴费", bundle.getString("title"));
        }

        // The screen is built from the real Intent of the last tap, so the bundle keys checked
        // above must be the ones WebViewActivity reads for its title and page.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("在线缴费", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.payportal.example/webpay/view/pay/DTV/dtvPay.jsp",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
