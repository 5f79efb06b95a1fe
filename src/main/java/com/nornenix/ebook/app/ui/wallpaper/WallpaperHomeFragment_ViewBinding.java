/*
 * Looks up the fragment's recycler view and assigns it to mRecyclerView. The lookup fails when the
 * view is missing or has another type. unbind is empty, so nothing is cleared.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;

public class WallpaperHomeFragment_ViewBinding implements Unbinder
{
	@UiThread
	public WallpaperHomeFragment_ViewBinding(WallpaperHomeFragment target, View source)
	{
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.acn, "field 'mRecyclerView'",
			RecyclerView.class);
	}
	
	@Override
	public void unbind()
	{ }
}
