package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b;
import c.b.d_2;

import com.dashubao.ebook.app.R;

/**
 * Binds the title, the list and one clickable view for WallpaperImagesActivity by resource id.
 */
public class WallpaperImagesActivity_ViewBinding implements Unbinder {

    @UiThread
    public WallpaperImagesActivity_ViewBinding(final WallpaperImagesActivity target, View source) {
        target.mTitleTv = d_2.d(source, R.id.aco, "field 'mTitleTv'", TextView.class);
        target.mRecyclerView = d_2.d(source, R.id.acn, "field 'mRecyclerView'", RecyclerView.class);

        View view;
        view = d_2.c(source, R.id.acm, "method 'menuClick'");
        // The target's menuClick() takes no argument, so the clicked view is not passed on.
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.menuClick();
            }
        });
    }
}
