/*
 * Covers the profile tab's login and registration flows. A code is requested with a controlled
 * RxJava clock, so the sixty-second countdown can be stepped. The code the test server issued for
 * the number is then entered. Successful flows must store uid, phone and token, send the push
 * client id to the server and show the nickname on the profile tab. Failing flows are checked by
 * the toast each tap produces.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static rjh.yilin.ui.activity.TabsTest.tap;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rjh.yilin.AppTestCase;
import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.utils.SPUtils;

public class LoginTest extends AppTestCase {

    @Test
    public void loggingInStoresTheSessionSignsInToChatAndTheProfileTabOpens() {
        // The controller is kept so the home screen can be paused and resumed after login, which
        // lets it wait for the chat sign-in flag.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        LoginActivity login = openLogin(main);
        type(login, R.id.edit_account, "13800138000");
        askCode(login);
        // The test server hands back the code it issued for this number.
        type(login, R.id.edit_code, server.code("13800138000"));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        home.pause().resume();
        waitFor(() -> AppConfig.isLoginHuanxin);

        // This phone number belongs to user 1001.
        assertStored("1001", "13800138000");
        tap(main, R.id.ll_four);
        TextView nickname = main.findViewById(R.id.tv_nickname);
        waitFor(() -> "林晓".equals(nickname.getText().toString()));
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessages() {
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Each check holds in turn: an empty phone number first, then an empty code, and then a
        // number the server does not know.
        clickFor(login, R.id.tv_code, "请输入手机号");
        clickFor(login, R.id.tv_login, "请输入手机号");
        type(login, R.id.edit_account, "13700000000");
        clickFor(login, R.id.tv_login, "请输入验证码");
        clickFor(login, R.id.tv_code, "该手机号未注册，请先注册");

        type(login, R.id.edit_account, "13800138002");
        type(login, R.id.edit_code, "x");
        clickFor(login, R.id.tv_login, "验证码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void registeringChecksEachFieldAndLogsTheNewUserIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.ll_register).performClick();
        RegisterActivity register = follow(login, RegisterActivity.class);
        // Opening registration finishes the login screen.
        waitFor(login::isFinishing);

        String phone = "13912340405";
        clickFor(register, R.id.tv_register, "请输入手机号");
        type(register, R.id.edit_account, phone);
        clickFor(register, R.id.tv_register, "请输入验证码");
        askCode(register);
        type(register, R.id.edit_code, server.code(phone));
        clickFor(register, R.id.tv_register, "请输入姓名");
        type(register, R.id.edit_name, "周新");
        register.findViewById(R.id.tv_register).performClick();
        waitFor(register::isFinishing);

        // The new user's id is not known in advance, so the test reads the id the app stored.
        assertStored(AppConfig.USER_ID, phone);
        tap(main, R.id.ll_four);
        TextView nickname = main.findViewById(R.id.tv_nickname);
        waitFor(() -> "周新".equals(nickname.getText().toString()));
    }

    private static LoginActivity openLogin(MainActivity main) {
        tap(main, R.id.ll_four);
        return follow(main, LoginActivity.class);
    }

    /** The code button asks the server for a code and counts down from 60 s. */
    private static void askCode(Activity screen) {
        TextView code = screen.findViewById(R.id.tv_code);
        // The test clock is set up before the tap, so the countdown is scheduled on it. Due
        // actions run inside the wait because the server's reply arrives asynchronously.
        TestScheduler clock = clock();
        code.performClick();
        waitFor(() -> {
            clock.triggerActions();
            return "60 s".equals(code.getText().toString());
        });
        // Advancing one second changes the label from "60 s" to "59 s", and the button stays
        // disabled during the countdown.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> "59 s".equals(code.getText().toString()));
        assertFalse(code.isEnabled());
    }

    /** The session is stored, and the push client id went to the server with the request. */
    private static void assertStored(String uid, String phone) {
        assertEquals(uid, SPUtils.getInstance().getString("uid", ""));
        assertEquals(phone, SPUtils.getInstance().getString("phone", ""));
        assertEquals(AppConfig.TOKEN, SPUtils.getInstance().getString("token", ""));
        assertFalse(AppConfig.CID.isEmpty());
        assertEquals(AppConfig.CID, server.cid(uid));
    }

    private static void clickFor(Activity screen, int id, String toast) {
        // Clearing toasts first stops an earlier toast with the same text from ending the wait.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
