package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.constants.SharedPreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering a quiz base from the home list: the profile check, then the base's verify type. */
@RunWith(RobolectricTestRunner.class)
public class QuanListCommonTest {

    @Rule
    public StandIn standIn = new StandIn();

    private QuanHomeActivity home;

    /** Taps a base of the home list (rows: 热门推荐, b1, b2, 全部答题, b1, b2, b3 ...; the header is row 0 of the list). */
    private Intent tap(int row) {
        ShadowToast.reset();
        ShadowDialog.reset();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        QuanHomeActivityTest.rowAt(list, row + 1).performClick();
        StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null || codeDialog() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private static Dialog codeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.findViewById(R.id.quan_verify_et) != null ? dialog : null;
    }

    private void confirmCode(Dialog dialog, String code) {
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.quan_verify_et)).setText(code);
        dialog.findViewById(R.id.confirm_tv).performClick();
    }

    @Test
    public void finishedProfileEntersByVerifyType() {
        home = QuanHomeActivityTest.openHome(standIn);

        Intent start = tap(1);
        assertEquals(QuanStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("b1", start.getStringExtra("baseId"));
        assertEquals("党纪处分条例知识测试", start.getStringExtra("name"));
        assertEquals("2", start.getStringExtra("state"));

        // Type 2 asks for the invitation code.
        assertNull(tap(2));
        Dialog dialog = codeDialog();
        confirmCode(dialog, "");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        confirmCode(dialog, "1234");
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证未通过，您不能参加此答题活动。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(SharedPreferenceUtils.getBoolean(home, "b2", false));

        tap(2);
        confirmCode(codeDialog(), "2018");
        StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("验证通过。", ShadowToast.getTextOfLatestToast());
        assertEquals("b2", shadowOf(home).getNextStartedActivity().getStringExtra("baseId"));
        assertTrue(SharedPreferenceUtils.getBoolean(home, "b2", false));

        // Once passed, the code is not asked again.
        assertEquals("b2", tap(2).getStringExtra("baseId"));
        assertNull(codeDialog());

        // Type 3 asks the server without a code: user 1 is one of the base's members.
        assertEquals("b3", tap(6).getStringExtra("baseId"));
        assertEquals("验证通过。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void type3RefusesWhomTheServerDoesNotAdmit() {
        home = QuanHomeActivityTest.openHome(standIn, "2");
        assertNull(tap(6));
        assertEquals("验证未通过，您不能参加此答题活动。", ShadowToast.getTextOfLatestToast());
        assertNull(codeDialog());
    }

    @Test
    public void unfinishedProfileOpensPersonalInfo() {
        home = QuanHomeActivityTest.openHome(standIn, "3");
        Intent personal = tap(1);
        assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());
        assertEquals(QuanPersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("b1", personal.getStringExtra("baseId"));
    }
}
