/*
 * Binds GuDianHomeFragment's only view. gl is found once, cast to TextView for mEditFinishTView,
 * and given a debounced listener that forwards to menuClick. A layout without gl, or with a view
 * there that is not a TextView, fails at bind time.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;

public class GuDianHomeFragment_ViewBinding implements Unbinder {

    @UiThread
    public GuDianHomeFragment_ViewBinding(final GuDianHomeFragment target, View source) {
        View view;
        // One lookup serves both the field and the click, so the error description names both.
        view = Utils.findRequiredView(source, R.id.gl, "field 'mEditFinishTView' and method 'menuClick'");
        target.mEditFinishTView = Utils.castView(view, R.id.gl, "field 'mEditFinishTView'",
                TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.menuClick(clickedView);
            }
        });
    }

}
