/*
 * Instance methods serve one screen: they push results to the BookShelfView and run the database
 * work on TaskExecutor threads, so the view may be called off the main thread. The static helpers
 * read and write the CollectBook table directly on the calling thread, matching rows by collectId
 * or groupId, and need no presenter. Pin and save times are stored as strings and compared as
 * numbers, so the shelf order depends on how they parse.
 */
package shared.reader.app.core.data.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;

import com.nornenix.ebook.app.bean.CollectBook;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import ebook.base.app.core.util.CacheUtils;
import shared.ebook.app.core.data.prefs.shelf.ShelfPrefs;
import shared.ebook.app.core.mvp.model.CollectManager;
import shared.reader.app.core.data.view.BookShelfView;

/**
 * Shelf and group operations on the CollectBook table. A group is a row with isGroup() true whose
 * groupId names it; the books of a group carry that groupId. The shelf shows the books outside any
 * group and the group rows that still hold books, pinned rows first (newest pin first), then newest saved first.
 */
public class BookShelfPresenter {

    /**
     * Pinned means a non-empty stickTime. Within each kind the larger time comes first, because b
     * is compared with a. Example: stick times 200 and 150 give compareTimes(150, 200) = -1, so
     * the 200 row leads. A time that is empty or not a number counts as 0 and sorts last in its
     * kind.
     */
    private static final Comparator<CollectBook> SHELF_ORDER = new Comparator<CollectBook>() {
        @Override
        public int compare(CollectBook a, CollectBook b) {
            boolean pinnedA = !TextUtils.isEmpty(a.getStickTime());
            boolean pinnedB = !TextUtils.isEmpty(b.getStickTime());
            if (pinnedA != pinnedB) {
                return pinnedA ? -1 : 1;
            }
            return pinnedA ? compareTimes(b.getStickTime(), a.getStickTime())
                    : compareTimes(b.getSaveTime(), a.getSaveTime());
        }
    };

    private final Activity activity;
    private final BookShelfView view;

    public BookShelfPresenter(Activity activity, BookShelfView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Applies the chosen shelf style, then loads the shelf off the main thread.
     */
    public void loadBooks() {
        // The layout type is set on the calling thread before the query starts. The list then
        // reaches the view from the worker thread, with an empty key.
        view.setLayoutType(ShelfPrefs.getShelfStyle());
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                view.onBooksLoaded(queryShelfBooks(), "");
            }
        });
    }

    /**
     * Book-menu action 1 for an online book: adds it to the collection when isNew, else removes it.
     */
    public void handleMenuAction(final boolean isNew, int action, final CollectBook book) {
        // Only action 1 with a book does anything; other actions and a null book return before the
        // loading indicator shows.
        if (action != 1 || book == null) {
            return;
        }
        new TaskExecutor<Boolean>().execute(new TaskCallback<Boolean>() {
            @Override
            public void onPreExecute() {
                view.onShowLoading("");
            }

            @Override
            public Boolean doInBackground() {
                try {
                    if (isNew) {
                        CollectManager.addCollect(CollectManager.toBook(book), true);
                    } else {
                        CollectManager.removeCollect(book.getCollectId());
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onPostExecute(Boolean ok) {
                super.onPostExecute(ok);
                // The loading indicator is hidden before the finishing check, so it is cleared
                // even when no result message follows.
                view.onHideLoading();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                String msg = Boolean.TRUE.equals(ok) ? (isNew ? "已加入书架" : "已移出书架") : "操作失败";
                // removeFromList is true only after a successful removal, and showFailTip only on
                // failure. Example: isNew false and ok true give the removed message, true, false.
                view.onBookUpdate(0, msg, !isNew && Boolean.TRUE.equals(ok), !Boolean.TRUE.equals(ok));
            }
        });
    }

    public static List<CollectBook> queryShelfBooks() {
        List<CollectBook> shelf = new ArrayList<>();
        List<CollectBook> all = LitePal.findAll(CollectBook.class);
        // Gathers the groupId of every ordinary book, so a group row is kept only while some book
        // still points at it. An emptied group row drops off the shelf.
        Set<String> groupsWithBooks = new HashSet<>();
        for (CollectBook book : all) {
            if (!book.isGroup()) {
                groupsWithBooks.add(book.getGroupId());
            }
        }
        for (CollectBook book : all) {
            // Group rows pass through the set. Ordinary books pass only when their groupId is null
            // or empty, since grouped books show inside their group.
            if (book.isGroup() ? groupsWithBooks.contains(book.getGroupId()) : TextUtils.isEmpty(book.getGroupId())) {
                shelf.add(book);
            }
        }
        Collections.sort(shelf, SHELF_ORDER);
        return shelf;
    }

    public static List<CollectBook> getGroupBooks(String groupId) {
        List<CollectBook> books = new ArrayList<>();
        // A null or empty groupId yields an empty list instead of matching the ungrouped books
        // stored with an empty groupId.
        if (TextUtils.isEmpty(groupId)) {
            return books;
        }
        for (CollectBook book : LitePal.findAll(CollectBook.class)) {
            if (!book.isGroup() && groupId.equals(book.getGroupId())) {
                books.add(book);
            }
        }
        Collections.sort(books, SHELF_ORDER);
        return books;
    }

    public static String getFirstChapterId(String collectId) {
        CollectBook book = findBook(collectId);
        return book == null ? null : book.getFirstChapterId();
    }

    /**
     * Deletes online books: their rows and their chapter caches. False when any deletion failed.
     */
    public static boolean deleteBooks(String[] collectIds) {
        boolean ok = true;
        // Every id is tried even after one fails. An empty array deletes nothing and returns true.
        for (String collectId : collectIds) {
            try {
                LitePal.deleteAll(CollectBook.class, "collectId = ?", collectId);
                CacheUtils.deleteCache(collectId);
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Deletes local-file books; only their rows, the files stay.
     */
    public static void deleteLocalBooks(String[] collectIds) {
        for (String collectId : collectIds) {
            LitePal.deleteAll(CollectBook.class, "collectId = ?", collectId);
        }
    }

    public static void updateBookGroup(String collectId, String groupId, String groupTitle, boolean flag) {
        ContentValues values = new ContentValues();
        // Null group values are stored as empty strings, which queryShelfBooks treats as
        // ungrouped, so passing null moves the book back onto the shelf.
        values.put("groupId", groupId == null ? "" : groupId);
        values.put("groupTitle", groupTitle == null ? "" : groupTitle);
        LitePal.updateAll(CollectBook.class, values, "collectId = ?", collectId);
    }

    public static void updateBookName(String collectId, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        LitePal.updateAll(CollectBook.class, values, "collectId = ?", collectId);
    }

    /**
     * Renames a group: the group row and every book of the group.
     */
    public static void updateGroupTitle(String collectId, String groupId, String title) {
        ContentValues values = new ContentValues();
        values.put("groupTitle", title);
        LitePal.updateAll(CollectBook.class, values, "collectId = ?", collectId);
        // The second update is skipped for an empty groupId, because ungrouped books are stored
        // with an empty groupId and would all be renamed.
        if (!TextUtils.isEmpty(groupId)) {
            LitePal.updateAll(CollectBook.class, values, "groupId = ?", groupId);
        }
    }

    private static CollectBook findBook(String collectId) {
        // Loads every row and returns the first whose collectId equals the argument. A null
        // argument matches nothing and gives null.
        for (CollectBook book : LitePal.findAll(CollectBook.class)) {
            if (book.getCollectId() != null && book.getCollectId().equals(collectId)) {
                return book;
            }
        }
        return null;
    }

    private static int compareTimes(String a, String b) {
        return Long.compare(parseTime(a), parseTime(b));
    }

    private static long parseTime(String time) {
        try {
            return TextUtils.isEmpty(time) ? 0 : Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
