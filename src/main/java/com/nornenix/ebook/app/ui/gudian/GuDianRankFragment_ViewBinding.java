/*
 * Connects the fragment's three annotated view fields to views looked up by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;
import com.manhua.ui.widget.PublicLoadingView;

public class GuDianRankFragment_ViewBinding implements Unbinder {
  private GuDianRankFragment target;

  @UiThread
  public GuDianRankFragment_ViewBinding(GuDianRankFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.ot, "field 'mLoadingView'", PublicLoadingView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.a3k, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.a4b, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GuDianRankFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, which is why its null
    // checks on mPtrClassicFrameLayout matter after unbind.
    target.mLoadingView = null;
    target.mPtrClassicFrameLayout = null;
    target.mRecyclerView = null;
  }
}
