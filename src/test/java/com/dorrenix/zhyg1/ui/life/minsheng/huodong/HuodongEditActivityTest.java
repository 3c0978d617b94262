package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuodongEditActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void logIn() {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
    }

    /** Opened with the activity screen's add button, once its types and keywords have loaded. */
    private HuodongEditActivity open() {
        HuoDongActivity list = Robolectric.buildActivity(HuoDongActivity.class).setup().get();
        list.findViewById(R.id.add).performClick();
        return load(shadowOf(list).getNextStartedActivity());
    }

    static HuodongEditActivity load(Intent intent) {
        HuodongEditActivity activity = Robolectric.buildActivity(HuodongEditActivity.class, intent).setup().get();
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap on a ButterKnife-bound view; ButterKnife takes no second tap until the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the keywords at these places of the keyword popup. */
    private static void keywords(HuodongEditActivity activity, int... positions) {
        click(activity, R.id.select_keyword_tv);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rv = (RecyclerView) popup.findViewById(R.id.keyword_rv);
        for (int position : positions) {
            HuoDongActivityTest.row(rv, position).findViewById(R.id.keyword_cb).performClick();
        }
        popup.findViewById(R.id.confirm_tv).performClick();
    }

    /** Fills every field but the pictures and the introduction: type 公益, keywords 免费 and 周末, today's deadline. */
    private static void fill(HuodongEditActivity activity, String target, String upper) {
        text(activity, R.id.huodong_title_tv, "端午包粽子");
        click(activity, R.id.select_type_tv);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        keywords(activity, 0, 1);
        text(activity, R.id.huodong_contact_tv, "13800000001");
        click(activity, R.id.huodong_deadline_tv);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        text(activity, R.id.huodong_target_num_tv, target);
        text(activity, R.id.huodong_online_num_tv, upper);
    }

    /** Adds a picture from the gallery: the run hands back the picked file, then the cropped one. */
    static void addPicture(Activity activity) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // FileProvider keeps the roots it first saw for the whole run; each test has its own storage directory.
        try {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        GridView grid = (GridView) activity.findViewById(R.id.huodong_pic_gv);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_photo).performClick();
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        write(picked, "picked");
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), "cropped");
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private static void write(File file, String content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    private JsonObject created() {
        for (com.google.gson.JsonElement e : standIn.server.state.getAsJsonObject("activities").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("title").getAsString().equals("端午包粽子")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void createsAndPublishesWithPicture() throws IOException {
        HuodongEditActivity activity = open();
        fill(activity, "5", "10");
        assertEquals("公益", ((TextView) activity.findViewById(R.id.huodong_type_tv)).getText().toString());
        assertEquals("免费, 周末", ((EditText) activity.findViewById(R.id.huodong_keyword_tv)).getText().toString());
        addPicture(activity);
        assertEquals(2, ((GridView) activity.findViewById(R.id.huodong_pic_gv)).getAdapter().getCount());
        text(activity, R.id.huodong_info_et, "一起包粽子");
        assertEquals("5/500", ((TextView) activity.findViewById(R.id.huodong_info_text_num_tv)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.huodong_accept_protocol_cb)).setChecked(true);
        click(activity, R.id.send_tv);
        StandIn.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject stored = created();
        assertEquals("2", stored.get("type").getAsString());
        assertEquals("1,2", stored.get("keyword").getAsString());
        assertEquals(10, stored.get("topNum").getAsInt());
        assertTrue(stored.get("published").getAsBoolean());
        assertTrue(stored.get("imgUrl").getAsString().startsWith(standIn.server.baseUrl() + "upload/"));
    }

    @Test
    public void formChecksToast() throws IOException {
        HuodongEditActivity activity = open();
        text(activity, R.id.huodong_title_tv, "一二三四五六七八九十一二三四五六七八九十");
        assertEquals("标题不能超过20个字", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.preview_tv);
        assertEquals("活动类型不能为空!", ShadowToast.getTextOfLatestToast());
        keywords(activity, 0, 1, 2, 3);
        assertEquals("最多选三个", ShadowToast.getTextOfLatestToast());
        fill(activity, "20", "10");
        click(activity, R.id.preview_tv);
        assertEquals("目标人数不能大于上限人数!", ShadowToast.getTextOfLatestToast());
        text(activity, R.id.huodong_target_num_tv, "5");
        click(activity, R.id.preview_tv);
        assertEquals("请至少上传一张图片!", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.save_tv);
        assertEquals("请阅读协议", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.send_tv);
        assertEquals("请阅读协议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void previewPublishesAndClosesTheForm() throws IOException {
        HuodongEditActivity activity = open();
        fill(activity, "5", "10");
        addPicture(activity);
        text(activity, R.id.huodong_info_et, "一起包粽子");
        click(activity, R.id.preview_tv);
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("preview", preview.intent.getStringExtra("state"));
        HuoDongDetailActivity detail = Robolectric.buildActivity(HuoDongDetailActivity.class, preview.intent).setup().get();
        assertEquals("端午包粽子", ((TextView) detail.findViewById(R.id.detail_title_tv)).getText().toString());
        assertEquals("目标人数: 5  上限人数: 10", ((TextView) detail.findViewById(R.id.detail_num_tv)).getText().toString());
        assertEquals("联系方式: 13800000001", ((TextView) detail.findViewById(R.id.detail_contact_tv)).getText().toString());
        detail.findViewById(R.id.detail_publish_tv).performClick();
        StandIn.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(created().get("published").getAsBoolean());
        assertTrue(created().get("imgUrl").getAsString().contains("/upload/"));
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
