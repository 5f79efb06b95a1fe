/*
 * Exercises the three-page home of BenDiMainActivity and its shelf page, AuditIndexFragment, over
 * a LitePal database that each test seeds itself. The tests cover shelf order, edit-mode selection
 * and deletion, display style, the more menu, and the long-press menus for books and groups.
 * openShelf saves five rows, resets a static fast-tap guard, builds the activity and waits until
 * four rows are bound. Tests then drive taps, long presses and popups through helpers that idle
 * the main looper, so posted UI work runs before any assertion. book is also used by the settings
 * tests.
 */
package com.nornenix.ebook.app.ui.bendi;

import static testing.Jobs.findText;
import static testing.Jobs.idleUntil;
import testing.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;
import com.nornenix.ebook.app.ui.activity.BookNovelDirActivity;
import com.nornenix.ebook.app.ui.activity.ImportFileActivity;
import com.nornenix.ebook.app.ui.activity.WifiBookActivity;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shared.ebook.app.core.data.prefs.shelf.ShelfPrefs;
import shared.reader.app.core.data.presenter.BookShelfPresenter;
import shared.reader.app.core.util.MessageEvent;
import stubs.server.LocalServer;

/** The local home (BenDiMainActivity) and its shelf page, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class BenDiJobsTest {

    private static LocalServer server;
    private BenDiMainActivity home;
    private AuditIndexFragment shelf;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Jobs.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Saves the row right away. A non-empty groupId keeps the book out of the top-level shelf
     * query, as the last test checks with w.
     */
    public static CollectBook book(String id, String name, String stickTime, String saveTime, String fileType, String groupId) {
        CollectBook b = new CollectBook();
        b.setCollectId(id);
        b.setName(name);
        b.setStickTime(stickTime);
        b.setSaveTime(saveTime);
        b.setFileType(fileType);
        b.setGroupId(groupId);
        b.save();
        return b;
    }

    static CollectBook group(String id, String groupId, String title) {
        // A saveTime of 50 places the group above 乙 (30) and 丙 (20) in newest-first order.
        CollectBook g = book(id, title, "", "50", "txt", groupId);
        g.setGroup(true);
        g.setGroupTitle(title);
        // The group fields are set after book's save, so the row is saved a second time.
        g.save();
        return g;
    }

    static void click(Activity activity, String text) {
        // findText searches the whole decor view, so text inside popups is found as well.
        TextView view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        // Idles so the work posted by the click, such as opening or closing popups, runs before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The input of the popup shown last (popups are the decor view's last children). */
    static EditText popupInput(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return findInput(decor.getChildAt(decor.getChildCount() - 1));
    }

    static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // A depth-first search in which the first EditText in child order wins; a view that is not
        // a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findInput(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shelf with rows 甲 (pinned), 分组一 (a group holding 丁), 乙 and 丙 (newest saved first). */
    private void openShelf() throws Exception {
        // The app-wide fast-tap guard is static; earlier tests' taps must not block this test's.
        java.lang.reflect.Field lastClick = app.common.RecyclerHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Long.MIN_VALUE / 2 marks the last tap as far in the past, while leaving room for the
        // current time minus it to stay within long range.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // 甲 has a stickTime, so it leads. 乙 (30) and 丙 (20) follow by saveTime, and 丁 carries g1,
        // so it appears only inside the group, leaving four top-level rows.
        book("a", "甲", "900", "10", "txt", "");
        book("b", "乙", "", "30", "txt", "");
        book("c", "丙", "", "20", "online", "");
        group("g", "g1", "分组一");
        book("d", "丁", "", "40", "txt", "g1");
        home = Robolectric.buildActivity(BenDiMainActivity.class).setup().get();
        shelf = home.indexFragment;
        // Loading is asynchronous; four bound rows mean the list is ready.
        idleUntil(() -> shelf.mRecyclerView.getChildCount() == 4);
    }

    private List<String> shelfNames() {
        List<String> names = new java.util.ArrayList<>();
        for (CollectBook b : shelf.bookGroupAdapter.getData()) {
            // Groups are listed by their group title and books by their name.
            names.add(b.isGroup() ? b.getGroupTitle() : b.getName());
        }
        return names;
    }

    private View row(int position) {
        return shelf.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextStarted() {
        // The intent is consumed when read, so null means nothing new has been started since the
        // last call.
        return shadowOf(home).getNextStartedActivity();
    }

    private void longPress(int position) {
        row(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void moreMenu(String entry) {
        shelf.mShowMoreIView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(home, entry);
    }

    @After
    public void settle() throws Exception {
        Jobs.settle();
    }

    @Test
    public void homeOpensWithThreePagesAndSwitchesThemFromTheBottomBar() throws Exception {
        openShelf();
        assertEquals(3, home.mSViewPager.getChildCount());
        assertEquals(3, home.mBottomNavigationView.getMenu().size());
        assertEquals("搜书", home.mBottomNavigationView.getMenu().findItem(R.id.yh).getTitle().toString());
        // yh, titled 搜书, selects page 1, ye selects page 2 and yf returns to page 0.
        home.findViewById(R.id.yh).performClick();
        assertEquals(1, home.mSViewPager.getCurrentItem());
        home.findViewById(R.id.ye).performClick();
        assertEquals(2, home.mSViewPager.getCurrentItem());
        home.findViewById(R.id.yf).performClick();
        assertEquals(0, home.mSViewPager.getCurrentItem());
    }

    @Test
    public void shelfListsPinnedFirstThenNewestAndKeepsGroupedBooksInTheirGroup() throws Exception {
        openShelf();
        assertEquals(java.util.Arrays.asList("甲", "分组一", "乙", "丙"), shelfNames());
        assertEquals("乙", ((TextView) row(2).findViewById(R.id.book_group_name)).getText().toString());
    }

    @Test
    public void refreshEventReloadsTheShelf() throws Exception {
        openShelf();
        book("e", "戊", "", "99", "txt", "");
        MessageEvent.post("refresh_shelf_book");
        // 戊 has saveTime 99, the newest, so after the posted refresh it lands second, right behind
        // the pinned 甲.
        idleUntil(() -> shelf.bookGroupAdapter.getData().size() == 5);
        assertEquals("戊", shelfNames().get(1));
    }

    @Test
    public void tappingABookOpensTheReader() throws Exception {
        openShelf();
        // v4 inside the row opens the reader, and the book travels as a serializable extra under
        // KEY_BOOK.
        row(2).findViewById(R.id.v4).performClick();
        Intent intent = nextStarted();
        assertEquals(NewBookReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b", ((CollectBook) intent.getSerializableExtra(NewBookReadActivity.KEY_BOOK)).getCollectId());
    }

    @Test
    public void editModeSelectsWithTapsAndBackLeavesItBeforeClosing() throws Exception {
        openShelf();
        moreMenu("文档管理");
        assertTrue(shelf.isEditMode());
        assertEquals(View.GONE, shelf.mShowMoreIView.getVisibility());
        assertEquals(View.VISIBLE, shelf.mEditFinishTView.getVisibility());
        // In edit mode, taps select rows instead of opening them, so no intent is started.
        row(0).performClick();
        row(2).performClick();
        assertNull(nextStarted());
        // me shows the selection count: two rows tapped gives 删除(2).
        assertEquals("删除(2)", ((TextView) shelf.morePopup.getContentView().findViewById(R.id.me)).getText().toString());
        // mg selects every row, all 4 of them.
        shelf.morePopup.getContentView().findViewById(R.id.mg).performClick();
        assertEquals(4, shelf.bookGroupAdapter.getSelectedBooks().size());
        // The first back press only leaves edit mode; the second finishes the activity.
        home.onBackPressed();
        assertFalse(shelf.isEditMode());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void doneButtonLeavesEditMode() throws Exception {
        openShelf();
        moreMenu("文档管理");
        shelf.mEditFinishTView.performClick();
        assertFalse(shelf.isEditMode());
        assertFalse(shelf.morePopup.isShowing());
        assertEquals(View.VISIBLE, shelf.mShowMoreIView.getVisibility());
    }

    @Test
    public void deletingTheSelectionAfterConfirmRemovesLocalBooksFromTheDatabase() throws Exception {
        openShelf();
        moreMenu("文档管理");
        row(0).performClick();
        row(3).performClick();
        // Rows 0 (甲) and 3 (丙) are selected, and the deletion is confirmed.
        shelf.morePopup.getContentView().findViewById(R.id.me).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 4 rows minus 2 leaves 分组一 and 乙.
        idleUntil(() -> shelf.bookGroupAdapter.getData().size() == 2);
        assertEquals(java.util.Arrays.asList("分组一", "乙"), shelfNames());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(LitePal.where("collectId = ?", "a").findFirst(CollectBook.class));
        // The online book leaves the list but stays in the database.
        assertNotNull(LitePal.where("collectId = ?", "c").findFirst(CollectBook.class));
    }

    @Test
    public void deleteWithNothingSelectedOnlyTellsSo() throws Exception {
        openShelf();
        moreMenu("文档管理");
        shelf.morePopup.getContentView().findViewById(R.id.me).performClick();
        assertEquals("请先选择要删除的书籍", ShadowToast.getTextOfLatestToast());
        // Nothing is removed, so the shelf still has 4 rows.
        assertEquals(4, shelf.bookGroupAdapter.getData().size());
    }

    @Test
    public void displayStyleSwitchesToTheGridAndIsRemembered() throws Exception {
        openShelf();
        moreMenu("展示样式");
        click(home, "三列书架（显示封面）");
        // The choice is stored in ShelfPrefs as 2, and the layout becomes a three-span staggered
        // grid.
        assertEquals(2, ShelfPrefs.getShelfStyle());
        assertEquals(3, ((StaggeredGridLayoutManager) shelf.mRecyclerView.getLayoutManager()).getSpanCount());
        assertTrue(shelf.isCoverStyle);
        assertFalse(shelf.isListStyle);
    }

    @Test
    public void displayStyleMenuMarksTheCurrentStyle() throws Exception {
        openShelf();
        moreMenu("展示样式");
        // The entry of the current style is drawn in a different text color from the others; here
        // the current style is 列表（显示封面）.
        int current = findText(home.getWindow().getDecorView(), "列表（显示封面）").getCurrentTextColor();
        assertNotEquals(current, findText(home.getWindow().getDecorView(), "三列书架（显示封面）").getCurrentTextColor());
    }

    @Test
    public void wifiTransferAndLocalImportOpenTheirScreens() throws Exception {
        openShelf();
        moreMenu("WiFi传书");
        assertEquals(WifiBookActivity.class.getName(), nextStarted().getComponent().getClassName());
        moreMenu("本地导入");
        assertEquals(ImportFileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pinAndUnpinFromTheBookMenu() throws Exception {
        openShelf();
        // Row 3 is 丙. Pinning moves it to the top, and the menu stays open, now offering 取消置顶.
        longPress(3);
        click(home, "置顶");
        assertEquals("丙", shelfNames().get(0));
        assertNotNull(findText(home.getWindow().getDecorView(), "取消置顶"));
        click(home, "取消置顶");
        // After unpinning, 丙 stays right behind 甲 instead of going back to its saveTime place at
        // the end.
        assertEquals(java.util.Arrays.asList("甲", "丙", "分组一", "乙"), shelfNames());
        assertNotNull(findText(home.getWindow().getDecorView(), "置顶"));
    }

    @Test
    public void renameGroupFromItsMenuRenamesTheGroupAndItsBooks() throws Exception {
        openShelf();
        // Row 1 is the group 分组一; renaming it also rewrites the group title stored on its member
        // 丁.
        longPress(1);
        click(home, "重命名");
        // The rename popup was the last one added to the decor view, so popupInput finds its
        // field.
        popupInput(home).setText("新分组");
        click(home, "确定");
        assertEquals("新分组", shelfNames().get(1));
        assertEquals("新分组", LitePal.where("collectId = ?", "d").findFirst(CollectBook.class).getGroupTitle());
    }

    @Test
    public void openGroupFromItsMenu() throws Exception {
        openShelf();
        longPress(1);
        click(home, "打开分组");
        assertEquals("com.nornenix.ebook.app.ui.activity.BookGroupDetailActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void chapterListFromTheBookMenu() throws Exception {
        openShelf();
        longPress(2);
        click(home, "目录");
        Intent intent = nextStarted();
        assertEquals(BookNovelDirActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void onlineBookCollectedOnItsPageGetsTheShelfMenuAndItsChapterList() throws Exception {
        Book online = new Book();
        online.setId("101");
        online.setName("青云剑歌");
        BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("book", online)).setup().get();
        // The detail page works asynchronously; b2 is tapped only once a2b has gone. A fresh home
        // then shows that single collected book.
        idleUntil(() -> page.findViewById(R.id.a2b).getVisibility() == View.GONE);
        page.findViewById(R.id.b2).performClick();
        home = Robolectric.buildActivity(BenDiMainActivity.class).setup().get();
        shelf = home.indexFragment;
        idleUntil(() -> shelf.mRecyclerView.getChildCount() == 1);
        longPress(0);
        ViewGroup entries = home.getWindow().getDecorView().findViewById(R.id.book_menu_items);
        List<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            labels.add(((TextView) entries.getChildAt(i)).getText().toString());
        }
        // The menu of an online book holds these five entries in this order.
        assertEquals(java.util.Arrays.asList("置顶", "目录", "重命名", "删除", "移动到分组"), labels);
        click(home, "目录");
        assertEquals(BookNovelDirActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void renameBookFromItsMenu() throws Exception {
        openShelf();
        longPress(2);
        click(home, "重命名");
        popupInput(home).setText("乙二");
        click(home, "确定");
        assertEquals("乙二", ((TextView) row(2).findViewById(R.id.book_group_name)).getText().toString());
        assertEquals("乙二", LitePal.where("collectId = ?", "b").findFirst(CollectBook.class).getName());
    }

    @Test
    public void deleteBookFromItsMenuAfterConfirm() throws Exception {
        openShelf();
        longPress(2);
        click(home, "删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting 乙 drops the shelf from 4 rows to 3 and removes its database row.
        idleUntil(() -> shelf.bookGroupAdapter.getData().size() == 3);
        assertNull(LitePal.where("collectId = ?", "b").findFirst(CollectBook.class));
    }

    @Test
    public void bookMenuClosesAfterAChoiceOtherThanPinning() throws Exception {
        openShelf();
        longPress(2);
        click(home, "删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shelf.bookGroupAdapter.getData().size() == 3);
        // After a confirmed deletion the menu is gone, so 重命名 can no longer be found.
        assertNull(findText(home.getWindow().getDecorView(), "重命名"));
    }

    @Test
    public void newGroupFromTheBookMenuHandsTheBookOn() throws Exception {
        openShelf();
        longPress(2);
        click(home, "移动到分组");
        Intent intent = nextStarted();
        assertEquals("com.nornenix.ebook.app.ui.activity.CreateBookGroupActivity", intent.getComponent().getClassName());
    }

    @Test
    public void longPressInEditModeOpensNoMenu() throws Exception {
        openShelf();
        moreMenu("文档管理");
        // A long press in edit mode shows no menu.
        longPress(2);
        assertNull(findText(home.getWindow().getDecorView(), "重命名"));
    }

    @Test
    public void presenterLoadingMessagesShowAndHideOnePopup() throws Exception {
        openShelf();
        // One loadingPopup is shown and then hidden; idling lets the posted show and hide run.
        shelf.onShowLoading("处理中");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shelf.loadingPopup.isShow());
        shelf.onHideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shelf.loadingPopup.isShow());
    }

    @Test
    public void shelfOrderPutsLatestPinFirstAndSkipsGroupedBooks() {
        // Calls the presenter's static query directly, without UI. Pinned rows come first by
        // stickTime, newest first (z at 200 before y at 100), then the rest by saveTime. w is left
        // out because of its groupId, so 3 rows remain.
        book("x", "x", "", "5", "txt", "");
        book("y", "y", "100", "1", "txt", "");
        book("z", "z", "200", "1", "txt", "");
        book("w", "w", "", "9", "txt", "g9");
        List<CollectBook> shelf = BookShelfPresenter.queryShelfBooks();
        assertEquals(3, shelf.size());
        assertEquals("z", shelf.get(0).getCollectId());
        assertEquals("y", shelf.get(1).getCollectId());
        assertEquals("x", shelf.get(2).getCollectId());
    }
}
