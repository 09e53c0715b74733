/*
 * Checks that a home banner and a salon list row each open the web page screen. That screen's
 * title and last loaded URL are compared with the test server's base URL plus a path.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import rjh.yilin.R;

public class HomeTest extends CourseTestCase {

    private static void assertPage(WebViewActivity web, String title, String url) {
        assertEquals(title, text(web, R.id.tv_title));
        // Reads the URL the WebView last loaded from its shadow.
        assertEquals(server.baseUrl() + url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aBannerOpensItsPageUnderTheDefaultTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = main.findViewById(R.id.mViewPager);
        // Banner pages arrive asynchronously, so the wait needs both an adapter and an attached
        // page.
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(3, banner.getAdapter().getCount());

        banner.getChildAt(0).performClick();
        // The first banner has no title of its own and shows the default title.
        assertPage(follow(main, WebViewActivity.class), "详情", "/media/page.html?banner=1");
    }

    @Test
    public void salonsPageAtTheBottomAndOpenUnderTheirTitle() {
        ShaLongListActivity salons = home(R.id.img_shalong, ShaLongListActivity.class).get();
        RecyclerView list = list(salons, R.id.mRecyclerView, 10);

        // Reaching the end of ten rows loads the next page, which adds an eleventh row. The second
        // scroll brings that row into view before it is tapped.
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        row(list, 10).performClick();
        assertEquals(11, list.getAdapter().getItemCount());
        assertPage(follow(salons, WebViewActivity.class), "第11期沙龙：老家具", "/media/page.html?salon=11");
    }
}
