/*
 * Connects GuDianSearchFragment to its inflated layout by finding each required view by id,
 * casting it to its field type and storing it in the fragment's public fields. Clicks on three
 * views are sent to menuClick through DebouncingOnClickListener, which drops clicks that come in
 * quick succession.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.ClearEditText;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;
import com.google.android.flexbox.FlexboxLayout;

public class GuDianSearchFragment_ViewBinding implements Unbinder {
  @UiThread
  public GuDianSearchFragment_ViewBinding(final GuDianSearchFragment target, View source) {

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted text names the field in that error.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.a56, "field 'mSearchEdit'", ClearEditText.class);
    target.mHotSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.a54, "field 'mHotSearchRecyclerView'", RecyclerView.class);
    target.mHistoryFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.a52, "field 'mHistoryFlexboxLayout'", FlexboxLayout.class);
    target.fastLayout = Utils.findRequiredViewAsType(source, R.id.a4z, "field 'fastLayout'", FrameLayout.class);
    target.fastRecyclerView = Utils.findRequiredViewAsType(source, R.id.a50, "field 'fastRecyclerView'", RecyclerView.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.a59, "field 'mResultLayout'", LinearLayout.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.a3k, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.a4b, "field 'mRecyclerView'", RecyclerView.class);
    // One local is reused for each click target. These views are only wired to the listener and
    // not stored on the fragment.
    View view;
    view = Utils.findRequiredView(source, R.id.a51, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {target.menuClick(p0); 
          }
    });
    view = Utils.findRequiredView(source, R.id.a55, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {target.menuClick(p0); 
          }
    });
    view = Utils.findRequiredView(source, R.id.a53, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {target.menuClick(p0); 
          }
    });
  }

  /**
   * Nothing is released here, so the fragment's view fields and the click listeners stay set after
   * unbind.
   */
  @Override
  @CallSuper
  public void unbind() {}
}
