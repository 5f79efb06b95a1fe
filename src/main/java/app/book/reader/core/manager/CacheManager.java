/*
 * A singleton owns one single-thread daemon executor and a list of the futures it has handed out.
 * Calling restart cancels that list, rereads the shelf and queues one task per matching book, so
 * the books are cached strictly one after another. Both public methods are synchronized on the
 * instance, which guards pending; the tasks themselves never touch it.
 */
package app.book.reader.core.manager;

import com.nornenix.ebook.app.bean.CacheFailedBean;
import com.nornenix.ebook.app.bean.CollectBook;

import org.json.JSONObject;
import org.litepal.LitePal;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import ebook.base.app.core.util.CacheUtils;
import shared.reader.base.app.url.UpgradeManager;

/**
 * The auto-cache queue: when auto cache is on, each online shelf book waiting to be cached
 * (state 1) gets its chapter index stored in its cache folder, one book at a time. A failed book
 * is recorded as a CacheFailedBean.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "auto-cache");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Entries are only removed by stopAll, so the list grows with each queued book until the next
     * stopAll or restart.
     */
    private final List<Future<?>> pending = new ArrayList<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void stopAll() {
        for (Future<?> future : pending) {
            // cancel(true) interrupts a task already running; a task that has finished is
            // unaffected.
            future.cancel(true);
        }
        pending.clear();
    }

    public synchronized void restart() {
        stopAll();
        if (!UpgradeManager.getInstance().isAutoCache()) {
            return;
        }
        for (CollectBook book : LitePal.findAll(CollectBook.class)) {
            if (book.getState() == 1 && book.getItemType() != 1 && !book.isLocalBook(book.getFileType())) {
                final String collectId = book.getCollectId();
                pending.add(queue.submit(() -> cacheBook(collectId)));
            }
        }
    }

    private void cacheBook(String collectId) {
        // The fetch sits outside the try, so an exception thrown by the fetch itself is not
        // recorded and ends up only in the task's future.
        JSONObject index = HttpHelper.get(ApiUrls.getIndexHtmlUrl(collectId));
        try {
            if (index == null) {
                // A null response is turned into an exception so it takes the same failure path as
                // a write error.
                throw new IllegalStateException("no index for " + collectId);
            }
            File dir = CacheUtils.getCacheDir(collectId);
            // The result of mkdirs is ignored; if the folder cannot be made, opening the stream
            // below throws and the book is recorded as failed.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "index.json"))) {
                out.write(index.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            CacheFailedBean failed = new CacheFailedBean();
            failed.setCollectId(collectId);
            failed.save();
        }
    }
}
