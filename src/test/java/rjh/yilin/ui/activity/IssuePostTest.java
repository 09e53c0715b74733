/*
 * Covers publishing a post from the second tab: opening the publish screen, picking photos through
 * a GET_CONTENT result, and publishing text. The post is then found again in the refreshed feed.
 * The swipe layout and the row data are kept in fields by openIssue and searched by listed after
 * each publish. Uploads are checked by their URL suffixes and by fetching their bytes back from
 * the server.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rjh.yilin.R;
import rjh.yilin.ui.ListTestCase;
import rjh.yilin.ui.bean.GuanDianBean;
import rjh.yilin.utils.EncodeUtils;
import rjh.yilin.ui.fragment.Fragment_Two;

public class IssuePostTest extends ListTestCase {

    /**
     * Set by openIssue; listed refreshes with this layout and searches these rows, so openIssue
     * must run first.
     */
    private SwipeRefreshLayout swipe;
    private List<GuanDianBean.DataBean> rows;

    private IssueGuanDianActivity openIssue() {
        loggedIn("13800138000");
        View v = tab(R.id.ll_two, Fragment_Two.class);
        swipe = v.findViewById(R.id.mSwipe);
        rows = data(v.findViewById(R.id.mRecyclerView));
        // The wait holds until the feed's first page of ten rows has loaded.
        waitFor(() -> rows.size() == 10);
        main.findViewById(R.id.img_right).performClick();
        return follow(main, IssueGuanDianActivity.class);
    }

    /** Taps a cell of the photo grid and answers the picker with the files. */
    private static void pick(IssueGuanDianActivity issue, int cell, File... files) {
        row(issue.findViewById(R.id.mRecyclerView), cell).findViewById(R.id.img_photo).performClick();
        IntentForResult picker = shadowOf(issue).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The first file becomes the clip's first item and the rest follow in argument order. That
        // order gives each upload its index suffix.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(issue).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Content of "photo " plus the name makes every file's bytes different.
        Files.write(f.toPath(), ("photo " + name).getBytes());
        return f;
    }

    private static void publish(IssueGuanDianActivity issue, String text) {
        ((EditText) issue.findViewById(R.id.edit_content)).setText(text);
        issue.findViewById(R.id.tv_issue).performClick();
    }

    private GuanDianBean.DataBean listed(String text) throws Exception {
        pullToRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
        // Feed content is URL-encoded, so it is decoded before comparing. The result is null when
        // no row matches.
        return rows.stream().filter(p -> EncodeUtils.urlDecode(p.getContent()).equals(text)).findFirst().orElse(null);
    }

    @Test
    public void photosUploadInOrderAndGoWithThePost() throws Exception {
        IssueGuanDianActivity issue = openIssue();
        RecyclerView grid = issue.findViewById(R.id.mRecyclerView);
        // The empty grid holds one cell, the add button.
        assertEquals(1, grid.getAdapter().getItemCount());
        publish(issue, " ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        File a = file("a.jpg"), b = file("b.png");
        pick(issue, 0, a, b);
        // Two photos plus the add cell make three cells.
        assertEquals(3, grid.getAdapter().getItemCount());
        publish(issue, "新收的两件瓷器");
        waitFor(issue::isFinishing);

        List<String> img = listed("新收的两件瓷器").getImg();
        assertEquals(2, img.size());
        // Each upload name ends with its picking index and keeps its file's extension.
        assertTrue(img.get(0).endsWith("_0.jpg") && img.get(1).endsWith("_1.png"));
        for (int i = 0; i < 2; i++) {
            try (InputStream in = new URL(img.get(i)).openStream()) {
                assertArrayEquals(Files.readAllBytes((i == 0 ? a : b).toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void sixPhotosAtMost() throws Exception {
        IssueGuanDianActivity issue = openIssue();
        RecyclerView grid = issue.findViewById(R.id.mRecyclerView);
        pick(issue, 0, file("1.jpg"), file("2.jpg"), file("3.jpg"), file("4.jpg"), file("5.jpg"), file("6.jpg"), file("7.jpg"));
        // Seven picks leave six cells, and none of them shows the add icon, so only six photos are
        // kept and the add cell is gone.
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) assertNotEquals(R.mipmap.dynamic_send_choose, icon(row(grid, i), R.id.img_photo));
        publish(issue, "六张图");
        waitFor(issue::isFinishing);
        assertEquals(6, listed("六张图").getImg().size());
    }

    @Test
    public void aFailedUploadPostsNothing() throws Exception {
        IssueGuanDianActivity issue = openIssue();
        File gone = file("gone.jpg");
        pick(issue, 0, gone);
        // Deleting the file after picking it makes its upload fail at publish time.
        assertTrue(gone.delete());
        publish(issue, "图片没传上");
        // After the failed upload the loading dialog closes, the screen stays open and the feed
        // gets no post.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(issue.isFinishing());
        assertNull(listed("图片没传上"));
    }
}
