/*
 * Follows the update check from the settings row to the install step. The check screen asks the
 * StandIn server for its version record. If that version is newer, it starts a dialog screen
 * carrying a VersionBean. The dialog downloads the package with a ProgressDialog and then starts
 * the package installer. If the server's version is not newer, the check screen only shows a
 * result text.
 */
package com.dorrenix.zhyg1.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.bean.VersionBean;
import com.dorrenix.zhyg1.ui.user.SettingActivity;
import com.dorrenix.zhyg1.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetCheckNewVersionActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Settings starts the check screen through an Intent, and the helper replays that Intent, so
     * the screen gets the extras it would get in the app.
     */
    private SetCheckNewVersionActivity openFromSetting() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.layout_check_new_version).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        return Robolectric.buildActivity(SetCheckNewVersionActivity.class, intent).setup().get();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        SetCheckNewVersionActivity check = openFromSetting();
        // The version request is asynchronous; any started activity means the reply has been
        // handled.
        StandIn.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent intent = shadowOf(check).getNextStartedActivity();
        assertEquals("1.1.3", ((VersionBean) intent.getSerializableExtra("versionBean")).newVersion);

        ChecknNewVersoinActivity dialog = Robolectric.buildActivity(ChecknNewVersoinActivity.class, intent).setup().get();
        assertEquals("1.1.3", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
        // Three child views are expected in the content layout, one per change line in the
        // server's version record.
        assertEquals(3, ((LinearLayout) dialog.findViewById(R.id.llayout_content)).getChildCount());
        dialog.findViewById(R.id.btn_update).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
        // The installer Intent is started only after the download ends, so waiting for it also
        // waits for the progress dialog to finish.
        StandIn.waitFor(() -> shadowOf(dialog).peekNextStartedActivity() != null);

        assertEquals(100, progress.getProgress());
        assertEquals("安装", ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is expected in the app's cache directory at exactly 200000 bytes,
        // the size the server serves.
        assertEquals(200000, new File(FileUtils.createCacheDir(dialog), "zhihuishequ.apk").length());
    }

    @Test
    public void currentVersionSaysSo() {
        // The test expects a server versionCode of 28 not to count as newer, so no dialog screen
        // is started.
        standIn.server.state.getAsJsonObject("account").getAsJsonObject("version").addProperty("versionCode", 28);
        SetCheckNewVersionActivity check = openFromSetting();
        TextView result = (TextView) check.findViewById(R.id.tv_check_result);
        StandIn.waitFor(() -> "已是最新版本".equals(result.getText().toString()));
        assertNull(shadowOf(check).getNextStartedActivity());
    }
}
