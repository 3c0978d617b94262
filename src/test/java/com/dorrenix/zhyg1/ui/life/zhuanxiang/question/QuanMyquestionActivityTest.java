package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuanMyquestionActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private QuanMyquestionActivity open(String userId) {
        standIn.loginAs(RuntimeEnvironment.getApplication(), userId);
        return Robolectric.buildActivity(QuanMyquestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuanMyquestionActivity.class)).setup().get();
    }

    @Test
    public void listsAnsweredBasesAndOpensTheRecord() {
        QuanMyquestionActivity mine = open("1");
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2 + 1);
        QuanHomeActivityTest.rowAt(list, 0).performClick();
        Intent record = shadowOf(mine).getNextStartedActivity();
        assertEquals(QuanWebActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("http://community-service.example/wisdomCommunitys/mobile/ans/myAnswer.html?userId=1&baseId=b1", record.getStringExtra("url"));
        assertEquals("no_title", record.getStringExtra("title"));
    }

    @Test
    public void noAnsweredBaseShowsTheNoDataImage() {
        QuanMyquestionActivity mine = open("2");
        StandIn.waitFor(() -> mine.findViewById(R.id.no_data_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.refreshLayout).getVisibility());
    }
}
