/*
 * Drives the first screen through Robolectric to check its runtime-permission flow. The first
 * request asks for all five permissions under code 0. A partial denial shows a rationale dialog,
 * and confirming it asks again for only the denied permissions under code 1. Holding all of them
 * starts the main screen exactly once and finishes. The other two tests deny everything with no
 * rationale, which leads to the app settings screen. Coming back with the grants opens the main
 * screen; coming back without them finishes every open activity and kills the process.
 */
package rjh.yilin.ui.activity;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import rjh.yilin.AppTestCase;

public class PermissionTest extends AppTestCase {

    /**
     * Order matters. assertRequested compares with assertArrayEquals, so this order must match the
     * order the activity requests in, and each result array below lines up with it index by index.
     */
    private static final String[] ALL = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CALL_PHONE,
            READ_PHONE_STATE, ACCESS_NETWORK_STATE};

    @Test
    public void deniedPermissionsAreAskedForAgainAndTheHomeTabOpensOnceAllAreHeld() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertRequested(first, 0, ALL);
        // Each permission that is requested must also be declared, as read back from the package
        // info with GET_PERMISSIONS.
        assertTrue(Arrays.asList(first.getPackageManager().getPackageInfo(first.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(Arrays.asList(ALL)));

        String[] denied = {CALL_PHONE, READ_PHONE_STATE, ACCESS_NETWORK_STATE};
        grant(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // Flagging the denied permissions for a rationale makes the denial look like a plain
        // refusal rather than a permanent one, which is the case that shows the rationale dialog.
        for (String p : denied) {
            shadowOf(first.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        // Indexes follow ALL: the two storage permissions are granted and the last three are
        // denied.
        first.onRequestPermissionsResult(0, ALL, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED,
                PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请求必要的权限,拒绝权限可能会无法使用app", shadowOf(rationale).getMessage());
        click(rationale);
        // The retry uses code 1 and carries only the three denied permissions, still in their
        // original order.
        assertRequested(first, 1, denied);

        grant(denied);
        first.onRequestPermissionsResult(1, denied, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED,
                PERMISSION_GRANTED});
        waitFor(first::isFinishing);
        // Counts every queued start aimed at the main screen, so a duplicate start would fail the
        // check for one.
        int mains = 0;
        // getNextStartedActivity pops from the queue, so this loop drains it and stops on null.
        for (Intent i; (i = shadowOf(first).getNextStartedActivity()) != null; ) {
            mains += i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }

    @Test
    public void backFromSettingsWithThePermissionsTheHomeTabOpens() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity.IntentForResult settings = deniedForGood(first);
        grant(ALL);
        // Settings hands back RESULT_CANCELED here, so the outcome has to follow from the
        // permissions now held and not from the result code.
        shadowOf(first).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        follow(first, MainActivity.class);
        waitFor(first::isFinishing);
    }

    @Test
    public void backFromSettingsWithoutThemEveryActivityFinishesAndTheAppEnds() {
        // Opened before the first screen so the test can show that finishing reaches activities
        // other than the denied one.
        MainActivity open = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity.IntentForResult settings = deniedForGood(first);
        shadowOf(first).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(first.isFinishing());
        assertTrue(open.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Denies everything with "don't ask again", then takes the settings dialog's way out. */
    private static ShadowActivity.IntentForResult deniedForGood(FirstActivity first) {
        // No rationale flag is set here, so every denial reads as permanent and the dialog offered
        // is the one leading to settings.
        first.onRequestPermissionsResult(0, ALL, new int[]{PERMISSION_DENIED, PERMISSION_DENIED,
                PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        click(ShadowAlertDialog.getLatestAlertDialog());
        ShadowActivity.IntentForResult settings;
        // Robolectric records permission requests as started-for-result intents, so those are
        // skipped until the settings intent comes up.
        do {
            settings = shadowOf(first).getNextStartedActivityForResult();
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(settings.intent.getAction()));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings screen must be started under request code 16061, and its result comes back
        // through this same intent.
        assertEquals(16061, settings.requestCode);
        // Drains the plain start queue so that later checks in the caller see only starts made
        // after this point.
        while (shadowOf(first).getNextStartedActivity() != null) {
        }
        return settings;
    }

    /**
     * Reads only the most recent request, so call it straight after the request it is meant to
     * check.
     */
    private static void assertRequested(FirstActivity first, int code, String[] perms) {
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertArrayEquals(perms, request.requestedPermissions);
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posts, such as a new permission request
        // or a start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grant(String... perms) {
        // The grant is made on the application's shadow, which is where the activity's own
        // permission checks look.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
    }
}
