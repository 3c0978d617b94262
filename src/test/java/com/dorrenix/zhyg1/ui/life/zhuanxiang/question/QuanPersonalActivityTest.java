/*
 * Drives the quiz's personal-information form with Robolectric against the server held by the
 * StandIn rule, logging in a user whose stored profile decides what the form shows first. Each
 * test opens the form through open, changes fields, saves through save, and then checks the toast
 * and the profile record the server kept. The profile helper reads that record from the server's
 * state, so a save is checked by what was stored and not by the views. The last two tests break
 * the network, by stopping the server or by pointing server.base at an address that cannot be
 * reached, and check that the form still responds.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuanPersonalActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Opens 个人信息 as QuanListCommon does when the profile is not finished, and waits for the form. */
    private QuanPersonalActivity open(String userId) {
        standIn.loginAs(RuntimeEnvironment.getApplication(), userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanPersonalActivity.class).putExtra("baseId", "b1");
        QuanPersonalActivity personal = Robolectric.buildActivity(QuanPersonalActivity.class, intent).setup().get();
        // Fields are read only after this text appears, which shows the form's first load has been
        // applied; without the wait, the checks that follow could run before the profile fills the
        // views.
        StandIn.waitFor(() -> text(personal, R.id.title_tv).equals("保存即表示同意"));
        return personal;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void save(QuanPersonalActivity personal) {
        // Clearing earlier toasts makes the wait below end only on the toast that this click
        // produces, not on one left over from an earlier step.
        ShadowToast.reset();
        personal.findViewById(R.id.save_tv).performClick();
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The stand-in's stored profile: name, unit code, department code. */
    private String profile(String userId) {
        // Finds the entry in knowledgeQuizzes.profiles whose userId matches. The line below joins
        // name, institute and dept with single spaces, so an empty dept leaves a trailing space,
        // as the unit-other test expects.
        JsonObject p = StandInServer.find(standIn.server.state.getAsJsonObject("knowledgeQuizzes").getAsJsonArray("profiles"), "userId", userId);
        return p.get("name").getAsString() + " " + p.get("institute").getAsString() + " " + p.get("dept").getAsString();
    }

    @Test
    public void fillsUnitDepartmentAndNameAndSaves() {
        QuanPersonalActivity personal = open("3");
        // User 3 has no unit yet, so the first save is refused with the department prompt.
        assertEquals("", text(personal, R.id.company_name_tv));
        save(personal);
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());

        // 单位 opens the unit list; typing filters it and a tap returns the unit.
        personal.findViewById(R.id.company_name_rv).performClick();
        // The unit picker is started for a result. Robolectric does not run started activities, so
        // the test builds the company screen from this intent and hands its result back with
        // receiveResult.
        Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
        QuanCompanyActivity company = Robolectric.buildActivity(QuanCompanyActivity.class, pick).setup().get();
        ((EditText) company.findViewById(R.id.search_et)).setText("社区");
        RecyclerView units = company.findViewById(R.id.recyclerView);
        QuanHomeActivityTest.rowAt(units, 0).performClick();
        // After filtering by the search text, one unit row remains.
        assertEquals(1, units.getAdapter().getItemCount());
        shadowOf(personal).receiveResult(pick, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
        assertEquals("幸福社区居委会", text(personal, R.id.company_name_tv));

        personal.findViewById(R.id.department_name_rv).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The department dialog lists choices for the chosen unit. Item 1 is selected and then
        // confirmed with the positive button.
        assertEquals("网格站", picker.getListView().getAdapter().getItem(1));
        shadowOf(picker).clickOnItem(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's posted work update the department text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网格站", text(personal, R.id.department_name_tv));

        ((EditText) personal.findViewById(R.id.name_et)).setText("王五");
        save(personal);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(personal.isFinishing());
        // Stored codes for the picked unit and department, in the format profile builds.
        assertEquals("王五 xf xf_wg", profile("3"));
    }

    @Test
    public void changingOnlyTheNameKeepsUnitAndDepartment() {
        QuanPersonalActivity personal = open("1");
        // User 1's stored profile fills unit and department when the form opens. The test then
        // saves with only the name changed and expects the old codes.
        assertEquals("街道办事处", text(personal, R.id.company_name_tv));
        assertEquals("综合办", text(personal, R.id.department_name_tv));
        ((EditText) personal.findViewById(R.id.name_et)).setText("张三丰");
        save(personal);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三丰 jd jd_zh", profile("1"));
    }

    @Test
    public void unitOtherHidesAndNeedsNoDepartment() {
        QuanPersonalActivity personal = open("2");
        assertEquals("其他", text(personal, R.id.company_name_tv));
        // When the unit is 其他, the department row is hidden and saving succeeds with an empty
        // dept.
        assertEquals(View.GONE, personal.findViewById(R.id.department_name_rv).getVisibility());
        save(personal);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四 other ", profile("2"));
    }

    @Test
    public void offlineTheFormStaysUsable() {
        QuanPersonalActivity personal = open("1");
        // With the server stopped, the save request fails and the form shows the network error
        // toast.
        standIn.server.stop();
        save(personal);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());

        // A second form opened while the server is down gets no data. The wait lets its loading
        // dialog close, and tapping content_tv then starts nothing.
        QuanPersonalActivity empty = QuanHomeActivityTest.open(standIn, QuanPersonalActivity.class, "1");
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        empty.findViewById(R.id.content_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void unitListWaitsForTheUnits() {
        // With the server base unreachable, the units never load, so tapping the unit row starts
        // no picker.
        System.setProperty("server.base", "http://127.0.0.1:1/wisdomCommunitys/");
        QuanPersonalActivity personal = QuanHomeActivityTest.open(standIn, QuanPersonalActivity.class, "1");
        personal.findViewById(R.id.company_name_rv).performClick();
        // Lets ButterKnife's click guard open again before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(personal).getNextStartedActivityForResult());
    }
}
