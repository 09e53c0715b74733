/*
 * Opens the photo screen twice with the same remote image and title. Each time it checks that the
 * loaded bitmap is scaled to the view's width and that the view's height is set to the bitmap's
 * height. It then opens the screen with an empty URL and no title and checks the fallback title,
 * the default background drawable and that no dialog is left showing.
 */
package rjh.yilin.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rjh.yilin.AppTestCase;
import rjh.yilin.R;

public class PhotoViewTest extends AppTestCase {

    private static PhotoViewActivity open(Intent extras) {
        return Robolectric.buildActivity(PhotoViewActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)).setup().get();
    }

    @Test
    public void showsTheImageScaledToTheViewWidthEachTimeItOpens() {
        // The second pass checks that a repeat open is scaled the same way as the first.
        for (int time = 0; time < 2; time++) {
            PhotoViewActivity photo = open(new Intent().putExtra("url", server.baseUrl() + "/media/long.png").putExtra("title", "长图"));
            assertEquals("长图", ((TextView) photo.findViewById(R.id.tv_title)).getText().toString());
            ImageView view = photo.findViewById(R.id.img_photoview);
            // The image loads asynchronously, so the test polls until a bitmap drawable is set.
            waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int width = view.getWidth();
            assertEquals(width, shown.getWidth());
            // The proportion is kept, with the multiplication done first in integer math: a 320 px
            // wide view expects 320*1000/160 = 2000 px.
            assertEquals(width * 1000 / 160, shown.getHeight());
            assertEquals(shown.getHeight(), view.getLayoutParams().height);
        }

        PhotoViewActivity untitled = open(new Intent().putExtra("url", ""));
        assertEquals("详情", ((TextView) untitled.findViewById(R.id.tv_title)).getText().toString());
        ImageView failed = untitled.findViewById(R.id.img_photoview);
        waitFor(() -> failed.getDrawable() != null);
        // A failed load must fall back to the default_bg drawable.
        assertEquals(R.drawable.default_bg, shadowOf(failed.getDrawable()).getCreatedFromResId());
        // Any loading dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
