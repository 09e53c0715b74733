/*
 * Starts the splash screen with its runtime permissions granted. It checks that the splash hands
 * over to the home screen, finishes, and that the home banner then receives pages.
 */
package rjh.yilin.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rjh.yilin.AppTestCase;
import rjh.yilin.R;

public class LaunchTest extends AppTestCase {

    @Test
    public void withPermissionsTheSplashOpensTheHomeTab() {
        // Granted before the splash is built, so no permission request interrupts the move to the
        // home screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();

        MainActivity main = follow(first, MainActivity.class);
        waitFor(first::isFinishing);
        ViewPager banner = main.findViewById(R.id.mViewPager);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
    }
}
