/*
 * Hosts an in-app browser: a ProgressBarWebView driven by a URL bar and by back, forward, reload
 * and close buttons, opened on the URL passed in the launching intent. initView wires the page
 * client, history listener and page listener, and initData reads the intent and loads the first
 * URL. Followed links and history moves update the URL bar and the selected state of the back and
 * forward buttons. Links to txt or zip files, and downloads the WebView reports, are not shown but
 * turned into a file name, confirmed in a dialog and queued with TaskManager. When the intent asks
 * for it, script injected after each page load strips some page parts, and onDestroy detaches and
 * destroys the WebView.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.bean.TaskInfo;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.browse.ProgressBarWebView;
import com.dashubao.ebook.app.R;

import lib.reader.app.core.listener.HistoryListener;
import app.common.RecyclerHelper;
import lib.reader.app.core.common.TaskManager;
import lib.reader.app.core.widget.web.WebClientBase;
import shared.dialog.tip.OnConfirmListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class WebPathActivity extends BaseActivity implements TextView.OnEditorActionListener, ProgressBarWebView.WebViewDownloadListener {
    @BindView(R.id.a56)
    public EditText mUrlET;
    @BindView(R.id.d2)
    public ProgressBarWebView mWebView;
    @BindView(R.id.acy)
    public ImageView mGoBackView;
    @BindView(R.id.ad1)
    public ImageView mGoForwardView;

    /**
     * Last URL seen by shouldOverrideUrlLoading that was not handled by handleExternalUrl; it is
     * written only there.
     */
    public String currentUrl;
    /**
     * Set from the intent in initData and read in onPageFinished to decide whether the clean-up
     * script is injected.
     */
    public boolean hideTitle;

    //下载的时候接受回调
    @Override
    public void onDownloadStart(String url, String fileName, String userAgent, long
            contentLength, String mimetype, String contentName) {
        // The file name is percent-decoded only when non-empty. If decoding fails, such as on a
        // bare "%", the raw value is kept.
        if (!TextUtils.isEmpty(fileName)) {
            try {
                fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Zip detection looks at the URL but txt detection looks at the name: url ".../book.zip"
        // with name "book" becomes "book.zip", while url ".../get?id=7" with name "novel" becomes
        // "novel.txt", so any non-zip URL gets a txt name.
        if (RecyclerHelper.isZipFile(url)) {
            if (!RecyclerHelper.isZipFile(fileName)) {
                fileName += ".zip";
            }
        } else {
            if (!RecyclerHelper.isTxtFile(fileName)) {
                fileName += ".txt";
            }
        }

        // Copied to a final local because fileName is reassigned above and the anonymous listener
        // can only capture an effectively final variable.
        final String finalFileName = fileName;
        showTipDialog(this, RecyclerHelper.formatString(R.string.fd, finalFileName),
                new OnConfirmListener() {
                    @Override
                    public void onClick() {
                        // This is the only place a task is queued, so nothing is downloaded unless
                        // the user confirms the dialog.
                        TaskManager.addTask(new TaskInfo(finalFileName, url));
                    }
                },
                null, false);

    }

    /**
     * Recomputes both buttons purely from the WebView history; used after back and forward moves.
     */
    public final void resetNavButtons() {
        updateNavButtons(false);
    }

    public final void updateNavButtons(boolean openingPage) {
        try {
            // mWebView is null once the close button ran, so late callbacks return here without
            // touching the view.
            if (mWebView == null) {
                return;
            }
            // While a link is being followed the back button is marked selected whatever canGoBack
            // reports at that moment; forward always follows canGoForward.
            mGoBackView.setSelected(openingPage ? true : mWebView.getWebView()
                    .canGoBack());
            mGoForwardView.setSelected(mWebView.getWebView().canGoForward());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String extractFileName(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                fileName = url.substring(url.contains("/") ? url.lastIndexOf("/") + 1 : 0,
                        url.contains(".") ? url.lastIndexOf(".") : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(fileName)) {
                try {
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bh;
    }

    public final void setUrlText(String url) {
        // Null or empty URLs leave the bar unchanged; otherwise the cursor is moved to the end of
        // the text.
        if (!TextUtils.isEmpty(url)) {
            mUrlET.setText(url);
            mUrlET.setSelection(url.length());
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        intent.getStringExtra("WEBVIEW_TITLE_KEY");
        String openUrl = intent.getStringExtra("WEBVIEW_URL_KEY");
        // Defaults to false, so the page is shown unaltered unless the intent sets the flag.
        hideTitle = intent.getBooleanExtra("WEBVIEW_IS_HIDETITLE_KEY",
                false);

        setUrlText(openUrl);

        // The bar shows the raw intent URL, while the WebView receives it passed through toWebUrl.
        mWebView.loadUrl(RecyclerHelper.toWebUrl(openUrl));
    }

    @Override
    public void initView() {
        mImmersionBar.titleBar(R.id.d1);
        mImmersionBar.init();
        mUrlET.setOnEditorActionListener(this);

        mWebView.setBackgroundColor(RecyclerHelper.getColor(R.color.main_bg_color));
        // Download callbacks from the inner WebView come back to onDownloadStart.
        mWebView.getWebView().setWebViewListener(this);

        mWebView.setWebViewClient(new WebClientBase(mWebView.getWebView()) {
            @Override
            public String getCustomUrl(String url) {
                return null;
            }

            @NonNull
            @Override
            public Map<String, String> getExtraHeaders(String url) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links taken by handleExternalUrl are consumed before currentUrl or the bar
                // change.
                if (RecyclerHelper.handleExternalUrl(view.getContext(), url)) {
                    return true;
                }
                currentUrl = url;
                // txt and zip links are not navigated: returning true keeps the current page while
                // the download dialog opens, with a name cut from the URL by extractFileName.
                if (RecyclerHelper.isTxtFile(url) || RecyclerHelper.isZipFile(url)) {
                    onDownloadStart(currentUrl, extractFileName(currentUrl), null, 0, null, null);
                    return true;
                }
                // Ordinary links update the bar and mark the back button before the base client
                // handles them.
                setUrlText(url);
                updateNavButtons(true);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebViewBackForwardListener(new HistoryListener() {
            @Override
            public void onGoBack(String url) {
                // After a history move the bar shows the new URL and the buttons are read back
                // from the real history.
                setUrlText(url);
                resetNavButtons();
            }

            @Override
            public void onGoForward(String url) {
                setUrlText(url);
                resetNavButtons();
            }
        });

        mWebView.setWebViewTitleListener(new ProgressBarWebView.WebViewPageListener() {
            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void onPageFinished() {
                // The script removes the first element with class "head", "footer" and "pl_info",
                // the third ancestor of the first "weixin1" element, and the parent of each script
                // whose src contains "/wap/js/wp.js"; those parents are collected first and
                // removed afterwards because getElementsByTagName returns a live list that shrinks
                // as nodes are removed.
                if (hideTitle) {
                    mWebView.getWebView()
                            .loadUrl("javascript:var heads = document.getElementsByClassName(\"head\");\n" +
                                    "\tif(heads.length > 0){\n" +
                                    "\t\theads[0].parentNode.removeChild(heads[0]);\n" +
                                    "\t}\n" +
                                    "\tvar footers = document.getElementsByClassName(\"footer\");\n" +
                                    "\tif(footers.length > 0){\n" +
                                    "\t\tfooters[0].parentNode.removeChild(footers[0]);\n" +
                                    "\t}\n" +
                                    "\tvar font = document.getElementsByClassName(\"weixin1\");\n" +
                                    "\tif(font.length > 0){\n" +
                                    "\t\tvar div = font[0].parentNode.parentNode.parentNode;\n" +
                                    "\t\tdiv.parentNode.removeChild(div);\n" +
                                    "\t}\n" +
                                    "\tvar scriptEles = document.getElementsByTagName(\"script\");\n" +
                                    "\tif(scriptEles){\n" +
                                    "\t\tvar divs = new Array();var start = 0;\n" +
                                    "\t\tfor(var i = 0; i < scriptEles.length;i++){\n" +
                                    "\t\t\tvar srcattr = scriptEles[i].getAttribute(\"src\");\n" +
                                    "\t\t\tif(srcattr){\n" +
                                    "\t\t\t\tif(srcattr.indexOf(\"/wap/js/wp.js\") != -1){\n" +
                                    "\t\t\t\t\tvar div = scriptEles[i].parentNode;\n" +
                                    "\t\t\t\t\tdivs[start] = div;start++;\n" +
                                    "\t\t\t\t}\n" +
                                    "\t\t\t}\n" +
                                    "\t\t}\n" +
                                    "\t\tfor(var k = 0; k < divs.length;k++){\n" +
                                    "\t\t\tdivs[k].parentNode.removeChild(divs[k]);\n" +
                                    "\t\t}\n" +
                                    "\t}\n" +
                                    "\tvar plinfos = document.getElementsByClassName(\"pl_info\");\n" +
                                    "\tif(plinfos.length > 0){\n" +
                                    "\t\tplinfos[0].parentNode.removeChild(plinfos[0]);\n" +
                                    "\t};");
                }
            }
        });
    }

    @OnClick({R.id.ab5, R.id.acy, R.id.ad1, R.id.ad2})
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.ab5:
                // Cleared before finish(), so the null check in updateNavButtons skips the
                // WebView; onDestroy finds it again by its id.
                mWebView = null;
                finish();
                break;
            case R.id.ad2:
                // Reload re-fetches the WebView's current URL through toWebUrl and writes that URL
                // back into the bar.
                String url = mWebView.getWebView().getUrl();
                mWebView.loadUrl(RecyclerHelper.toWebUrl(url));
                setUrlText(url);
                break;
            case R.id.acy:
                mWebView.goBack();
                break;
            case R.id.ad1:
                mWebView.goForward();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProgressBarWebView barWebView = mWebView != null ? mWebView : (ProgressBarWebView) findViewById(R.id.d2);
        if (barWebView != null) {
            try {
                WebView webView = barWebView.getWebView();
                ViewParent parent = webView.getParent();
                // The WebView is detached from its parent before destroy(), then loading is
                // stopped, JavaScript turned off and history and content cleared; any failure is
                // printed and ignored so the teardown still returns normally.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }

                webView.stopLoading();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Text from the bar is trimmed and sent through toSearchUrl; blank input loads nothing,
        // and true is returned in every case so the editor action is always consumed.
        String url = mUrlET.getText().toString().trim();
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(RecyclerHelper.toSearchUrl(url));
        }
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Errors while restoring saved state are printed and swallowed, so a failed restore does
        // not stop the activity from starting.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }


}
