/*
 * One shared instance tracks running downloads by collectId in a concurrent set, so a second start
 * for the same book is ignored until the first ends. Downloads run as DownloadManager tasks keyed
 * by collectId, and confirmTask cancels them by that key. The worker checks its thread's interrupt
 * flag between chapters. Results reach the user as toasts posted to the main thread.
 */
package shared.reader.app.core.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.CollectBook;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.common.toast.ToastUtils;
import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import ebook.base.app.core.data.DownloadManager;
import ebook.base.app.core.util.CacheUtils;

/**
 * Whole-book caching: startTask downloads every chapter of an online book into its cache folder
 * (one "<chapterId>.txt" per chapter), confirmTask (after the user confirmed) stops that and
 * deletes the cached chapters. Chapter list: index.html {"data":{"list":[{"id","name"}]}};
 * chapter page: {"data":{"content"}}.
 */
public class BookTaskManager {

    private static final BookTaskManager INSTANCE = new BookTaskManager();

    private final Set<String> running = ConcurrentHashMap.newKeySet();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static BookTaskManager getInstance() {
        return INSTANCE;
    }

    public void startTask(Activity activity, final String collectId, final String name, boolean flag, Object callback) {
        // add returns false when the id is already present, so a repeated start neither toasts nor
        // queues a second download.
        if (!running.add(collectId)) {
            return;
        }
        ToastUtils.show(activity.getString(R.string.core_cache_start, name));
        DownloadManager.getInstance().execute(collectId, () -> {
            try {
                boolean done = cacheBook(collectId);
                // When the worker thread was interrupted, no result toast is shown.
                if (!Thread.currentThread().isInterrupted()) {
                    toast(done ? R.string.core_cache_done : R.string.core_cache_failed, name);
                }
            } finally {
                // The id is removed in finally, so the book can be started again even after a
                // failure or exception.
                running.remove(collectId);
            }
        });
    }

    public void confirmTask(Activity activity, final String collectId, final String name) {
        DownloadManager.getInstance().cancelTasks(collectId);
        new Thread(() -> {
            // Deleting the cache and resetting progress to 0 run on a new thread, off the caller's
            // thread.
            CacheUtils.deleteCache(collectId);
            ContentValues values = new ContentValues();
            values.put("progress", 0);
            values.put("state", 1);
            LitePal.updateAll(CollectBook.class, values, "collectId = ?", collectId);
            toast(R.string.core_cache_deleted, name);
        }).start();
    }

    private boolean cacheBook(String collectId) {
        JSONObject index = HttpHelper.get(ApiUrls.getIndexHtmlUrl(collectId));
        JSONObject data = index == null ? null : index.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        File dir = CacheUtils.getCacheDir(collectId);
        // Fails when the chapter list is missing or the cache folder neither exists nor can be
        // made.
        if (list == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        int total = list.length();
        for (int i = 0; i < total; i++) {
            if (Thread.currentThread().isInterrupted()) {
                return false;
            }
            String chapterId = list.optJSONObject(i).optString("id");
            File file = new File(dir, chapterId + ".txt");
            // Chapters already on disk are not fetched again, so a rerun resumes where a failed
            // one stopped.
            if (!file.exists()) {
                JSONObject chapter = HttpHelper.get(ApiUrls.getBookHtmlUrl(null, collectId, chapterId));
                JSONObject body = chapter == null ? null : chapter.optJSONObject("data");
                // One failed chapter ends the whole run with false, and the files written so far
                // stay.
                if (body == null || !write(file, body.optString("content"))) {
                    return false;
                }
            }
            ContentValues values = new ContentValues();
            // Integer percentage over the whole list, counted for skipped chapters too. Example: 3
            // chapters give 33, 66, then 100. An empty list writes no progress and returns true.
            values.put("progress", (i + 1) * 100 / total);
            LitePal.updateAll(CollectBook.class, values, "collectId = ?", collectId);
        }
        return true;
    }

    private static boolean write(File file, String text) {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            w.write(text);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is deleted, so the exists check fetches that chapter again
            // next time.
            file.delete();
            return false;
        }
    }

    private void toast(final int resId, final String name) {
        // Posted to the main looper because callers are worker threads. The text comes from the
        // application context, not from an activity.
        main.post(() -> ToastUtils.show(AppContext.getContext().getString(resId, name)));
    }
}
