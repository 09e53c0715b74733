/*
 * Checks session handling in the main activity. Logging out through the profile tab's confirm
 * dialog must clear the in-memory config and the stored keys, show the first tab, and make the
 * profile tab ask for login again. A main activity built after the in-memory session is reset must
 * load the token, user id, phone and name back from storage and set isLoginHuanxin again without
 * asking for login. Tab taps and fragment checks reuse the helpers from TabsTest.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static rjh.yilin.ui.activity.TabsTest.assertShown;
import static rjh.yilin.ui.activity.TabsTest.tap;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import rjh.yilin.AppTestCase;
import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.ui.fragment.Fragment_Four;
import rjh.yilin.ui.fragment.Fragment_One;
import rjh.yilin.utils.SPUtils;

public class SessionTest extends AppTestCase {

    @Test
    public void loggingOutClearsTheSessionAndShowsTheFirstTab() {
        loggedIn("13800138001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_four);
        TextView nickname = main.findViewById(R.id.tv_nickname);
        // The nickname shows only after the profile data loads, so the test polls for it.
        waitFor(() -> "王芳".equals(nickname.getText().toString()));
        // isLoginHuanxin must already be set by the time the profile shows.
        assertTrue(AppConfig.isLoginHuanxin);

        tap(main, R.id.rl_exit);
        dialogSaying("是否退出当前账号？").getActionButton(DialogAction.POSITIVE).performClick();
        // Idles the main looper so the work posted by the confirm runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, Fragment_One.class);
        assertEquals("", AppConfig.TOKEN);
        assertFalse(AppConfig.isLoginHuanxin);
        // Each key must be removed, not just emptied: getString returns the null default only when
        // the key is absent.
        for (String key : new String[]{"token", "uid", "phone", "user_name"}) {
            assertNull(key, SPUtils.getInstance().getString(key, null));
        }
        tap(main, R.id.ll_four);
        // With no session left, the profile tab starts the login screen.
        follow(main, LoginActivity.class);
    }

    @Test
    public void afterARestartTheStoredSessionIsLoadedBack() {
        loggedIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_four);
        TextView nickname = main.findViewById(R.id.tv_nickname);
        waitFor(() -> "林晓".equals(nickname.getText().toString()));
        String token = AppConfig.TOKEN;

        // resetSession plus blanking USER_NAME clears the in-memory copy, so every value checked
        // below can only come from storage.
        resetSession();
        AppConfig.USER_NAME = "";
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(token, AppConfig.TOKEN);
        assertEquals("1001", AppConfig.USER_ID);
        assertEquals("13800138000", AppConfig.PHONE);
        assertEquals("林晓", AppConfig.USER_NAME);
        // isLoginHuanxin is set again asynchronously after the restart, so the test polls for it.
        waitFor(() -> AppConfig.isLoginHuanxin);
        tap(again, R.id.ll_four);
        assertShown(again, Fragment_Four.class);
        // No login screen is started, which shows the profile tab treats the restored session as
        // logged in.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    private static MaterialDialog dialogSaying(String text) {
        // Matches by content text across every shown dialog, so the result does not depend on
        // which dialog opened last.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && text.equals(((MaterialDialog) d).getContentView().getText().toString())) {
                return (MaterialDialog) d;
            }
        }
        // fail throws, so null is never actually returned.
        fail("no dialog " + text);
        return null;
    }
}
