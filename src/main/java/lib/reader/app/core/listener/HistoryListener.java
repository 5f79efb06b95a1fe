package lib.reader.app.core.listener;

/** Told the new URL after the browser went back or forward. */
public interface HistoryListener {

    void onGoBack(String url);

    void onGoForward(String url);
}
