/*
 * Creates a new forum post as user 1 through SendMessageActivity. It answers the grid's
 * ACTION_PICK request with a temporary PNG file's Uri and checks that a missing title is refused.
 * It then sends the post and inspects the last record in the server's forum posts. The grid counts
 * one cell beyond its pictures, so it goes from 1 to 2 after the pick.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void writesNewPostWithPickedPicture() throws Exception {
        standIn.loginAs(RuntimeEnvironment.getApplication(), "1");
        final SendMessageActivity screen = Robolectric.buildActivity(SendMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class)).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.pic_gv);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping cell 0 of the picture-less grid starts a pick for result, which the shadow
        // captures so the test can answer it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // receiveResult delivers RESULT_OK with the file Uri as data, as a gallery would; the
        // three bytes just give the upload some content.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) screen.findViewById(R.id.content_et)).setText("周六上午有人一起打球吗？");
        screen.findViewById(R.id.send_tv).performClick();
        // Content without a title is refused with the title prompt, and the screen stays open.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.title_et)).setText("约球");
        screen.findViewById(R.id.send_tv).performClick();
        StandIn.waitFor(() -> screen.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonArray posts = standIn.server.state.getAsJsonObject("forum").getAsJsonArray("posts");
        // The new post is expected at the end of the server's posts array.
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("约球", post.get("title").getAsString());
        assertEquals("1", post.get("userId").getAsString());
        // The picked file was uploaded, so the stored URL starts with the server base URL followed
        // by upload/.
        assertTrue(post.get("imageUrl").getAsString().startsWith(standIn.server.baseUrl() + "upload/"));
    }
}
