/*
 * Checks five small helpers, each in its own test with no shared state: a QR bitmap renderer, a
 * colour interpolator, a view recycle bin keyed by view type, a main-thread handler and a scroller
 * with a settable duration. Each test builds the helper, drives it directly and asserts on what it
 * returns. Where timing matters, the tests use either the main looper shadow or a real sleep.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.color.ColorInterpolator;
import app.common.QrCodeUtils;
import app.list.RecycleBin;
import app.scroll.MainThreadHandler;
import app.scroll.SpeedScroller;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void qrBitmapIsFiveHundredSquareInTheTwoColours() {
        Bitmap bitmap = QrCodeUtils.createQrBitmap("https://book.example/1");
        assertEquals(500, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        boolean dark = false, light = false;
        // The bitmap is sampled every 5 pixels in both directions, so 100 by 100 points are
        // checked. Each point must be exactly one of the two opaque colours, and both colours must
        // appear at least once, so an all-white or all-dark image fails.
        for (int y = 0; y < 500; y += 5) {
            for (int x = 0; x < 500; x += 5) {
                int pixel = bitmap.getPixel(x, y);
                dark |= pixel == 0xFF00998A;
                light |= pixel == 0xFFFFFFFF;
                assertTrue(pixel == 0xFF00998A || pixel == 0xFFFFFFFF);
            }
        }
        assertTrue(dark && light);
        // An empty string is expected to give null instead of a bitmap.
        assertNull(QrCodeUtils.createQrBitmap(""));
    }

    @Test
    public void colorInterpolatorStepsBetweenTheTwoColours() {
        ColorInterpolator interpolator = new ColorInterpolator(Color.BLACK, Color.WHITE, 4);
        assertEquals(Color.BLACK, interpolator.interpolate(0));
        // With 4 steps from black to white, step 1 is expected at 63 on each colour channel, which
        // is 255 times 1/4 (63.75) rounded down. Step 4 lands exactly on white.
        assertEquals(Color.argb(255, 63, 63, 63), interpolator.interpolate(1));
        assertEquals(Color.WHITE, interpolator.interpolate(4));
    }

    @Test
    public void recycleBinHandsBackAScrapOfTheRightType() {
        RecycleBin bin = new RecycleBin();
        bin.setViewTypeCount(2);
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        // Two scraps are added for position 3, one of type 0 and one of type 1. Lookup goes by
        // type, not by position, so asking for position 7 with type 0 still returns the first
        // view.
        bin.addScrapView(first, 3, 0);
        bin.addScrapView(second, 3, 1);
        assertSame(second, bin.getScrapView(3, 1));
        assertSame(first, bin.getScrapView(7, 0));
        // A scrap is handed back only once: the type-0 view was taken on the line above, so that
        // slot is now empty. Type 5 lies outside the two types set up and also yields null.
        assertNull(bin.getScrapView(3, 0));
        assertNull(bin.getScrapView(3, 5));
    }

    @Test
    public void mainThreadHandlerRunsPostedAndDropsRemoved() {
        MainThreadHandler handler = new MainThreadHandler();
        List<String> ran = new ArrayList<>();
        Runnable kept = () -> ran.add("kept");
        Runnable removed = () -> ran.add("removed");
        handler.post(kept);
        handler.postDelayed(removed, 100);
        handler.removeCallbacks(removed);
        // Idling the main looper for a full second would run the 100 ms delayed callback if it
        // were still queued. The list therefore proves that only the kept callback ran.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(List.of("kept"), ran);
    }

    @Test
    public void speedScrollerScrollsOverItsDuration() {
        SpeedScroller scroller = new SpeedScroller(RuntimeEnvironment.getApplication());
        scroller.setDuration(300);
        scroller.startScroll(0, 0, 100, 0);
        assertEquals(300, scroller.getDuration());
        // A real 400 ms sleep passes the 300 ms duration. The first computeScrollOffset may still
        // report true as it snaps to the end, so either result is accepted. After that the x
        // position must be the full 100, and a further call must return false.
        SystemClock.sleep(400);
        assertTrue(scroller.computeScrollOffset() || scroller.isFinished());
        assertEquals(100, scroller.getCurrX());
        assertFalse(scroller.computeScrollOffset());
    }
}
