package com.nornenix.ebook.app.ui.gudian;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.d_2;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;
import com.manhua.ui.widget.PublicLoadingView;

/**
 * Looks up the loading view, refresh layout and list by id. unbind() is empty, so the fields still
 * point at the old views after unbinding.
 */
public class GuDianStoreFragment_ViewBinding implements Unbinder {
    @UiThread
    public GuDianStoreFragment_ViewBinding(GuDianStoreFragment target, View source) {
        target.mLoadingView = d_2.d(source, R.id.ot, "field 'mLoadingView'", PublicLoadingView.class);
        target.mPtrClassicFrameLayout = d_2.d(source, R.id.a3k, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.mRecyclerView = d_2.d(source, R.id.a4b, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
