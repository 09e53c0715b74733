/*
 * Drives the goods tab end to end against the test server. It waits for a first page of ten rows
 * and checks how the first row is rendered. It then scrolls to the end for a second page of one
 * row, pulls to refresh at the bottom, and expects ten rows again. Tapping a row must open
 * WebViewActivity on the page URL carrying the goods id and raise that id's view count by one.
 * With the count endpoint failing, a tap must still open the page without crashing.
 */
package rjh.yilin.ui.fragment;

import static org.junit.Assert.*;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;

import rjh.yilin.R;
import rjh.yilin.ui.ListTestCase;
import rjh.yilin.ui.activity.WebViewActivity;
import rjh.yilin.ui.bean.JiaojuBean;

public class GoodsTest extends ListTestCase {

    @Test
    public void pagedGoodsRefreshAndATapCountsAViewAndOpensTheLink() throws Exception {
        View tab = tab(R.id.ll_three, Fragment_Three.class);
        RecyclerView rv = tab.findViewById(R.id.mRecyclerView);
        SwipeRefreshLayout swipe = tab.findViewById(R.id.mSwipe);
        List<JiaojuBean.DataBean> rows = data(rv);
        // These waits read rows again without fetching it anew, so they rely on it being the very
        // list the adapter grows.
        waitFor(() -> rows.size() == 10);
        View first = row(rv, 0);
        assertEquals("青花瓶", text(first, R.id.tv_name));
        assertEquals("￥1280", text(first, R.id.tv_price));
        assertEquals("品相完好", text(first, R.id.tv_intro));
        assertEquals("已售3", text(first, R.id.tv_sell));
        scrollToBottom(rv);
        waitFor(() -> rows.size() == 11);
        assertEquals("印章", rows.get(10).getTitle());
        toBottom(rv);
        pullToRefresh(swipe);
        dragAtBottom(rv);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(10, rows.size());

        int looks = server.looks("5001");
        row(rv, 0).performClick();
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals(server.baseUrl() + "/media/page.html?goods=5001",
                Shadows.shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        waitFor(() -> server.looks("5001") == looks + 1);

        // a failed count is no crash, which on Android goes to the default handler
        server.down.add("IndexApp/goodslook");
        assertNoCrash(() -> {
            row(rv, 0).performClick();
            follow(main, WebViewActivity.class);
            settle();
        });
    }
}
