/*
 * Drives the QuAnSignActivity sign-up form against the StandIn server, logged in as user "1": a
 * unit and then a department are chosen from AlertDialog pickers, a name is typed, and the form is
 * submitted. isSign asks the server through ServerDaoImpl.getIsSign for havePerfect, click taps
 * and runs the main looper, and pick waits for the picker with a given title, selects a row and
 * confirms. The tests cover a successful sign-up, the department clearing when the unit changes, a
 * failed unit list, and the order in which each field is checked.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.callback.ServerDaoImpl;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuAnInfoAcivity;
import com.library.okgo.callback.StringCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuAnSignActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** havePerfect of getIsSign, as OnlyFragment asks it before choosing the screen. */
    private int isSign(String userId) throws Exception {
        // A one-element array lets the anonymous callback hand its reply to the waiting lambda;
        // only onSuccess fills it, so the wait ends only on a successful reply.
        final String[] reply = new String[1];
        new ServerDaoImpl(RuntimeEnvironment.getApplication()).getIsSign(userId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                reply[0] = s;
            }
        });
        StandIn.waitFor(() -> reply[0] != null);
        // Reads retData.havePerfect from the reply; for user "1" it is 0 before signing up and 1
        // after.
        return new JSONObject(reply[0]).getJSONObject("retData").getInt("havePerfect");
    }

    private static void click(QuAnSignActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the tap lets posted work, such as a picker opening or a toast, happen
        // before the next step looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the row with this label in the open picker and confirms. */
    private static void pick(String title, String label) {
        // The title check stops pick from acting on a picker that is still showing but is the
        // wrong one, such as the unit picker when the department picker was expected.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // The loop does not stop at the first match, so it clicks every row with this label; if no
        // row matches, nothing is clicked and the positive button is still pressed.
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(label)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private QuAnSignActivity open() {
        // The login happens before the activity is built, so the screen starts as user "1".
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        return Robolectric.buildActivity(QuAnSignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuAnSignActivity.class)).setup().get();
    }

    @Test
    public void signsUpAndOpensInfo() throws Exception {
        assertEquals(0, isSign("1"));
        QuAnSignActivity activity = open();
        click(activity, R.id.select_company_tv);
        pick("选择单位", "幸福社区居委会");
        click(activity, R.id.select_department_tv);
        pick("选择部门", "综合服务站");
        // After the pick, the department field holds the label the picker showed.
        assertEquals("综合服务站", ((EditText) activity.findViewById(R.id.department_name_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.name_et)).setText("张三");
        click(activity, R.id.quan_commit_btn);
        // The activity finishing is the sign that the submit succeeded, and only after that is the
        // started screen checked.
        StandIn.waitFor(activity::isFinishing);
        assertEquals(QuAnInfoAcivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, isSign("1"));
        // The new entry sits at index 1 of signups, and its dept holds the code xf_zhfw rather
        // than the label 综合服务站 that was shown.
        assertEquals("xf_zhfw", standIn.server.state.getAsJsonObject("dailyQuiz")
                .getAsJsonArray("signups").get(1).getAsJsonObject().get("dept").getAsString());
    }

    @Test
    public void anotherUnitDropsTheDepartmentAndAFailedUnitListClosesTheDialog() {
        QuAnSignActivity activity = open();
        click(activity, R.id.select_company_tv);
        pick("选择单位", "幸福社区居委会");
        click(activity, R.id.select_department_tv);
        pick("选择部门", "综合服务站");
        click(activity, R.id.select_company_tv);
        pick("选择单位", "街道办事处");
        // Choosing another unit empties the department field, so the submit that follows gets
        // 请选择部门 and the activity stays open.
        assertEquals("", ((EditText) activity.findViewById(R.id.department_name_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.name_et)).setText("张三");
        click(activity, R.id.quan_commit_btn);
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With the server stopped, opening the unit picker again makes the unit-list request fail,
        // and the dialog must still close.
        standIn.server.stop();
        click(activity, R.id.select_company_tv);
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checksEachFieldInTurn() {
        QuAnSignActivity activity = open();
        // The checks come in order: 请选择单位 when no unit is chosen, and 请先选择单位 when the department
        // picker is opened before a unit.
        click(activity, R.id.quan_commit_btn);
        assertEquals("请选择单位", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.select_department_tv);
        assertEquals("请先选择单位", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.select_company_tv);
        pick("选择单位", "街道办事处");
        click(activity, R.id.quan_commit_btn);
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());

        // 其他 has no departments: the row goes and the check passes without one.
        click(activity, R.id.select_company_tv);
        pick("选择单位", "其他");
        assertEquals(View.GONE, activity.findViewById(R.id.department_name_rv).getVisibility());
        click(activity, R.id.quan_commit_btn);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.name_et)).setText("Tom");
        click(activity, R.id.quan_commit_btn);
        assertEquals("请入真实姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.name_et)).setText("王小明");
        click(activity, R.id.quan_commit_btn);
        StandIn.waitFor(activity::isFinishing);
        // The unit 其他 is stored with the institute value other.
        assertTrue(standIn.server.state.getAsJsonObject("dailyQuiz").getAsJsonArray("signups").toString()
                .contains("\"institute\":\"other\""));
    }
}
