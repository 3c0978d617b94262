/*
 * Robolectric tests for the form that creates or edits an activity: its input checks (shown as
 * toasts), a failed load, removing a picture, and a full create, preview and publish path that
 * ends with a new row in the StandIn rule's server state. Every test logs in as user 1 first.
 * Helpers open the form from the list's add button or from any intent, confirm dialogs, tick
 * keywords in a popup, fill every field except pictures and introduction, and feed a gallery pick
 * and then a crop result back to the form. load() is also used by HuoDongDetailActivityTest for
 * the edit round trip.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static com.dorrenix.zhyg1.ui.life.minsheng.huodong.Ui.*;
import static com.dorrenix.zhyg1.StandIn.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuodongEditActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void logIn() {
        // Runs before each test, so the form and the list it comes from both see a logged-in user.
        standIn.loginAs(app(), "1");
    }

    /** Opened with the activity screen's add button. */
    private HuodongEditActivity open() {
        HuoDongActivity list = Robolectric.buildActivity(HuoDongActivity.class).setup().get();
        list.findViewById(R.id.add).performClick();
        return load(shadowOf(list).getNextStartedActivity());
    }

    /** Started with this intent, once its types and keywords (and the edited activity) have loaded. */
    static HuodongEditActivity load(Intent intent) {
        HuodongEditActivity activity = Robolectric.buildActivity(HuodongEditActivity.class, intent).setup().get();
        // The form shows a dialog while it loads, so the latest dialog closing means the loads
        // have finished, or failed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button is clicked first, then the work it queued is allowed to run before
        // the next step reads the form.
        idle();
    }

    /** Ticks the keywords at these places of the keyword popup. */
    private static void keywords(HuodongEditActivity activity, int... positions) {
        click(activity, R.id.select_keyword_tv);
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        for (int position : positions) {
            // Positions are row indexes in the popup's keyword list; a row must be laid out before
            // row() can reach its checkbox.
            row((RecyclerView) popup.findViewById(R.id.keyword_rv), position).findViewById(R.id.keyword_cb).performClick();
        }
        // Ticked keywords only reach the form once confirm_tv is clicked.
        popup.findViewById(R.id.confirm_tv).performClick();
    }

    /** Every field but pictures and introduction: type 公益, keywords 免费 and 周末, today as deadline. */
    private static void fill(HuodongEditActivity activity, String target, String upper) {
        type(activity, R.id.huodong_title_tv, "端午包粽子");
        click(activity, R.id.select_type_tv);
        // List item 1 is stored as type "2", and keyword rows 0 and 1 are stored as "1,2", as
        // createsAndPublishesThroughPreview checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        keywords(activity, 0, 1);
        type(activity, R.id.huodong_contact_tv, "13800000001");
        click(activity, R.id.huodong_deadline_tv);
        // The date dialog is confirmed without changes, so the deadline is the date it opens on.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        type(activity, R.id.huodong_target_num_tv, target);
        type(activity, R.id.huodong_online_num_tv, upper);
    }

    /** A picture from the gallery: the run hands back the picked file, then the cropped one. */
    private static void addPicture(Activity activity) throws Exception {
        // Mounted storage and the read permission let the gallery path start instead of stopping
        // early.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // FileProvider keeps the roots it first saw for the whole run; each test has its own storage.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        GridView grid = (GridView) activity.findViewById(R.id.huodong_pic_gv);
        // The last grid cell is the add cell; the grid has one cell before a picture is added and
        // two after.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_photo).performClick();
        File picked = write(new File(Environment.getExternalStorageDirectory(), "picked.jpg"));
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery result points at the written file; the form then starts a crop for a result.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop output path is read from EXTRA_OUTPUT and written, so the cropped file exists
        // when the result arrives.
        write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private static File write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes only give the file some content.
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    @Test
    public void formChecksToast() {
        HuodongEditActivity activity = open();
        // The title toast appears while typing, before any button is pressed.
        type(activity, R.id.huodong_title_tv, "一二三四五六七八九十一二三四五六七八九十");
        assertEquals("标题不能超过20个字", ShadowToast.getTextOfLatestToast());
        // With no type chosen, preview stops at the type check, before any later field is checked.
        click(activity, R.id.preview_tv);
        assertEquals("活动类型不能为空!", ShadowToast.getTextOfLatestToast());
        keywords(activity, 0, 1, 2, 3);
        assertEquals("最多选三个", ShadowToast.getTextOfLatestToast());
        fill(activity, "20", "10");
        click(activity, R.id.preview_tv);
        // Target 20 is above upper 10, so preview stops here; target 5 then passes this check and
        // the missing picture is reported next.
        assertEquals("目标人数不能大于上限人数!", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.huodong_target_num_tv, "5");
        click(activity, R.id.preview_tv);
        assertEquals("请至少上传一张图片!", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.save_tv);
        assertEquals("请阅读协议", ShadowToast.getTextOfLatestToast());
        // Both save and send need the protocol box ticked, and the form stays open after either
        // refusal.
        click(activity, R.id.send_tv);
        assertEquals("请阅读协议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedLoadLetsGoOfTheDialog() {
        standIn.server.stop();
        // The test passes only if load() returns, which means the dialog closed even though the
        // server was stopped.
        open();
    }

    @Test
    public void deletedPictureNoLongerCounts() {
        // Activity 15 is given one picture on the server, so the first preview passes the picture
        // check and starts the preview, which is taken off the started list here.
        stored(standIn, "15").addProperty("imgUrl", standIn.server.baseUrl() + "upload/a.jpg");
        HuodongEditActivity activity = load(new Intent(app(), HuodongEditActivity.class).putExtra("activityId", "15"));
        GridView grid = (GridView) activity.findViewById(R.id.huodong_pic_gv);
        click(activity, R.id.preview_tv);
        shadowOf(activity).getNextStartedActivityForResult();
        // Cell 0 is the loaded picture; deleting it must drop it from the count that the picture
        // check uses.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.del_iv).performClick();
        click(activity, R.id.preview_tv);
        assertEquals("请至少上传一张图片!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void createsAndPublishesThroughPreview() throws Exception {
        HuodongEditActivity activity = open();
        fill(activity, "5", "10");
        assertEquals("公益", text(activity, R.id.huodong_type_tv));
        assertEquals("免费, 周末", text(activity, R.id.huodong_keyword_tv));
        addPicture(activity);
        assertEquals(2, ((GridView) activity.findViewById(R.id.huodong_pic_gv)).getAdapter().getCount());
        type(activity, R.id.huodong_info_et, "一起包粽子");
        // The counter shows the five typed characters against a limit of 500.
        assertEquals("5/500", text(activity, R.id.huodong_info_text_num_tv));
        click(activity, R.id.preview_tv);
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        HuoDongDetailActivity detail = Robolectric.buildActivity(HuoDongDetailActivity.class, preview.intent).setup().get();
        assertEquals("端午包粽子", text(detail, R.id.detail_title_tv));
        assertEquals("目标人数: 5  上限人数: 10", text(detail, R.id.detail_num_tv));
        assertEquals("联系方式: 13800000001", text(detail, R.id.detail_contact_tv));
        detail.findViewById(R.id.detail_publish_tv).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        JsonObject stored = null;
        // The loop keeps the last element, which is the row that publishing appended.
        for (JsonElement e : standIn.server.state.getAsJsonObject("activities").getAsJsonArray("list")) {
            stored = e.getAsJsonObject();
        }
        // Type "2" and keywords "1,2" come from list item 1 and keyword rows 0 and 1; topNum holds
        // the upper limit 10, and published is true.
        assertEquals("端午包粽子 2 1,2 10 true", stored.get("title").getAsString() + " " + stored.get("type").getAsString()
                + " " + stored.get("keyword").getAsString() + " " + stored.get("topNum") + " " + stored.get("published"));
        // The picture was uploaded, so the stored address points under the server's upload path.
        assertTrue(stored.get("imgUrl").getAsString().startsWith(standIn.server.baseUrl() + "upload/"));
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, null);
        // When the preview returns RESULT_OK, the form finishes too.
        assertTrue(activity.isFinishing());
    }
}
