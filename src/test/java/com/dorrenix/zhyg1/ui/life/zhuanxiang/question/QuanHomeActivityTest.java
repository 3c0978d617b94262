package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.bean.quan.QuanHomeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuanHomeActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Opens the quiz home as 答题 on the 服务 tab does, logged in as user 1. */
    static QuanHomeActivity openHome(StandIn standIn) {
        return openHome(standIn, "1");
    }

    static QuanHomeActivity openHome(StandIn standIn, String userId) {
        standIn.loginAs(RuntimeEnvironment.getApplication(), userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanHomeActivity.class);
        QuanHomeActivity home = Robolectric.buildActivity(QuanHomeActivity.class, intent).setup().get();
        StandIn.waitFor(() -> rows(home).size() > 0);
        return home;
    }

    @SuppressWarnings("unchecked")
    static java.util.List<QuanHomeBean.RetDataBean> rows(Activity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.recyclerView));
    }

    @SuppressWarnings("unchecked")
    static java.util.List<QuanHomeBean.RetDataBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<QuanHomeBean.RetDataBean, ?>) list.getAdapter()).getData();
    }

    /** Scrolls the list to an adapter position and gives back the row shown there. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTickerHotAndAllPagesAndHeaderShortcuts() {
        QuanHomeActivity home = openHome(standIn);
        java.util.List<QuanHomeBean.RetDataBean> rows = rows(home);
        assertEquals("热门推荐", rows.get(0).getTag());
        assertEquals("党纪处分条例知识测试", rows.get(1).getName());
        assertEquals("消防安全知识竞赛", rows.get(2).getName());
        assertEquals("全部答题", rows.get(3).getTag());
        assertEquals(4 + 10, rows.size());

        // The last row asks for page 2, which has 4 bases: fewer than 10 ends the paging.
        RecyclerView list = home.findViewById(R.id.recyclerView);
        rowAt(list, list.getAdapter().getItemCount() - 1);
        StandIn.waitFor(() -> rows.size() == 4 + 14);
        TextView footer = (TextView) rowAt(list, list.getAdapter().getItemCount() - 1);
        assertEquals("没有更多数据了", footer.getText().toString());

        // The ticker: the first news item, then after a slide the second one.
        rowAt(list, 0);
        View ticker = home.findViewById(R.id.dynamic_tv);
        ticker.performClick();
        Intent news = next(home);
        assertEquals(QuanWebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("mobile/ans/news1.html", news.getStringExtra("url"));
        assertEquals("2", news.getStringExtra("urlType"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ticker.performClick();
        assertEquals("http://portal.example/community/news/2.html", next(home).getStringExtra("url"));

        home.findViewById(R.id.personal_info_tv).performClick();
        assertEquals(QuanPersonalActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.my_question_tv).performClick();
        assertEquals(QuanMyquestionActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.skill_tv).performClick();
        Intent skill = next(home);
        assertEquals("http://portal.example/community/mobile/ans/strategy.html", skill.getStringExtra("url"));
        assertEquals("no_title", skill.getStringExtra("title"));
        home.findViewById(R.id.category_tv).performClick();
        assertEquals(QuanCategoryActivity.class.getName(), next(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.quan_search);
        assertEquals(QuanSearchActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
