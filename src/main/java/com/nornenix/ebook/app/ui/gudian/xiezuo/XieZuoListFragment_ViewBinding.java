/*
 * Binds the target list fragment's pull-to-refresh layout and RecyclerView to its fields by id,
 * each required and typed, so a missing or wrongly typed view fails here rather than later in the
 * fragment.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;

public class XieZuoListFragment_ViewBinding implements Unbinder {
  @UiThread
  public XieZuoListFragment_ViewBinding(XieZuoListFragment target, View source) {
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.a3k, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.a4b, "field 'mRecyclerView'", RecyclerView.class);
  }
}
