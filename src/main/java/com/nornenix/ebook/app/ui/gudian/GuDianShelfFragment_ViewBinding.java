/*
 * Binds the shelf fragment's pull-to-refresh container and list to views found by id in the given
 * root. Each lookup fails if its view is missing or has another type.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;

public class GuDianShelfFragment_ViewBinding implements Unbinder {
    @UiThread
    public GuDianShelfFragment_ViewBinding(GuDianShelfFragment target, View source) {
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.oy, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.oz, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * Nothing is released on unbind; the fragment keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
