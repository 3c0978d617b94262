package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.bean.PieBean;
import com.dorrenix.zhyg1.view.PieView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the invoice tests share: the home screen, the chart's rows, the check sites' part, the stored invoices. */
class Invoices {

    /** Opens the invoice home screen as the notice dialog does, for the logged-in user, and waits for its chart. */
    static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        StandIn.waitFor(() -> rows(home.findViewById(R.id.pv)).size() == 3);
        return home;
    }

    /** The labels the chart shows. */
    static List<String> rows(PieView pv) {
        List<String> rows = new ArrayList<>();
        List<PieBean> series = ReflectionHelpers.getField(pv, "series");
        if (series != null) {
            for (PieBean bean : series) {
                rows.add(bean.getDes());
            }
        }
        return rows;
    }

    /** The screen started next from this one: it must be of the given class. */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The object a page calls through the JS bridge of this name, as the page would. */
    @SuppressWarnings("unchecked")
    static <T> T page(Activity screen, String bridge) {
        WebView web = screen.findViewById(R.id.webview);
        return (T) shadowOf(web).getJavascriptInterface(bridge);
    }

    /** The web page has finished loading. */
    static void loaded(Activity screen) {
        WebView web = screen.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits for the stand-in to hold one more invoice than the seeds and returns it. */
    static JsonObject saved(StandIn standIn) {
        JsonArray list = standIn.server.state.getAsJsonObject("invoices").getAsJsonArray("list");
        StandIn.waitFor(() -> list.size() == 4);
        return list.get(3).getAsJsonObject();
    }
}
