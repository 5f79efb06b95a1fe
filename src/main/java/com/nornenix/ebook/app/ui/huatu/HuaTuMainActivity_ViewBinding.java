package com.nornenix.ebook.app.ui.huatu;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import c.b.d_2;

import com.nornenix.ebook.app.widget.MainBottomNavigationView;
import com.dashubao.ebook.app.R;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * Binds the two views by id into the activity's fields. unbind clears nothing, so the fields keep
 * their views afterwards.
 */
public class HuaTuMainActivity_ViewBinding implements Unbinder {

    @UiThread
    public HuaTuMainActivity_ViewBinding(HuaTuMainActivity target, View source) {
        target.mSViewPager = d_2.d(source, R.id.ov, "field 'mSViewPager'", SViewPager.class);
        target.mBottomNavigationView = d_2.d(source, R.id.c9, "field 'mBottomNavigationView'", MainBottomNavigationView.class);
    }

    @Override
    public void unbind() {
    }

}
