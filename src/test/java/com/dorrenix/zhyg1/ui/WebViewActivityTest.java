package com.dorrenix.zhyg1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Opens the web screen the way the life-service tile does, with a url in a Bundle and no
     * title. It checks that a default title is shown, that the url is loaded, and that the home
     * button closes the screen.
     */
    @Test
    public void loadsTheAddressUnderADefaultTitleAndLeavesOnBack() {
        // As the 生活服务 tile sends it: a url and no title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.life-portal.example/wap/");
        intent.putExtra("bundle", bundle);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("智慧社区", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://www.life-portal.example/wap/", shadowOf(web).getLastLoadedUrl());

        // The toolbar's home item is delivered as android.R.id.home, and selecting it must finish
        // the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
