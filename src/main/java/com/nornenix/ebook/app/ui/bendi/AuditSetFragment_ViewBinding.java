/*
 * Binds AuditSetFragment's views: it assigns the two TextView fields and gives six views a click
 * listener that forwards to menuClick. The required-view helpers throw at construction if an id is
 * missing or has the wrong type, so the layout must contain all eight ids.
 * DebouncingOnClickListener ignores a further click that arrives before the first has been
 * handled.
 */
package com.nornenix.ebook.app.ui.bendi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;

public class AuditSetFragment_ViewBinding implements Unbinder {
    @UiThread
    public AuditSetFragment_ViewBinding(AuditSetFragment target, View source) {
        // The quoted field name is used in the error message if the view is missing or is not a
        // TextView.
        target.mVersionTxt = Utils.findRequiredViewAsType(source, R.id.a5t, "field 'mVersionTxt'", TextView.class);
        target.mCacheSizeTxt = Utils.findRequiredViewAsType(source, R.id.a5l, "field 'mCacheSizeTxt'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.a5k, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.a5i, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.a5j, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ma, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
    }

    /**
     * Nothing is released here; the fields and listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
