/*
 * Saves two pictures for one homework row, opens the details screen and clicks the second
 * thumbnail, then follows the MultiImagePreviewActivity that click starts. It checks that the
 * pager holds both pictures, opens on the tapped one and shows it at full width. It then waits for
 * the image to load and checks that two quick taps more than double the image scale, and that a
 * later single tap finishes the preview. The helpers read the horizontal scale from a PhotoView
 * matrix and send a down/up tap pair at one fixed point.
 */
package me.zhouzhuo810.studytool.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.view.act.MultiImagePreviewActivity;
import me.zhouzhuo810.studytool.view.act.homework.HomeworkDetailsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImagePreviewTest extends HomeworkTestBase {

    /**
     * Reads the X scale of the image matrix; that one factor serves as the zoom level compared
     * before and after the double tap.
     */
    private static float scale(PhotoView page) {
        float[] values = new float[9];
        page.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Both events use the same point, with the up 50 ms after the down, so the pair reads as a tap
     * and not a drag or long press. Callers space taps through downTime.
     */
    private static void tap(PhotoView page, long downTime) {
        page.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 100, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Tap a homework picture: the pictures open full screen at that one, paged; double tap zooms, a tap closes. */
    @Test
    public void previewPagesZoomsAndCloses() throws Exception {
        HomeworkTable work = work(1, "古诗", "背诵静夜思", 1);
        for (String name : new String[]{"a.png", "b.png"}) {
            HomeworkPicTable pic = new HomeworkPicTable();
            pic.setWorkId(work.getId());
            pic.setFilePath(picture(new File(app().getCacheDir(), name)).getPath());
            pic.setRealFilePath(pic.getFilePath());
            pic.save();
        }
        HomeworkDetailsActivity details = start(HomeworkDetailsActivity.class, new Intent().putExtra("tableId", work.getId()));
        ZzImageBox box = details.findViewById(R.id.zib_pic);
        ((ViewGroup) box.getChildAt(1)).getChildAt(0).performClick();
        MultiImagePreviewActivity preview = startNext(details, MultiImagePreviewActivity.class);

        ViewPager pager = preview.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // the page on screen
        PhotoView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side with left = position × page width, so the visible page is the
            // one whose left equals scrollX. For example, with a width of 720 px (360dp at xhdpi)
            // and no page margin, page 1 has left 720 when scrollX is 720.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = (PhotoView) pager.getChildAt(i);
            }
        }
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().width);

        // Glide decodes the picture off the main thread; fitting it resets the zoom
        PhotoView shown = page;
        // The scale is read only after the drawable arrives, so before holds the fitted scale and
        // not a value from before loading.
        waitUntil(() -> shown.getDrawable() != null);
        float before = scale(page);
        long t = SystemClock.uptimeMillis();
        tap(page, t);
        // The second tap comes 120 ms after the first, inside the platform's double-tap window, so
        // the two taps form a double tap.
        tap(page, t + 120);
        idle();
        assertTrue(scale(page) > before * 2);

        // This tap comes 1000 ms later, well past the double-tap window, so it counts as a single
        // tap. Idling 500 ms lets the delayed single-tap confirmation run before the finish is
        // checked.
        tap(page, SystemClock.uptimeMillis() + 1000);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(preview.isFinishing());
    }
}
