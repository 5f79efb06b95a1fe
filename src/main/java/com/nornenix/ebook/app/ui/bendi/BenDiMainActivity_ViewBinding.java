/*
 * Assigns BenDiMainActivity's pager and bottom navigation fields from the root view. The
 * required-view lookups throw if either id is missing or has the wrong type, and unbind leaves
 * both fields set.
 */
package com.nornenix.ebook.app.ui.bendi;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.MainBottomNavigationView;
import com.dashubao.ebook.app.R;
import com.shizhefei.view.viewpager.SViewPager;

public class BenDiMainActivity_ViewBinding implements Unbinder {
    @UiThread
    public BenDiMainActivity_ViewBinding(BenDiMainActivity target, View source) {
        target.mSViewPager = Utils.findRequiredViewAsType(source, R.id.ov, "field 'mSViewPager'", SViewPager.class);
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.c9, "field 'mBottomNavigationView'", MainBottomNavigationView.class);
    }

    @Override
    public void unbind() {
    }
}
