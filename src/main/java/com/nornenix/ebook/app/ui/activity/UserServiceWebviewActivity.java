/*
 * Opens the user agreement or the privacy policy in a WebView. The page is chosen by the type
 * extra, and the header takes the title the caller passes.
 */
package com.nornenix.ebook.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.HeaderView;

import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;

/** The user agreement (type 1) or the privacy policy (any other type) as a web page. */
public class UserServiceWebviewActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TYPE = "type";

    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, UserServiceWebviewActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TYPE, type);
        // Starting an activity from a context that isn't an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_service;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle((HeaderView) findViewById(R.id.user_service_header), getIntent().getStringExtra(EXTRA_TITLE));
        // A missing type reads as 0, so the privacy policy is the default; any value other than 1,
        // e.g. 2, also shows it. The chosen URL is passed through HttpHelper.resolveUrl before
        // loading.
        String url = getIntent().getIntExtra(EXTRA_TYPE, 0) == 1 ? ApiUrls.getUserAgreementUrl() : ApiUrls.getPrivacyUrl();
        ((WebView) findViewById(R.id.user_service_web)).loadUrl(HttpHelper.resolveUrl(url));
    }
}
