/*
 * Checks the update prompt that the main activity shows on start. The prompt's text comes from the
 * version API. Confirming downloads the apk into FILE_DIR, takes the dialog's progress to 100 and
 * starts an install intent through the file provider. Cancelling closes the dialog without
 * starting anything. With the banben.num system property set to the app's own version code, a
 * fresh main activity shows no new dialog. updateDialog waits for the MaterialDialog and checks
 * its title.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import rjh.yilin.AppTestCase;
import rjh.yilin.R;
import rjh.yilin.app.AppConstants;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.VerisonBean;
import rjh.yilin.utils.AppUtils;

public class UpdateTest extends AppTestCase {

    @Test
    public void updateDownloadsTheApkAndAsksAndroidToInstallIt() throws Exception {
        // FILE_DIR was fixed when AppConstants loaded, in the storage of an earlier test.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConstants.FILE_DIR).getParent());
        // Reads the latest version from the same API the activity uses, so the expectations follow
        // the stub server.
        VerisonBean latest = RetrofitManager.getApiService().getVersion(AppConstants.BANBEN_URL).blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog dialog = updateDialog();
        assertEquals(latest.getContent(), dialog.getContentView().getText().toString());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The download completes before the install intent is started.
        Intent install = next(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is built from the version number, so the URI and the saved path both use
        // getNum().
        assertEquals("content://rjh.yilin.fileprovider/external/YiLin/Version_" + latest.getNum() + ".apk",
                install.getData().toString());
        // Without the read-grant flag, the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(100, dialog.getCurrentProgress());
        // The saved file must match the server's apk byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/app.apk")),
                Files.readAllBytes(Paths.get(AppConstants.FILE_DIR, "Version_" + latest.getNum() + ".apk")));
    }

    @Test
    public void cancelStopsTheDownloadAndNoNewerVersionShowsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog dialog = updateDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Cancelling right after starting the download must close the dialog.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());

        // Offering the installed version code as the latest means no newer version exists.
        System.setProperty("banben.num", String.valueOf(AppUtils.getAppVersionCode(main)));
        try {
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager banner = again.findViewById(R.id.mViewPager);
            // Waits for the banner to load so the second activity's start-up requests have had
            // time to run before the checks below.
            waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        } finally {
            // Cleared in finally so the property cannot leak into later tests, even if the wait
            // fails.
            System.clearProperty("banben.num");
        }
        // The latest dialog is still the first activity's, which means the second activity showed
        // none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The cancelled download started no install.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static MaterialDialog updateDialog() {
        // The dialog is shown after the version request returns, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((MaterialDialog) dialog).getTitleView().getText().toString());
        return (MaterialDialog) dialog;
    }
}
