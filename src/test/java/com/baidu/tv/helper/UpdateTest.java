/*
 * Checks the update offer MainActivity shows on start: the dialog's texts, a download that ends
 * with the file path stored in preferences, postponing by a day, and installing an already
 * downloaded file on the next start. Every restart calls stopAll and then ShadowDialog.reset, so
 * the latest-dialog record belongs only to the new start.
 */
package com.baidu.tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.tv.helper.ui.activity.MainActivity;
import com.baidu.tv.helper.util.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Self-update through the client-update stand-in and the cloud (job 17). */
public class UpdateTest extends StandInTest {

    /**
     * The offer appears some time after setup(), so this waits up to 5000 ms for a dialog that
     * exists and is showing.
     */
    private static Dialog updateDialog() throws Exception {
        Host.waitFor("the update dialog", 5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedWithProgress() throws Exception {
        start(MainActivity.class, new Intent());
        Dialog dialog = updateDialog();
        assertEquals("发现新版本 1.1", text(dialog, R.id.txt_title));
        assertEquals("修复了连接问题，遥控更灵敏。", text(dialog, R.id.txt_message));
        assertEquals("立刻升级", text(dialog, R.id.btn_positive));

        dialog.findViewById(R.id.btn_positive).performClick();
        // The button is clicked twice, and the toast checked next must be the in-progress message.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals("正在升级...", ShadowToast.getTextOfLatestToast());
        // The dialog closes itself when the download ends; its progress message and bar keep their
        // final values for the asserts below.
        Host.waitFor("the download", 5000, () -> !dialog.isShowing());
        assertEquals("下载完成", text(dialog, R.id.progress_message));
        assertEquals(100, ((android.widget.ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
        // The downloaded file's path is read back from preferences; a missing or empty file fails
        // the assert, which prints the path.
        String file = PrefUtils.getString(RuntimeEnvironment.getApplication(), "com.baidu.clientupdate.download.filename");
        assertTrue(file, new java.io.File(file).length() > 0);
    }

    @Test
    public void laterPostponesAndAVerifiedDownloadInstalls() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        // Postponing stores a time about a day ahead. 86,000,000 ms is a little under the
        // 86,400,000 ms in 24 hours, which leaves room for the time the test itself takes.
        long later = PrefUtils.getLong(main, "com.baidu.clientupdate.download.later.update", 0);
        assertTrue(later > System.currentTimeMillis() + 86000000L);
        // Tearing down mimics leaving the app, and clearing the dialog record means any dialog
        // found later must come from the next start.
        stopAll();
        ShadowDialog.reset();
        MainActivity postponed = start(MainActivity.class, new Intent());
        // Half a second of real time and then a drained main looper give an offer that arrives
        // late the chance to show before the test asserts that none did.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull("postponed a day", ShadowDialog.getLatestDialog());
        stopAll();

        // Clearing the postponement lets the next start offer the update again.
        PrefUtils.putLong(main, "com.baidu.clientupdate.download.later.update", 0);
        MainActivity first = start(MainActivity.class, new Intent());
        Dialog offer = updateDialog();
        offer.findViewById(R.id.btn_positive).performClick();
        Host.waitFor("the download", 5000, () -> !offer.isShowing());
        stopAll();
        ShadowDialog.reset();
        MainActivity verified = start(MainActivity.class, new Intent()); // its MD5 begins with 0
        // The download from the previous start leads straight to installing. The test waits for an
        // ACTION_VIEW intent without consuming it, then takes it and checks the package-archive
        // type.
        Host.waitFor("the install", 5000, () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull("no dialog for a verified download", ShadowDialog.getLatestDialog());
    }
}
