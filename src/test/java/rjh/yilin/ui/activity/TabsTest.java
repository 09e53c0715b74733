/*
 * Taps the bottom tabs of a logged-out main activity. Each of the first three tabs must show only
 * its own fragment. The fourth tab must start the login screen and leave the first tab showing.
 * tap and assertShown are shared with other tests in this package.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import rjh.yilin.AppTestCase;
import rjh.yilin.R;
import rjh.yilin.base.BaseFragment;
import rjh.yilin.ui.fragment.Fragment_One;
import rjh.yilin.ui.fragment.Fragment_Three;
import rjh.yilin.ui.fragment.Fragment_Two;

public class TabsTest extends AppTestCase {

    @Test
    public void tabsSwitchFragmentsAndTheProfileTabAsksForLoginWhenLoggedOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_two);
        assertShown(main, Fragment_Two.class);
        tap(main, R.id.ll_three);
        assertShown(main, Fragment_Three.class);
        tap(main, R.id.ll_one);
        assertShown(main, Fragment_One.class);

        tap(main, R.id.ll_four);
        follow(main, LoginActivity.class);
        assertShown(main, Fragment_One.class);
    }

    static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idles the main looper so the fragment transaction the click posts is done before any
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Only the tab of the given fragment is on show. */
    static void assertShown(MainActivity main, Class<? extends Fragment> tab) {
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the app's BaseFragment tabs count; any other fragment the manager holds is
            // skipped.
            if (!(f instanceof BaseFragment)) {
                continue;
            }
            // Each tab fragment must be visible exactly when it is of the wanted class. The class
            // name labels the failure.
            assertEquals(f.getClass().getSimpleName(), tab.isInstance(f), !f.isHidden());
            shown += tab.isInstance(f) ? 1 : 0;
        }
        // Exactly one tab shown catches both a missing fragment and a duplicate.
        assertEquals(1, shown);
    }
}
