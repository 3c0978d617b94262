package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
public class QuanCategoryActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void onePagedRefreshableListPerCategory() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        QuanCategoryActivity category = Robolectric.buildActivity(QuanCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuanCategoryActivity.class)).setup().get();
        TabLayout tabs = category.findViewById(R.id.category_tab);
        StandIn.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("党建知识", tabs.getTabAt(0).getText().toString());

        ViewPager pager = category.findViewById(R.id.category_vp);
        QuanCategoryFragment first = (QuanCategoryFragment) page(category, pager, 0);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 10 + 1);
        QuanHomeActivityTest.rowAt(list, 10);
        StandIn.waitFor(() -> QuanHomeActivityTest.rows(list).size() == 11);
        assertEquals("没有更多数据了", ((TextView) QuanHomeActivityTest.rowAt(list, 11)).getText().toString());

        // Pulling down reloads page 1, and the spinner stops with the reply.
        SwipeRefreshLayout refresh = first.getView().findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true);
        first.onRefresh();
        StandIn.waitFor(() -> QuanHomeActivityTest.rows(list).size() == 10 && !refresh.isRefreshing());

        QuanHomeActivityTest.rowAt(list, 0).performClick();
        StandIn.waitFor(() -> shadowOf(category).peekNextStartedActivity() != null);
        assertEquals("b1", shadowOf(category).getNextStartedActivity().getStringExtra("baseId"));

        pager.setCurrentItem(2);
        Fragment empty = page(category, pager, 2);
        StandIn.waitFor(() -> empty.getView().findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getView().findViewById(R.id.refreshLayout).getVisibility());
        assertEquals("c3", empty.getArguments().getString("category"));
    }

    /** The page FragmentPagerAdapter shows at a position. */
    private static Fragment page(QuanCategoryActivity activity, ViewPager pager, int position) {
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position) != null);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }
}
