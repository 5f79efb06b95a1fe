/*
 * Fetches a book's detail on the TaskExecutors executor and passes the Gson-parsed Book to the
 * view on the UI thread. showLoading runs on the calling thread before the request. A failed fetch
 * or a reply without data returns with no further call to the view.
 */
package shared.ebook.app.core.mvp.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.nornenix.ebook.app.bean.Book;

import org.json.JSONObject;

import app.async.TaskExecutors;
import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import shared.ebook.app.core.mvp.view.BookDetailView;

/** Loads a book's info page ({"status":1,"data":{book}}) and shows it on the main thread. */
public class BookDetailPresenter {

    private final Activity activity;
    private final BookDetailView view;

    public BookDetailPresenter(Activity activity, BookDetailView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadBookDetail(final String bookId) {
        view.showLoading();
        // The URL is built on the calling thread before the task is queued.
        final String url = ApiUrls.getBookInfoHtmlUrl(bookId);
        TaskExecutors.getExecutor().execute(() -> {
            JSONObject root = HttpHelper.get(url);
            JSONObject data = root == null ? null : root.optJSONObject("data");
            if (data == null) {
                return;
            }
            final Book book = new Gson().fromJson(data.toString(), Book.class);
            // Posted to the UI thread and skipped once the activity is finishing, so a closing
            // screen gets no update.
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    view.showBookDetail(book);
                }
            });
        });
    }
}
