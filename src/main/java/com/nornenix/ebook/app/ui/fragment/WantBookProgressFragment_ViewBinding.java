/*
 * Finds the fragment's refresh layout and list in the given root view when constructed, stores
 * them in the fragment's fields, and keeps the fragment so that unbind can clear both fields
 * later.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;

public class WantBookProgressFragment_ViewBinding implements Unbinder {
    private WantBookProgressFragment target;

    @UiThread
    public WantBookProgressFragment_ViewBinding(WantBookProgressFragment target, View source) {
        this.target = target;
        // Each lookup fails with the quoted field name when the view is absent or has the wrong
        // type.
        target.ptrRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a3k,
                "field 'ptrRefreshLayout'", PtrClassicFrameLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.abf,
                "field 'mRecycleView'", RecyclerView.class);
    }

    /** Clears the bound views, so the fragment's null checks skip a destroyed layout. */
    @Override
    public void unbind() {
        target.ptrRefreshLayout = null;
        target.mRecycleView = null;
    }
}
