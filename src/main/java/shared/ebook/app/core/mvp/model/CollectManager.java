/*
 * Manages shelf rows stored with LitePal: reading them in display order, finding one by id or by
 * name and author, adding a Book as an online row, deleting, and converting back to a Book. Stick
 * and save times are millisecond strings read through time(), which maps empty or malformed values
 * to 0. Two helpers used around shelf actions also live here: a login gate and a server lookup of
 * a book id.
 */
package shared.ebook.app.core.mvp.model;

import android.app.Activity;
import android.text.TextUtils;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;

import org.json.JSONObject;
import org.litepal.LitePal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import core.reader.app.base.util.NavigationUtils;
import ebook.base.app.core.data.UserManager;

/** The shelf: CollectBook rows in LitePal. */
public class CollectManager {
    /**
     * Row count at which isLimitReached turns true.
     */
    public static final int MAX_BOOKS = 500;

    /** Every shelf row, pinned ones first (latest pin first), then the most recently added. */
    public static List<CollectBook> getCollectBooks() {
        List<CollectBook> books = LitePal.findAll(CollectBook.class);
        // Rows never pinned have stick time 0, so they follow every pinned row. For example, pins
        // at 200 and 100 and unpinned saves at 50 and 30 sort as 200, 100, 50, 30.
        Collections.sort(books, (a, b) -> {
            int byStick = Long.compare(time(b.getStickTime()), time(a.getStickTime()));
            return byStick != 0 ? byStick : Long.compare(time(b.getSaveTime()), time(a.getSaveTime()));
        });
        return books;
    }

    public static CollectBook getCollectBook(String collectId) {
        // An empty or null id gives null without querying the database.
        if (TextUtils.isEmpty(collectId)) {
            return null;
        }
        return LitePal.where("collectId = ?", collectId).findFirst(CollectBook.class);
    }

    public static CollectBook getCollectBookByKey(String name, String author) {
        // A null name or author is matched as an empty string.
        return LitePal.where("name = ? and author = ?", name == null ? "" : name, author == null ? "" : author)
                .findFirst(CollectBook.class);
    }

    public static boolean containsBook(String collectId) {
        return getCollectBook(collectId) != null;
    }

    public static void addCollect(Book book, boolean fromUser) {
        // Does nothing for a null book, an empty id, or an id already on the shelf, so adding the
        // same book again keeps one row.
        if (book == null || TextUtils.isEmpty(book.getId()) || containsBook(book.getId())) {
            return;
        }
        CollectBook collect = new CollectBook();
        collect.setCollectId(book.getId());
        collect.setName(book.getName());
        collect.setAuthor(book.getAuthor());
        collect.setIcon(book.getImg());
        collect.setFirstChapterId(book.getFirstChapterId());
        collect.setLastCapterId(book.getLastChapterId());
        collect.setLastCapterName(book.getLastChapter());
        collect.setLastUpdateTime(book.getLastTime());
        collect.setFileType(CollectBook.FILE_TYPE_ONLINE);
        // The current time makes the new row sort first among unpinned rows.
        collect.setSaveTime(String.valueOf(System.currentTimeMillis()));
        collect.save();
    }

    public static void removeCollect(String collectId) {
        LitePal.deleteAll(CollectBook.class, "collectId = ?", collectId);
    }

    /** True when the action needs a login that is missing; the login screen is then offered. */
    public static boolean needLogin(Activity activity, boolean loginRequired) {
        // The login screen opens only when login is required and missing, and true tells the
        // caller to stop its action.
        if (loginRequired && !UserManager.getInstance().isLogin()) {
            NavigationUtils.openLogin(activity);
            return true;
        }
        return false;
    }

    public static boolean isLimitReached() {
        // Loads every row to count them, and is true at 500 or more.
        return LitePal.findAll(CollectBook.class).size() >= MAX_BOOKS;
    }

    /**
     * Book fields that CollectBook does not store stay at Book's defaults.
     */
    public static Book toBook(CollectBook collect) {
        if (collect == null) {
            return null;
        }
        Book book = new Book();
        book.setId(collect.getCollectId());
        book.setName(collect.getName());
        book.setAuthor(collect.getAuthor());
        book.setImg(collect.getIcon());
        book.setFirstChapterId(collect.getFirstChapterId());
        book.setLastChapterId(collect.getLastCapterId());
        book.setLastChapter(collect.getLastCapterName());
        book.setLastTime(collect.getLastUpdateTime());
        return book;
    }

    /** Asks the common API for the id of a book by name and author ({"status":1,"data":{"bookid":..}}). */
    public static JSONObject searchBookId(String name, String author) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "bookid");
        params.put("name", name);
        params.put("author", author);
        return HttpHelper.requestJson(ApiUrls.getCommonApiUrl(false), params, true);
    }

    /**
     * A null, empty or non-numeric string becomes 0, which sorts that row last.
     */
    private static long time(String millis) {
        try {
            return TextUtils.isEmpty(millis) ? 0 : Long.parseLong(millis);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
