/*
 * Stacks a WebView under a 3 dp horizontal progress bar in one frame. A chrome client drives the
 * bar from load progress and passes page titles to the WebViewPageListener. setWebViewClient wraps
 * any client it is given, so page-finished events also reach that listener. goBack and goForward
 * read the target URL from the history list before they navigate and report it to the
 * HistoryListener. The inner DownloadWebView turns each download into a call that carries a
 * guessed file name.
 */
package com.nornenix.ebook.app.widget.browse;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import lib.reader.app.core.listener.HistoryListener;

/** A WebView with a thin progress bar on top that follows the page load. */
public class ProgressBarWebView extends FrameLayout {

    private final DownloadWebView webView;
    private final ProgressBar progressBar;
    /**
     * Receives the target URL of each goBack or goForward that navigates. It may stay null.
     */
    private HistoryListener historyListener;
    /**
     * Receives titles from the chrome client and page-finished events from the wrapped web client.
     * While it is null, these are dropped.
     */
    private WebViewPageListener pageListener;

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new DownloadWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again on the next progress
                // value below 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (pageListener != null) {
                    pageListener.onReceivedTitle(title);
                }
            }
        });
        // Installs a default client through the wrapper, so page-finished events reach
        // pageListener even when no other client is set.
        setWebViewClient(new WebViewClient());
    }

    public DownloadWebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Pages follow the given client; page ends also reach the title listener. */
    public void setWebViewClient(final WebViewClient client) {
        // Only shouldOverrideUrlLoading, onPageStarted and onPageFinished are forwarded to the
        // given client. Each forward calls the client directly, so it must not be null.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
                if (pageListener != null) {
                    pageListener.onPageFinished();
                }
            }
        });
    }

    public void setWebViewBackForwardListener(HistoryListener listener) {
        historyListener = listener;
    }

    public void setWebViewTitleListener(WebViewPageListener listener) {
        pageListener = listener;
    }

    public void goBack() {
        if (webView.canGoBack()) {
            // The URL is read from the history list before goBack. If it cannot be read,
            // webView.getUrl() is reported instead.
            String url = historyUrl(-1);
            webView.goBack();
            if (historyListener != null) {
                historyListener.onGoBack(url != null ? url : webView.getUrl());
            }
        }
    }

    public void goForward() {
        if (webView.canGoForward()) {
            String url = historyUrl(1);
            webView.goForward();
            if (historyListener != null) {
                historyListener.onGoForward(url != null ? url : webView.getUrl());
            }
        }
    }

    /**
     * Returns the URL at the current index plus step, so index 3 with step -1 gives item 2. No
     * list, or an index outside 0..size-1, gives null.
     */
    private String historyUrl(int step) {
        WebBackForwardList list = webView.copyBackForwardList();
        if (list == null) {
            return null;
        }
        int index = list.getCurrentIndex() + step;
        return index >= 0 && index < list.getSize() ? list.getItemAtIndex(index).getUrl() : null;
    }

    /** The inner WebView; its downloads go to the WebViewDownloadListener with a file name. */
    public static class DownloadWebView extends WebView {

        public DownloadWebView(Context context) {
            super(context);
        }

        public void setWebViewListener(final WebViewDownloadListener listener) {
            setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                // guessFileName builds a name from the disposition header, the URL and the MIME
                // type. The same name is passed as both fileName and contentName.
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                listener.onDownloadStart(url, fileName, userAgent, contentLength, mimetype, fileName);
            });
        }
    }

    /**
     * Called from DownloadWebView.setWebViewListener, where fileName and contentName carry the
     * same value.
     */
    public interface WebViewDownloadListener {
        void onDownloadStart(String url, String fileName, String userAgent, long contentLength,
                             String mimetype, String contentName);
    }

    public interface WebViewPageListener {
        void onReceivedTitle(String title);

        void onPageFinished();
    }
}
