/*
 * Finds the pager and the custom bottom navigation view by id and stores them in the activity's
 * fields. Each lookup throws if the view is missing or is of another type.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.MainBottomNavigationView;
import com.dashubao.ebook.app.R;
import com.shizhefei.view.viewpager.SViewPager;

public class WallpaperMainActivity_ViewBinding implements Unbinder {

    @UiThread
    public WallpaperMainActivity_ViewBinding(WallpaperMainActivity target, View source) {
        target.mSViewPager = Utils.findRequiredViewAsType(source, R.id.ov, "field 'mSViewPager'", SViewPager.class);
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.c9, "field 'mBottomNavigationView'", MainBottomNavigationView.class);
    }
}
