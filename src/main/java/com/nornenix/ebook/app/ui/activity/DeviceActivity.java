/*
 * Fills a shared text screen with device details, one per line: maker and model, Android release
 * and API level, screen size in pixels, and the app's package name, version and channel.
 */
package com.nornenix.ebook.app.ui.activity;

import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.widget.HeaderView;

import app.common.AppInfo;

/** The hidden device-information screen. */
public class DeviceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.gudian_text_screen;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle((HeaderView) findViewById(R.id.pj), getString(R.string.gudian_device_title));
        // Sizes are raw pixels taken from the current display metrics and printed as width x
        // height, e.g. "1080x2340".
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        String info = "设备：" + Build.MANUFACTURER + " " + Build.MODEL
                + "\n系统：Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\n屏幕：" + metrics.widthPixels + "x" + metrics.heightPixels
                + "\n应用：" + AppInfo.getPackageName() + " v" + AppInfo.getVersionName()
                + "\n渠道：" + AppInfo.getChannel();
        ((TextView) findViewById(R.id.gudian_screen_text)).setText(info);
    }
}
