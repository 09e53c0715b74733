/*
 * Runs the live-video screens end to end against the stub server and the chat and player
 * libraries. The hub lists replays that play inline and reset when scrolled away. A broadcaster
 * counts down, goes live, and tracks viewers and chat. A watcher plays the live and sends
 * messages. A token the server does not know is refused. A live started by broadcast stays current
 * on the server, so watching reads its pull URL and chat room back through currentLive. The
 * countdown runs on the TestScheduler taken before each test, so only advanceTimeBy moves it.
 * fromChatThread delivers a message from another thread and joins it before returning.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import io.reactivex.schedulers.TestScheduler;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rjh.yilin.AppTestCase;
import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.ZhiBoPushBean;
import rjh.yilin.utils.CoverVideo;
import rjh.yilin.utils.EncryptUtils;

public class ZhiboTest extends AppTestCase {

    /** The countdown's clock. */
    private TestScheduler clock;

    @Before
    public void useClock() {
        // Taken before each test, ahead of any activity that starts a countdown, so the countdown
        // runs on this test's virtual time.
        clock = clock();
    }

    private static MainActivity main(String phone) {
        loggedIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The live entry view is polled for rather than assumed present right after setup.
        waitFor(() -> main.findViewById(R.id.img_zhibo) != null);
        return main;
    }

    private static ZhiboActivity hub(MainActivity main) {
        // The hub is reached only through the main screen's button.
        main.findViewById(R.id.img_zhibo).performClick();
        return follow(main, ZhiboActivity.class);
    }

    /** 开始直播 with a title; returns once the push has started (the countdown shows). */
    private static ActivityController<CreateZhiboActivity> broadcast(ZhiboActivity hub, String title) {
        hub.findViewById(R.id.tv_start_live).performClick();
        // The controller is returned, not just the activity, so callers can pause, stop and
        // destroy the broadcast later.
        ActivityController<CreateZhiboActivity> c = start(hub, CreateZhiboActivity.class);
        ((EditText) c.get().findViewById(R.id.edit_title)).setText(title);
        c.get().findViewById(R.id.tv_start).performClick();
        View delay = c.get().findViewById(R.id.tv_delay);
        // The countdown view showing means the push request has succeeded.
        waitFor(() -> delay.getVisibility() == View.VISIBLE);
        return c;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static ZhiBoPushBean currentLive() {
        // Reads the live the server currently holds for the logged-in token.
        return RetrofitManager.getApiService().getZhiboPull(AppConfig.TOKEN).blockingFirst();
    }

    /** Hands a message to a listener on another thread, as the chat SDK does. */
    private static void fromChatThread(EMMessageListener listener, EMMessage message) throws InterruptedException {
        // A separate thread tests that the listener moves its update onto the UI thread. join
        // makes sure delivery has returned before the caller checks anything.
        Thread sdk = new Thread(() -> listener.onMessageReceived(Collections.singletonList(message)));
        sdk.start();
        sdk.join();
    }

    @Test
    public void theHubListsReplaysPlaysThemInlineAndOpensTheLiveScreens() {
        ZhiboActivity hub = hub(main("13800138001"));
        RecyclerView list = hub.findViewById(R.id.mRecyclerView);
        // Two replays are expected. The layout is waited for as well, because rows are read by
        // child index.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("明清瓷器鉴定", text(row, R.id.tv_title));
        assertEquals("2018-06-15 20:00", text(row, R.id.tv_time));
        CoverVideo video = row.findViewById(R.id.video_view);
        video.getStartButton().performClick();
        // Tapping start plays the first replay inline.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        // Scrolling the playing row away must bring it back to the normal state.
        list.smoothScrollToPosition(1);
        waitFor(() -> video.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_NORMAL);
        assertEquals("和田玉选购", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_title));
        ((CoverVideo) list.getChildAt(0).findViewById(R.id.video_view)).getFullscreenButton().performClick();
        assertTrue(GSYVideoManager.isFullState(hub));
        hub.onBackPressed();
        assertFalse(GSYVideoManager.isFullState(hub));
        assertFalse(hub.isFinishing());

        broadcast(hub, "宋瓷鉴赏");
        hub.findViewById(R.id.tv_watch_live).performClick();
        // The watch screen receives the current live's pull URL, chat room and title as extras.
        Intent watch = follow(hub, VideoPlayerActivity.class).getIntent();
        ZhiBoPushBean live = currentLive();
        assertEquals(live.getRet().getRtmpPullUrl(), watch.getStringExtra("videoPath"));
        assertEquals(live.getChat_room(), watch.getStringExtra("chat_room_id"));
        assertEquals("宋瓷鉴赏", watch.getStringExtra("title"));
    }

    @Test
    public void broadcastingCountsDownCountsViewersAndExitEndsTheLive() throws Exception {
        ZhiboActivity hub = hub(main("13800138002"));
        hub.findViewById(R.id.tv_start_live).performClick();
        ActivityController<CreateZhiboActivity> c = start(hub, CreateZhiboActivity.class);
        CreateZhiboActivity create = c.get();
        ((EditText) create.findViewById(R.id.edit_title)).setText("  ");
        create.findViewById(R.id.tv_start).performClick();
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.edit_title)).setText("汝窑天青");
        create.findViewById(R.id.tv_start).performClick();
        TextView delay = create.findViewById(R.id.tv_delay);
        waitFor(() -> delay.getVisibility() == View.VISIBLE);
        // While counting down, the start panel is hidden.
        assertEquals(View.GONE, create.findViewById(R.id.ll_start_publish).getVisibility());
        // The countdown starts at 5 and drops one per second. At 1 s the view reads 4, at 4 s it
        // reads 1 with no title shown yet, and at 5 s it hides and the live starts.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        waitFor(() -> "1".equals(delay.getText().toString()));
        assertEquals("", text(create, R.id.file_name));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> delay.getVisibility() == View.GONE);
        assertEquals("开始直播", ShadowToast.getTextOfLatestToast());
        assertEquals("汝窑天青", text(create, R.id.file_name));
        // Once live, the title is shown and the camera switch appears.
        assertEquals(View.VISIBLE, create.findViewById(R.id.img_switch_camera).getVisibility());

        // a watcher comes in, says something and goes out
        assertEquals("1 人", text(create, R.id.tv_nowperson));
        hub.findViewById(R.id.tv_watch_live).performClick();
        ActivityController<VideoPlayerActivity> watcher = start(hub, VideoPlayerActivity.class);
        waitFor(() -> "2 人".equals(text(create, R.id.tv_nowperson)));
        ((EditText) watcher.get().findViewById(R.id.edit_content)).setText("这件是真品吗");
        watcher.get().findViewById(R.id.tv_send).performClick();
        RecyclerView chat = create.findViewById(R.id.mRecyclerView);
        // A watcher's message appears in the broadcaster's chat list.
        waitFor(() -> chat.getChildCount() == 1);
        assertEquals("这件是真品吗", text(chat.getChildAt(0), R.id.tv_content));
        // another room's message is not shown; one from the chat SDK's thread is added on the UI thread
        EMClient.getInstance().chatroomManager().joinChatRoom("room-other", null);
        EMMessage other = EMMessage.createTxtSendMessage("别的房间", "room-other");
        other.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(other);
        EMClient.getInstance().chatroomManager().leaveChatRoom("room-other");
        fromChatThread(create.msgListener, EMMessage.createTxtSendMessage("还在吗", currentLive().getChat_room()));
        // Right after the background delivery the adapter still has one item, because the add is
        // posted to the UI thread. The wait below sees it arrive.
        assertEquals(1, chat.getAdapter().getItemCount());
        waitFor(() -> chat.getChildCount() == 2);
        assertEquals("还在吗", text(chat.getChildAt(1), R.id.tv_content));
        watcher.get().findViewById(R.id.player_exit).performClick();
        // Destroying the watcher takes the count back to 1.
        watcher.pause().stop().destroy();
        waitFor(() -> "1 人".equals(text(create, R.id.tv_nowperson)));

        // Exit asks for confirmation. Confirming finishes the broadcast and ends the live, so a
        // later watch gets the ended-live error.
        create.findViewById(R.id.player_exit).performClick();
        assertEquals("是否结束此次直播", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(create.isFinishing());
        c.pause().stop().destroy();

        hub.findViewById(R.id.tv_watch_live).performClick();
        VideoPlayerActivity player = follow(hub, VideoPlayerActivity.class);
        waitFor(() -> "播放错误".equals(dialog().getTitleView().getText().toString()));
        assertEquals("错误原因：直播已结束", dialog().getContentView().getText().toString());
        // Confirming the error dialog finishes the player.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(player.isFinishing());

        // leaving during the countdown ends it: no later tick reaches the unbound views
        assertNoCrash(() -> {
            ActivityController<CreateZhiboActivity> left = broadcast(hub, "瓷片鉴定");
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            waitFor(() -> "4".equals(text(left.get(), R.id.tv_delay)));
            left.get().findViewById(R.id.player_exit).performClick();
            dialog().getActionButton(DialogAction.POSITIVE).performClick();
            left.pause().stop().destroy();
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        });
    }

    @Test
    public void watchingPlaysTheLiveAndShowsSentMessages() throws Exception {
        MainActivity main = main("13800138003");
        // Opening the profile tab first loads the nickname, which later labels this user's chat
        // rows.
        main.findViewById(R.id.ll_four).performClick();
        waitFor(() -> "李娜".equals(text(main, R.id.tv_nickname)));
        main.findViewById(R.id.ll_one).performClick();
        ZhiboActivity hub = hub(main);
        broadcast(hub, "鉴宝夜谈");
        hub.findViewById(R.id.tv_watch_live).performClick();
        VideoPlayerActivity player = follow(hub, VideoPlayerActivity.class);
        assertEquals("鉴宝夜谈", text(player, R.id.file_name));
        MaterialDialog loading = dialog();
        assertEquals("拉取直播中", loading.getContentView().getText().toString());
        // The loading dialog closes once the live is pulled, and the player read from its private
        // field must then be playing.
        waitFor(() -> !loading.isShowing());
        LivePlayer live = ReflectionHelpers.getField(player, "player");
        assertTrue(live.isPlaying());

        EditText edit = player.findViewById(R.id.edit_content);
        RecyclerView chat = player.findViewById(R.id.mRecyclerView);
        // A message of spaces only adds nothing to the chat.
        edit.setText("  ");
        player.findViewById(R.id.tv_send).performClick();
        assertEquals(0, chat.getAdapter().getItemCount());
        edit.setText("这件是真品吗");
        player.findViewById(R.id.tv_send).performClick();
        waitFor(() -> chat.getChildCount() == 1);
        assertEquals("李娜", text(chat.getChildAt(0), R.id.tv_nickname));
        assertEquals("这件是真品吗", text(chat.getChildAt(0), R.id.tv_content));
        // Sending clears the input.
        assertEquals("", edit.getText().toString());
        // The same thread hand-off as for the broadcaster: one item right after delivery, and two
        // once the UI thread runs the posted add.
        fromChatThread(player.msgListener, EMMessage.createTxtSendMessage("是真品", currentLive().getChat_room()));
        assertEquals(1, chat.getAdapter().getItemCount());
        waitFor(() -> chat.getChildCount() == 2);

        player.findViewById(R.id.img_share).performClick();
        waitFor(() -> player.getSupportFragmentManager().findFragmentByTag("share") != null);
        DialogFragment share = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("share");
        share.getDialog().findViewById(R.id.ll_weixin).performClick();
        // The share's result removes the dialog fragment tagged "share".
        waitFor(() -> player.getSupportFragmentManager().findFragmentByTag("share") == null);

        player.findViewById(R.id.player_exit).performClick();
        // Exit finishes the player and stops playback.
        assertTrue(player.isFinishing());
        assertFalse(live.isPlaying());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsGetsItsRefusals() {
        MainActivity main = main("13800138004");
        // Replaces the in-memory token after login with an MD5 hex string the server does not
        // hold.
        AppConfig.TOKEN = EncryptUtils.encryptMD5ToString("expired");
        ZhiboActivity hub = hub(main);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next wait sees a fresh toast and not the one from opening the hub.
        ShadowToast.reset();
        hub.findViewById(R.id.tv_watch_live).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Watching is refused with the same toast and starts nothing.
        assertNull(shadowOf(hub).getNextStartedActivity());

        hub.findViewById(R.id.tv_start_live).performClick();
        CreateZhiboActivity create = start(hub, CreateZhiboActivity.class).get();
        ((EditText) create.findViewById(R.id.edit_title)).setText("汝窑天青");
        create.findViewById(R.id.tv_start).performClick();
        // Starting a live fails with a toast, and the start panel stays visible.
        waitFor(() -> "开启直播失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll_start_publish).getVisibility());
    }
}
