/*
 * Runs the search page's work on the TaskExecutors executor and calls SearchView directly from
 * that worker thread. loadData reads the saved keyword history and can also fetch hot keywords.
 * search saves the keyword, fetches one result page and parses its books with Gson. historyKey
 * gives loadData, search and clearHistory the same key for each mode, so clearHistory empties the
 * list the other two use. The volatile counter latest lets only the newest search call deliver its
 * results.
 */
package lib.ebook.app.core.mvp.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.SearchStr;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.async.TaskExecutors;
import app.data.db.SearchHistoryDao;
import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import lib.ebook.app.core.mvp.view.SearchView;

/**
 * Search page: hot keywords from the server, the local keyword history, and result pages.
 * Result page reply: {"status":1,"data":{"list":[book...],"hasNext":bool}}; hot reply: {"data":[{"str"}]}.
 */
public class SearchPresenter {

    /**
     * Most hot keywords shown at once. A longer server list is shuffled and then cut to this many.
     */
    private static final int HOT_BATCH = 6;
    private static final Gson GSON = new Gson();

    private final SearchView view;
    /**
     * Number of the newest search call. It is raised on the calling thread and compared on the
     * worker, and volatile lets the worker see the newest value.
     */
    private volatile int latest;

    public SearchPresenter(Activity activity, SearchView view) {
        this.view = view;
    }

    /**
     * History is shown first because it needs no network. A null from loadHotKeys skips
     * showHotSearch, so a failed fetch leaves the shown hot list unchanged.
     */
    public void loadData(final boolean remote, final boolean loadHot, final boolean loadHistory) {
        TaskExecutors.getExecutor().execute(() -> {
            if (loadHistory) {
                List<SearchStr> history = new ArrayList<>();
                for (String key : SearchHistoryDao.getKeywords(historyKey(remote))) {
                    history.add(new SearchStr(key));
                }
                view.showHistory(history);
            }
            if (loadHot) {
                List<SearchStr> hot = loadHotKeys();
                if (hot != null) {
                    view.showHotSearch(hot);
                }
            }
        });
    }

    public void search(final String keyword, final int page, final boolean remote, Object extra) {
        // Taken before the task is queued. If page-1 and page-2 calls overlap, the page-1 reply
        // finds latest already moved on and is dropped.
        final int request = ++latest;
        TaskExecutors.getExecutor().execute(() -> {
            // Saved before the request, so the keyword reaches history even when the fetch fails.
            SearchHistoryDao.saveKeyword(historyKey(remote), keyword);
            List<Book> books = new ArrayList<>();
            boolean hasNext = false;
            try {
                // The keyword is URL-encoded as UTF-8 so that spaces and non-ASCII characters
                // survive in the query string.
                String url = ApiUrls.getSearchPageUrl(URLEncoder.encode(keyword, "UTF-8"), page);
                JSONObject root = HttpHelper.get(url);
                // A missing root, data or list each leads to an empty book list with hasNext
                // false.
                JSONObject data = root == null ? null : root.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        books.add(GSON.fromJson(list.getJSONObject(i).toString(), Book.class));
                    }
                    // optBoolean gives false when the flag is absent, so the view offers no
                    // further page.
                    hasNext = data.optBoolean("hasNext");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // a reply to an earlier request would mix into the latest query's list
            if (request == latest) {
                view.showResults(keyword, books, hasNext);
            }
        });
    }

    public static void clearHistory(boolean remote) {
        SearchHistoryDao.clearKeywords(historyKey(remote));
    }

    /**
     * Returns null when the reply or its data array is missing. Entries that are not objects, or
     * that have an empty str, are skipped.
     */
    private static List<SearchStr> loadHotKeys() {
        JSONObject root = HttpHelper.get(ApiUrls.getNewHotBookUrl());
        JSONArray data = root == null ? null : root.optJSONArray("data");
        if (data == null) {
            return null;
        }
        List<SearchStr> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null && item.optString("str").length() > 0) {
                list.add(new SearchStr(item.optString("str")));
            }
        }
        // one batch: a random pick of the server's keywords, so "another batch" shows another set
        Collections.shuffle(list);
        // The sublist is copied so the caller gets its own list. For example, 10 keywords give 6
        // random ones, and 4 keywords give all 4 in shuffled order.
        return list.size() > HOT_BATCH ? new ArrayList<>(list.subList(0, HOT_BATCH)) : list;
    }

    private static String historyKey(boolean remote) {
        return remote ? "history_remote" : "history_local";
    }
}
