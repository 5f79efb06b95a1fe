/*
 * Binds the store fragment's loading view, pull-to-refresh container and list by id from the given
 * root. Each lookup fails if its view is missing or has another type, so the layout must contain
 * all three.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;
import com.manhua.ui.widget.PublicLoadingView;

public class GuDianStoreFragment_ViewBinding implements Unbinder {
    @UiThread
    public GuDianStoreFragment_ViewBinding(GuDianStoreFragment target, View source) {
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.ot, "field 'mLoadingView'", PublicLoadingView.class);
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.a3k, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.a4b, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * The bound fields stay set; nothing is cleared here.
     */
    @Override
    public void unbind() {
    }
}
