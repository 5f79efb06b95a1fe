/*
 * Connects XieZuoShelfFragment's two view fields to views found by id under the given root. The
 * constructor looks up each view and fails with a message naming the field if the view is missing
 * or has the wrong type. unbind clears both fields so the fragment no longer holds the views.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;

public class XieZuoShelfFragment_ViewBinding implements Unbinder {
  private XieZuoShelfFragment target;

  @UiThread
  public XieZuoShelfFragment_ViewBinding(XieZuoShelfFragment target, View source) {
    this.target = target;
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.oy, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.oz, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    target.mPtrClassicFrameLayout = null;
    target.mRecyclerView = null;
  }
}
