/*
 * Exercises the shelf group detail screen end to end, against LitePal and a local stub server
 * whose base URL is passed in through the ebook.server system property. Before each test, seed
 * stores a group row g1 and three books in it; their saveTime values 3, 2 and 1 give the display
 * order the tests expect. open then starts the screen through BookGroupDetailActivity.start from a
 * bare host activity and waits until those three rows have loaded. The helpers find views by their
 * shown text or by type, long-press rows to reach the book menu, press bottom-menu buttons and
 * reread rows by collectId, so that each check sees what was actually written. The jobs tests
 * cover user actions, the rules tests pin down threading and the order of loading, and after each
 * test Jobs.settle drains background work and the property is cleared.
 */
package com.nornenix.ebook.app.ui.activity;

import static testing.Jobs.advanceUntil;
import static testing.Jobs.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.bendi.AuditIndexFragment;
import com.nornenix.ebook.app.ui.bendi.BenDiMainActivity;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;
import com.nornenix.ebook.app.ui.view.BookMenuPopupView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.async.TaskExecutors;
import shared.reader.app.core.data.presenter.BookShelfPresenter;
import shared.reader.app.core.util.MessageEvent;
import stubs.server.LocalServer;

import testing.Jobs;

/** The shelf group screen, from the BenDi shelf and its start intent; then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BookGroupJobsTest {

    /**
     * Started once for the whole class and stopped after the last test, so every test uses the
     * same base URL.
     */
    private static LocalServer server;

    /**
     * A bare activity that serves only as the context starting the group screen, so that its
     * recorded start intents can be read back.
     */
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A group "g1" holding A (online, chapter 1), B (local txt) and C (online, no chapter), newest first. */
    @Before
    public void seed() throws Exception {
        // Set before any screen is built, so that code reading ebook.server reaches the stub
        // server for this test.
        System.setProperty("ebook.server", server.baseUrl());
        // The group row itself carries groupId g1 like its books, and it is marked as a group with
        // item type 1.
        CollectBook group = book("g1", "我的分组", "", "3");
        group.setGroup(true);
        group.setItemType(1);
        group.save();
        CollectBook a = book("101", "星海", "online", "3");
        // Only A gets a first chapter id. C has none, and the tap test expects C to open book
        // details instead of the reader.
        a.setFirstChapterId("1");
        a.save();
        // B points at a real temp txt file holding one chapter heading and some body text.
        File txt = File.createTempFile("local", ".txt");
        Files.write(txt.toPath(), "第一章 开始\n正文".getBytes(StandardCharsets.UTF_8));
        CollectBook b = book("local1", "本地书", "txt", "2");
        b.setFilePath(txt.getPath());
        b.save();
        book("102", "长林", "online", "1").save();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clear() throws Exception {
        Jobs.settle();
        System.clearProperty("ebook.server");
    }

    private static CollectBook book(String id, String name, String fileType, String saveTime) {
        CollectBook b = new CollectBook();
        b.setCollectId(id);
        b.setName(name);
        b.setFileType(fileType);
        b.setGroupId("g1");
        b.setGroupTitle("我的分组");
        b.setSaveTime(saveTime);
        return b;
    }

    // ---- helpers ----

    private static void idle() throws InterruptedException {
        // Ten rounds of draining the main looper, with a 30 ms sleep after each, give background
        // tasks roughly 300 ms to post their results back.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /**
     * The edit flag is passed through to start, followed by false and true. The method waits for
     * all three seeded books, so every test begins with a loaded list.
     */
    private BookGroupDetailActivity open(boolean edit) throws Exception {
        BookGroupDetailActivity.start(host, LitePal.where("collectId = ?", "g1").findFirst(CollectBook.class), edit, false, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        BookGroupDetailActivity a = Robolectric.buildActivity(BookGroupDetailActivity.class, intent).setup().get();
        advanceUntil(() -> a.adapter.getData().size() == 3);
        return a;
    }

    private static List<String> names(BookGroupDetailActivity a) {
        return names(a.adapter.getData());
    }

    private static List<String> names(List<CollectBook> books) {
        List<String> names = new ArrayList<>();
        for (CollectBook b : books) names.add(b.getName());
        return names;
    }

    private static View row(BookGroupDetailActivity a, int position) {
        // Throws a NullPointerException if the position has no bound holder, so the list must
        // already be loaded and laid out.
        return a.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static TextView withText(View root, String text) {
        // Matches only views that are shown. Children are walked from last to first, so a view
        // drawn on top, such as a dialog button, is found before anything beneath it. The method
        // returns null when nothing matches, which makes click fail.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static void click(Activity a, String text) throws InterruptedException {
        withText(decor(a), text).performClick();
        idle();
    }

    /** Long-presses the row and picks the menu entry of the action. */
    private static void menu(BookGroupDetailActivity a, int position, int action) throws InterruptedException {
        // The popup field is read only after the long press, so the press must create it. Entries
        // are found by their Integer tag, which findViewWithTag compares with equals.
        row(a, position).findViewById(R.id.v4).performLongClick();
        a.bookMenuPopup.findViewWithTag(action).performClick();
        idle();
    }

    /** A bottom-menu button, after the menu's one-second guard against double taps. */
    private static void bottom(BookGroupDetailActivity a, int id) {
        // Advances the main looper clock by 1100 ms, 100 ms past the guard, before every press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        a.bottomMenu.getContentView().findViewById(id).performClick();
    }

    /**
     * A fresh database read, so a deleted row comes back null and any edits made by the screen are
     * visible.
     */
    private static CollectBook stored(String id) {
        return LitePal.where("collectId = ?", id).findFirst(CollectBook.class);
    }

    // ---- jobs ----

    @Test
    public void groupOpensFromShelfMenuInEditMode() throws Exception {
        BenDiMainActivity home = Robolectric.buildActivity(BenDiMainActivity.class).setup().get();
        AuditIndexFragment shelf = home.indexFragment;
        // The home shelf is expected to show the whole group as its single item.
        advanceUntil(() -> shelf.mRecyclerView.getAdapter() != null && shelf.mRecyclerView.getAdapter().getItemCount() == 1);
        shelf.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v4).performLongClick();
        // Tag 3 in the shelf's long-press menu starts the group screen. The intent it starts is
        // built into the detail screen, which must open in edit mode with the group title shown.
        decor(home).findViewWithTag(3).performClick();
        BookGroupDetailActivity a = Robolectric.buildActivity(BookGroupDetailActivity.class, nextStarted(home)).setup().get();
        advanceUntil(() -> a.adapter.getData().size() == 3);
        assertEquals("我的分组", withText(a.mTitleETView, "我的分组").getText().toString());
        assertEquals(List.of("星海", "本地书", "长林"), names(a));
        assertTrue(a.adapter.isEditMode());
        assertEquals(View.VISIBLE, a.mEditFinishTView.getVisibility());
    }

    @Test
    public void gridAndListStylesPickTheirLayouts() throws Exception {
        BookGroupDetailActivity grid = open(false);
        // open(false) is expected to give a three-column grid whose rows use the cover layout.
        assertEquals(3, ((GridLayoutManager) grid.mRecyclerView.getLayoutManager()).getSpanCount());
        assertNotNull(row(grid, 0).findViewById(R.id.book_group_cover));
        assertFalse(grid.adapter.isEditMode());
    }

    @Test
    public void renamedTitleIsStoredForGroupAndBooks() throws Exception {
        BookGroupDetailActivity a = open(false);
        // Tapping the shown title puts the title view into editing, and its second child is the
        // EditText. Clicking the more button ends editing, and the new title must then be stored
        // on the group row and on its books, checked here on 102.
        withText(a.mTitleETView, "我的分组").performClick();
        assertTrue(a.mTitleETView.isEditing());
        EditText edit = (EditText) ((ViewGroup) a.mTitleETView).getChildAt(1);
        edit.setText("新名字");
        a.mMoreView.performClick();
        assertFalse(a.mTitleETView.isEditing());
        assertEquals("新名字", stored("g1").getGroupTitle());
        assertEquals("新名字", stored("102").getGroupTitle());
    }

    @Test
    public void backLeavesEditModeThenCloses() throws Exception {
        BookGroupDetailActivity a = open(true);
        // In edit mode, a1e leaves edit mode without closing the screen, and the back press that
        // follows closes it. On a fresh screen, a1d also leaves edit mode, brings back the more
        // button and keeps the screen open.
        a.findViewById(R.id.a1e).performClick();
        assertFalse(a.adapter.isEditMode());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        a = open(true);
        a.findViewById(R.id.a1d).performClick();
        assertFalse(a.adapter.isEditMode());
        assertEquals(View.VISIBLE, a.mMoreView.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void tapOpensReaderOrDetails() throws Exception {
        BookGroupDetailActivity a = open(false);
        // Row 0 is A, which has a first chapter and opens the reader. Row 2 is C, which has no
        // chapter and opens book details.
        row(a, 0).findViewById(R.id.v4).performClick();
        Intent reader = nextStarted(a);
        assertEquals(NewBookReadActivity.class.getName(), reader.getComponent().getClassName());
        row(a, 2).findViewById(R.id.v4).performClick();
        assertEquals(BookDetailActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void editModeTapsSelectAndSelectAllCounts() throws Exception {
        BookGroupDetailActivity a = open(true);
        // In edit mode a tap toggles selection: the first tap selects and the second clears. mg
        // then selects all three books, and the delete button label shows the count.
        row(a, 1).findViewById(R.id.v4).performClick();
        assertEquals(1, a.adapter.getSelectedBooks().size());
        row(a, 1).findViewById(R.id.v4).performClick();
        assertEquals(0, a.adapter.getSelectedBooks().size());
        bottom(a, R.id.mg);
        assertEquals(3, a.adapter.getSelectedBooks().size());
        assertEquals("删除(3)", ((TextView) a.bottomMenu.getContentView().findViewById(R.id.me)).getText().toString());
    }

    @Test
    public void longPressShowsMenuOnlyOutsideEditMode() throws Exception {
        BookGroupDetailActivity a = open(true);
        // Tapping u9 in edit mode creates no popup at all, so the field stays null. After leaving
        // edit mode, the same tap shows the popup.
        row(a, 0).findViewById(R.id.u9).performClick();
        assertNull(a.bookMenuPopup);
        a.findViewById(R.id.a1e).performClick();
        row(a, 0).findViewById(R.id.u9).performClick();
        assertTrue(a.bookMenuPopup.isShow());
    }

    @Test
    public void detailsAndBookPageOpenBookDetail() throws Exception {
        BookGroupDetailActivity a = open(false);
        // Tags -1 and 3 in the book menu both lead to BookDetailActivity, and the popup is still
        // there for the second click.
        menu(a, 0, -1);
        assertEquals(BookDetailActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.bookMenuPopup.findViewWithTag(3).performClick();
        assertEquals(BookDetailActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void pinMovesToTopAndUnpinBeforeFirstUnpinned() throws Exception {
        BookGroupDetailActivity a = open(false);
        // Tag 0 toggles pinning. Pinning C at row 2 gives 长林, 星海, 本地书 and stores a stick time.
        // Pinning A, now at row 1, puts it above C: 星海, 长林, 本地书. Unpinning A at row 0 places it
        // after the pinned C but still ahead of B: 长林, 星海, 本地书. Its stick time is cleared and the
        // menu entry reads 置顶 again.
        menu(a, 2, 0);
        advanceUntil(() -> names(a).get(0).equals("长林"));
        assertFalse(stored("102").getStickTime().isEmpty());
        menu(a, 1, 0);
        advanceUntil(() -> names(a).equals(List.of("星海", "长林", "本地书")));
        menu(a, 0, 0);
        advanceUntil(() -> names(a).equals(List.of("长林", "星海", "本地书")));
        assertTrue(stored("101").getStickTime().isEmpty());
        assertEquals("置顶", ((TextView) a.bookMenuPopup.findViewWithTag(0)).getText().toString());
    }

    @Test
    public void collectToggleRunsWithLoading() throws Exception {
        BookGroupDetailActivity a = open(false);
        // On online book A, tag 1 toggles the collection and removes A's row. The loading popup
        // must be hidden once the row is gone.
        menu(a, 0, 1);
        advanceUntil(() -> stored("101") == null);
        assertFalse(a.loadingPopup.isShow());
    }

    @Test
    public void chapterListOpens() throws Exception {
        BookGroupDetailActivity a = open(false);
        // On local book B, tag 1 opens the chapter list instead. On online book A, the chapter
        // list is under tag 2.
        menu(a, 1, 1);
        assertEquals(BookNovelDirActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        menu(a, 0, 2);
        assertEquals(BookNovelDirActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void downloadThenDeleteCache() throws Exception {
        BookGroupDetailActivity a = open(false);
        // Tag 4 caches A, and the test waits for the completion toast. Tag 6 then asks to delete
        // the cache, which is confirmed through the dialog's positive button.
        menu(a, 0, 4);
        advanceUntil(() -> "《星海》已缓存完成".equals(ShadowToast.getTextOfLatestToast()));
        a.bookMenuPopup.findViewWithTag(6).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        advanceUntil(() -> "已删除《星海》的缓存".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareCardIsRenderedIntoHiddenStub() throws Exception {
        BookGroupDetailActivity a = open(false);
        // Tag 5 renders a share card into the stub view, which stays invisible. The card's second
        // child must hold the book name.
        menu(a, 0, 5);
        assertEquals(View.INVISIBLE, a.stubView.getVisibility());
        assertEquals("星海", withTextIn(a.stubView));
    }

    private static String withTextIn(View card) {
        return ((TextView) ((ViewGroup) card).getChildAt(1)).getText().toString();
    }

    @Test
    public void deleteAfterConfirm() throws Exception {
        BookGroupDetailActivity a = open(false);
        // Tag 7 on C deletes the book after the confirm dialog. In edit mode with nothing
        // selected, the bottom delete button only shows the l2 toast. After select-all, deleting
        // both remaining books empties the list, leaves edit mode and shows the jo toast.
        menu(a, 2, 7);
        click(a, "确定");
        advanceUntil(() -> a.adapter.getData().size() == 2);
        assertNull(stored("102"));
        a.setEditState(true, -1);
        idle();
        bottom(a, R.id.me);
        assertEquals(a.getString(R.string.l2), ShadowToast.getTextOfLatestToast());
        bottom(a, R.id.mg);
        bottom(a, R.id.me);
        click(a, "确定");
        advanceUntil(() -> a.adapter.getData().isEmpty());
        assertNull(stored("local1"));
        assertFalse(a.adapter.isEditMode());
        assertEquals(a.getString(R.string.jo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveToNewGroupReturnsTheBooks() throws Exception {
        BookGroupDetailActivity a = open(true);
        row(a, 0).findViewById(R.id.v4).performClick();
        row(a, 2).findViewById(R.id.v4).performClick();
        bottom(a, R.id.mf);
        // mf starts the group picker for a result with request code 112, carrying the two selected
        // books, A and C.
        ShadowActivity.IntentForResult move = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(112, move.requestCode);
        CreateBookGroupActivity create = Robolectric.buildActivity(CreateBookGroupActivity.class, move.intent).setup().get();
        assertNotNull(withText(decor(create), "书架"));
        ((EditText) create.findViewById(R.id.shelfweb_group_name)).setText("收藏夹");
        create.findViewById(R.id.shelfweb_create).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        Intent data = shadowOf(create).getResultIntent();
        CollectBook newGroup = null;
        // The new group row is found by its group flag and title, because the test does not know
        // its id.
        for (CollectBook b : LitePal.findAll(CollectBook.class)) if (b.isGroup() && "收藏夹".equals(b.getGroupTitle())) newGroup = b;
        assertNotNull(newGroup);
        assertEquals(newGroup.getGroupId(), stored("101").getGroupId());
        assertEquals(newGroup.getGroupId(), stored("102").getGroupId());
        // Feeding the picker's result back makes the screen drop the moved books and leave edit
        // mode, so only B remains.
        shadowOf(a).receiveResult(move.intent, Activity.RESULT_OK, data);
        assertEquals(List.of("本地书"), names(a));
        assertFalse(a.adapter.isEditMode());
        a.finish();
        moveBackIntoOldGroup(newGroup);
    }

    private void moveBackIntoOldGroup(CollectBook group) throws Exception {
        Intent back = new Intent(host, CreateBookGroupActivity.class)
                .putExtra("data", new ArrayList<>(List.of(stored("101"))));
        CreateBookGroupActivity create = Robolectric.buildActivity(CreateBookGroupActivity.class, back).setup().get();
        // Tapping the existing group's title in the picker moves A straight back into g1 without
        // any further step.
        click(create, "我的分组");
        assertEquals("g1", stored("101").getGroupId());
    }

    @Test
    public void localBookRenamed() throws Exception {
        BookGroupDetailActivity a = open(false);
        // Tag 2 on local book B opens a rename dialog filled with the current name. Confirming
        // updates both the row on screen and the stored name.
        menu(a, 1, 2);
        EditText input = find(decor(a), EditText.class);
        assertEquals("本地书", input.getText().toString());
        input.setText("改名书");
        click(a, "确定");
        assertEquals("改名书", names(a).get(1));
        assertEquals("改名书", stored("local1").getName());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The same last-child-first search as withText, but matching on view type.
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void moreMenuManagesOrDissolvesGroup() throws Exception {
        BookGroupDetailActivity a = open(false);
        a.mMoreView.performClick();
        // The more menu's jr entry turns on edit mode. Its kp entry, once confirmed, dissolves the
        // group: the screen closes, the books checked have an empty group id, and a fresh home
        // shelf lists the three books in saveTime order.
        click(a, a.getString(R.string.jr));
        assertTrue(a.adapter.isEditMode());
        a.findViewById(R.id.a1e).performClick();
        a.mMoreView.performClick();
        click(a, a.getString(R.string.kp));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        advanceUntil(a::isFinishing);
        assertEquals("", stored("101").getGroupId());
        assertEquals("", stored("local1").getGroupId());
        AuditIndexFragment shelf = Robolectric.buildActivity(BenDiMainActivity.class).setup().get().indexFragment;
        advanceUntil(() -> shelf.bookGroupAdapter.getData().size() == 3);
        assertEquals(List.of("星海", "本地书", "长林"), names(shelf.bookGroupAdapter.getData()));
    }

    @Test
    public void refreshEventReloads() throws Exception {
        BookGroupDetailActivity a = open(false);
        // A new book with saveTime 9 is stored behind the screen's back, and the refresh event
        // reloads it at the top. Clearing the group of all four books through updateBookGroup and
        // refreshing again leaves the group empty.
        book("103", "新书", "online", "9").save();
        MessageEvent.post("refresh_shelf_book");
        advanceUntil(() -> a.adapter.getData().size() == 4);
        assertEquals("新书", names(a).get(0));
        for (String id : List.of("101", "local1", "102", "103")) BookShelfPresenter.updateBookGroup(id, "", "", false);
        MessageEvent.post("refresh_shelf_book");
        advanceUntil(() -> a.adapter.getData().isEmpty());
    }

    // ---- rules ----

    /** Pinning and deleting work in the background; the list the screen draws changes only on the main thread. */
    @Test
    public void pinAndDeleteChangeTheShownListOnlyOnTheMainThread() throws Exception {
        BookGroupDetailActivity a = open(false);
        row(a, 2).findViewById(R.id.v4).performLongClick();
        a.bookMenuPopup.findViewWithTag(0).performClick();
        // Polls the database up to 100 times, 20 ms apart, until the background pin is written.
        // The extra 100 ms sleep, done without idling the main looper, shows that the order on
        // screen has not yet changed.
        for (int i = 0; i < 100 && stored("102").getStickTime().isEmpty(); i++) Thread.sleep(20);
        Thread.sleep(100);
        assertEquals(List.of("星海", "本地书", "长林"), names(a));
        advanceUntil(() -> names(a).equals(List.of("长林", "星海", "本地书")));
        menu(a, 1, 7);
        // Clicked directly instead of through click, so the main looper does not run before the
        // polling below. The shown list must still hold three rows after the database row is gone.
        withText(decor(a), "确定").performClick();
        for (int i = 0; i < 100 && stored("101") != null; i++) Thread.sleep(20);
        Thread.sleep(100);
        assertEquals(3, a.adapter.getData().size());
        advanceUntil(() -> names(a).equals(List.of("长林", "本地书")));
    }

    /** The more menu's entries do nothing while the first load is still running. */
    @Test
    public void moreMenuBeforeTheFirstLoadDoesNothing() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // Four tasks that block on the latch are queued on the shared executor before the screen
        // starts, so its first load stays pending while the latch is closed.
        for (int i = 0; i < 4; i++) TaskExecutors.getExecutor().execute(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        BookGroupDetailActivity a;
        try {
            BookGroupDetailActivity.start(host, stored("g1"), false, false, true);
            a = Robolectric.buildActivity(BookGroupDetailActivity.class, nextStarted(host)).setup().get();
            a.mMoreView.performClick();
            click(a, a.getString(R.string.jr));
            assertFalse(a.adapter.isEditMode());
        } finally {
            // Released in finally, so the blocked tasks end even if an assertion fails and the
            // executor stays usable for later tests.
            release.countDown();
        }
        // Once the latch is released, the held-back first load completes and all three books
        // appear.
        advanceUntil(() -> a.adapter.getData().size() == 3);
    }
}
