package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.ui.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuoDongDetailActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Started as a list row does. */
    private HuoDongDetailActivity open(String activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongDetailActivity.class)
                .putExtra("activityId", activityId).putExtra("state", "进行中");
        final HuoDongDetailActivity activity = Robolectric.buildActivity(HuoDongDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> text(activity, R.id.detail_title_tv).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("activityId");
    }

    @Test
    public void opensFromTheListEnrolsAndCollects() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        HuoDongActivity list = Robolectric.buildActivity(HuoDongActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView)
                list.findViewById(R.id.vp).findViewById(R.id.huodong_rv);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 3);
        HuoDongActivityTest.row(rv, 3).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        HuoDongDetailActivity activity = Robolectric.buildActivity(HuoDongDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> text(activity, R.id.detail_title_tv).equals("垃圾分类宣传"));
        assertEquals("活动类型: 公益", text(activity, R.id.detail_type_tv));
        assertEquals("关键字: 免费", text(activity, R.id.detail_keyword_tv));
        assertEquals("目标人数: 20  上限人数: 50", text(activity, R.id.detail_num_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.detail_edit_tv).getVisibility());
        activity.findViewById(R.id.detail_enroll_btn).performClick();
        StandIn.waitFor(() -> text(activity, R.id.detail_enroll_btn).equals("已报名"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.detail_enroll_btn).isEnabled());
        assertEquals("已报名: 1人  5%", text(activity, R.id.detail_enroll_num_tv));
        activity.findViewById(R.id.detail_collect_tv).performClick();
        StandIn.waitFor(() -> text(activity, R.id.detail_collect_tv).equals("已收藏"));
        activity.findViewById(R.id.detail_comment_tv).performClick();
        assertEquals(HuoDongCommentActivity.class.getName() + " 5", started(activity));
        activity.findViewById(R.id.detail_join_tv).performClick();
        assertEquals(JoinInfoActivity.class.getName() + " 5", started(activity));
    }

    @Test
    public void enrolmentNeedsLoginRoomAndARunningActivity() {
        HuoDongDetailActivity guest = open("9");
        guest.findViewById(R.id.detail_enroll_btn).performClick();
        assertEquals(LoginActivity.class.getName() + " null", started(guest));
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        guest.findViewById(R.id.detail_enroll_btn).performClick();
        StandIn.waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, open("13").findViewById(R.id.detail_enroll_btn).getVisibility());
    }

    @Test
    public void ownerEditsAnUnpublishedActivity() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        HuoDongDetailActivity activity = open("15");
        assertEquals("未发布", text(activity, R.id.detail_status_tv));
        activity.findViewById(R.id.detail_edit_tv).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        HuodongEditActivity form = HuodongEditActivityTest.load(edit.intent);
        StandIn.waitFor(() -> text(form, R.id.huodong_title_tv).equals("社区摄影展"));
        assertEquals("学习", text(form, R.id.huodong_type_tv));
        assertEquals("免费, 周末", text(form, R.id.huodong_keyword_tv));
        assertEquals("20", text(form, R.id.huodong_online_num_tv));
        ((TextView) form.findViewById(R.id.huodong_title_tv)).setText("社区摄影展览");
        ((CheckBox) form.findViewById(R.id.huodong_accept_protocol_cb)).setChecked(true);
        form.findViewById(R.id.save_tv).performClick();
        StandIn.waitFor(form::isFinishing);
        assertFalse(HuoDongActivityTest.stored(standIn, "15").get("published").getAsBoolean());
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, null);
        StandIn.waitFor(() -> text(activity, R.id.detail_title_tv).equals("社区摄影展览"));
    }
}
