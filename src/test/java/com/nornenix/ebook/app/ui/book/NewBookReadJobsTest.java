/*
 * Robolectric tests that open the reader activity for online books and local txt files, and the
 * chapter-list activity, against one local server started for the whole class. Each reader test
 * puts a book and an optional chapter id into the intent and builds the activity. Because chapters
 * load asynchronously, open() then waits with idleUntil until the content view has text, and
 * turn() clicks a paging control and waits for the expected opening words. Jobs.settle runs after
 * every test.
 */
package com.nornenix.ebook.app.ui.book;

import static testing.Jobs.findText;
import static testing.Jobs.idleUntil;
import testing.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.activity.BookNovelDirActivity;
import com.nornenix.ebook.app.ui.bendi.BenDiJobsTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import ebook.base.app.core.util.CacheUtils;
import shared.ebook.app.core.mvp.model.CollectManager;
import stubs.server.LocalServer;

/** The reader and the chapter list, opened as the shelf opens them. */
@RunWith(RobolectricTestRunner.class)
public class NewBookReadJobsTest {

    /**
     * Started once in startServer and stopped in stopServer, so every test in the class talks to
     * this one instance.
     */
    private static LocalServer server;
    /**
     * Set by open(), and read by text() and turn(), so those helpers only work after open() has
     * run.
     */
    private NewBookReadActivity reader;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Jobs.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Every call writes the same file name, book.txt, and reuses the id "local_7", so a later call
     * replaces the earlier book's text on disk.
     */
    private static CollectBook txtBook(String text, Charset charset) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.txt");
        // Encoding with the given charset lets the GBK test check that chapters are still split
        // and read correctly from non-UTF-8 bytes.
        Files.write(file.toPath(), text.getBytes(charset));
        CollectBook book = BenDiJobsTest.book("local_7", "旧书", "", "1", "txt", "");
        book.setFilePath(file.getAbsolutePath());
        book.save();
        return book;
    }

    /**
     * A null chapterId lets the reader choose where to start; in the online test that is the first
     * chapter.
     */
    private void open(CollectBook book, String chapterId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookReadActivity.class)
                .putExtra(NewBookReadActivity.KEY_BOOK, book).putExtra(NewBookReadActivity.KEY_CHAPTER_ID, chapterId);
        reader = Robolectric.buildActivity(NewBookReadActivity.class, intent).setup().get();
        // setup() returns before the chapter text arrives, so the test waits until the content
        // view is non-empty.
        idleUntil(() -> text().length() > 0);
    }

    private String text() {
        return ((TextView) reader.findViewById(R.id.read_content)).getText().toString();
    }

    private void turn(int id, String expectedStart) throws Exception {
        reader.findViewById(id).performClick();
        // Waiting on the new chapter's opening words, rather than on any change, makes sure the
        // following asserts see the new chapter and not the old text.
        idleUntil(() -> text().startsWith(expectedStart));
    }

    @After
    public void settle() throws Exception {
        Jobs.settle();
    }

    @Test
    public void readerShowsAnOnlineChapterFromTheServerAndTurnsChapters() throws Exception {
        open(BenDiJobsTest.book("101", "青云剑歌", "", "1", "online", ""), null);
        assertTrue(text().startsWith("清晨的雾"));
        // findText searches the whole window, so the chapter title may be shown by any view in it.
        assertTrue(findText(reader.getWindow().getDecorView(), "第一章 断剑") != null);
        reader.findViewById(R.id.read_prev).performClick();
        // Idling the main looper lets the toast be posted before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是第一章了", ShadowToast.getTextOfLatestToast());
        turn(R.id.read_next, "青云山");
        assertTrue(findText(reader.getWindow().getDecorView(), "第二章 山门") != null);
        turn(R.id.read_next, "入门");
        // After two forward turns the reader is on the last chapter, so book 101 on the server has
        // three chapters, as the toast assert shows.
        reader.findViewById(R.id.read_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readerUsesTheCachedChapterWhenThereIsOne() throws Exception {
        // The file is named by chapter id inside the book's cache directory, and its text differs
        // from the server's, so the exact match proves the cache was read instead of the network.
        File dir = CacheUtils.getCacheDir("101");
        dir.mkdirs();
        Files.write(new File(dir, "10102.txt").toPath(), "缓存里的第二章".getBytes(StandardCharsets.UTF_8));
        open(BenDiJobsTest.book("101", "青云剑歌", "", "1", "online", ""), "10102");
        assertEquals("缓存里的第二章", text());
    }

    @Test
    public void readerOfAnUnknownBookSaysThereAreNoChapters() throws Exception {
        // The server does not know id 9999, so the content view shows the no-chapters text instead
        // of a chapter.
        open(BenDiJobsTest.book("9999", "无", "", "1", "online", ""), null);
        assertEquals("暂无章节", text());
    }

    @Test
    public void readerSplitsALocalTxtFileAtItsHeadingsAndOpensTheChosenOne() throws Exception {
        // The text before the first heading becomes a chapter of its own, and the indented second
        // heading still starts a chapter. Id "2" opens the chunk whose body is "正文二", and two
        // backward turns reach the preface.
        CollectBook book = txtBook("序言一段\n第一章 开始\n正文一\n  第二章 结束\n正文二\n", StandardCharsets.UTF_8);
        open(book, "2");
        assertEquals("正文二", text());
        turn(R.id.read_prev, "正文一");
        turn(R.id.read_prev, "序言");
    }

    @Test
    public void txtChaptersSkipABlankPreambleAndReadGbk() throws Exception {
        // The leading blank line does not become a chapter, so there are 2 chapters, not 3. The
        // heading line becomes the name and is left out of the text, and a heading with no body
        // reads as "".
        List<NewBookReadActivity.Chapter> chapters = NewBookReadActivity.loadChapters(
                txtBook("\n第1章 甲\n一\n第2章 乙\n", Charset.forName("GBK")));
        assertEquals(2, chapters.size());
        assertEquals("第1章 甲", chapters.get(0).name);
        assertEquals("一", NewBookReadActivity.loadText(null, chapters.get(0)));
        assertEquals("", NewBookReadActivity.loadText(null, chapters.get(1)));
        // A file with no heading at all still yields exactly one chapter.
        assertEquals(1, NewBookReadActivity.loadChapters(txtBook("没有标题的一本书", StandardCharsets.UTF_8)).size());
    }

    @Test
    public void chapterListListsTheChaptersAndOpensOne() throws Exception {
        CollectBook shelfBook = BenDiJobsTest.book("102", "山河旧梦", "", "1", "online", "");
        // The chapter list takes the Book built by CollectManager.toBook, not the CollectBook that
        // the reader's intent carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookNovelDirActivity.class)
                .putExtra(BookNovelDirActivity.KEY_BOOK, CollectManager.toBook(shelfBook));
        BookNovelDirActivity dir = Robolectric.buildActivity(BookNovelDirActivity.class, intent).setup().get();
        RecyclerView list = dir.findViewById(R.id.dir_list);
        // Rows arrive asynchronously; three rows is the number of chapters the server gives book
        // 102.
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("第二章 城门", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric only records the started intent, so the test reads the target class and the
        // chapter id of the second row from it.
        Intent started = shadowOf(dir).getNextStartedActivity();
        assertEquals(NewBookReadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10202", started.getStringExtra(NewBookReadActivity.KEY_CHAPTER_ID));
    }
}
