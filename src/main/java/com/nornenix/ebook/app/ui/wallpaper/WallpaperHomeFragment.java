/*
 * Shows wallpaper categories in a three-column grid, one request feeding every category: each
 * category is a full-width title row followed by its thumbnails. initData turns each category into
 * a type-1 header bean plus type-2 image beans that carry a running index. It fills urls in the
 * same order, so an image bean's index is its URL's position. Tapping an image opens the
 * full-screen viewer over urls at that index with a share button. Tapping a row's acq child opens
 * WallpaperImagesActivity for the row's title.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.wallpaper.bean.WallpaperDataBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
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
import app.common.RecyclerHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperHomeFragment extends BaseFragment
{
	@BindView(R.id.acn)
	public RecyclerView	mRecyclerView;
	
	public WallpaperHomeAdapter	adapter;
	
	/**
	 * One flat list of image URLs across all categories. doInBackground appends to it on the
	 * worker thread, in the same order as the image beans' indexes.
	 */
	public final List<Object> urls = new ArrayList<>();
	
	/**
	 * Index into urls of the picture the viewer currently shows. It is shared with the share
	 * button.
	 */
	public int	index;
	
	@Override
	public int getLayoutId()
	{
		return R.layout.eu;
	}

	@Override
	public void initView()
	{
		RecyclerHelper.setupRecyclerView(mRecyclerView);
		mRecyclerView.setHasFixedSize(true);
		
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
		// Header rows (type 1) take all 3 spans and images take 1. For example, a header at
		// position 0 fills a whole row and the next three images share the row below it.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// 标题占满一行
				return 1 == adapter.getItemViewType(position) ? 3 : 1;
			}
		});
		mRecyclerView.setLayoutManager(layoutManager);
		
		adapter = new WallpaperHomeAdapter();
		mRecyclerView.setAdapter(adapter);

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				WallpaperDataBean item = WallpaperHomeFragment.this.adapter.getItem(position);
				
				if(item != null) {
					String title = item.getTitle();
					String url = null;
					
					// The title is compared against six fixed category names. Any other title
					// leaves url null, and the activity is still started with it.
					if("动漫".equals(title))
						url = "https://wallpaper.example/tuijian/ff/categorys_w_dongman.html";
					else if("少年".equals(title))
						url = "https://wallpaper.example/tuijian/ff/categorys_w_shaonian.html";
					else if("魔幻".equals(title))
						url = "https://wallpaper.example/tuijian/ff/categorys_w_mohuan.html";
					else if("风景".equals(title))
						url = "https://wallpaper.example/tuijian/ff/categorys_w_fengjing.html";
					else if("动物".equals(title))
						url = "https://wallpaper.example/tuijian/ff/categorys_w_dongwu.html";
					else if("机甲".equals(title))
						url = "https://wallpaper.example/tuijian/ff/categorys_w_jijia.html";
	
					WallpaperImagesActivity.start(getSupportActivity(), title, url);
				}
			}
		});
		
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position)
			{
				WallpaperDataBean dataBean = WallpaperHomeFragment.this.adapter.getItem(position);
				// Only image beans open the viewer. Taps on headers and on missing items do
				// nothing.
				if(dataBean == null || dataBean.getItemType() != 2)
					return;
	
				// The index runs across all categories. For example, with 4 images in the first
				// category, the first image of the second one has index 4.
				index = dataBean.getIndex();
				
				ImageView imageView = view.findViewById(R.id.acp);
				
				XPopup.Builder builder = new XPopup.Builder(getSupportActivity());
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
								WallpaperUtils.shareWallpaper(getSupportActivity(), (String) urls.get(index));
							}
						});
					}
				});
				// 打开图片浏览
				builder.asImageViewer(imageView, dataBean.getIndex(), urls, new OnSrcViewUpdateListener(){
					@Override
					public void onSrcViewUpdate(ImageViewerPopupView popupView, int position)
					{
						// Keeps index in step with swipes so the share button targets the visible
						// picture.
						index = position;

						popupView.updateSrcView(imageView);
					}
				}, new ImageLoaderAdapter()).show();
				
			}
		});
	}

	@Override
	public void initData()
	{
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
				JSONObject jsonObject = HttpHelper.get("https://wallpaper.example/tuijian/ff/categorys_w.html");
				
				if(jsonObject != null)
				{
					List<WallpaperDataBean> datas = new ArrayList<WallpaperDataBean>();
					
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					
					JSONArray datasJsonArray;

					// A single counter for every category keeps each bean's index equal to the
					// position of its URL in urls.
					int index = 0;
					
					for(int i = 0, size = jsonArray.length(); i < size; i++)
					{
						JSONObject itemJsonObject = jsonArray.optJSONObject(i);
						
						String id = itemJsonObject.optString("id");
						String name = itemJsonObject.optString("name");
						String value = itemJsonObject.optString("value");
						String scrollLeft = itemJsonObject.optString("scrollLeft");
						
						WallpaperDataBean dataBean = new WallpaperDataBean();
						dataBean.setId(id);
						dataBean.setTitle(name);
						// The value field is stored through setUser_id.
						dataBean.setUser_id(value);
						// Type 1 selects the header layout registered in the adapter and the
						// full-width span.
						dataBean.setItemType(1);
						
						datas.add(dataBean);
						
						datasJsonArray = itemJsonObject.optJSONArray("datas");
						
						if(datasJsonArray != null)
						{
							List<WallpaperDataBean> beans = WallpaperUtils.parseWallpapers(datasJsonArray);
							
							if(beans !=null )
							{
								for(WallpaperDataBean bean : beans)
								{
									bean.setItemType(2);
									// Setting the index and appending the URL in the same step
									// keeps urls.get(index) equal to this bean's URL.
									bean.setIndex(index++);
									datas.add(bean);
									urls.add(bean.getUrl());
								}
							}
						}
					}
					
					return datas;
				}
				
				return super.doInBackground();
			}

			@Override
			public void onPostExecute(List<WallpaperDataBean> result)
			{
				super.onPostExecute(result);
				
				// Hides the loading view shown in onPreExecute, whatever the result.
				hideBaseLoading();

				if(adapter != null)
					adapter.setNewData(result);
			}
		});
	}

	public static class WallpaperHomeAdapter extends BaseMultiItemQuickAdapter<WallpaperDataBean, BaseViewHolder>
	{
	    public WallpaperHomeAdapter()
		{
	        // Starts with no data. The item layouts are chosen by the item type values registered
	        // below.
	        super(null);
	        
	        addItemType(1, R.layout.m5);
	        addItemType(2, R.layout.m4);
	    }

	    @Override
	    public void convert(@NonNull BaseViewHolder helper, WallpaperDataBean item)
		{
	        // Headers only show the title. Images only load their URL into the acp view.
	        switch(item.getItemType()) {
	            case 1 :
	            	helper.setText(R.id.acs, item.getTitle());
	                break;
	                 
	            case 2 :
	            	ImageView imageView = helper.getView(R.id.acp);
	            	ImageLoader.loadImage(item.getUrl(), imageView);
	                break;
	        }
	        
	        // Registers the acq child click for rows of both types. These clicks go to the
	        // child-click listener, not the item-click listener.
	        helper.addOnClickListener(R.id.acq);
	    }
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
