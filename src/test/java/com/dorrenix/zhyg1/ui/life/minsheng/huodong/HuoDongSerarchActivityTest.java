package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuoDongSerarchActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void searchesByKeywordAndText() {
        // opened from the activity screen's search item
        HuoDongActivity list = Robolectric.buildActivity(HuoDongActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.huodong_search);
        Intent intent = shadowOf(list).getNextStartedActivity();
        HuoDongSerarchActivity activity = Robolectric.buildActivity(HuoDongSerarchActivity.class, intent).setup().get();
        TagFlowLayout chips = (TagFlowLayout) activity.findViewById(R.id.flow_layout);
        StandIn.waitFor(() -> chips.getChildCount() == 6);
        // 儿童
        chips.getChildAt(4).performClick();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.huodong_rv);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        assertEquals(View.GONE, activity.findViewById(R.id.content_ll).getVisibility());
        View row = HuoDongActivityTest.row(rv, 0);
        // the like overlay stays over the hidden like box in search results
        row.findViewById(R.id.zan_tv).performClick();
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HuoDongDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("activityId"));
        assertEquals("进行中", detail.getStringExtra("state"));

        EditText search = (EditText) activity.findViewById(R.id.et_search_content);
        search.setText("读书");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        search.setText("没有这个活动");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> activity.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.refreshLayout).getVisibility());
    }
}
