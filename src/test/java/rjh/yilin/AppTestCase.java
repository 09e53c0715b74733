package rjh.yilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import rjh.yilin.app.AppConfig;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.LoginBean;
import rjh.yilin.utils.EncryptUtils;
import rjh.yilin.utils.SPUtils;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, which starts once per test JVM on a free
 * port: AppConstants reads its address once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    static {
        try {
            server = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("yilin.server", server.baseUrl());
    }

    @Before
    public void resetSession() {
        AppConfig.TOKEN = "";
        AppConfig.USER_ID = "";
        AppConfig.PHONE = "";
        AppConfig.CID = "";
        AppConfig.isLoginHuanxin = false;
        server.down.clear();
    }

    /**
     * Runs what the test's requests still post to the main looper until it stays quiet for 0.2 s:
     * Robolectric runs the main looper while it sets up the next test, before that test's
     * application exists, and app code run then fails.
     */
    @After
    public void settle() throws InterruptedException {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int quiet = 0; quiet < 10; Thread.sleep(20)) {
            quiet = main.isIdle() ? quiet + 1 : 0;
            main.idle();
        }
    }

    /** Hands the computation scheduler, which the app's countdowns run on, to a clock the test steps. */
    protected static TestScheduler clock() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return clock;
    }

    /** Steps of a test, which may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps and fails if an error reached the default handler, where Android sends an uncaught one. */
    protected static void assertNoCrash(Steps steps) throws Exception {
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            steps.run();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The intent the activity started next, once it has. */
    protected static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the given one asked for, as Android would. */
    protected static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    /** Marks an order paid at the server, as WeChat's pay notice would (nothing in the server pays). */
    protected static void markPaid(String uid, String id) {
        synchronized (server) {
            server.paid.computeIfAbsent(uid, k -> new HashSet<>()).add(id);
        }
    }

    private static int users;

    /** Registers a new user at the server (so tests leave the seed alone), logs in as it; returns its uid. */
    protected static String newUser(String name) {
        String phone = "1597007" + String.format("%04d", ++users);
        RetrofitManager.getApiService().getRegisterCode(phone).blockingFirst();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("realname", name);
        map.put("captcha", server.code(phone));
        RetrofitManager.getApiService().register(map).blockingFirst();
        loggedIn(phone);
        return AppConfig.USER_ID;
    }

    /** Logs in at the server as the phone, and stores what LoginActivity stores. */
    protected static void loggedIn(String phone) {
        RetrofitManager.getApiService().getLoginCode(phone).blockingFirst();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", server.code(phone));
        map.put("cid", "");
        map.put("imei", "");
        LoginBean bean = RetrofitManager.getApiService().login(map).blockingFirst();
        assertEquals(bean.getMsg(), 1, bean.getStatus());
        AppConfig.TOKEN = EncryptUtils.encryptMD5ToString(bean.getToken());
        AppConfig.USER_ID = bean.getUid();
        AppConfig.PHONE = phone;
        SPUtils.getInstance().put("phone", phone);
        SPUtils.getInstance().put("token", AppConfig.TOKEN);
        SPUtils.getInstance().put("uid", AppConfig.USER_ID);
    }
}
