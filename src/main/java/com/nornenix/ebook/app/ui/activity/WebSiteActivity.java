package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The txt-download browser: opens a search or an external site in WebPathActivity's browser, whose
 * txt and zip links become download tasks.
 */
public class WebSiteActivity extends WebPathActivity {

    public static void openSearch(Context context, String keyword, String url) {
        open(context, keyword, url);
    }

    public static void openSite(Context context, String siteName, String siteUrl, boolean openInNewTab) {
        open(context, siteName, siteUrl);
    }

    private static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebSiteActivity.class);
        intent.putExtra("WEBVIEW_TITLE_KEY", title);
        intent.putExtra("WEBVIEW_URL_KEY", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
