/*
 * Drives the writing mode of the classic home end to end under Robolectric, with a LocalServer
 * running in-process and configured with the xiezuo flag. Each test builds GuDianMainActivity, or
 * an activity it starts, and then clicks views or dispatches touches. It then checks adapters,
 * started intents, toasts and LitePal rows. home() and page() find the fragments the home hosts,
 * and home() waits for the first article page, so later steps see loaded data. setUp starts the
 * server before each test and tearDown stops it afterwards, so every test begins with a running
 * server.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import static testing.Jobs.idleUntil;
import static testing.Jobs.nextStarted;
import static testing.Jobs.row;
import static testing.Jobs.text;
import testing.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.activity.DeviceActivity;
import com.nornenix.ebook.app.ui.activity.FeedBackActivity;
import com.nornenix.ebook.app.ui.gudian.GuDianMainActivity;
import com.nornenix.ebook.app.ui.gudian.GuDianManagerActivity;
import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.CreateNote;
import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.XieZuoNote;
import com.nornenix.ebook.app.ui.gudian.xiezuo.widget.CreateNotePopupView;
import com.nornenix.ebook.app.widget.MainBottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.note.favorite.NoteManager;
import app.permission.PermissionGroup;
import ebook.base.app.core.util.CacheUtils;
import shared.reader.app.core.util.MessageEvent;
import stubs.server.LocalServer;

/**
 * The writing mode of the classic home, from GuDianMainActivity as the app starts it, with the
 * local server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class XieZuoJobsTest {
    /**
     * Shared by the setup and teardown of one test; articlesFailureLeavesAnEmptyList stops it and
     * assigns a new one, so tearDown always has a server to stop.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The xiezuo flag is set on every test's server; the new-style tests add newstyle on the
        // same server before building the home.
        server = Jobs.startServer().config("xiezuo", true);
    }

    @After
    public void tearDown() throws Exception {
        // Settles first and stops the server second, so pending work can still finish before the
        // server goes away.
        Jobs.settle();
        server.stop();
    }

    // ---- helpers ----

    private static void settle() throws InterruptedException {
        // Drains the main looper five times, with 20 ms of real sleep between rounds, so work that
        // background threads post during a sleep is also run, for about 100 ms in total.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * setup() runs the full lifecycle; the wait then holds until the article list has at least ten
     * items, the first page size that articlesLoadPageByPageRefreshAndOpen checks, so callers
     * start with loaded data.
     */
    private static GuDianMainActivity home() throws InterruptedException {
        GuDianMainActivity activity = Robolectric.buildActivity(GuDianMainActivity.class).setup().get();
        idleUntil(() -> page(activity, XieZuoListFragment.class).adapter.getData().size() >= 10);
        return activity;
    }

    /**
     * Searches only the fragments of the activity's own support manager, not child fragments, and
     * returns the first instance of the type; a missing page throws AssertionError, so a test
     * fails here instead of on a null.
     */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Keeps the adapter order, so two loads can be compared as whole lists.
     */
    private static List<String> titles(List<XieZuoNote> notes) {
        List<String> titles = new ArrayList<>();
        for (XieZuoNote n : notes) titles.add(n.getTitle());
        return titles;
    }

    /**
     * Only direct children of the decor view are scanned after the click; null comes back if no
     * CreateNotePopupView was attached, and callers assert against that.
     */
    private static CreateNotePopupView openSheet(GuDianMainActivity activity) {
        activity.findViewById(R.id.ye).performClick();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof CreateNotePopupView) {
                return (CreateNotePopupView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Writes a blank square ARGB PNG of the given side into the app files dir; the images differ
     * only in size, which backgroundWidth reads back to tell them apart.
     */
    private static String png(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The cast fails with ClassCastException if mBlurView holds anything but a BitmapDrawable; the
     * width identifies which cover is shown, 12 or 24 in the background test.
     */
    private static int backgroundWidth(XieZuoHomeFragment page) {
        return ((BitmapDrawable) page.mBlurView.getDrawable()).getBitmap().getWidth();
    }

    // ---- tests ----

    /** Back in edit mode leaves edit mode without closing the home. */
    @Test
    public void writingHomeShowsDefaultWorksOpensAndDeletesThem() throws Exception {
        GuDianMainActivity activity = home();
        XieZuoHomeFragment page = page(activity, XieZuoHomeFragment.class);
        // A fresh table gets three default works, as defaultWorksAreMadeOnce also checks.
        assertEquals(3, page.adapter.getItemCount());
        View first = row(page.itemPicker, 0);
        assertEquals("故乡", text(first, R.id.x6));
        assertEquals("空间文字", text(first, R.id.x5));
        // The preview starts with eight non-breaking spaces, the same indent the detail page puts
        // before each paragraph.
        assertTrue(text(first, R.id.w8).startsWith("\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0离家越久"));

        // Outside edit mode a tap opens XieZuoDetailActivity, and the note travels as the
        // serializable extra KEY_EXTRA_KEY.
        first.performClick();
        Intent detail = nextStarted(activity);
        assertEquals(XieZuoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("故乡", ((XieZuoNote) detail.getSerializableExtra("KEY_EXTRA_KEY")).getTitle());

        // The first click enters edit mode; the wait lasts until the rebound row shows its x8
        // view.
        page.mEditFinishTView.performClick();
        assertEquals("完成", page.mEditFinishTView.getText().toString());
        idleUntil(() -> row(page.itemPicker, 0).findViewById(R.id.x8).getVisibility() == View.VISIBLE);
        // In edit mode a tap on the row starts nothing.
        row(page.itemPicker, 0).performClick();
        assertNull(nextStarted(activity));

        // Back only leaves edit mode here: the label returns to 编辑 and the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("编辑", page.mEditFinishTView.getText().toString());

        page.mEditFinishTView.performClick();
        idleUntil(() -> row(page.itemPicker, 0).findViewById(R.id.x8).getVisibility() == View.VISIBLE);
        // x7 inside a row deletes that work; the toast names the title, and the LitePal row with
        // cId "1" disappears, so 故乡 is stored with cId 1 and the two other default works remain.
        row(page.itemPicker, 0).findViewById(R.id.x7).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已删除《故乡》", ShadowToast.getTextOfLatestToast());
        assertEquals(2, page.adapter.getItemCount());
        assertEquals(0, LitePal.where("cId = ?", "1").find(CreateNote.class).size());
        assertEquals(2, LitePal.findAll(CreateNote.class).size());
    }

    /** The background shows the cover of the current work. */
    @Test
    public void writingHomeBackgroundFollowsTheCurrentWork() throws Exception {
        // Saves a with a 12-px cover and then b with a 24-px cover; the table is no longer empty,
        // so no default works are added, and the later-saved b is listed first.
        for (String[] n : new String[][]{{"a", png("small.png", 12)}, {"b", png("large.png", 24)}}) {
            CreateNote note = new CreateNote();
            note.setcId(n[0]);
            note.setTitle(n[0]);
            note.setIcon(n[1]);
            note.save();
        }
        XieZuoHomeFragment page = page(home(), XieZuoHomeFragment.class);
        assertEquals("b", page.adapter.getItem(0).getTitle());
        assertEquals(24, backgroundWidth(page));
        // Scrolling makes a the current work, and the test waits for the background to switch to
        // its 12-px cover instead of asserting at once.
        page.itemPicker.scrollToPosition(1);
        idleUntil(() -> backgroundWidth(page) == 12);
        assertEquals(12, backgroundWidth(page));
    }

    /** Pull to refresh starts again at page 1; a tap opens the article. */
    @Test
    public void articlesLoadPageByPageRefreshAndOpen() throws Exception {
        GuDianMainActivity activity = home();
        XieZuoListFragment page = page(activity, XieZuoListFragment.class);
        List<String> all = titles(page.adapter.getData());
        assertEquals(10, all.size());
        assertEquals("写给春天的信", all.get(0));
        // Position 10 is an extra footer row after the ten articles, showing 没有更多了.
        idleUntil(() -> page.mRecyclerView.findViewHolderForAdapterPosition(10) != null);
        assertEquals("没有更多了", ((TextView) row(page.mRecyclerView, 10)).getText().toString());
        View first = row(page.mRecyclerView, 0);
        assertEquals("散文", text(first, R.id.wd));
        // sx shows string h_ while the article is not a favourite; the favourite test shows it
        // turning into ha.
        assertEquals(activity.getString(R.string.h_), text(first, R.id.sx));

        // A DOWN at y=10 followed by a MOVE to y=400 within 50 ms pulls the frame down far enough
        // to refresh, and page is reset to 1 at once.
        long down = SystemClock.uptimeMillis();
        page.mPtrClassicFrameLayout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        page.mPtrClassicFrameLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertEquals(1, page.page);
        // The wait ends once the list holds ten items again and page has reached 3; the titles
        // must equal the first load, so refreshing replaces the list instead of appending to it.
        idleUntil(() -> page.adapter.getData().size() == 10 && page.page == 3);
        assertEquals(all, titles(page.adapter.getData()));

        // Row 1 is the second article, 旧书摊.
        row(page.mRecyclerView, 1).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(XieZuoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("旧书摊", ((XieZuoNote) detail.getSerializableExtra("KEY_EXTRA_KEY")).getTitle());
    }

    /** Offline, with writing mode kept from an earlier run, the list stays empty and refreshing stops. */
    @Test
    public void articlesFailureLeavesAnEmptyList() throws Exception {
        // The stored config keeps writing mode on even though the server is stopped before the
        // activity is built.
        app.common.PrefsStore.putString("SP_APP_INIT_CONF_KEY", "{\"xiezuo\":true}");
        server.stop();
        GuDianMainActivity activity = Robolectric.buildActivity(GuDianMainActivity.class).setup().get();
        XieZuoListFragment page = page(activity, XieZuoListFragment.class);
        ViewGroup frame = page.mPtrClassicFrameLayout;
        // The header is whichever of the frame's first two children is a TextView.
        View header = frame.getChildAt(frame.getChildAt(0) instanceof TextView ? 0 : 1);
        // The failed load must leave the list empty and the refresh header hidden, while the
        // header still carries its 正在刷新... text.
        idleUntil(() -> page.adapter.getData().isEmpty() && header.getVisibility() == View.GONE);
        assertEquals("正在刷新...", ((TextView) header).getText().toString());
        assertEquals(View.GONE, header.getVisibility());
        assertTrue(page.adapter.getData().isEmpty());
        // The stopped server is replaced, so tearDown has one to stop.
        server = LocalServer.start(0);
    }

    /** A favourite removed and added again on the same row is stored again. */
    @Test
    public void articleFavouriteIsAddedRemovedAndAddedAgain() throws Exception {
        GuDianMainActivity activity = home();
        XieZuoListFragment page = page(activity, XieZuoListFragment.class);
        // Three clicks on the same row are expected to add, remove and add again.
        String[] toasts = {"已添加收藏", "已移除收藏", "已添加收藏"};
        for (int i = 0; i < 3; i++) {
            row(page.mRecyclerView, 0).findViewById(R.id.sw).performClick();
            // settle() drains the looper several times before the toast is read.
            settle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // i = 0 and i = 2 leave a1, the first article's id, as a favourite, and i = 1 removes
            // it; the row label follows with ha or h_.
            boolean favourite = i != 1;
            assertEquals(favourite, NoteManager.isFavorite("a1"));
            assertEquals(activity.getString(favourite ? R.string.ha : R.string.h_), text(row(page.mRecyclerView, 0), R.id.sx));
        }
        // Only one XieZuoNote row remains after add, remove and add, so the second add leaves no
        // duplicate.
        assertEquals(1, LitePal.findAll(XieZuoNote.class).size());
    }

    /** The collection screen with its books and notes tabs. */
    @Test
    public void collectionShowsBooksAndFavouriteNotes() throws Exception {
        XieZuoNote favourite = new XieZuoNote();
        favourite.setxId("a5");
        favourite.setTitle("月亮邮差");
        favourite.setContent("月亮每晚都替星星送信。");
        // The favourite is saved before the home is built, so the notes tab finds it on its first
        // load.
        NoteManager.saveFavorite("a5", favourite);
        GuDianMainActivity home = home();
        // pz on the settings page starts GuDianManagerActivity with KEY_TYPE "11" and the title
        // 我的收藏.
        page(home, XieZuoSetFragment.class).findViewById(R.id.pz).performClick();
        Intent intent = nextStarted(home);
        assertEquals(GuDianManagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("KEY_TYPE"));
        assertEquals("我的收藏", intent.getStringExtra("KEY_TITLE"));

        // Robolectric records started intents without launching them, so the manager is built from
        // that intent by hand.
        GuDianManagerActivity manager = Robolectric.buildActivity(GuDianManagerActivity.class, intent).setup().get();
        XieZuoCollectFragment collect = page(manager, XieZuoCollectFragment.class);
        // The books tab is selected first, and its shelf fragment already has a view.
        assertTrue(collect.mTabNovelBtn.isSelected());
        assertNotNull(collect.shelfFragment.getView());
        // The notes tab moves the pager to page 1 and swaps the selected state of the two buttons.
        collect.mTabNotesBtn.performClick();
        assertEquals(1, collect.mViewPager.getCurrentItem());
        assertTrue(collect.mTabNotesBtn.isSelected());
        assertFalse(collect.mTabNovelBtn.isSelected());
        XieZuoShelfFragment notes = collect.xieZuoShelfFragment;
        // Waits until the notes shelf holds the single saved favourite.
        idleUntil(() -> notes.shelfAdapter.getItemCount() == 1);
        View first = row(notes.mRecyclerView, 0);
        assertEquals("月亮邮差", text(first, R.id.x_));
        first.performClick();
        assertEquals(XieZuoDetailActivity.class.getName(), nextStarted(manager).getComponent().getClassName());
        collect.mTabNovelBtn.performClick();
        assertEquals(0, collect.mViewPager.getCurrentItem());

        // y0 finishes the manager, as it also finishes the detail page.
        manager.findViewById(R.id.y0).performClick();
        assertTrue(manager.isFinishing());
    }

    /** The detail page shows the title and the indented paragraphs. */
    @Test
    public void detailShowsTheNoteIndented() {
        XieZuoNote note = new XieZuoNote();
        note.setTitle("旧书摊");
        // 《》 splits paragraphs: "第一段《》第二段" becomes two lines, each starting with the eight-space
        // indent and ending in \r\n.
        note.setContent("第一段《》第二段");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XieZuoDetailActivity.class).putExtra("KEY_EXTRA_KEY", note);
        XieZuoDetailActivity detail = Robolectric.buildActivity(XieZuoDetailActivity.class, intent).setup().get();
        assertEquals("旧书摊", detail.mTitleTv.getText().toString());
        String indent = "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0";
        assertEquals(indent + "第一段\r\n" + indent + "第二段\r\n", detail.mContentTv.getText().toString());
        // The menu is created and prepared by hand on a RoboMenu, so visibility set during prepare
        // is what gets checked: item ck stays hidden.
        Menu menu = new RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        detail.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.ck).isVisible());
        detail.findViewById(R.id.y0).performClick();
        assertTrue(detail.isFinishing());
    }

    /** The writing settings page and its rows. */
    @Test
    public void settingsPageShowsTheUserAndOpensItsScreens() throws Exception {
        GuDianMainActivity home = home();
        XieZuoSetFragment page = page(home, XieZuoSetFragment.class);
        // Logged out the name reads 点击登录, the version label starts with "v" and the cache is 0B
        // because nothing is cached yet.
        assertEquals("点击登录", page.mUserNameTView.getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.a5t)).getText().toString().startsWith("v"));
        assertEquals("0B", page.mCacheSizeTView.getText().toString());
        // Posting login_action_start through MessageEvent switches the name to 登录中... once the
        // looper has run.
        MessageEvent.post("login_action_start");
        settle();
        assertEquals("登录中...", page.mUserNameTView.getText().toString());

        // oj only shows 登录服务暂不可用 and starts nothing.
        page.findViewById(R.id.oj).performClick();
        assertEquals("登录服务暂不可用", ShadowToast.getTextOfLatestToast());
        // ps and pr both open FeedBackActivity.
        page.findViewById(R.id.ps).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        page.findViewById(R.id.pr).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        page.findViewById(R.id.pn).performClick();
        assertEquals("com.nornenix.ebook.app.ui.activity.AbountActivity", nextStarted(home).getComponent().getClassName());
        // Five clicks on of, idling after each, and only then is the next started activity
        // expected to be DeviceActivity.
        for (int i = 0; i < 5; i++) {
            page.findViewById(R.id.of).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(DeviceActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /** The size is counted again when the page shows, the cache is cleared after the confirm dialog, and the upgrade popup. */
    @Test
    public void settingsPageClearsCacheAndOffersTheUpgrade() throws Exception {
        GuDianMainActivity home = home();
        XieZuoSetFragment page = page(home, XieZuoSetFragment.class);
        // An online book with id 61 and progress 40, plus a 2048-byte file in its cache dir, give
        // the page something to count and to clear.
        CollectBook book = new CollectBook();
        book.setCollectId("61");
        book.setFileType(CollectBook.FILE_TYPE_ONLINE);
        book.setProgress(40);
        book.save();
        File cache = CacheUtils.getCacheDir("61");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "1.txt"))) {
            out.write(new byte[2048]);
        }
        // After yg on the home the size is counted again and the label shows formatSize(2048)
        // instead of 0B.
        home.findViewById(R.id.yg).performClick();
        idleUntil(() -> !"0B".equals(page.mCacheSizeTView.getText().toString()));
        assertEquals(CacheUtils.formatSize(2048), page.mCacheSizeTView.getText().toString());

        // pq opens the confirm dialog, and clearing runs only from its positive button.
        page.findViewById(R.id.pq).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> home.getString(R.string.tl).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing brings the label back to 0B and resets the stored progress of the cached book
        // from 40 to 0.
        assertEquals(home.getString(R.string.tl), ShadowToast.getTextOfLatestToast());
        assertEquals("0B", page.mCacheSizeTView.getText().toString());
        assertEquals(0, LitePal.findAll(CollectBook.class).get(0).getProgress());

        // pp creates upgradePopup, which the test waits for before checking that it is shown.
        page.findViewById(R.id.pp).performClick();
        idleUntil(() -> page.upgradePopup != null);
        assertTrue(page.upgradePopup.isShow());
    }

    /** The new style's third tab creates a work that the home then shows. */
    @Test
    public void newStyleThirdTabCreatesAWork() throws Exception {
        // The newstyle flag must be set before home() builds the activity.
        server.config("newstyle", true);
        GuDianMainActivity activity = home();
        CreateNotePopupView sheet = openSheet(activity);
        assertNotNull(sheet);
        // With the sheet open, the bottom navigation has yf selected.
        assertEquals(R.id.yf, ((MainBottomNavigationView) activity.findViewById(R.id.c9)).getSelectedItemId());
        // The sheet offers eight types; the first child of the second entry sets 情感故事.
        assertEquals(8, sheet.typeContainer.getChildCount());
        ((ViewGroup) sheet.typeContainer.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("情感故事", sheet.typeText.getText().toString());

        // With storage granted, the cover tap goes straight to the picker;
        // createSheetChecksEachFieldInTurn covers the refused path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.coverImage.performClick();
        // The picker is started for result with ACTION_PICK and request code 261.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(261, pick.requestCode);
        String cover = png("cover.png", 16);
        // A RESULT_OK carrying a file Uri is delivered, and the sheet keeps that file's absolute
        // path as coverUrl.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(cover))));
        assertEquals(cover, sheet.coverUrl);
        idleUntil(() -> sheet.coverImage.getDrawable() != null);
        assertNotNull(sheet.coverImage.getDrawable());

        sheet.titleEdit.setText("窗外");
        sheet.contentEdit.setText("雨停了。");
        // ady saves; the sheet hides, the toast quotes the title, and the stored row keeps the
        // chosen type and cover path.
        sheet.findViewById(R.id.ady).performClick();
        idleUntil(() -> !sheet.isShow());
        assertEquals("《窗外》已保存", ShadowToast.getTextOfLatestToast());
        CreateNote saved = LitePal.where("title = ?", "窗外").findFirst(CreateNote.class);
        assertEquals("情感故事", saved.getType());
        assertEquals(cover, saved.getIcon());
        XieZuoHomeFragment works = page(activity, XieZuoHomeFragment.class);
        // The home now lists four works, with the new one first.
        assertEquals(4, works.adapter.getItemCount());
        assertEquals("窗外", works.adapter.getItem(0).getTitle());
    }

    // ---- rules ----

    /** The three default works are made only while the table is empty. */
    @Test
    public void defaultWorksAreMadeOnce() throws Exception {
        // The second home() finds three rows already, so no more are added.
        home();
        home();
        assertEquals(3, LitePal.findAll(CreateNote.class).size());
    }

    /** A refused permission, and each empty field stops the save with its toast; closing saves nothing and reloads nothing. */
    @Test
    public void createSheetChecksEachFieldInTurn() throws Exception {
        server.config("newstyle", true);
        GuDianMainActivity activity = home();
        CreateNotePopupView sheet = openSheet(activity);
        // Without granted permissions the cover tap goes through the fragment tagged
        // app.permission.PermissionRequest, and the test feeds it a denial of both storage
        // permissions with request code 0x5a.
        sheet.coverImage.performClick();
        activity.getFragmentManager().findFragmentByTag("app.permission.PermissionRequest").onRequestPermissionsResult(0x5a,
                PermissionGroup.STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        // The refusal toast is o2; the only started-for-result intent is the system permission
        // request, and no picker follows it.
        assertEquals(activity.getString(R.string.o2), ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Save checks the fields in turn: cover, then type, then title (empty or only spaces),
        // then content; each fix moves the toast on to the next check.
        View save = sheet.findViewById(R.id.ady);
        save.performClick();
        assertEquals("请选择文章封面", ShadowToast.getTextOfLatestToast());
        // setCoverImg sets the cover without going through the picker.
        sheet.setCoverImg(png("c.png", 8));
        save.performClick();
        assertEquals("请选择文章类型", ShadowToast.getTextOfLatestToast());
        sheet.typeText.setText("其他");
        save.performClick();
        assertEquals("文章标题不能为空！", ShadowToast.getTextOfLatestToast());
        sheet.titleEdit.setText("  ");
        save.performClick();
        assertEquals("文章标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.adt)).setText("题目");
        save.performClick();
        assertEquals("文章内容不能为空！", ShadowToast.getTextOfLatestToast());
        // A save refused by a field check leaves the sheet not saving.
        assertFalse(sheet.isSaving());

        XieZuoHomeFragment works = page(activity, XieZuoHomeFragment.class);
        // Removing a row from the adapter alone and then closing the sheet with adw leaves the
        // count at 2 while LitePal still holds 3, so closing does not reload the list.
        works.adapter.remove(0);
        sheet.findViewById(R.id.adw).performClick();
        assertFalse(sheet.isShow());
        assertEquals(2, works.adapter.getItemCount());
        assertEquals(3, LitePal.findAll(CreateNote.class).size());
    }
}
