/*
 * Covers the three course lists reached from the home shortcuts: the paid plan, the basic courses
 * sold one at a time or all together, and the electives behind a login. A payment passes through a
 * confirm dialog and a loading dialog. A simulated WeChat reply is then delivered to
 * WXPayEntryActivity while the list is paused. PayUtils' static isPaying and PAY_RESULT values
 * carry the outcome between the screens. The list is resumed after each reply. Rows lock or open
 * according to what the test server records as paid, which the tests set with markPaid.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rjh.yilin.R;
import rjh.yilin.utils.CoverVideo;
import rjh.yilin.utils.PayUtils;
import rjh.yilin.wxapi.WXPayEntryActivity;

public class CourseListTest extends CourseTestCase {

    /** Taps the view; the pay dialog shows the amount; confirm; returns once the pay request is done. */
    private static void pay(View tap, String money) {
        // The loading dialog is captured directly after confirming, while it is still the latest
        // dialog, and the wait ends when the pay request has finished with it.
        tap.performClick();
        MaterialDialog pay = dialog("支付");
        assertEquals("本次将支付" + money + "元", pay.getContentView().getText().toString());
        pay.getActionButton(DialogAction.POSITIVE).performClick();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /** WeChat answers a pay, as it does, through WXPayEntryActivity, while the list is in the background. */
    private static void weChatAnswers(ActivityController<?> list, int errCode) {
        PayUtils.isPaying = true; // WeChat took the request (no WeChat app here)
        // Pausing before the reply and resuming after it matches the list going to the background
        // while the payment app is in front.
        list.pause();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // Writes the response's fields, including errCode, into the extras the entry screen reads.
        resp.toBundle(extras);
        String content = "weixin://pay";
        // The checksum extra is computed from the same content, SDK version 1 and package values
        // put in the other extras, so these must change together.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // The entry screen handles the reply and finishes at once, leaving errCode in PAY_RESULT.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
        assertEquals(errCode, PayUtils.PAY_RESULT);
        list.resume();
    }

    private static void assertDetail(Activity from, String cid, String type) {
        Intent detail = next(from);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(cid, detail.getStringExtra("cid"));
        assertEquals(type, detail.getStringExtra("type"));
    }

    @Test
    public void planAUnpaidAsksToPayAndStaysLockedUntilWeChatSaysPaid() {
        newUser("学员");
        ActivityController<AJiHuaActivity> controller = home(R.id.img_one, AJiHuaActivity.class);
        AJiHuaActivity plan = controller.get();
        RecyclerView list = list(plan, R.id.mRecyclerView, 5);
        assertEquals("认识艺术品市场", text(row(list, 1), R.id.tv_title));
        // The lesson not yet paid shows the locked label instead of a price.
        assertEquals("待解锁", text(row(list, 1), R.id.tv_price));

        pay(row(list, 1), "1980");
        // Without a reply from WeChat, the finished request leaves no toast and no new screen,
        // resets isPaying, keeps PAY_RESULT at 1, and keeps the row locked.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plan).getNextStartedActivity());
        assertFalse(PayUtils.isPaying);
        assertEquals(1, PayUtils.PAY_RESULT);
        assertEquals("待解锁", text(row(list, 1), R.id.tv_price));

        // A cancelled payment (-2): after the resume, PAY_RESULT reads 1 again and tapping the row
        // still opens the pay dialog.
        weChatAnswers(controller, -2);
        assertEquals(1, PayUtils.PAY_RESULT);
        row(list, 1).performClick();
        dialog("支付").dismiss();

        // A successful reply (0) now lets the same row open lesson 101's detail with type "4".
        weChatAnswers(controller, 0);
        row(list, 1).performClick();
        assertDetail(plan, "101", "4");
    }

    @Test
    public void planAPaidOpensOpenCoursesAndPlaysInline() {
        markPaid(newUser("学员"), "1");
        AJiHuaActivity plan = home(R.id.img_one, AJiHuaActivity.class).get();
        RecyclerView list = list(plan, R.id.mRecyclerView, 5);
        assertEquals("已开放", text(row(list, 1), R.id.tv_price));
        assertEquals("待开放", text(row(list, 3), R.id.tv_price));

        // A lesson not yet open shows a toast and starts nothing, while the open lesson goes to
        // its detail.
        row(list, 3).performClick();
        assertEquals("请先完成上个课程", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plan).getNextStartedActivity());
        row(list, 1).performClick();
        assertDetail(plan, "101", "4");

        CoverVideo player = row(list, 1).findViewById(R.id.video_view);
        player.getStartButton().performClick();
        assertEquals(CoverVideo.CURRENT_STATE_PLAYING, player.getCurrentState());
        // Back from full screen only leaves full screen; the list does not finish.
        player.getFullscreenButton().performClick();
        assertTrue(GSYVideoManager.isFullState(plan));
        plan.onBackPressed();
        assertFalse(GSYVideoManager.isFullState(plan));
        assertFalse(plan.isFinishing());

        // Scrolling the playing row out of view returns the player to its normal, stopped state.
        scrollToEnd(list);
        assertEquals(CoverVideo.CURRENT_STATE_NORMAL, player.getCurrentState());
    }

    @Test
    public void basicCoursesUnlockOneByOneOrAll() {
        String uid = newUser("学员");
        ActivityController<JiChuClassListActivity> controller = home(R.id.img_two, JiChuClassListActivity.class);
        JiChuClassListActivity basic = controller.get();
        RecyclerView list = list(basic, R.id.mRecyclerView, 5);
        assertEquals("￥300", text(row(list, 1), R.id.tv_price));
        // While not every course is bought, the unlock-all control shows and offers the whole set
        // for 1000.
        assertEquals(View.VISIBLE, basic.findViewById(R.id.img_unlock_all).getVisibility());
        basic.findViewById(R.id.tv_unlock_all).performClick();
        assertEquals("本次将支付1000元", dialog("支付").getContentView().getText().toString());
        dialog("支付").dismiss();

        pay(row(list, 2), "300");
        assertFalse(PayUtils.isPaying);
        // The purchase is recorded on the server before the success reply, so the refresh that
        // follows reads row 2 as unlocked.
        markPaid(uid, "202");
        weChatAnswers(controller, 0);
        waitFor(() -> "已解锁".equals(text(row(list, 2), R.id.tv_price)));
        // The refresh keeps five items, and the neighbouring row keeps its price.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("￥300", text(row(list, 1), R.id.tv_price));
        row(list, 1).performClick();
        dialog("支付").dismiss();
        row(list, 2).performClick();
        assertDetail(basic, "202", "3");

        // Buying set "2" as a whole makes a newly opened list hide the unlock-all control and show
        // every row unlocked.
        markPaid(uid, "2");
        basic = home(R.id.img_two, JiChuClassListActivity.class).get();
        RecyclerView all = list(basic, R.id.mRecyclerView, 5);
        assertEquals(View.GONE, basic.findViewById(R.id.img_unlock_all).getVisibility());
        assertEquals("已解锁", text(row(all, 4), R.id.tv_price));
    }

    @Test
    public void electivesNeedALoginAndOpenTheirDetail() {
        // With no login, the elective shortcut opens the login screen instead of the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_three).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        loggedIn("13800138003");
        XuanxiuClassListActivity electives = home(R.id.img_three, XuanxiuClassListActivity.class).get();
        RecyclerView list = list(electives, R.id.mRecyclerView, 3);
        // Row 2 shows the elective's sequence number 3 and opens course 303 with type "1".
        assertEquals("选修课序号 3", text(row(list, 2), R.id.tv_time));
        row(list, 2).performClick();
        assertDetail(electives, "303", "1");
    }
}
