/*
 * Opens the settings page of BenDiMainActivity, the third pager page, over a LitePal database
 * seeded by openSettings. It checks the version label, the cache-size label, the clear-cache flow
 * and the rows that start other screens. openSettings saves one online book and one local book,
 * writes a 2048-byte chapter file into each one's cache folder, switches pages through the ye view
 * and waits until the size label has text. Asynchronous results are awaited with Jobs.idleUntil,
 * and settle runs Jobs.settle after each test.
 */
package com.nornenix.ebook.app.ui.bendi;

import testing.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import ebook.base.app.core.util.CacheUtils;
import shared.reader.base.app.url.UpgradeManager;

/** The local home's settings page (AuditSetFragment, page 2 of BenDiMainActivity). */
@RunWith(RobolectricTestRunner.class)
public class AuditSetJobsTest {

    private BenDiMainActivity home;

    /** An online book with 2 KB of cached chapters and a local book whose folder is not counted. */
    private void openSettings() throws Exception {
        CollectBook online = BenDiJobsTest.book("101", "青云剑歌", "", "1", "online", "");
        // A progress of 60 and a state of 2 give clear-cache something to reset; the test expects
        // 0 and 1 afterwards.
        online.setProgress(60);
        online.setState(2);
        online.save();
        // book saves the row itself, so only the online book, which is changed after creation,
        // needs a second save.
        BenDiJobsTest.book("local_1", "本地", "", "2", "txt", "");
        for (String id : new String[]{"101", "local_1"}) {
            File dir = CacheUtils.getCacheDir(id);
            dir.mkdirs();
            // Each folder gets 2048 bytes, and the expected 2.0KB equals exactly one folder's
            // worth.
            Files.write(new File(dir, "10101.txt").toPath(), new byte[2048]);
        }
        home = Robolectric.buildActivity(BenDiMainActivity.class).setup().get();
        home.findViewById(R.id.ye).performClick();
        // The size label fills asynchronously, so the test waits until it holds text.
        Jobs.idleUntil(() -> size().length() > 0);
    }

    private String size() {
        return ((TextView) home.findViewById(R.id.a5l)).getText().toString();
    }

    private String tap(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap reads the screen that
        // this tap started.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @After
    public void settle() throws Exception {
        Jobs.settle();
    }

    @Test
    public void settingsShowTheVersionAndTheCacheOfOnlineBooks() throws Exception {
        openSettings();
        // Index 2 is the third page, reached through ye.
        assertEquals(2, home.mSViewPager.getCurrentItem());
        assertTrue(((TextView) home.findViewById(R.id.a5t)).getText().toString().startsWith("v"));
        assertEquals("2.0KB", size());
    }

    @Test
    public void clearCacheAfterConfirmDeletesOnlineCachesAndResetsProgress() throws Exception {
        openSettings();
        home.findViewById(R.id.ib).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing finishes asynchronously, so the test waits until the label reads 0B.
        Jobs.idleUntil(() -> "0B".equals(size()));
        assertEquals("0B", size());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtils.getCacheDir("101").exists());
        // The local book's folder survives; only online caches are removed.
        assertTrue(CacheUtils.getCacheDir("local_1").exists());
        CollectBook row = LitePal.where("collectId = ?", "101").findFirst(CollectBook.class);
        assertEquals(0, row.getProgress());
        // Along with the progress going back to 0, the state moves from 2 to 1.
        assertEquals(1, row.getState());
    }

    @Test
    public void checkRowAnswersAfterItsWait() throws Exception {
        openSettings();
        home.findViewById(R.id.a5i).performClick();
        // The answer arrives after a delay, so the test waits for the toast instead of asserting
        // at once.
        Jobs.idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoCacheRowTurnsAutoCacheOn() throws Exception {
        openSettings();
        home.findViewById(R.id.a5j).performClick();
        // The setting lives in the UpgradeManager singleton, so it is read there rather than from
        // the view.
        assertTrue(UpgradeManager.getInstance().isAutoCache());
    }

    @Test
    public void rowsOpenTheCacheListFeedbackAndAbout() throws Exception {
        openSettings();
        assertEquals("com.nornenix.ebook.app.ui.activity.DownloadTxtListActivity", tap(R.id.a5k));
        assertEquals("com.nornenix.ebook.app.ui.activity.FeedBackActivity", tap(R.id.id));
        assertEquals("com.nornenix.ebook.app.ui.activity.AbountActivity", tap(R.id.ma));
    }
}
