/*
 * Drives the two ways txt files reach the shelf, a file-picker screen and a Wi-Fi upload page, and
 * checks the LitePal rows they leave behind. The pick helper writes a small UTF-8 file into the
 * cache dir, clicks the pick button and hands the file URI back as the picker's result. shelfRow
 * then finds the book by name, which the tests expect to be the file name without its extension.
 * The send helper talks HTTP to the transfer screen's server over loopback. Jobs.settle runs after
 * every test so that background work from one test does not leak into the next.
 */
package com.nornenix.ebook.app.ui.activity;

import testing.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Local import and Wi-Fi transfer, the shelf's two ways of adding txt files. */
@RunWith(RobolectricTestRunner.class)
public class BenDiImportJobsTest {

    /**
     * Returns the first matching row or null. The tests rely on null to show that a refused file
     * left no row behind.
     */
    private static CollectBook shelfRow(String name) {
        return LitePal.where("name = ?", name).findFirst(CollectBook.class);
    }

    private static void pick(ImportFileActivity activity, String fileName) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
        Files.write(file.toPath(), "第一章 起\n正文".getBytes(StandardCharsets.UTF_8));
        activity.findViewById(R.id.import_pick).performClick();
        // The click is expected to start a content picker for a result. Its recorded intent is
        // passed back to receiveResult so that the result is delivered as the reply to that
        // request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @After
    public void settle() throws Exception {
        Jobs.settle();
    }

    @Test
    public void importAddsThePickedTxtFileToTheShelf() throws Exception {
        ImportFileActivity activity = Robolectric.buildActivity(ImportFileActivity.class).setup().get();
        pick(activity, "远方.txt");
        // The import finishes in a background job, so the test waits until the screen closes
        // itself before reading the row.
        Jobs.idleUntil(activity::isFinishing);
        CollectBook book = shelfRow("远方");
        assertEquals("txt", book.getFileType());
        // The stored path must name a file that really exists on disk, not just carry a name.
        assertTrue(new File(book.getFilePath()).isFile());
        assertEquals("已导入《远方》", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importRefusesOtherFilesAndKeepsOneRowPerFile() throws Exception {
        ImportFileActivity activity = Robolectric.buildActivity(ImportFileActivity.class).setup().get();
        pick(activity, "图.png");
        // A non-txt pick is refused with a toast, and no row named after the file may appear.
        assertEquals("请选择txt文件", ShadowToast.getTextOfLatestToast());
        assertNull(shelfRow("图"));
        // addTxtBook is called directly twice with the same file name and different contents. Only
        // one row may remain for that name afterwards.
        ImportFileActivity.addTxtBook("同名.txt", new java.io.ByteArrayInputStream(new byte[1]));
        ImportFileActivity.addTxtBook("同名.txt", new java.io.ByteArrayInputStream(new byte[2]));
        List<CollectBook> rows = LitePal.where("name = ?", "同名").find(CollectBook.class);
        assertEquals(1, rows.size());
    }

    @Test
    public void importedBookMovedIntoAGroupOpensThereInTheReader() throws Exception {
        ImportFileActivity activity = Robolectric.buildActivity(ImportFileActivity.class).setup().get();
        pick(activity, "潮声.txt");
        Jobs.idleUntil(activity::isFinishing);
        // The create-group screen takes the books to move as an ArrayList extra named data.
        Intent move = new Intent(activity, CreateBookGroupActivity.class).putExtra("data", new ArrayList<>(List.of(shelfRow("潮声"))));
        CreateBookGroupActivity create = Robolectric.buildActivity(CreateBookGroupActivity.class, move).setup().get();
        ((EditText) create.findViewById(R.id.shelfweb_group_name)).setText("导入");
        create.findViewById(R.id.shelfweb_create).performClick();
        // The group row is looked up by the book's new group id, matched against collectId, and is
        // then passed to start.
        BookGroupDetailActivity.start(create, LitePal.where("collectId = ?", shelfRow("潮声").getGroupId()).findFirst(CollectBook.class), false, false, true);
        BookGroupDetailActivity group = Robolectric.buildActivity(BookGroupDetailActivity.class, Jobs.nextStarted(create)).setup().get();
        // The group list loads in the background, so the test waits for its one book before
        // clicking the row.
        Jobs.advanceUntil(() -> group.adapter.getData().size() == 1);
        Jobs.row(group.mRecyclerView, 0).findViewById(R.id.v4).performClick();
        assertEquals(NewBookReadActivity.class.getName(), Jobs.nextStarted(group).getComponent().getClassName());
    }

    /**
     * Makes one request per call and writes a body only when one is given. The result is the
     * response code and the body text joined by a space. For codes of 400 and up the body is read
     * from the error stream, because getInputStream throws an exception for those codes.
     */
    private static String send(String address, String method, String path, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void wifiTransferServesItsPageAndShelvesAnUploadedTxt() throws Exception {
        WifiBookActivity activity = Robolectric.buildActivity(WifiBookActivity.class).setup().get();
        String shown = ((TextView) activity.findViewById(R.id.wifi_address)).getText().toString();
        String address = "http://127.0.0.1" + shown.substring(shown.lastIndexOf(':'));
        assertTrue(send(address, "GET", "/", null).contains("<input type=\"file\""));
        // A name that does not end in .txt must be rejected with status 400 and the refusal text.
        assertEquals("400 请选择txt文件", send(address, "POST", "/upload?name=a.doc", new byte[3]));
        // The file name is sent percent-encoded in the query. The decoded name without .txt
        // becomes the row name checked next, and the saved file must hold exactly the uploaded
        // bytes.
        assertEquals("200 ok", send(address, "POST", "/upload?name=%E6%B5%B7.txt", "潮水".getBytes(StandardCharsets.UTF_8)));
        CollectBook book = shelfRow("海");
        assertNotNull(book);
        assertEquals("潮水", new String(Files.readAllBytes(new File(book.getFilePath()).toPath()), StandardCharsets.UTF_8));
        // The toast appears later than the row is written, so the test idles the main looper until
        // the toast shows up.
        Jobs.idleUntil(() -> "已收到《海》".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收到《海》", ShadowToast.getTextOfLatestToast());
    }
}
