/*
 * Robolectric tests of the GuDian home activity. They cover which pages it builds under the
 * classic style and under server-configured style flags, bottom navigation, back handling, tab
 * selection through new intents, the shelf page, and the rows of the mine page. setConfig writes a
 * flag to the local server, refreshes AppConfigManager and waits until the app reports the new
 * value. classicConfiguration uses it before each test so that a flag left on does not carry over.
 * Books are saved to the LitePal database and cache files are written before the activity opens,
 * because the pages read them when they are created. After each test Jobs.settle runs and the user
 * is logged out.
 */
package com.nornenix.ebook.app.ui.gudian;

import static testing.Jobs.idleUntil;
import static testing.Jobs.page;
import testing.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.activity.AbountActivity;
import com.nornenix.ebook.app.ui.activity.DeviceActivity;
import com.nornenix.ebook.app.ui.activity.SecurityCenterActivity;
import com.nornenix.ebook.app.ui.bendi.AuditIndexFragment;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;
import com.nornenix.ebook.app.ui.gudian.xiezuo.XieZuoCollectFragment;
import com.nornenix.ebook.app.ui.gudian.xiezuo.XieZuoHomeFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.config.AppConfigManager;
import com.hjq.permissions.Permission;
import ebook.base.app.core.data.UserManager;
import ebook.base.app.core.util.CacheUtils;
import shared.reader.app.core.util.MessageEvent;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class GuDianMainJobsTest {
    /**
     * Started once for the class; setConfig changes its configuration flags, which
     * AppConfigManager then fetches.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Jobs.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void classicConfiguration() throws InterruptedException {
        // The server round trip is made only when one of the two flags is currently on.
        if (AppConfigManager.getInstance().isNewStyle() || AppConfigManager.getInstance().isXieZuoEnabled()) {
            setConfig("newstyle", false);
            setConfig("xiezuo", false);
        }
    }

    @After
    public void logOut() throws Exception {
        Jobs.settle();
        // Passing null is how this class returns to the logged-out state that the mine-page tests
        // expect at the start.
        UserManager.getInstance().login(null);
    }

    private static GuDianMainActivity open() {
        return Robolectric.buildActivity(GuDianMainActivity.class).setup().get();
    }

    private static View mine(GuDianMainActivity activity) {
        // page() looks up the activity's fragment of the given class, and the mine page's rows are
        // found in its view.
        return page(activity, GuDianInfoFragment.class).getView();
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs any work the click posted to the main thread before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * The author "作者" plus the id, the last chapter "第二章" and the current time fill the fields
     * that shelf rows display, such as "最新：第二章".
     */
    private static CollectBook saveBook(String id, String name, String fileType) {
        CollectBook book = new CollectBook();
        book.setCollectId(id);
        book.setName(name);
        book.setAuthor("作者" + id);
        book.setFileType(fileType);
        book.setLastCapterName("第二章");
        book.setSaveTime(String.valueOf(System.currentTimeMillis()));
        book.save();
        return book;
    }

    /**
     * Returns true only for a TextView whose text contains the string and that is actually shown.
     * A hidden match does not end the search, which goes on through its siblings.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void setConfig(String key, boolean value) throws InterruptedException {
        server.config(key, value);
        AppConfigManager.getInstance().refresh();
        // The refresh is asynchronous, so the test waits until the flag named by key reads back as
        // the requested value.
        idleUntil(() -> (key.equals("newstyle") ? AppConfigManager.getInstance().isNewStyle()
                : AppConfigManager.getInstance().isXieZuoEnabled()) == value);
    }

    // The old-style home keeps all five pages alive, in the classic order.
    @Test
    public void opensOldStyleWithEveryPageAlive() throws Exception {
        GuDianMainActivity activity = open();
        Class<?>[] order = {GuDianHomeFragment.class, GuDianStoreFragment.class, GuDianSearchFragment.class,
                GuDianRankFragment.class, GuDianInfoFragment.class};
        for (Class<?> type : order) {
            // Each of the five classic pages must be added to the fragment manager, not only
            // created.
            assertTrue(page(activity, type.asSubclass(Fragment.class)).isAdded());
        }
        assertEquals(5, activity.getSupportFragmentManager().getFragments().size());
        // The item yf is titled "书架".
        assertEquals("书架", activity.mBottomNavigationView.getMenu().findItem(R.id.yf).getTitle().toString());
    }

    // The configuration's new style inflates layout bk; writing mode changes the page set.
    @Test
    public void newStyleAndWritingModeFollowTheConfiguration() throws Exception {
        setConfig("newstyle", true);
        // Both flags are turned on; the finally block turns them off even when an assert fails, so
        // later tests start in classic style.
        setConfig("xiezuo", true);
        try {
            GuDianMainActivity activity = Robolectric.buildActivity(GuDianMainActivity.class).setup().get();
            // In this mode the item ye is titled "创作".
            assertEquals("创作", activity.mBottomNavigationView.getMenu().findItem(R.id.ye).getTitle().toString());
            assertNotNull(page(activity, XieZuoHomeFragment.class));
            assertNull(page(activity, GuDianHomeFragment.class));
            // The writing home replaces the classic home and the page count stays at five.
            assertEquals(5, activity.getSupportFragmentManager().getFragments().size());
        } finally {
            setConfig("newstyle", false);
            setConfig("xiezuo", false);
        }
    }

    // The storage request reports only a grant to its callback.
    @Test
    public void storageRequestCallsBackOnlyWhenGranted() throws Exception {
        GuDianMainActivity activity = open();
        // The counter is an array because the lambda can only capture effectively final variables.
        int[] calls = {0};
        GuDianMainActivity.requestStoragePermission(activity, data -> calls[0]++);
        // Robolectric has not granted storage yet, so no callback is made.
        assertEquals(0, calls[0]);
        shadowOf(activity.getApplication()).grantPermissions(Permission.Group.STORAGE);
        GuDianMainActivity.requestStoragePermission(activity, data -> calls[0]++);
        // After the grant, the callback runs once during the call itself, with no looper idle.
        assertEquals(1, calls[0]);
    }

    // Each bottom item shows its page.
    @Test
    public void bottomItemsSwitchPages() throws Exception {
        GuDianMainActivity activity = open();
        int[] items = {R.id.yh, R.id.ye, R.id.yi, R.id.yg, R.id.yf};
        // Paired with items by index: clicking items[i] should select pager page expected[i] and
        // mark that item as selected; yf comes last and leads back to page 0.
        int[] expected = {1, 2, 3, 4, 0};
        for (int i = 0; i < items.length; i++) {
            click(activity.findViewById(items[i]));
            assertEquals(expected[i], activity.mSViewPager.getCurrentItem());
            assertEquals(items[i], activity.mBottomNavigationView.getSelectedItemId());
        }
    }

    // Back first leaves the shelf's edit mode, then the search results, and closes the home
    // only on another page.
    @Test
    public void backLeavesEditModeBeforeClosing() throws Exception {
        saveBook("11", "山海经", CollectBook.FILE_TYPE_ONLINE);
        GuDianMainActivity activity = open();
        GuDianHomeFragment home = page(activity, GuDianHomeFragment.class);
        // The saved book shows up once the shelf has loaded asynchronously.
        idleUntil(() -> showsText(home.getView(), "山海经"));
        click(home.mEditFinishTView);
        assertTrue(home.isEditMode());
        // The first back press only leaves edit mode and does not finish the activity.
        activity.onBackPressed();
        assertFalse(home.isEditMode());
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.ye));
        View search = page(activity, GuDianSearchFragment.class).getView();
        ((TextView) search.findViewById(R.id.a56)).setText("雾城");
        // After a query is typed, clicking a51 is expected to show a59.
        click(search.findViewById(R.id.a51));
        View results = search.findViewById(R.id.a59);
        assertEquals(View.VISIBLE, results.getVisibility());
        // The second back press hides a59 and still does not finish the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, results.getVisibility());
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.yh));
        // On this page nothing else handles back, so the press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // A new intent with "type" 1002 selects the store tab, 1001 the shelf, others nothing.
    @Test
    public void newIntentTypeSelectsTab() throws Exception {
        ActivityController<GuDianMainActivity> controller = Robolectric.buildActivity(GuDianMainActivity.class).setup();
        GuDianMainActivity activity = controller.get();
        // controller.newIntent delivers the intent to the running activity; 1002 selects pager
        // page 1.
        controller.newIntent(new Intent().putExtra("type", 1002));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mSViewPager.getCurrentItem());
        // An unknown type, 7, leaves page 1 selected.
        controller.newIntent(new Intent().putExtra("type", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mSViewPager.getCurrentItem());
        controller.newIntent(new Intent().putExtra("type", 1001));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.mSViewPager.getCurrentItem());
        // Type 1001 also sets the bottom item yf as selected, not only the pager page.
        assertEquals(R.id.yf, activity.mBottomNavigationView.getSelectedItemId());
    }

    // The shelf page hosts the shelf with the saved books; its button toggles edit mode.
    @Test
    public void shelfPageShowsBooksAndTogglesEditMode() throws Exception {
        saveBook("21", "水经注", CollectBook.FILE_TYPE_ONLINE);
        GuDianMainActivity activity = open();
        GuDianHomeFragment home = page(activity, GuDianHomeFragment.class);
        // The shelf is the first child fragment of the home page, and it is an AuditIndexFragment.
        Fragment shelf = home.getChildFragmentManager().getFragments().get(0);
        assertTrue(shelf instanceof AuditIndexFragment);
        idleUntil(() -> showsText(shelf.getView(), "水经注"));
        assertTrue(showsText(shelf.getView(), "水经注"));
        // The toggle changes both the edit mode of the shelf's fragment and the button text, "完成"
        // while editing and "编辑" otherwise.
        click(home.mEditFinishTView);
        assertTrue(home.bookShelfFragment.isEditMode());
        assertEquals("完成", home.mEditFinishTView.getText().toString());
        click(home.mEditFinishTView);
        assertFalse(home.bookShelfFragment.isEditMode());
        assertEquals("编辑", home.mEditFinishTView.getText().toString());
    }

    // The mine page shows the logged-out name, the version and the online books' cache size,
    // recomputed when the page is shown.
    @Test
    public void minePageShowsNameVersionAndCacheSize() throws Exception {
        saveBook("31", "在线书", CollectBook.FILE_TYPE_ONLINE);
        saveBook("32", "本地书", "txt");
        // Only the online book's cache counts: its 2048 bytes show as "2.0KB", and the txt book's
        // 4096 bytes are left out.
        writeCache("31", 2048);
        writeCache("32", 4096);
        GuDianMainActivity activity = open();
        Fragment mine = page(activity, GuDianInfoFragment.class);
        idleUntil(() -> "2.0KB".equals(text(mine, R.id.a5l)));
        assertEquals("2.0KB", text(mine, R.id.a5l));
        assertEquals("点击登录", text(mine, R.id.ol));
        assertTrue(text(mine, R.id.a5t).startsWith("v"));
        // Rewriting the file replaces its size. Showing the page again through item yg recomputes
        // the total, 3072 bytes giving "3.0KB".
        writeCache("31", 3072);
        click(activity.findViewById(R.id.yg));
        idleUntil(() -> "3.0KB".equals(text(mine, R.id.a5l)));
        assertEquals("3.0KB", text(mine, R.id.a5l));
    }

    /**
     * Writes one zero-filled file named "1.txt" of the given size into the book's cache directory,
     * replacing any earlier file of that name.
     */
    private static void writeCache(String collectId, int bytes) throws Exception {
        File dir = CacheUtils.getCacheDir(collectId);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "1.txt"))) {
            out.write(new byte[bytes]);
        }
    }

    // The account row offers sign-in when logged out and opens the account screen when logged in.
    @Test
    public void accountRowFollowsLoginState() throws Exception {
        GuDianMainActivity activity = open();
        View mine = mine(activity);
        // While logged out, the row only shows a toast and starts no activity.
        click(mine.findViewById(R.id.oj));
        assertEquals("登录服务暂不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        UserManager.getInstance().login("读书人");
        click(mine.findViewById(R.id.oj));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurityCenterActivity.class.getName(), started.getComponent().getClassName());
        // The account screen is built from the recorded intent to check that it shows the
        // logged-in name.
        SecurityCenterActivity account = Robolectric.buildActivity(SecurityCenterActivity.class, started).setup().get();
        assertTrue(showsText(account.getWindow().getDecorView(), "读书人"));
    }

    // Settings opens the app's system settings; about opens the about screen.
    @Test
    public void settingsAndAboutRowsOpenTheirScreens() throws Exception {
        GuDianMainActivity activity = open();
        View mine = mine(activity);
        click(mine.findViewById(R.id.pn));
        // The settings row is matched by intent action, not by a component class.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        click(mine.findViewById(R.id.pr));
        assertEquals(AbountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Checking for updates offers the server's newer version in the upgrade popup.
    @Test
    public void updateCheckShowsTheUpgradePopup() throws Exception {
        GuDianMainActivity activity = open();
        click(mine(activity).findViewById(R.id.pp));
        View root = activity.getWindow().getDecorView();
        // The popup text comes from the server's update reply, so the test waits for it to appear.
        idleUntil(() -> showsText(root, "新增写作模式"));
        assertTrue(showsText(root, "新增写作模式"));
    }

    // The collection row opens the manager screen, which lists the
    // collected books; a tap opens the reader.
    @Test
    public void collectionRowOpensShelfOfCollectedBooks() throws Exception {
        saveBook("41", "茶经", CollectBook.FILE_TYPE_ONLINE);
        GuDianMainActivity activity = open();
        click(mine(activity).findViewById(R.id.pz));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuDianManagerActivity.class.getName(), started.getComponent().getClassName());
        // The collection row passes "11" as KEY_TYPE, and in that mode the manager screen hides
        // its header.
        assertEquals("11", started.getStringExtra("KEY_TYPE"));
        GuDianManagerActivity manager = Robolectric.buildActivity(GuDianManagerActivity.class, started).setup().get();
        assertEquals(View.GONE, manager.mHeaderView.getVisibility());
        XieZuoCollectFragment collect = page(manager, XieZuoCollectFragment.class);
        assertNotNull(collect);
        GuDianShelfFragment shelf = collect.shelfFragment;
        // The adapter is set only after the books load, so the wait checks it for null first.
        idleUntil(() -> shelf.adapter != null && shelf.adapter.getItemCount() == 1);
        assertEquals("茶经", shelf.adapter.getItem(0).getName());
        // Each row shows the book's last chapter after "最新：".
        assertTrue(showsText(shelf.getView(), "最新：第二章"));
        // Tapping the first row opens the reader from the manager screen.
        click(shelf.mRecyclerView.getChildAt(0));
        Intent reader = shadowOf(manager).getNextStartedActivity();
        assertEquals(NewBookReadActivity.class.getName(), reader.getComponent().getClassName());
    }

    // Feedback shows the thank-you alert.
    @Test
    public void feedbackShowsAlert() throws Exception {
        GuDianMainActivity activity = open();
        click(mine(activity).findViewById(R.id.ps));
        // Robolectric's latest AlertDialog is the one the feedback click opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("感谢您的反馈，我们会尽快处理", shadowOf(dialog).getTitle().toString());
    }

    // Clearing the cache after confirming deletes the online books' caches and resets progress.
    @Test
    public void clearCacheAfterConfirm() throws Exception {
        CollectBook book = saveBook("51", "梦溪笔谈", CollectBook.FILE_TYPE_ONLINE);
        // Progress 40 and state 3 are set so the reset to 0 and 1 after clearing can be seen.
        book.setProgress(40);
        book.setState(3);
        book.save();
        writeCache("51", 1024);
        GuDianMainActivity activity = open();
        Fragment mine = page(activity, GuDianInfoFragment.class);
        click(mine.getView().findViewById(R.id.pq));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation text is the string resource tw.
        assertEquals(activity.getString(R.string.tw), shadowOf(dialog).getMessage().toString());
        // Nothing is deleted until the positive button is clicked.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The toast and the size label update separately, so the test waits for both.
        idleUntil(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()) && "0B".equals(text(mine, R.id.a5l)));
        assertEquals("0B", text(mine, R.id.a5l));
        // The whole cache directory of the online book is removed, not just its files.
        assertFalse(CacheUtils.getCacheDir("51").exists());
        CollectBook reset = LitePal.where("collectId = ?", "51").findFirst(CollectBook.class);
        assertEquals(0, reset.getProgress());
        assertEquals(1, reset.getState());
    }

    // Five quick taps on the version row open the device screen once.
    @Test
    public void fiveQuickTapsOpenDeviceScreen() throws Exception {
        GuDianMainActivity activity = open();
        View version = mine(activity).findViewById(R.id.of);
        // Moving the clock ahead by a minute means these taps start a new quick-tap window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        for (int i = 0; i < 4; i++) {
            click(version);
        }
        // Four quick taps are not enough to open anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(version);
        // The fifth quick tap opens the device screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), started.getComponent().getClassName());
        click(version);
        // A sixth tap does not open it again, so the tap count restarts after it fires.
        assertNull(shadowOf(activity).getNextStartedActivity());
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, started).setup().get();
        // The device screen lists system details that include the text "Android".
        assertTrue(showsText(device.getWindow().getDecorView(), "Android"));
    }

    // Taps spread over more than a second never open it.
    @Test
    public void slowTapsDoNotOpenDeviceScreen() throws Exception {
        GuDianMainActivity activity = open();
        View version = mine(activity).findViewById(R.id.of);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        for (int i = 0; i < 6; i++) {
            // At 300 ms apart, five taps span 4 × 300 = 1200 ms, more than the one-second window,
            // so no run of five ever fits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            click(version);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Login events update the name.
    @Test
    public void loginEventsUpdateName() throws Exception {
        GuDianMainActivity activity = open();
        Fragment mine = page(activity, GuDianInfoFragment.class);
        MessageEvent.post("login_action_start");
        // No looper idle comes between the post and the assert, so the name label changes during
        // the post call.
        assertEquals("登录中...", text(mine, R.id.ol));
        UserManager.getInstance().login("读书人");
        // The login event shows the name that UserManager holds at that moment.
        MessageEvent.post("login_action");
        assertEquals("读书人", text(mine, R.id.ol));
    }
}
