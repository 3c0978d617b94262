package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuanSearchActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void searchesByTagOrTextAndGoesBackToTheTags() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        QuanSearchActivity search = Robolectric.buildActivity(QuanSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuanSearchActivity.class)).setup().get();
        ViewGroup tags = search.findViewById(R.id.search_key_fl);
        StandIn.waitFor(() -> tags.getChildCount() == 3);
        View tagPanel = search.findViewById(R.id.search_tag_ll);
        View list = search.findViewById(R.id.recyclerView);
        View noData = search.findViewById(R.id.no_data_ll);

        tags.getChildAt(1).performClick();
        StandIn.waitFor(() -> QuanHomeActivityTest.rows(search).size() == 2);
        assertEquals("消防安全知识竞赛", QuanHomeActivityTest.rows(search).get(0).getName());
        assertEquals(View.GONE, tagPanel.getVisibility());
        search.findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tagPanel.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        EditText text = search.findViewById(R.id.search_et);
        text.setText("党章");
        StandIn.waitFor(() -> QuanHomeActivityTest.rows(search).size() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());
        QuanHomeActivityTest.rowAt((RecyclerView) list, 0).performClick();
        StandIn.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("b5", shadowOf(search).getNextStartedActivity().getStringExtra("baseId"));

        text.setText("没有这个答题");
        StandIn.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        search.onBackPressed();
        assertEquals(View.VISIBLE, tagPanel.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }
}
