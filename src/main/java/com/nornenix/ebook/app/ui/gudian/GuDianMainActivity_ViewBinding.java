/*
 * Binds GuDianMainActivity's pager and bottom navigation bar, and throws if either id is missing
 * or has another type; unbind clears nothing.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.MainBottomNavigationView;
import com.dashubao.ebook.app.R;
import com.shizhefei.view.viewpager.SViewPager;

public class GuDianMainActivity_ViewBinding implements Unbinder {
  @UiThread
  public GuDianMainActivity_ViewBinding(GuDianMainActivity target, View source) {
    target.mSViewPager = Utils.findRequiredViewAsType(source, R.id.ov, "field 'mSViewPager'", SViewPager.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.c9, "field 'mBottomNavigationView'", MainBottomNavigationView.class);
  }

  @Override
  public void unbind() {
  }
}
