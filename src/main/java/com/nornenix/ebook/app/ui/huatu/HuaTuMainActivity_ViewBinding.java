/*
 * Fills the activity's two public view fields from the inflated layout by id; each lookup throws
 * if the view is missing or of another type, and unbind leaves both fields as they are.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.MainBottomNavigationView;
import com.dashubao.ebook.app.R;
import com.shizhefei.view.viewpager.SViewPager;

public class HuaTuMainActivity_ViewBinding implements Unbinder {

    @UiThread
    public HuaTuMainActivity_ViewBinding(HuaTuMainActivity target, View source) {
        target.mSViewPager = Utils.findRequiredViewAsType(source, R.id.ov, "field 'mSViewPager'", SViewPager.class);
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.c9, "field 'mBottomNavigationView'", MainBottomNavigationView.class);
    }

    @Override
    public void unbind() {
    }

}
