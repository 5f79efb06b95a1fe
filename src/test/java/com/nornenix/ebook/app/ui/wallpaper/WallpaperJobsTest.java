/*
 * Drives the wallpaper home screen under Robolectric against a LocalServer that is started once
 * for the class. The first tests follow user journeys: paging, the picture grids, the viewer and
 * sharing, the category screen, the settings rows and the upgrade popup. The later tests check
 * rules about picture indexes, viewer paging, the upgrade decision and failed or empty replies.
 * Each test starts from a fresh WallpaperMainActivity, built in openHome after the ebook.server
 * property points at the shared server. clear runs Jobs.settle before it drops that property. The
 * helpers find visible views by type in the decor view, switch pages by clicking bottom items and
 * idling the main looper, and wait on loaded data with waitUntil conditions.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import static testing.Jobs.row;
import static testing.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dashubao.ebook.app.R;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.activity.AbountActivity;
import com.nornenix.ebook.app.ui.activity.FeedBackActivity;
import com.nornenix.ebook.app.ui.gudian.GuDianManagerActivity;
import com.nornenix.ebook.app.ui.view.AppUpgradePopupView;
import com.nornenix.ebook.app.ui.wallpaper.bean.WallpaperDataBean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import ebook.base.app.core.util.CacheUtils;
import lib.image.ImageFileUtils;
import stubs.server.LocalServer;

import testing.Jobs;

/** The wallpaper home from its start, against the local server; then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    /**
     * Started once before all tests and stopped after all of them. openHome publishes its
     * baseUrl() through the ebook.server property, and tests change its replies through
     * config(...), so every change stays in force for later tests.
     */
    private static LocalServer server;
    /**
     * Prefix of the category page addresses. Tests append a category file name to build the url
     * extra that opens a category screen, and the url that the More control is expected to pass.
     */
    private static final String BASE = "https://wallpaper.example/tuijian/ff/categorys_w_";

    /**
     * Rebuilt for each test by openHome. failedRepliesLeaveEmptyLists and
     * emptyRepliesLeaveEmptyLists replace it with an activity bound to another address, so that
     * page(...) acts on that one.
     */
    private WallpaperMainActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openHome() throws Exception {
        // Set before the activity is built. failedRepliesLeaveEmptyLists shows that this property
        // is the address the screens reach, because pointing it at a dead port empties every list.
        System.setProperty("ebook.server", server.baseUrl());
        // Resets the upgrade reply for every test, because upgradeDecision changes version_name
        // and force_user on the shared server. The other tests expect version 2.1.0 to be offered
        // without force.
        server.config("version_name", "2.1.0").config("force_user", false);
        home = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
    }

    @After
    public void clear() throws Exception {
        // Runs Jobs.settle before the property is cleared, so that work this test started still
        // sees the address it started with.
        Jobs.settle();
        System.clearProperty("ebook.server");
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first, parent before children, and returns the first match. Only a view
        // whose own visibility is VISIBLE matches, but a hidden ViewGroup is still searched, so a
        // visible child of a gone parent can be returned.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        // Null when nothing in the subtree matches. The tests rely on this to assert that no popup
        // was shown.
        return null;
    }

    private static <T extends View> T popup(Activity a, Class<T> type) {
        // Searches the whole decor view rather than the content view, so views shown over the
        // activity content, such as the image viewer or the upgrade popup, are found as well.
        return find(a.getWindow().getDecorView(), type);
    }

    private WallpaperHomeFragment homePage() throws Exception {
        // Index 0 of PAGES is the home fragment. The wait ends once its adapter exists and holds
        // at least one row, that is, once the server reply has been bound.
        WallpaperHomeFragment page = (WallpaperHomeFragment) frag(home, 0);
        waitUntil(() -> page.adapter != null && page.adapter.getData().size() > 0);
        return page;
    }

    private View page(int index) {
        // Index 1 clicks R.id.yh, index 2 clicks R.id.yg and any other index clicks R.id.yf.
        // Idling the main looper lets the click take effect before getView is read.
        home.findViewById(index == 1 ? R.id.yh : index == 2 ? R.id.yg : R.id.yf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return frag(home, index).getView();
    }

    /**
     * The order matches the page index used by page(...) and by the mSViewPager current item
     * checked in bottomItemsTurnPages.
     */
    private static final Class<?>[] PAGES = {WallpaperHomeFragment.class, WallpaperCategoryFragment.class, WallpaperInfoFragment.class};

    private static Fragment frag(WallpaperMainActivity a, int index) {
        // Matches fragments by type among all fragments in the manager rather than by position.
        // Returns the first instance found, or null.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (PAGES[index].isInstance(f)) return f;
        return null;
    }

    /** Opens the viewer from a cell, checks the shown picture, shares it and returns the shared file name. */
    private static String share(Activity a) {
        // Throws if no viewer is open, because popup returns null and findViewById is then called
        // on null.
        TextView shareView = popup(a, ImageViewerPopupView.class).findViewById(R.id.aaz);
        assertEquals(View.VISIBLE, shareView.getVisibility());
        shareView.performClick();
        // The share click starts a chooser. The ACTION_SEND intent is wrapped inside it as
        // EXTRA_INTENT, and the last path segment of its EXTRA_STREAM uri is the file name that
        // callers compare with cached(url).
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
    }

    private static String cached(String url) throws Exception {
        // Name of the file that ImageFileUtils keeps for this url. A share is correct when the
        // shared stream ends in this same name, so the tests compare names, not bytes.
        return ImageFileUtils.getFile(url).getName();
    }

    private static String indicator(Activity a) {
        ImageViewerPopupView viewer = popup(a, ImageViewerPopupView.class);
        // Reads the second child of the viewer's first child as the page indicator, with text such
        // as 5/18. This depends on the popup's view layout.
        return ((TextView) ((ViewGroup) viewer.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    private static void flingToNext(Activity a) {
        // Drags the first visible ImageView from x 600 to x 100 at a fixed y of 400 over 30 ms, a
        // leftward swipe. viewerPagingSharesThePageShown expects it to turn 1/3 into 2/3.
        View photo = find(popup(a, ImageViewerPopupView.class), ImageView.class);
        // All four events share this downTime, as one gesture needs, while the event times step by
        // 10 ms.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 400, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 400, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private WallpaperImagesActivity openCategory(String title, String url) throws Exception {
        // title and url are the extras the category screen is opened with.
        Intent intent = new Intent(home, WallpaperImagesActivity.class).putExtra("title", title).putExtra("url", url);
        WallpaperImagesActivity a = Robolectric.buildActivity(WallpaperImagesActivity.class, intent).setup().get();
        // With a null url there is nothing to load, so there is no wait.
        // failedRepliesLeaveEmptyLists expects the list to stay empty in that case.
        if (url != null) waitUntil(() -> a.adapter.getData().size() > 0);
        return a;
    }

    private AppUpgradePopupView checkVersion() throws Exception {
        // Clicks R.id.pp on page 2, then polls up to 20 times, idling the main looper and sleeping
        // 50 ms each time. The popup must therefore appear within about 300 + 20 × 50 = 1300 ms,
        // or null is returned.
        page(2).findViewById(R.id.pp).performClick();
        Thread.sleep(300);
        for (int i = 0; i < 20 && popup(home, AppUpgradePopupView.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Null when no upgrade popup appeared. upgradeDecision relies on this for a version that
        // is not newer.
        return popup(home, AppUpgradePopupView.class);
    }

    // ---- jobs ----

    @Test
    public void homeOpensWithThreePagesAndBar() {
        // All three pages are present in the fragment manager from the start, not only the page
        // that is shown.
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());
        assertTrue(frag(home, 0) instanceof WallpaperHomeFragment);
        assertEquals("首页", ((TextView) ((ViewGroup) home.findViewById(R.id.yf)).getChildAt(1)).getText().toString());
        assertNotNull(home.findViewById(R.id.yg));
    }

    @Test
    public void bottomItemsTurnPages() {
        assertTrue(page(2).findViewById(R.id.pn) != null);
        assertEquals(2, home.mSViewPager.getCurrentItem());
        assertTrue(page(1).findViewById(R.id.acl) != null);
        assertEquals(1, home.mSViewPager.getCurrentItem());
        page(0);
        assertEquals(0, home.mSViewPager.getCurrentItem());
    }

    @Test
    public void homeGridFillsFromServer() throws Exception {
        WallpaperHomeFragment page = homePage();
        List<WallpaperDataBean> rows = page.adapter.getData();
        // Six rows that are not pictures plus 18 picture rows come from the stub catalogue, and
        // item type 2 marks a picture. Row 1 is the first picture, right after the first title
        // row.
        assertEquals(6 + 18, rows.size());
        assertEquals("动漫", ((TextView) row(page.mRecyclerView, 0).findViewById(R.id.acs)).getText().toString());
        assertEquals(2, rows.get(1).getItemType());
        assertEquals("https://wallpaper.example/img/wp1.png", rows.get(1).getUrl());
        // urls holds only the pictures, which is why its size matches the 18 in the viewer's
        // indicator.
        assertEquals(18, page.urls.size());
    }

    @Test
    public void moreOpensTheCategory() throws Exception {
        WallpaperHomeFragment page = homePage();
        // Row 12 is a title row. Its acq view is expected to open 风景, with that category's page
        // address as the url.
        row(page.mRecyclerView, 12).findViewById(R.id.acq).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperImagesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("风景", started.getStringExtra("title"));
        assertEquals(BASE + "fengjing.html", started.getStringExtra("url"));
    }

    @Test
    public void imageTapOpensViewerAndSharesShownPicture() throws Exception {
        WallpaperHomeFragment page = homePage();
        row(page.mRecyclerView, 6).performClick(); // second image of 少年: index 4 of 18
        // Row 6 is the second picture of 少年 but index 4 overall, because title rows are not
        // counted. The indicator is one-based, which gives 5/18.
        assertEquals("5/18", indicator(home));
        assertEquals(cached((String) page.urls.get(4)), share(home));
    }

    @Test
    public void hotPageFillsStaggeredGrid() throws Exception {
        View root = page(1);
        WallpaperCategoryFragment hot = (WallpaperCategoryFragment) frag(home, 1);
        // Waits for exactly 18 entries. Then the act view, which failedRepliesLeaveEmptyLists
        // treats as the loading indicator, must be gone.
        waitUntil(() -> hot.adapter.getData().size() == 18);
        assertEquals(View.GONE, root.findViewById(R.id.act).getVisibility());
        assertEquals("https://wallpaper.example/img/wp10.png", hot.adapter.getData().get(1).getImg());
        float density = home.getResources().getDisplayMetrics().density;
        // The first two cells get heights of 200 dp and 300 dp. Each is converted with the display
        // density and rounded, and a tolerance of 1 px absorbs rounding in the layout.
        assertEquals(Math.round(200 * density), row(hot.mRecyclerView, 0).findViewById(R.id.xe).getLayoutParams().height, 1);
        assertEquals(Math.round(300 * density), row(hot.mRecyclerView, 1).findViewById(R.id.xe).getLayoutParams().height, 1);
    }

    @Test
    public void hotCellTapOpensViewerAndShares() throws Exception {
        page(1);
        WallpaperCategoryFragment hot = (WallpaperCategoryFragment) frag(home, 1);
        waitUntil(() -> hot.adapter.getData().size() == 18);
        row(hot.mRecyclerView, 3).performClick();
        assertEquals("4/18", indicator(home));
        // The hot page has no title rows, so list position 3 and viewer index 3 match, shown
        // one-based as 4/18.
        assertEquals(cached(hot.adapter.getData().get(3).getImg()), share(home));
    }

    @Test
    public void categoryScreenListsItsWallpapers() throws Exception {
        WallpaperImagesActivity a = openCategory("风景", BASE + "fengjing.html");
        // acm is the back view that backViewCloses clicks.
        assertEquals(View.VISIBLE, a.findViewById(R.id.acm).getVisibility());
        assertEquals("风景", a.mTitleTv.getText().toString());
        // The stub category holds three wallpapers.
        assertEquals(3, a.adapter.getData().size());
        assertEquals("薄荷湖", ((TextView) row(a.mRecyclerView, 0).findViewById(R.id.acr)).getText().toString());
    }

    @Test
    public void categoryItemTapOpensViewerAndShares() throws Exception {
        WallpaperImagesActivity a = openCategory("动物", BASE + "dongwu.html");
        row(a.mRecyclerView, 2).performClick();
        assertEquals("3/3", indicator(a));
        // The third and last item gives the indicator 3/3, and the shared file must match that
        // item's cached url.
        assertEquals(cached(a.adapter.getData().get(2).getUrl()), share(a));
    }

    @Test
    public void backViewCloses() throws Exception {
        WallpaperImagesActivity a = openCategory("机甲", BASE + "jijia.html");
        a.findViewById(R.id.acm).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsShowsCacheSize() throws Exception {
        CollectBook book = new CollectBook();
        // The saved CollectBook and its cache directory give the settings page 3072 bytes to
        // report. 3072 / 1024 = 3, which is shown as 3.0KB.
        book.setCollectId("wp11");
        book.save();
        File dir = CacheUtils.getCacheDir("wp11");
        dir.mkdirs();
        Files.write(new File(dir, "1.txt").toPath(), new byte[3072]);
        View settings = page(2);
        TextView size = settings.findViewById(R.id.a5l);
        waitUntil(() -> "3.0KB".equals(size.getText().toString()));
    }

    @Test
    public void collectRowOpensCollection() {
        page(2).findViewById(R.id.pz).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GuDianManagerActivity.class.getName(), started.getComponent().getClassName());
        // KEY_TYPE is passed as the string 11, not as an int.
        assertEquals("11", started.getStringExtra("KEY_TYPE"));
    }

    @Test
    public void feedbackRowOpensFeedbackThatSends() throws Exception {
        page(2).findViewById(R.id.ps).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, started).setup().get();
        ((EditText) a.findViewById(R.id.feedback_content)).setText("壁纸很好看");
        a.findViewById(R.id.feedback_submit).performClick();
        // The toast is read only after the feedback screen has finished itself.
        waitUntil(a::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheAfterConfirm() throws Exception {
        CollectBook book = new CollectBook();
        book.setCollectId("wp14");
        book.save();
        File dir = CacheUtils.getCacheDir("wp14");
        dir.mkdirs();
        Files.write(new File(dir, "1.txt").toPath(), new byte[2048]);
        // A 10-byte file under image_cache checks that clearing also removes the image cache. 2048
        // + 10 bytes would still read 2.0KB, so the wait above holds either way.
        File image = new File(home.getCacheDir(), "image_cache/x.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[10]);
        View settings = page(2);
        TextView size = settings.findViewById(R.id.a5l);
        waitUntil(() -> "2.0KB".equals(size.getText().toString()));
        settings.findViewById(R.id.pq).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清除应用缓存吗？", shadowOf(dialog).getMessage().toString());
        // The directory still exists while the dialog is open: nothing is deleted until the
        // positive button is pressed.
        assertTrue(dir.exists());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After clearing, the size reads 0B and both the book cache directory and the image file
        // are gone.
        waitUntil(() -> "0B".equals(size.getText().toString()));
        assertFalse(dir.exists());
        assertFalse(image.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateRowOpensStorePage() {
        page(2).findViewById(R.id.pr).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The store uri is built from this app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), started.getDataString());
    }

    @Test
    public void updateShowsPopupThatDownloadsAndInstalls() throws Exception {
        AppUpgradePopupView upgrade = checkVersion();
        assertNotNull(upgrade);
        assertEquals("发现新版本 2.1.0", ((TextView) upgrade.findViewById(R.id.upgrade_title)).getText().toString());
        assertEquals("1. 新增写作模式\n2. 修复已知问题", ((TextView) upgrade.findViewById(R.id.upgrade_notes)).getText().toString());
        Button ok = upgrade.findViewById(R.id.upgrade_ok);
        ok.performClick();
        // The same button shows 安装 once the download ends, with progress at 100. The second click
        // then starts the install intent.
        waitUntil(() -> "安装".contentEquals(ok.getText()));
        assertEquals(100, ((ProgressBar) upgrade.findViewById(R.id.upgrade_progress)).getProgress());
        ok.performClick();
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved apk must have the same size as the stub copy under ebook.data, which defaults
        // to stubs/data.
        Path apk = new File(System.getProperty("ebook.data", "stubs/data"), "apk/ebook-2.1.0.apk").toPath();
        // The apk is saved under the external files directory as apk/upgrade_ followed by the
        // version.
        File saved = new File(home.getExternalFilesDir(null), "apk/upgrade_2.1.0.apk");
        assertEquals(Files.size(apk), saved.length());
    }

    @Test
    public void aboutRowOpensAbout() {
        page(2).findViewById(R.id.pn).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AbountActivity.class.getName(), started.getComponent().getClassName());
        AbountActivity a = Robolectric.buildActivity(AbountActivity.class, started).setup().get();
        assertEquals(home.getString(R.string.app_name), ((TextView) a.findViewById(R.id.about_name)).getText().toString());
    }

    // ---- rules ----

    /** Every picture's index points at its own url across all categories; a title row opens no viewer. */
    @Test
    public void homeIndexMapsToUrlAndTitleRowsOpenNothing() throws Exception {
        WallpaperHomeFragment page = homePage();
        int images = 0;
        for (WallpaperDataBean row : page.adapter.getData())
            if (row.getItemType() == 2) {
                // Picture rows carry consecutive indexes 0, 1, 2… in row order, with title rows
                // skipped, and each index looks up the row's own url in urls.
                assertEquals(images++, row.getIndex());
                assertEquals(row.getUrl(), page.urls.get(row.getIndex()));
            }
        row(page.mRecyclerView, 4).performClick(); // title row 少年
        assertNull(popup(home, ImageViewerPopupView.class));
    }

    /** Paging in the viewer moves the share to the picture now shown. */
    @Test
    public void viewerPagingSharesThePageShown() throws Exception {
        WallpaperImagesActivity a = openCategory("魔幻", BASE + "mohuan.html");
        // Opens the viewer at 1/3. One fling moves it to 2/3, and the share must then name item
        // 1's file, not item 0's.
        row(a.mRecyclerView, 0).performClick();
        flingToNext(a);
        assertEquals("2/3", indicator(a));
        assertEquals(cached(a.adapter.getData().get(1).getUrl()), share(a));
    }

    /** A version not newer than this build shows nothing; a forced one has no "later" button. */
    @Test
    public void upgradeDecision() throws Exception {
        // An empty version_name gives no popup.
        server.config("version_name", "");
        assertNull(checkVersion());
        // A version far above this build, with force_user true, shows the popup with its cancel
        // button gone.
        server.config("version_name", "9.0.0").config("force_user", true);
        AppUpgradePopupView forced = checkVersion();
        assertEquals(View.GONE, forced.findViewById(R.id.upgrade_cancel).getVisibility());
    }

    /** A failed reply leaves every list empty with its loading hidden; an unknown category loads nothing. */
    @Test
    public void failedRepliesLeaveEmptyLists() throws Exception {
        // Port 1 on the loopback address, where nothing is expected to answer, makes every request
        // of this activity fail.
        System.setProperty("ebook.server", "http://127.0.0.1:1");
        WallpaperMainActivity a = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        // Assigned to home so that page(...) clicks and reads this activity.
        home = a;
        View hotRoot = page(1);
        // The act view is hidden even after a failure, and the home list stays empty.
        waitUntil(() -> hotRoot.findViewById(R.id.act).getVisibility() == View.GONE);
        WallpaperHomeFragment homePage = (WallpaperHomeFragment) frag(a, 0);
        assertEquals(0, homePage.adapter.getData().size());
        // Restored before the category screen opens, so that only the null url explains its empty
        // list.
        System.setProperty("ebook.server", server.baseUrl());
        WallpaperImagesActivity unknown = openCategory("其他", null);
        // The screen must end with no rows and with no LoadingPopupView left on screen.
        waitUntil(() -> unknown.adapter.getData().isEmpty() && popup(unknown, com.lxj.xpopup.impl.LoadingPopupView.class) == null);
    }

    /** An empty catalogue gives an empty home grid and hot page. */
    @Test
    public void emptyRepliesLeaveEmptyLists() throws Exception {
        Path data = Files.createTempDirectory("wp");
        // A catalogue with no categories and no pictures, served by a second server.
        Files.writeString(data.resolve("wallpapers.json"), "{\"categories\": [], \"pictures\": []}");
        String dataDir = System.getProperty("ebook.data", "stubs/data");
        // ebook.data is set only for the start of this second server and restored right after, so
        // the shared server keeps the default data.
        System.setProperty("ebook.data", data.toString());
        LocalServer empty = LocalServer.start(0);
        System.setProperty("ebook.data", dataDir);
        // The finally block stops the second server even when an assertion fails.
        try {
            System.setProperty("ebook.server", empty.baseUrl());
            home = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
            View hotRoot = page(1);
            waitUntil(() -> hotRoot.findViewById(R.id.act).getVisibility() == View.GONE);
            WallpaperCategoryFragment hot = (WallpaperCategoryFragment) frag(home, 1);
            assertEquals(0, hot.adapter.getData().size());
            WallpaperHomeFragment homePage = (WallpaperHomeFragment) frag(home, 0);
            assertEquals(0, homePage.adapter.getData().size());
            // urls is empty too, so the viewer has nothing to page through.
            assertEquals(0, homePage.urls.size());
        } finally {
            empty.stop();
        }
    }
}
