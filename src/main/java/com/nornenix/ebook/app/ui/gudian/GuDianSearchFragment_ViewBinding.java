package com.nornenix.ebook.app.ui.gudian;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b;
import c.b.d_2;

import com.nornenix.ebook.app.widget.ClearEditText;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;
import com.google.android.flexbox.FlexboxLayout;

public class GuDianSearchFragment_ViewBinding implements Unbinder {
  @UiThread
  public GuDianSearchFragment_ViewBinding(final GuDianSearchFragment target, View source) {

    target.mSearchEdit = d_2.d(source, R.id.a56, "field 'mSearchEdit'", ClearEditText.class);
    target.mHotSearchRecyclerView = d_2.d(source, R.id.a54, "field 'mHotSearchRecyclerView'", RecyclerView.class);
    target.mHistoryFlexboxLayout = d_2.d(source, R.id.a52, "field 'mHistoryFlexboxLayout'", FlexboxLayout.class);
    target.fastLayout = d_2.d(source, R.id.a4z, "field 'fastLayout'", FrameLayout.class);
    target.fastRecyclerView = d_2.d(source, R.id.a50, "field 'fastRecyclerView'", RecyclerView.class);
    target.mResultLayout = d_2.d(source, R.id.a59, "field 'mResultLayout'", LinearLayout.class);
    target.mPtrClassicFrameLayout = d_2.d(source, R.id.a3k, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = d_2.d(source, R.id.a4b, "field 'mRecyclerView'", RecyclerView.class);
    // All three views call the single menuClick, which tells them apart by view id. An id added
    // here also needs a branch there.
    View view;
    view = d_2.c(source, R.id.a51, "method 'menuClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {target.menuClick(p0); 
          }
    });
    view = d_2.c(source, R.id.a55, "method 'menuClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {target.menuClick(p0); 
          }
    });
    view = d_2.c(source, R.id.a53, "method 'menuClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {target.menuClick(p0); 
          }
    });
  }

  /**
   * Nothing is released here, so the fields assigned in the constructor stay set after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {}
}
