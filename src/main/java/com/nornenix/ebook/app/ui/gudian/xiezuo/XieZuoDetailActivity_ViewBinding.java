/*
 * ButterKnife binder for XieZuoDetailActivity. It finds the title and content text views in the
 * root view and routes clicks on the back view to menuClick, which takes no view argument.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;

public class XieZuoDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public XieZuoDetailActivity_ViewBinding(final XieZuoDetailActivity target, View source) {
        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.a0f, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.adr, "field 'mContentTv'", TextView.class);
        // The lookup throws if this id is missing from the layout, so binding fails early.
        view = Utils.findRequiredView(source, R.id.y0, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menuClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
    }
}
