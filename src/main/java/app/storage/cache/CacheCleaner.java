package app.storage.cache;

import android.content.ContentValues;
import android.content.Context;

import com.nornenix.ebook.app.bean.CacheFailedBean;
import com.nornenix.ebook.app.bean.CollectBook;

import org.litepal.LitePal;

import java.io.File;
import java.util.List;

import app.book.reader.core.manager.CacheManager;
import ebook.base.app.core.data.DownloadManager;
import ebook.base.app.core.util.CacheUtils;
import shared.ebook.app.core.mvp.model.CollectManager;

/**
 * Clears the app's cache: stops chapter downloads, deletes each online book's chapter cache and
 * resets its progress (as the other settings pages do), then empties the app's cache folders
 * (internal, external; the image cache lies inside the first).
 */
public class CacheCleaner {

    public static void clear(Context context) {
        DownloadManager.getInstance().cancelTasks(null);
        CacheManager.getInstance().stopAll();
        List<CollectBook> books = CollectManager.getCollectBooks();
        if (books != null) {
            for (CollectBook book : books) {
                if (!book.isLocalBook(book.getFileType())) {
                    CacheUtils.deleteCache(book.getCollectId());
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("progress", 0);
        values.put("state", 1);
        LitePal.updateAll(CollectBook.class, values);
        LitePal.deleteAll(CacheFailedBean.class);
        CacheManager.getInstance().restart();
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteChildren(f);
            }
            f.delete();
        }
    }
}
