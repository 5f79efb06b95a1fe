/*
 * Wires BookGroupDetailActivity's list, title editor and title-bar buttons onto its fields and
 * click handler when constructed. The fields are written directly, so they must stay non-private
 * in the activity. Each id must also exist in the layout.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.ToggleEditTextView;
import com.dashubao.ebook.app.R;

/**
 * Binds the list, the title and the title-bar buttons of BookGroupDetailActivity. Back, finish and
 * more all go to menuClick, which branches on the view id.
 */
public class BookGroupDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public BookGroupDetailActivity_ViewBinding(final BookGroupDetailActivity target, View source) {
        // findRequiredView and its AsType variant throw IllegalStateException when the id is
        // missing or the view has another type, naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bk, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.a1e, "field 'mEditFinishTView' and method 'menuClick'");
        target.mEditFinishTView = Utils.castView(view, R.id.a1e, "field 'mEditFinishTView'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been processed, so rapid taps reach menuClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // The local view variable is reused for each button, so each listener relies on target and
        // the v it is given, not on this variable.
        view = Utils.findRequiredView(source, R.id.a1f, "field 'mMoreView' and method 'menuClick'");
        target.mMoreView = Utils.castView(view, R.id.a1f, "field 'mMoreView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        target.mTitleETView = Utils.findRequiredViewAsType(source, R.id.a1g, "field 'mTitleETView'", ToggleEditTextView.class);
        // Back is bound only for clicks. No field keeps it.
        view = Utils.findRequiredView(source, R.id.a1d, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
    }
}
