/*
 * Looks up the fragment's loading view and recycler view in the inflated layout and assigns them
 * to its public fields. findRequiredViewAsType fails when a view is missing or has another type.
 * unbind is empty, so the fields keep their view references afterwards.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;
import com.manhua.ui.widget.PublicLoadingView;

public class WallpaperCategoryFragment_ViewBinding implements Unbinder
{
	@UiThread
	public WallpaperCategoryFragment_ViewBinding(WallpaperCategoryFragment target, View source)
	{
		target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.act, "field 'mLoadingView'",
			PublicLoadingView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.acl, "field 'mRecyclerView'",
			RecyclerView.class);
	}
	
	@Override
	public void unbind()
	{ }
}
