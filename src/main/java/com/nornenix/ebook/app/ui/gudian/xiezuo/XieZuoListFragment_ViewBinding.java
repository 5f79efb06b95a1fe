package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import bind.internal.ViewUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;

public class XieZuoListFragment_ViewBinding implements Unbinder {
  @UiThread
  public XieZuoListFragment_ViewBinding(XieZuoListFragment target, View source) {
    target.mPtrClassicFrameLayout = ViewUtils.findRequiredViewAsType(source, R.id.a3k, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = ViewUtils.findRequiredViewAsType(source, R.id.a4b, "field 'mRecyclerView'", RecyclerView.class);
  }
}
