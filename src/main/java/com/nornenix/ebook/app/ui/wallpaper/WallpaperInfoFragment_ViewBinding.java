/*
 * Connects a WallpaperInfoFragment to its layout. It stores the cache-size text view in
 * mCacheSizeTView and gives six views a debounced click listener. Each listener passes the tapped
 * view to menuClick, which chooses the action from its id.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;

public class WallpaperInfoFragment_ViewBinding implements Unbinder {
    @UiThread
    public WallpaperInfoFragment_ViewBinding(final WallpaperInfoFragment target, View source) {
        // Throws if the view is missing or is not a TextView. The quoted text names the field in
        // that error.
        target.mCacheSizeTView = Utils.findRequiredViewAsType(source, R.id.a5l, "field 'mCacheSizeTView'", TextView.class);

        // This local variable is reused for every lookup. That works because each listener uses
        // only target and its clicked argument, not this variable.
        View view;
        view = Utils.findRequiredView(source, R.id.pz, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view lets the single menuClick switch on getId for all six
                // ids.
                target.menuClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ps, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pq, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pr, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pp, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pn, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick(clicked);
            }
        });
    }
}
