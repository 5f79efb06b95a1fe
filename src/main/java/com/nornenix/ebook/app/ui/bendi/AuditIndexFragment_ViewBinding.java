/*
 * Binds the fragment's three views from the inflated layout and routes clicks on both the more
 * icon and the finish text to menuClick.
 */
package com.nornenix.ebook.app.ui.bendi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;

public class AuditIndexFragment_ViewBinding implements Unbinder {
    @UiThread
    public AuditIndexFragment_ViewBinding(final AuditIndexFragment target, View source) {
        // findRequiredView throws if source has no view with this id; the description string names
        // the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.ee, "field 'mShowMoreIView' and method 'menuClick'");
        target.mShowMoreIView = Utils.castView(view, R.id.ee, "field 'mShowMoreIView'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks that arrive before the current one has
        // been handled, so a rapid double tap calls menuClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ed, "field 'mEditFinishTView' and method 'menuClick'");
        target.mEditFinishTView = Utils.castView(view, R.id.ed, "field 'mEditFinishTView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick(clicked);
            }
        });
        // findRequiredViewAsType combines the required lookup and the cast to RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.nb, "field 'mRecyclerView'", RecyclerView.class);
    }

    // bindings are kept for the lifetime of the fragment; nothing to release here
    @Override
    public void unbind() {
    }
}
