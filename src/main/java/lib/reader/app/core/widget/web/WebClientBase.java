package lib.reader.app.core.widget.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/** Loads every followed link in the same WebView, through getCustomUrl and with getExtraHeaders. */
public abstract class WebClientBase extends WebViewClient {

    public WebClientBase(WebView webView) {
    }

    /** The URL to load instead of the given one, or null to load it as is. */
    public abstract String getCustomUrl(String url);

    /** Extra request headers for the URL, or null for none. */
    public abstract Map<String, String> getExtraHeaders(String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String custom = getCustomUrl(url);
        String target = custom != null ? custom : url;
        Map<String, String> headers = getExtraHeaders(url);
        if (headers != null) {
            view.loadUrl(target, headers);
        } else {
            view.loadUrl(target);
        }
        return true;
    }
}
