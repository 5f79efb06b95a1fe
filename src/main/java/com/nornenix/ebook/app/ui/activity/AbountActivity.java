/*
 * Shows the app's name and version name on a single screen.
 */
package com.nornenix.ebook.app.ui.activity;

import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.ui.BaseActivity;

import app.common.AppInfo;

/** About: the app's name and version. */
public class AbountActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Runs after BaseActivity has set the content view, so both text views exist; the version name
     * fills the about_version template.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.about_name)).setText(AppInfo.getAppName());
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, AppInfo.getVersionName()));
    }
}
