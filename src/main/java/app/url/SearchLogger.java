package app.url;

import android.util.Log;

/** Records searches in the log (no analytics service is in the build). */
public class SearchLogger {

    private static final SearchLogger INSTANCE = new SearchLogger();

    public static SearchLogger getInstance() {
        return INSTANCE;
    }

    public void logSearch(boolean book, boolean remote, boolean comic, String keyword, String result) {
        Log.i("SearchLogger", "search book=" + book + " remote=" + remote + " comic=" + comic
                + " keyword=" + keyword + " result=" + result);
    }
}
