/*
 * Imports a plain-text book chosen in the system document picker. onActivityResult checks that the
 * chosen name is a txt file. It then opens the content stream on a background task and passes it
 * to addTxtBook, which copies the bytes into the app folder's import directory and saves a shelf
 * row. A loading state shows meanwhile; on success the screen toasts, refreshes the shelf and
 * closes. addTxtBook is static and synchronized, and the Wi-Fi transfer screen calls it as well,
 * so imports from both screens run one at a time.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.manager.PathManager;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.HeaderView;

import org.litepal.LitePal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.common.RecyclerHelper;
import app.common.toast.ToastUtils;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import shared.ebook.app.core.mvp.model.CollectManager;

/**
 * Local import: the user picks a .txt file, which is copied into the app's folder and added to the
 * shelf as a local book.
 */
public class ImportFileActivity extends BaseActivity {

    /**
     * Request code for the picker; onActivityResult drops results that carry any other code.
     */
    public static final int REQUEST_PICK = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_file;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(findViewById(R.id.import_header), getString(R.string.bendi_import_title));
        findViewById(R.id.import_pick).setOnClickListener(v -> {
            // GET_CONTENT with CATEGORY_OPENABLE asks only for items that can be opened as a
            // stream, narrowed to the text/plain type.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("text/plain").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI is dropped silently.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        // The name drives both the txt check and, inside addTxtBook, the stored file name and the
        // book title.
        final String name = displayName(uri);
        if (!RecyclerHelper.isTxtFile(name)) {
            ToastUtils.show(R.string.bendi_import_not_txt);
            return;
        }
        new TaskExecutor<CollectBook>().execute(new TaskCallback<CollectBook>() {
            @Override
            public void onPreExecute() {
                showBaseLoading();
            }

            @Override
            public CollectBook doInBackground() {
                // Any failure in opening or copying becomes null, which onPostExecute turns into
                // the import-failed toast.
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    return addTxtBook(name, in);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(CollectBook book) {
                hideBaseLoading();
                if (book == null) {
                    ToastUtils.show(R.string.bendi_import_failed);
                    return;
                }
                ToastUtils.show(getString(R.string.bendi_import_done, book.getName()));
                RecyclerHelper.notifyShelfChanged();
                finish();
            }
        });
    }

    /**
     * Asks the provider for the display name. When the query fails, returns no row or gives null,
     * the URI's last path segment is used instead.
     */
    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getLastPathSegment();
    }

    /**
     * Stores the txt file under the app folder's "import" directory and adds it to the shelf; a file
     * already on the shelf under that name keeps its row. Call off the main thread.
     */
    public static synchronized CollectBook addTxtBook(String fileName, InputStream in) throws IOException {
        // Only the last path part is kept, so a name like "../a.txt" or "dir/a.txt" is stored as
        // "a.txt" inside the import folder.
        String safeName = new File(fileName).getName();
        File dir = new File(PathManager.getInstance().getRootDir(), "import");
        // mkdirs returning false while the folder is still missing means it could not be made, so
        // the import stops with an IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        // A file of the same name already in the folder is overwritten with the new content.
        File file = new File(dir, safeName);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // A row that already points at this path is reused, so importing the same name twice
        // leaves one shelf book whose file holds the latest copy.
        CollectBook book = LitePal.where("filePath = ?", file.getAbsolutePath()).findFirst(CollectBook.class);
        if (book != null) {
            return book;
        }
        // The id starts at the current time in ms and steps up until it is free; if "local_1000"
        // exists and "local_1001" does not, the book gets "local_1001".
        long id = System.currentTimeMillis();
        while (CollectManager.containsBook("local_" + id)) {
            id++;
        }
        book = new CollectBook();
        book.setCollectId("local_" + id);
        // Drops the last four characters, e.g. "Story.txt" becomes "Story"; this relies on the
        // name ending in a four-character extension.
        book.setName(safeName.substring(0, safeName.length() - 4));
        book.setFileType("txt");
        book.setFilePath(file.getAbsolutePath());
        // the reader numbers a txt book's chapters from "0"
        book.setFirstChapterId("0");
        book.setSaveTime(String.valueOf(System.currentTimeMillis()));
        book.save();
        return book;
    }
}
