/*
 * Opens each screen reached from the main activity's profile tab and checks its content against
 * the stub server. The screens covered are system messages with paging, recommendations, the
 * ranking, questions and their details, asking a question, contact, about, and the share targets.
 * open taps a profile row and follows the activity it starts. list waits until the adapter holds
 * at least the wanted count and a row is laid out. row scrolls a position into view before
 * returning its view, because RecyclerView binds only the rows near the visible range. Each test
 * logs in first, except the asking test, which makes a fresh user.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rjh.yilin.ui.fragment.ProfileTest.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import rjh.yilin.AppTestCase;
import rjh.yilin.R;
import rjh.yilin.ui.ListTestCase;

public class ProfileScreensTest extends AppTestCase {

    private static <T extends Activity> T open(int row, Class<T> screen) {
        // profile() gives a main activity with the profile tab on show, so the row id must be one
        // of that tab's views.
        MainActivity main = profile().get();
        main.findViewById(row).performClick();
        return follow(main, screen);
    }

    private static RecyclerView list(Activity activity, int rows) {
        RecyclerView rv = activity.findViewById(R.id.mRecyclerView);
        // Both the item count and a laid-out child are needed, because the data can arrive before
        // the first layout.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= rows && rv.getChildCount() > 0);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private static void fling(RecyclerView rv) {
        // Scrolls far past the end, then idles the main looper for three seconds so the smooth
        // scroll and any page load it triggers can run.
        rv.smoothScrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void systemMessagesArePagedWithTitleAndIconByType() throws Exception {
        loggedIn("13800138000");
        SystemMessageActivity screen = open(R.id.rl_system, SystemMessageActivity.class);
        RecyclerView rv = list(screen, 10);
        // The first page holds exactly ten messages.
        assertEquals(10, rv.getAdapter().getItemCount());
        // The message types map, in order, to these titles and icons for rows 0 to 3.
        String[] titles = {"公告消息", "提问消息", "答卷消息", "讨论消息"};
        int[] icons = {R.mipmap.sys, R.mipmap.question, R.mipmap.answer, R.mipmap.discuss};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(row(rv, i), R.id.tv_title));
            assertEquals(icons[i], resId(((ImageView) row(rv, i).findViewById(R.id.img_icon)).getDrawable()));
        }
        assertEquals("周六凌晨系统升级", text(row(rv, 0), R.id.tv_content));

        // Reaching the bottom and dragging there loads the next page, which adds one message for a
        // total of 11.
        ListTestCase.toBottom(rv);
        ListTestCase.dragAtBottom(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        settle();
        // The second page was not empty, so the empty-page toast must not have appeared yet. It
        // may only come from the next, empty page.
        assertNotEquals("没有数据", ShadowToast.getTextOfLatestToast());
        fling(rv);
        waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        // The empty page leaves the count at 11.
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void aRecommendedCourseOpensItsDetailAndABookDoesNothing() {
        loggedIn("13800138002");
        TuijianActivity screen = open(R.id.rl_tuijian, TuijianActivity.class);
        RecyclerView rv = list(screen, 2);
        assertEquals("中国陶瓷史", text(row(rv, 0), R.id.tv_name));
        assertEquals("推荐图书", text(row(rv, 0), R.id.tv_type));
        assertEquals("紫砂壶赏析", text(row(rv, 1), R.id.tv_name));
        assertEquals("推荐课程", text(row(rv, 1), R.id.tv_type));
        // Row 0 is a book, and tapping it starts nothing.
        row(rv, 0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Row 1 is a course, so the tap opens its detail with cid 301 and type 2.
        row(rv, 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("cid"));
        assertEquals("2", detail.getStringExtra("type"));
    }

    @Test
    public void rankingShowsTheUserInTheHeaderAndBadgesForTheFirstThree() {
        // Six extra users take ranking places, which puts the logged-in user in fourth place.
        for (int i = 0; i < 6; i++) {
            newUser("新人");
        }
        loggedIn("13800138000");
        LevelActivity screen = open(R.id.rl_level, LevelActivity.class);
        RecyclerView rv = list(screen, 7);
        // Row 0 is a header with the logged-in user's own place, level, and name with score.
        // Ranked rows start at position 1.
        View header = row(rv, 0);
        assertEquals("4th", text(header, R.id.tv_paiming));
        assertEquals("Lv3", text(header, R.id.tv_level));
        assertEquals("林晓   860", text(header, R.id.tv_name));
        assertEquals("陈静", text(row(rv, 1), R.id.tv_name));
        assertEquals("Lv6", text(row(rv, 1), R.id.tv_level));
        // Scrolling to the end and back makes rows 1 to 3 rebind, so their badges must survive
        // recycling.
        rv.scrollBy(0, 10000);
        rv.scrollBy(0, -10000);
        int[] badges = {R.mipmap.img_aty_level_1, R.mipmap.img_aty_level_2, R.mipmap.img_aty_level_3};
        for (int i = 1; i <= 3; i++) {
            // The top three show a badge background with empty text. From fourth place on, the
            // number is shown as text instead.
            assertEquals(badges[i - 1], resId(row(rv, i).findViewById(R.id.tv_paiming).getBackground()));
            assertEquals("", text(row(rv, i), R.id.tv_paiming));
        }
        assertEquals("4", text(row(rv, 4), R.id.tv_paiming));
        assertEquals("林晓", text(row(rv, 4), R.id.tv_name));
    }

    @Test
    public void questionsShowTheirStatesAndATapShowsTheAnswerOrUnanswered() {
        loggedIn("13800138000");
        TiWenActivity screen = open(R.id.rl_tiwen, TiWenActivity.class);
        RecyclerView rv = list(screen, 2);
        assertEquals("沁色真假", text(row(rv, 0), R.id.tv_title));
        assertEquals("待解答", text(row(rv, 0), R.id.tv_state));
        assertEquals("提问时间:2018-06-25 09:30", text(row(rv, 0), R.id.tv_time));
        assertEquals("已解答", text(row(rv, 1), R.id.tv_state));

        // An answered question's detail shows the reply text.
        row(rv, 1).performClick();
        TiwenDetailActivity detail = follow(screen, TiwenDetailActivity.class);
        assertEquals("如何分辨新仿？", text(detail, R.id.tv_tiwen_title));
        assertEquals("看釉面还是看胎？", text(detail, R.id.tv_content));
        assertEquals("先看胎土再看釉面。", text(detail, R.id.tv_replay_content));
        row(rv, 0).performClick();
        detail = follow(screen, TiwenDetailActivity.class);
        assertEquals("未解答", text(detail, R.id.tv_state));
        // An unanswered question's detail hides the reply view entirely.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_replay_content).getVisibility());
    }

    @Test
    public void askingChecksTheFieldsThenReloadsTheListWithTheNewQuestion() {
        newUser("提问者");
        TiWenActivity screen = open(R.id.rl_tiwen, TiWenActivity.class);
        screen.findViewById(R.id.tv_create_tiwen).performClick();
        CreateTiWenActivity create = follow(screen, CreateTiWenActivity.class);
        // The checks run in order: content first, then title, and each failure shows its own
        // toast.
        create.findViewById(R.id.tv_create).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        EditText content = create.findViewById(R.id.edit_content);
        // A 600-character input is cut to the 500 limit, so the counter reads 500/500.
        content.setText(new String(new char[600]).replace('\0', '釉'));
        assertEquals("500/500", text(create, R.id.tv_edit_progress));
        content.setText("釉下彩怎么看");
        // The counter counts characters, not bytes: six Han characters give 6/500.
        assertEquals("6/500", text(create, R.id.tv_edit_progress));
        create.findViewById(R.id.tv_create).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_title)).setText("青花");
        create.findViewById(R.id.tv_create).performClick();
        waitFor(create::isFinishing);

        // The list screen started the ask screen for a result. Handing back the ask screen's own
        // result code triggers the reload that brings in the new question.
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(ask, shadowOf(create).getResultCode(), null);
        RecyclerView rv = list(screen, 1);
        assertEquals("青花", text(row(rv, 0), R.id.tv_title));
        assertEquals("待解答", text(row(rv, 0), R.id.tv_state));

        // With the questions endpoint down, the next reload shows the HTTP 500 error as a toast
        // and leaves the list empty.
        server.down.add("MemberApp/questions");
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 500"));
        waitFor(() -> rv.getChildCount() == 0);
    }

    @Test
    public void contactShowsItsTitleAndClosesOnBack() {
        loggedIn("13800138003");
        LianxiActivity screen = open(R.id.rl_lainxi, LianxiActivity.class);
        assertEquals("联系我们", text(screen, R.id.tv_title));
        // The back arrow finishes the screen.
        screen.findViewById(R.id.img_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndShares() {
        loggedIn("13800138003");
        AboutActivity screen = open(R.id.rl_about, AboutActivity.class);
        // The version is shown with the prefix text as it stands.
        assertEquals("版本号: V 1.0", text(screen, R.id.tv_version_name));
        screen.findViewById(R.id.rl_share).performClick();
        share(screen, R.id.ll_weixin);
    }

    @Test
    public void eachShareTargetGoesThroughTheShareApiAndClosesTheDialog() {
        loggedIn("13800138003");
        MainActivity main = profile().get();
        // Each target reopens the dialog first, because a completed share closes it.
        for (int target : new int[]{R.id.ll_qq, R.id.ll_weixin, R.id.ll_qq_zone, R.id.ll_wx_circle}) {
            main.findViewById(R.id.rl_share).performClick();
            share(main, target);
        }
    }

    /** Taps a target of the open share dialog; the share's result closes it. */
    private static void share(FragmentActivity host, int target) {
        // The dialog fragment is added asynchronously under the tag "share", so the test polls for
        // it before use.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("share") != null);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("share");
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(target).performClick();
        // The fragment's removal shows that the share's result came back and closed the dialog.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("share") == null);
    }
}
