/*
 * Drives the lesson detail screen through Robolectric: opening a lesson from a course list,
 * reading its homework rows and comment list, posting a comment, and answering homework on the
 * task screen with photos and a recorded clip. The course test base supplies the shared steps:
 * opening screens, waiting for rows and reading texts. Each test then checks what the test server
 * stored for its user. The answer tests reach the task screen by tapping the first homework row's
 * state label. They build the next started intent by hand, then hand the task's result back to the
 * detail screen so its labels refresh.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;

public class ClassDetailTest extends CourseTestCase {

    /** The homework rows' state labels. */
    private static String states(ClassDetailActivity detail) {
        // Joins the tv_state text of every child of the homework container with single spaces and
        // trims the end. For example, an answered row and an open row give "已回答 立即回答", and a
        // container with no rows gives "".
        LinearLayout tasks = detail.findViewById(R.id.ll_task);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tasks.getChildCount(); i++) s.append(text(tasks.getChildAt(i), R.id.tv_state)).append(' ');
        return s.toString().trim();
    }

    private static ClassDetailActivity open(Activity list, int position, String name) {
        // Tapping the row starts the detail screen, and start builds that started activity. The
        // wait holds until the detail's own list shows the expected title in its first row, so the
        // lesson data has loaded before the screen is returned.
        row(list.findViewById(R.id.mRecyclerView), position).performClick();
        ClassDetailActivity detail = start(list, ClassDetailActivity.class).get();
        waitFor(() -> name.equals(text(row(detail.findViewById(R.id.mRecyclerView), 0), R.id.tv_title)));
        return detail;
    }

    private static void press(View view, int action) {
        // Down time and event time are the same instant, at point (5, 5) with no meta state. Each
        // call sends one event, so a press needs one call with ACTION_DOWN and a later call with
        // ACTION_UP.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    /** The first elective's detail, with recording allowed. */
    private static ClassDetailActivity firstElective() {
        // Permissions granted on the application shadow hold for every activity built later in the
        // same test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        XuanxiuClassListActivity electives = home(R.id.img_three, XuanxiuClassListActivity.class).get();
        // Waits for three items in the elective list, counted the way the base list helper counts
        // them, before tapping the first row.
        list(electives, R.id.mRecyclerView, 3);
        return open(electives, 0, "紫砂壶赏析");
    }

    /** Holds the voice button while the recording gets the bytes; returns the clip's path. */
    private static String record(TaskDetailActivity task, byte[] bytes) throws Exception {
        press(task.findViewById(R.id.img_voice), MotionEvent.ACTION_DOWN);
        // filePath is read between the down and up events, once the press has started the
        // recording. The bytes are written before ACTION_UP, so the finished clip holds exactly
        // the given bytes, which the tests later compare with the upload.
        String clip = task.filePath;
        Files.write(new File(clip).toPath(), bytes);
        press(task.findViewById(R.id.img_voice), MotionEvent.ACTION_UP);
        return clip;
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole response body. The tests use this to fetch stored uploads back from the
        // URLs the server returned.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void detailShowsHomeworkAndCommentsAndPostsAComment() {
        // The user with this phone number is given plan "1" as paid, so the plan's lessons open
        // instead of asking for payment.
        loggedIn("13800138000");
        markPaid("1001", "1");
        AJiHuaActivity plan = home(R.id.img_one, AJiHuaActivity.class).get();
        list(plan, R.id.mRecyclerView, 5);
        ClassDetailActivity detail = open(plan, 1, "认识艺术品市场");
        // The lesson's first homework is already answered and the second still waits for an
        // answer.
        assertEquals("已回答 立即回答", states(detail));
        RecyclerView comments = list(detail, R.id.mRecyclerView, 3);
        assertEquals("老师讲得很清楚", text(row(comments, 1), R.id.tv_content));
        assertEquals("王芳", text(row(comments, 1), R.id.tv_name));

        ((LinearLayout) detail.findViewById(R.id.ll_task)).getChildAt(0).findViewById(R.id.tv_state).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());

        EditText input = detail.findViewById(R.id.edit_pinlun);
        // A comment of only spaces must not be posted. The count goes from 3 to 4 once, which
        // shows that only the second send reached the server.
        input.setText("  ");
        detail.findViewById(R.id.img_send_pinlun).performClick();
        // The plus sign and percent sign check that the text survives the trip to the server
        // unchanged.
        input.setText("讲得好+1 100%");
        detail.findViewById(R.id.img_send_pinlun).performClick();
        waitFor(() -> comments.getAdapter().getItemCount() == 4);
        // The new comment takes position 1, directly under the header.
        assertEquals("讲得好+1 100%", text(row(comments, 1), R.id.tv_content));
        // The input is cleared after a successful post.
        assertEquals("", input.getText().toString());

        // Reopening the lesson reloads its comments, which proves the comment was stored and not
        // only added to the screen.
        ClassDetailActivity again = open(plan, 1, "认识艺术品市场");
        RecyclerView stored = list(again, R.id.mRecyclerView, 4);
        assertEquals("讲得好+1 100%", text(row(stored, 1), R.id.tv_content));
    }

    @Test
    public void anAnswerUploadsEachPhotoAndClipThenShowsUnderReview() throws Exception {
        // A fresh user, so the elective's homework has no answer yet.
        String uid = newUser("学员");
        ClassDetailActivity detail = firstElective();
        assertEquals("立即回答", states(detail));
        ((LinearLayout) detail.findViewById(R.id.ll_task)).getChildAt(0).findViewById(R.id.tv_state).performClick();
        // The same intent builds the task screen and is later passed back as the request when the
        // task's result is delivered.
        Intent answer = next(detail);
        TaskDetailActivity task = Robolectric.buildActivity(TaskDetailActivity.class, answer).setup().get();
        assertEquals("谈谈你的体会", text(task, R.id.tv_name));

        // Publishing before any text is typed only shows a toast.
        task.findViewById(R.id.tv_issue).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) task.findViewById(R.id.edit_content)).setText("壶型端庄");

        // Files of three and four bytes, so each upload can be matched to its source.
        File a = new File(task.getCacheDir(), "a.jpg"), b = new File(task.getCacheDir(), "b.jpg");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5, 6, 7});
        // Tapping the first grid cell opens the picker. next(task) fetches that intent so the
        // result can be delivered against it.
        row(task.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.img_photo).performClick();
        // A clip with two items stands in for a multiple selection, in picking order.
        ClipData photos = ClipData.newRawUri("", Uri.fromFile(a));
        photos.addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(task).receiveResult(next(task), Activity.RESULT_OK, picked);

        record(task, new byte[]{9, 9});
        // One recording adds exactly one row to the voice list.
        assertEquals(1, ((LinearLayout) task.findViewById(R.id.ll_voices)).getChildCount());

        task.findViewById(R.id.tv_issue).performClick();
        // The task finishes only after the uploads and the answer have gone through.
        waitFor(task::isFinishing);
        // Feeding the task's result code and intent back to the detail screen makes it refresh its
        // homework labels.
        shadowOf(detail).receiveResult(answer, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
        assertEquals("审核中", states(detail));

        JsonObject stored = server.answer(uid, "3011");
        assertEquals("壶型端庄", stored.get("answer").getAsString());
        // The stored img field is a comma-separated list of URLs in picking order, so the first
        // URL holds a.jpg's bytes.
        String[] img = stored.get("img").getAsString().split(",");
        assertEquals(2, img.length);
        assertArrayEquals(new byte[]{1, 2, 3}, get(img[0]));
        assertArrayEquals(new byte[]{4, 5, 6, 7}, get(img[1]));
        assertArrayEquals(new byte[]{9, 9}, get(stored.get("audio").getAsString()));
    }

    @Test
    public void aFailedClipStopsLoadingAndAResubmitSendsNoDeletedClip() throws Exception {
        String uid = newUser("学员");
        ClassDetailActivity detail = firstElective();
        ((LinearLayout) detail.findViewById(R.id.ll_task)).getChildAt(0).findViewById(R.id.tv_state).performClick();
        TaskDetailActivity task = Robolectric.buildActivity(TaskDetailActivity.class, next(detail)).setup().get();
        ((EditText) task.findViewById(R.id.edit_content)).setText("壶型端庄");
        String clip = record(task, new byte[]{9, 9});
        LinearLayout voices = task.findViewById(R.id.ll_voices);

        // the clip is unreadable: its preparation never finishes and fails
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, -1));
        voices.getChildAt(0).findViewById(R.id.img_player).performClick();
        // Tapping play shows a loading dialog while the player prepares.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Reads the task's private player by reflection and fires its error listener. The error
        // must close the loading dialog.
        shadowOf((MediaPlayer) ReflectionHelpers.getField(task, "mMediaPlayer")).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The real token is kept and restored, so the later submit authenticates again. The submit
        // with the expired token stops at the login toast and leaves the clip in the list.
        String token = AppConfig.TOKEN;
        AppConfig.TOKEN = "expired";
        task.findViewById(R.id.tv_issue).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        AppConfig.TOKEN = token;
        // Deleting the clip row before resubmitting means the stored audio field must come back
        // empty.
        voices.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        task.findViewById(R.id.tv_issue).performClick();
        waitFor(task::isFinishing);
        assertEquals("", server.answer(uid, "3011").get("audio").getAsString());
    }
}
