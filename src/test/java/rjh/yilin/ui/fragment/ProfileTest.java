/*
 * Tests the profile tab and the account editor behind it against the test server. profile builds
 * MainActivity, switches to the profile tab and waits for the student number line; each test logs
 * a user in or creates one before calling it. The tests check what the tab shows and that name and
 * sex edits are saved on leaving the editor, reappearing after MainActivity resumes. They also
 * check that an unchanged editor just closes, that an empty name or a failing save keeps it open,
 * and that a picked image is uploaded and becomes the face URL.
 */
package rjh.yilin.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rjh.yilin.AppTestCase;
import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.activity.EditAccountActivity;
import rjh.yilin.ui.activity.MainActivity;

public class ProfileTest extends AppTestCase {

    /** MainActivity on the profile tab, once the profile has loaded. */
    public static ActivityController<MainActivity> profile() {
        // setup() takes the activity through create, start and resume before the tab is clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ll_four).performClick();
        waitFor(() -> text(main.get(), R.id.tv_uid).startsWith("学号"));
        return main;
    }

    /**
     * Casts the view to TextView, so the id must name one.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsNameAvatarAndStudentNumber() {
        loggedIn("13800138001");
        MainActivity main = profile().get();
        assertEquals("王芳", text(main, R.id.tv_nickname));
        assertEquals("学号: 1002", text(main, R.id.tv_uid));
        // Loading the profile also stores the face URL in AppConfig.
        assertEquals(server.baseUrl() + "/media/face2.png", AppConfig.USER_IMAGE);
        ImageView face = main.findViewById(R.id.img_face);
        // A drawable not made from a resource reports -1 here, so this waits for the downloaded
        // image rather than any resource image.
        waitFor(() -> face.getDrawable() instanceof BitmapDrawable && shadowOf(face.getDrawable()).getCreatedFromResId() == -1);
    }

    @Test
    public void changedNameAndSexAreSavedOnBackAndShowOnTheProfile() {
        newUser("新同学");
        ActivityController<MainActivity> main = profile();
        main.get().findViewById(R.id.img_face).performClick();
        EditAccountActivity edit = follow(main.get(), EditAccountActivity.class);
        assertEquals("新同学", text(edit, R.id.edit_account));
        assertEquals("未设置", text(edit, R.id.tv_sex));
        ((EditText) edit.findViewById(R.id.edit_account)).setText(" 小林 ");
        edit.findViewById(R.id.tv_sex).performClick();
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        waitFor(() -> items.getChildCount() == 2);
        // The sex dialog has two items; index 1 sets "女".
        items.getChildAt(1).performClick();
        assertEquals("女", text(edit, R.id.tv_sex));
        edit.findViewById(R.id.img_left).performClick();
        waitFor(edit::isFinishing);

        // The tab must show the new name once MainActivity has paused and resumed.
        main.pause().resume();
        waitFor(() -> text(main.get(), R.id.tv_nickname).equals("小林"));
        main.get().findViewById(R.id.img_face).performClick();
        edit = follow(main.get(), EditAccountActivity.class);
        assertEquals("女", text(edit, R.id.tv_sex));
    }

    @Test
    public void unchangedJustClosesAndAnEmptyNameIsRefused() {
        newUser("老同学");
        MainActivity main = profile().get();
        main.findViewById(R.id.img_face).performClick();
        EditAccountActivity edit = follow(main, EditAccountActivity.class);
        edit.findViewById(R.id.img_left).performClick();
        assertTrue(edit.isFinishing());

        main.findViewById(R.id.img_face).performClick();
        EditAccountActivity again = follow(main, EditAccountActivity.class);
        ((EditText) again.findViewById(R.id.edit_account)).setText("  ");
        again.findViewById(R.id.img_left).performClick();
        waitFor(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // The save endpoint is made to fail; the error toast must appear, the latest dialog must
        // be closed, and the editor must stay open.
        server.down.add("MemberApp/edit");
        ((EditText) again.findViewById(R.id.edit_account)).setText("小林");
        again.findViewById(R.id.img_left).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 500"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aPickedAvatarIsUploadedAndSavedAsFace() throws Exception {
        newUser("换头像");
        MainActivity main = profile().get();
        String before = AppConfig.USER_IMAGE;
        main.findViewById(R.id.img_face).performClick();
        EditAccountActivity edit = follow(main, EditAccountActivity.class);
        edit.findViewById(R.id.img_face).performClick();
        // The avatar tap must start an ACTION_GET_CONTENT pick for a result, which the test
        // answers with a file URI pointing to a copy of a PNG from the project.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(edit.getCacheDir(), "face.png");
        byte[] bytes = Files.readAllBytes(new File("stubs/server/media/face2.png").toPath());
        Files.write(png.toPath(), bytes);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // Both the changed face URL and the closed dialog are awaited, so the upload has finished
        // before the server is queried.
        waitFor(() -> !before.equals(AppConfig.USER_IMAGE) && !ShadowDialog.getLatestDialog().isShowing());
        String face = RetrofitManager.getApiService().getMeInfo(AppConfig.TOKEN).blockingFirst().getData().getFace();
        assertEquals(AppConfig.USER_IMAGE, face);
        // The uploaded URL lies under the server's user folder and starts with the user id and an
        // underscore.
        assertTrue(face, face.startsWith(server.baseUrl() + "/yilin/Android/User/" + AppConfig.USER_ID + "_"));
        // The image served at the new URL must match the picked file byte for byte.
        try (InputStream in = new URL(face).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertFalse(edit.isFinishing());
    }
}
