package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import c.b.b;
import c.b.d_2;

import com.dashubao.ebook.app.R;

public class WallpaperInfoFragment_ViewBinding implements Unbinder {
    @UiThread
    public WallpaperInfoFragment_ViewBinding(final WallpaperInfoFragment target, View source) {
        target.mCacheSizeTView = d_2.d(source, R.id.a5l, "field 'mCacheSizeTView'", TextView.class);

        // The same local is reused for each lookup. Each listener captures the target, not this
        // variable.
        View view;
        view = d_2.c(source, R.id.pz, "method 'menuClick'");
        // The clicked view is passed through, because menuClick switches on its id.
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = d_2.c(source, R.id.ps, "method 'menuClick'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = d_2.c(source, R.id.pq, "method 'menuClick'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = d_2.c(source, R.id.pr, "method 'menuClick'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = d_2.c(source, R.id.pp, "method 'menuClick'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.menuClick(clicked);
            }
        });
        view = d_2.c(source, R.id.pn, "method 'menuClick'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.menuClick(clicked);
            }
        });
    }
}
