/*
 * Lists the wallpapers of one category, whose title and source URL arrive as extras in the Intent
 * that start builds. initData reads the extras, then fetches the JSON on a background task and
 * parses data.rows with WallpaperUtils.parseWallpapers. Tapping a row opens the full-screen viewer
 * over all URLs with a share button. The urls list and the position field are shared between the
 * click handler, the viewer callback and the share button.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.nornenix.ebook.app.ui.wallpaper.bean.WallpaperDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;

import app.url.ImageLoader;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import app.image.wallpaper.ImageLoaderAdapter;
import app.image.wallpaper.WallpaperUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperImagesActivity extends BaseActivity
{
	@BindView(R.id.aco)
	public TextView	mTitleTv;
	@BindView(R.id.acn)
	public RecyclerView	mRecyclerView;
	
	public WallpaperImagesAdapter	adapter;

	/**
	 * Source URL read from the Intent. It must be set before the background task reads it.
	 */
	public String	url;
	
	/**
	 * Built on the first click from the adapter data and reused after that.
	 */
	public List<Object>	urls;
	
	public int	position;
	
	@Override
	public int getLayoutId()
	{
		// Uses the same layout as the home fragment, so the views bound by id here come from it.
		return R.layout.eu;
	}
	
	@OnClick(R.id.acm)
	public void menuClick()
	{
		finish();
	}

	@Override
	public void initImmersionBar(boolean isDarkFont)
	{
		// Always passes true, whatever the caller asked for.
		super.initImmersionBar(true);
	}

	@Override
	public void initView()
	{
		super.initView();
		
		// Shows the acm button, whose click finishes the activity.
		findViewById(R.id.acm).setVisibility(View.VISIBLE);
		
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		adapter = new WallpaperImagesAdapter();
		mRecyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int index)
			{
				if(urls == null)
				{
					urls = new ArrayList<Object>();
					
					for(WallpaperDataBean bean : WallpaperImagesActivity.this.adapter.getData())
						urls.add(bean.getUrl());
				}
				position = index;
				
				XPopup.Builder builder = new XPopup.Builder(WallpaperImagesActivity.this);
				// 弹窗创建后显示操作按钮
				builder.setPopupCallback(new SimpleCallback(){
					@Override
					public void onCreated(BasePopupView popupView)
					{
						super.onCreated(popupView);
						
						TextView textView = popupView.findViewById(R.id.aaz);
						textView.setVisibility(View.VISIBLE);
						
						textView.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v)
							{
								// Reads position at click time, so the picture shared is the one
								// currently on screen.
								WallpaperUtils.shareWallpaper(WallpaperImagesActivity.this, (String) urls.get(position));
							}
						});
					}
				});
				// 打开图片浏览
				builder.asImageViewer(null, index, urls, new OnSrcViewUpdateListener(){
					@Override
					public void onSrcViewUpdate(ImageViewerPopupView popupView, int position)
					{
						WallpaperImagesActivity.this.position = position;

						popupView.updateSrcView(null);
					}
				}, new ImageLoaderAdapter()).show();
			}
		});
	}

	@Override
	public void initData()
	{
		super.initData();
		
		Intent intent = getIntent();
		
		if(intent != null)
		{
			// When the Intent is null, the title stays as the layout set it and url stays null for
			// the request.
			mTitleTv.setText(intent.getStringExtra("title"));
			
			url = intent.getStringExtra("url");
		}
		
		new TaskExecutor<List<WallpaperDataBean>>().execute(new TaskCallback<List<WallpaperDataBean>>(){
			@Override
			public void onPreExecute()
			{
				super.onPreExecute();
				
				showBaseLoading();
			}
			
			@Override
			public List<WallpaperDataBean> doInBackground()
			{
				JSONObject jsonObject = HttpHelper.get(url);
				
				if(jsonObject != null)
				{
					JSONObject dataJsonObject = jsonObject.optJSONObject("data");
					
					if(dataJsonObject != null)
					{
						JSONArray jsonArray = dataJsonObject.optJSONArray("rows");
						
						return WallpaperUtils.parseWallpapers(jsonArray);
					}
				}
				
				// Reached when the response or its data object is missing. The result is whatever
				// the superclass returns.
				return super.doInBackground();
			}

			@Override
			public void onPostExecute(List<WallpaperDataBean> result)
			{
				super.onPostExecute(result);

				hideBaseLoading();
				
				if(adapter != null)
					adapter.setNewData(result);
			}
		});
	}

	/**
	 * The extra keys "title" and "url" must match the keys initData reads.
	 */
	public static void start(Context context, String title, String url)
	{
		Intent intent = new Intent(context, WallpaperImagesActivity.class);
		
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		
		context.startActivity(intent);
	}
	
	/**
	 * Each row shows one wallpaper image and its title.
	 */
	public static class WallpaperImagesAdapter extends BaseQuickAdapter<WallpaperDataBean, BaseViewHolder>
	{
		public WallpaperImagesAdapter()
		{
			super(R.layout.m6);
		}

		@Override
		public void convert(@NonNull BaseViewHolder helper, WallpaperDataBean item)
		{
			ImageView imageView = helper.getView(R.id.acp);
			ImageLoader.loadImage(item.getUrl(), imageView);
			
			helper.setText(R.id.acr, item.getTitle());
		}
	}
}
