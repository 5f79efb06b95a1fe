/*
 * Connects a WallpaperImagesActivity to its layout. The constructor finds the title text view and
 * the recycler view in the source view and stores them in the activity. It then sends clicks on
 * one more view to the activity's menuClick.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;

public class WallpaperImagesActivity_ViewBinding implements Unbinder {

    @UiThread
    public WallpaperImagesActivity_ViewBinding(final WallpaperImagesActivity target, View source) {
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.aco, "field 'mTitleTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.acn, "field 'mRecyclerView'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.acm, "method 'menuClick'");
        // A debouncing listener ignores a click that comes too soon after the last one, so rapid
        // taps run menuClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick();
            }
        });
    }
}
