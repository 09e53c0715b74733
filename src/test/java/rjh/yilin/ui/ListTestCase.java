package rjh.yilin.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;

import rjh.yilin.AppTestCase;
import rjh.yilin.ui.activity.MainActivity;

/** Helpers for the list screens: tabs, rows, scrolling to the bottom and pull to refresh. */
public abstract class ListTestCase extends AppTestCase {

    protected MainActivity main;

    /** Opens the main screen on a bottom tab and returns that tab's view. */
    protected View tab(int tabId, Class<? extends Fragment> type) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        Fragment[] f = new Fragment[1];
        waitFor(() -> (f[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    /** The rows of a list screen's adapter. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> data(RecyclerView rv) {
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the first item that matches, loading further pages as needed. */
    protected static <T> View rowOf(RecyclerView rv, Predicate<T> match) {
        List<T> rows = data(rv);
        while (rows.stream().noneMatch(match)) {
            int n = rows.size();
            scrollToBottom(rv);
            waitFor(() -> rows.size() > n);
        }
        return row(rv, rows.indexOf(rows.stream().filter(match).findFirst().get()));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static int icon(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A flick that comes to rest at the very bottom of the list. */
    protected static void scrollToBottom(RecyclerView rv) {
        toBottom(rv);
        rv.scrollBy(0, -20);
        rv.smoothScrollBy(0, 100);
    }

    /** Jumps to the very bottom of the list, with no scroll state change. */
    public static void toBottom(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> !rv.canScrollVertically(1));
    }

    /** A drag that the list, at its bottom, can't follow: two scroll state changes before any answer. */
    public static void dragAtBottom(RecyclerView rv) {
        rv.smoothScrollBy(0, 100);
        rv.stopScroll();
    }

    /** A pull far enough: the layout shows its spinner and calls its listener. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        assertNotNull("no refresh listener", f.get(swipe));
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }
}
