/*
 * Walks from the second tab's post list into the detail of post 9011. It checks the header, the
 * like toggle, posting a comment and the share dialog against the stub server. faces and comments
 * call, with a blocking request, the same API the screen uses, so each check compares the screen
 * with the server's current state rather than with a fixed count. The waits poll because the lists
 * load asynchronously.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rjh.yilin.R;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.ListTestCase;
import rjh.yilin.ui.bean.GuanDianBean;
import rjh.yilin.ui.bean.PinLunBean;
import rjh.yilin.ui.dialog.ShareDialog;
import rjh.yilin.ui.fragment.Fragment_Two;

public class PostDetailTest extends ListTestCase {

    private static int faces() {
        // Blocks on the first emission of the likes list for post 9011. The count drops and rises
        // again as the like is toggled.
        return RetrofitManager.getApiService().getGuandianFaceList("9011").blockingFirst().getData().size();
    }

    private static int comments() {
        return RetrofitManager.getApiService().getPinLunList("9011").blockingFirst().getData().size();
    }

    @Test
    public void showsThePostLikesCommentsAndShares() throws Exception {
        loggedIn("13800138004");
        RecyclerView posts = tab(R.id.ll_two, Fragment_Two.class).findViewById(R.id.mRecyclerView);
        waitFor(() -> data(posts).size() > 0);
        rowOf(posts, (GuanDianBean.DataBean p) -> p.getId().equals("9011")).performClick();
        // Tapping the matching row must start the detail activity from the main screen.
        GuandianDetailActivity detail = follow(main, GuandianDetailActivity.class);

        RecyclerView list = detail.findViewById(R.id.mRecyclerView);
        // This is the adapter's own data list, so later size checks see the comments that are
        // added after this point.
        List<PinLunBean.DataBean> shown = data(list);
        View header = row(list, 0);
        assertEquals("王芳", text(header, R.id.tv_nickname));
        assertEquals("淘到一只小碗，帮忙看看", text(header, R.id.tv_content));
        // The expected text is formatted from the same millisecond value in the JVM's default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1530086400000L)), text(header, R.id.tv_time));
        assertEquals(1, ((RecyclerView) header.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals(R.mipmap.img_frag_guandian_like, icon(header, R.id.img_like));
        RecyclerView likers = header.findViewById(R.id.mRecyclerView_face);
        waitFor(() -> likers.getAdapter() != null && likers.getAdapter().getItemCount() == faces());
        // Row 0 is the header, so comment rows start at position 1.
        waitFor(() -> shown.size() == comments() && shown.size() > 0);
        assertEquals("釉色不错", text(row(list, 1), R.id.tv_content));
        assertEquals("林晓", text(row(list, 1), R.id.tv_name));

        // The post starts out liked. One tap must flip the icon and lower the server's count by
        // one, and a second tap must restore both.
        int liked = faces();
        header.findViewById(R.id.img_like).performClick();
        waitFor(() -> icon(header, R.id.img_like) == R.mipmap.img_frag_guandian_unlike);
        assertEquals(liked - 1, faces());
        header.findViewById(R.id.img_like).performClick();
        waitFor(() -> icon(header, R.id.img_like) == R.mipmap.img_frag_guandian_like);
        assertEquals(liked, faces());

        EditText input = detail.findViewById(R.id.edit_pinlun);
        int before = shown.size();
        // Input of spaces only is rejected before any request, so no dialog is left showing.
        input.setText("  ");
        detail.findViewById(R.id.img_send_pinlun).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This input contains + and %, which must reach the server and come back unchanged.
        input.setText("包浆很自然+1 100%");
        detail.findViewById(R.id.img_send_pinlun).performClick();
        waitFor(() -> shown.size() == before + 1);
        assertEquals(before + 1, comments());
        // The new comment appears at position 1, the top of the comment rows, under the logged-in
        // user's name.
        assertEquals("包浆很自然+1 100%", text(row(list, 1), R.id.tv_content));
        assertEquals("陈静", text(row(list, 1), R.id.tv_name));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());

        header.findViewById(R.id.img_share).performClick();
        // Share opens a ShareDialog under the tag "share".
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("share") instanceof ShareDialog);
    }
}
