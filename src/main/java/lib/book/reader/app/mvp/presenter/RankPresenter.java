/*
 * requestRank builds the ranking URL and has TaskExecutor fetch and parse it off the main thread.
 * It then passes the books or a failure to the view on the main thread. parsePage turns each list
 * entry into a Book with Gson, and RankPage carries the books and the more-pages flag from the
 * background step to the delivery step. Nothing is cached, so overlapping calls each report to the
 * view on their own.
 */
package lib.book.reader.app.mvp.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.nornenix.ebook.app.bean.Book;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import lib.book.reader.app.mvp.view.RankView;

/**
 * Loads ranking pages off the main thread. A page is {"data":{"list":[Book...],"hasNext":true}};
 * a reply without data.list is a failure.
 */
public class RankPresenter {

    /**
     * Passed as the type into every rank URL, so only book rankings are requested.
     */
    public static final String BOOK_TYPE = "book";

    private final Activity activity;
    private final RankView view;

    public RankPresenter(Activity activity, RankView view) {
        this.activity = activity;
        this.view = view;
    }

    public void requestRank(String group, String rankId, String period, int page) {
        // Built on the calling thread and captured as final for the background step.
        final String url = ApiUrls.getTopListPageUrl(group, rankId, period, BOOK_TYPE, page);
        new TaskExecutor<RankPage>().execute(new TaskCallback<RankPage>() {
            @Override
            public RankPage doInBackground() {
                return parsePage(HttpHelper.get(url));
            }

            @Override
            public void onPostExecute(RankPage page) {
                super.onPostExecute(page);
                // A result that arrives once the activity is finishing is dropped, and the view
                // gets neither callback.
                if (view == null || activity == null || activity.isFinishing()) {
                    return;
                }
                // A null page covers a network failure, a non-JSON reply and a reply without
                // data.list.
                if (page == null) {
                    view.onLoadFailed();
                } else {
                    view.onBooksLoaded(page.books, page.hasMore);
                }
            }
        });
    }

    private static RankPage parsePage(JSONObject root) {
        JSONObject data = root == null ? null : root.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        // An empty list still counts as success: the view gets zero books.
        if (list == null) {
            return null;
        }
        Gson gson = new Gson();
        RankPage page = new RankPage();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Entries that are not objects are skipped, so a list holding one object and one
            // number gives one book.
            if (item != null) {
                page.books.add(gson.fromJson(item.toString(), Book.class));
            }
        }
        // A missing hasNext counts as false, which ends paging.
        page.hasMore = data.optBoolean("hasNext", false);
        return page;
    }

    private static class RankPage {
        final List<Book> books = new ArrayList<>();
        boolean hasMore;
    }
}
