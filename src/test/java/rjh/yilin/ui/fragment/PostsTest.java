/*
 * Tests the posts tab and the screens it opens, checking the app's list against what the test
 * server returns. The fields rv, swipe and rows are filled by openPosts, which each test calls
 * before reading a row. serverPosts reads the same data straight from the API for comparison, and
 * post creates posts through the API for the logged-in user. The tests cover paging by ten and
 * refresh, login prompts for logged-out users, liking, deleting one's own posts through a confirm
 * dialog, the my-posts screen and the image preview.
 */
package rjh.yilin.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.ListTestCase;
import rjh.yilin.ui.activity.GuandianDetailActivity;
import rjh.yilin.ui.activity.LoginActivity;
import rjh.yilin.ui.activity.MeGuandianActivity;
import rjh.yilin.ui.activity.PreViewImageActivity;
import rjh.yilin.ui.bean.GuanDianBean.DataBean;
import rjh.yilin.ui.dialog.ShareDialog;
import rjh.yilin.utils.EncodeUtils;

public class PostsTest extends ListTestCase {

    private RecyclerView rv;
    private SwipeRefreshLayout swipe;
    private List<DataBean> rows;

    /**
     * Sets the three fields; rowOf and refresh read rv and swipe, so this must run first.
     */
    private void openPosts() {
        View v = tab(R.id.ll_two, Fragment_Two.class);
        rv = v.findViewById(R.id.mRecyclerView);
        swipe = v.findViewById(R.id.mSwipe);
        rows = data(rv);
        waitFor(() -> rows.size() == 10);
    }

    private static List<String> ids(List<DataBean> list) {
        return list.stream().map(DataBean::getId).collect(Collectors.toList());
    }

    /**
     * Fetches pages 1, 2, 3 and so on, either from the token-based own-posts list or from the list
     * by user id. It stops at the first page whose data is null and returns everything gathered
     * before it, in server order.
     */
    private static List<DataBean> serverPosts(boolean mine) {
        List<DataBean> all = new ArrayList<>();
        for (int p = 1; ; p++) {
            List<DataBean> page = (mine ? RetrofitManager.getApiService().myguandianlist(AppConfig.TOKEN, p)
                    : RetrofitManager.getApiService().guandianlist(AppConfig.USER_ID, p)).blockingFirst().getData();
            if (page == null) return all;
            all.addAll(page);
        }
    }

    /**
     * Creates a post and asserts a status of 1, then finds its id by URL-decoding each of the
     * user's own posts and comparing content; with duplicate contents the first match wins, and no
     * match makes get() throw.
     */
    private static String post(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", AppConfig.TOKEN);
        map.put("content", content);
        assertEquals(1, RetrofitManager.getApiService().postGuandian(map).blockingFirst().getStatus());
        return serverPosts(true).stream()
                .filter(p -> EncodeUtils.urlDecode(p.getContent()).equals(content)).findFirst().get().getId();
    }

    private View rowOf(String id) {
        return rowOf(rv, (DataBean p) -> p.getId().equals(id));
    }

    private void refresh() throws Exception {
        pullToRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void pagesByTenAndPullToRefreshRestartsAtPageOne() throws Exception {
        openPosts();
        List<DataBean> all = serverPosts(false);
        // The tab's first page must be the first ten posts in server order.
        assertEquals(ids(all.subList(0, 10)), ids(rows));
        View first = row(rv, 0);
        assertEquals(all.get(0).getNickname(), text(first, R.id.tv_nickname));
        assertEquals(URLDecoder.decode(all.get(0).getContent(), "UTF-8"), text(first, R.id.tv_content));
        // A four-digit year, then two-digit month, day, hour and minute.
        assertTrue(text(first, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Each scroll must add at least one row; n is captured so the wait checks for growth past
        // the size before that scroll.
        while (rows.size() < all.size()) {
            int n = rows.size();
            scrollToBottom(rv);
            waitFor(() -> rows.size() > n);
        }
        assertEquals(ids(all), ids(rows));

        // Refreshing from the bottom must replace the whole list with page one rather than append
        // to it.
        toBottom(rv);
        pullToRefresh(swipe);
        dragAtBottom(rv);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(ids(all.subList(0, 10)), ids(rows));

        row(rv, 0).findViewById(R.id.img_share).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("share") instanceof ShareDialog);
    }

    @Test
    public void likeDetailAndMyPostsAskForLoginFirst() {
        openPosts();
        // While logged out, each of these four clicks must start LoginActivity;
        // getNextStartedActivity removes the intent it returns, so each check sees only its own
        // click.
        for (View v : new View[]{row(rv, 0).findViewById(R.id.img_like), row(rv, 0),
                main.findViewById(R.id.img_left), main.findViewById(R.id.img_right)}) {
            v.performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The refused like must leave the icon unliked.
        assertEquals(R.mipmap.img_frag_guandian_unlike, icon(row(rv, 0), R.id.img_like));

        loggedIn("13800138002");
        row(rv, 0).performClick();
        GuandianDetailActivity detail = follow(main, GuandianDetailActivity.class);
        assertEquals(rows.get(0).getNickname(), text(detail.findViewById(R.id.mRecyclerView), R.id.tv_nickname));
    }

    @Test
    public void likeAndUnlikeFlipTheIconAndStayAfterRefresh() throws Exception {
        loggedIn("13800138002");
        openPosts();
        // Two passes: the first click must turn the icon to liked and the second back to unliked,
        // and each state must survive a refresh from the server.
        for (int like : new int[]{R.mipmap.img_frag_guandian_like, R.mipmap.img_frag_guandian_unlike}) {
            rowOf("9007").findViewById(R.id.img_like).performClick();
            waitFor(() -> icon(rowOf("9007"), R.id.img_like) == like);
            refresh();
            assertEquals(like, icon(rowOf("9007"), R.id.img_like));
        }
    }

    @Test
    public void ownPostsAreDeletedAfterConfirm() throws Exception {
        loggedIn("13800138003");
        // Created only so it can be deleted on the server behind the app's back further down.
        String gone = post("已被删除的观点");
        String mine = post("要删除的观点");
        openPosts();
        assertEquals(View.VISIBLE, rowOf(mine).findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, rowOf(rv, (DataBean p) -> !p.getUid().equals("1004")).findViewById(R.id.tv_delete).getVisibility());

        rowOf(mine).findViewById(R.id.tv_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除吗？", dialog.getContentView().getText().toString());
        // Cancelling keeps the post, so the same row is still found for the second attempt.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        rowOf(mine).findViewById(R.id.tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> !ids(rows).contains(mine));
        assertFalse(ids(serverPosts(false)).contains(mine));

        // Deleting through the API first leaves the row on screen, so confirming in the app must
        // bring the not-found toast and keep the row.
        RetrofitManager.getApiService().deleteguandian(AppConfig.TOKEN, gone).blockingFirst();
        rowOf(gone).findViewById(R.id.tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "观点不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ids(rows).contains(gone));
    }

    @Test
    public void myPostsShowOnlyTheUsersOwnPaged() throws Exception {
        loggedIn("13800138005");
        // Twenty new posts; the later checks expect 21 in all for this user, loaded as pages of
        // 10, 10 and 1.
        for (int i = 0; i < 20; i++) post("我的第" + i + "条观点");
        openPosts();
        main.findViewById(R.id.img_left).performClick();
        MeGuandianActivity me = follow(main, MeGuandianActivity.class);
        assertEquals("我的观点", text(me.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = me.findViewById(R.id.mRecyclerView);
        List<DataBean> mine = data(list);
        waitFor(() -> mine.size() == 10);
        // Dragging at the bottom must load page two; settle lets that finish before the first 20
        // are compared.
        toBottom(list);
        dragAtBottom(list);
        waitFor(() -> mine.size() > 10);
        settle();
        assertEquals(ids(serverPosts(true).subList(0, 20)), ids(mine));
        scrollToBottom(list);
        waitFor(() -> mine.size() == 21);
        assertEquals(ids(serverPosts(true)), ids(mine));
        assertTrue(mine.stream().allMatch(p -> p.getUid().equals("1006")));
    }

    @Test
    public void imageStripOpensThePreviewAtTheTappedImage() {
        openPosts();
        // Post 9003 carries three images; tapping the second, index 1, must open the preview at
        // item 1, titled "2/3" as position plus one over the count.
        RecyclerView strip = rowOf("9003").findViewById(R.id.mRecyclerView);
        row(strip, 1).findViewById(R.id.img).performClick();
        PreViewImageActivity preview = follow(main, PreViewImageActivity.class);
        ViewPager pager = preview.findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(preview.getWindow().getDecorView(), R.id.picture_title));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(preview.getWindow().getDecorView(), R.id.picture_title));
        preview.findViewById(R.id.left_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
