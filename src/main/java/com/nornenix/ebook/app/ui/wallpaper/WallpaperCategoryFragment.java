/*
 * Shows wallpapers from a remote JSON service in a two-column staggered grid, and opens a
 * swipeable full-screen viewer with a share button when a tile is tapped. initView builds the
 * adapter around a fixed list of per-position heights and wires up the grid and the click handler.
 * initData then fetches the list on a background task and gives it to the adapter when the task
 * finishes. The click handler, the viewer callback and the share button share the images list and
 * the position field, so sharing acts on whichever picture is on screen.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.wallpaper.bean.WallPaperResponse;
import com.nornenix.ebook.app.ui.wallpaper.bean.WallPaperResponse.ResBean.VerticalBean;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.manhua.ui.widget.PublicLoadingView;

import app.url.ImageLoader;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import app.image.wallpaper.ImageLoaderAdapter;
import app.image.wallpaper.WallpaperUtils;
import app.common.RecyclerHelper;
import com.nornenix.ebook.app.utils.DensityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WallpaperCategoryFragment extends BaseFragment
{
	@BindView(R.id.act)
	public PublicLoadingView mLoadingView;
	@BindView(R.id.acl)
	public RecyclerView	mRecyclerView;
	
	/**
	 * Image URLs handed to the viewer. The list is built on the first click from the adapter's
	 * data at that moment and is reused after that.
	 */
	public List<Object>	images;
	
	public WallpaperCategoryAdapter	adapter;

	/**
	 * Heights in dp, indexed by layout position. After initView it holds 32 entries: 200 at
	 * position 0, 300 at positions 1 to 30, and 100 at position 31.
	 */
	public final List<Integer> itemHeights = new ArrayList<>();

	/**
	 * Index of the picture the viewer currently shows. A click sets it, a swipe updates it, and
	 * the share button reads it.
	 */
	public int	position;
	
	@Override
	public int getLayoutId()
	{
		return R.layout.et;
	}

	@Override
	public void initView()
	{
		RecyclerHelper.setupRecyclerView(mRecyclerView);
		mRecyclerView.setHasFixedSize(true);
		
		// 每个位置的图片高度
		itemHeights.add(200);
		
		// Fills positions 1 to 30, so the 100 added next lands at index 31.
		for(int index = 0; index < 30; ++index)
			itemHeights.add(300);
		
		itemHeights.add(100);
		
		// The adapter keeps this same list object, so the heights must be filled in before any
		// item is bound.
		adapter = new WallpaperCategoryAdapter(itemHeights);

		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(adapter);
		
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int index)
			{
				// Built only once, so its order matches the adapter's data and a clicked index
				// points at the same picture in both.
				if(images == null)
				{
					images = new ArrayList<Object>();
					
					for(VerticalBean bean : WallpaperCategoryFragment.this.adapter.getData())
						images.add(bean.getImg());
				}
				
				position = index;
				
				// The tapped tile's image becomes the viewer's source view.
				ImageView imageView = view.findViewById(R.id.xe);
				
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
								// Reads position when the button is pressed, not when the popup is
								// created, so after swipes it shares the picture now shown. The
								// cast holds because every entry came from getImg.
								WallpaperUtils.shareWallpaper(getSupportActivity(), (String) images.get(position));
							}
						});
					}
				});
				// 打开图片浏览
				builder.asImageViewer(imageView, position, images, new OnSrcViewUpdateListener(){
					@Override
					public void onSrcViewUpdate(ImageViewerPopupView popupView, int position)
					{
						// Keeps the shared position in step with swipes. The source view stays the
						// originally tapped tile because that is the only view held here.
						WallpaperCategoryFragment.this.position = position;
						
						// 更新srcView为点击的imageView
						popupView.updateSrcView(imageView);
					}
				}, new ImageLoaderAdapter()).show();
			}
		});
	}

	@Override
	public void initData()
	{
		new TaskExecutor<List<VerticalBean>>().execute(new TaskCallback<List<VerticalBean>>(){
			@Override
			public List<VerticalBean> doInBackground()
			{
				JSONObject jsonObject = HttpHelper.get("http://service.picasso.adesk.com/v1/vertical/vertical?limit=30&skip=180&adult=false&first=0&order=hot");
				
				// If the request returns null or parsing yields null, the result falls back to the
				// superclass's doInBackground.
				if(jsonObject != null)
				{
					WallPaperResponse response = new GsonHelper<WallPaperResponse>().toObj(WallPaperResponse.class, jsonObject);
					
					if(response != null)
						return response.getRes().getVertical();
				}
				
				return super.doInBackground();
			}

			@Override
			public void onPostExecute(List<VerticalBean> result)
			{
				super.onPostExecute(result);

				// The loading view is hidden whatever the result, including the fallback case.
				mLoadingView.hideLoading();
				
				if(adapter != null)
					adapter.setNewData(result);
			}
		});
	}
	
	public static class WallpaperCategoryAdapter extends BaseQuickAdapter<VerticalBean, BaseViewHolder>
	{
	   	public List<Integer> itemHeights;
		
		public WallpaperCategoryAdapter(List<Integer> heights)
		{
			super(R.layout.m3);
			
			itemHeights = heights;
		}

		@Override
		public void convert(@NonNull BaseViewHolder helper, VerticalBean item)
		{
			ShapeableImageView imageView = helper.getView(R.id.xe);
			
			try
			{
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
	        	// Sets the height from the shared list, for example position 5 maps to 300 dp
	        	// converted to pixels. At position 32 or beyond, get throws, the catch prints the
	        	// trace, and the params keep the height they already had.
	        	layoutParams.height = DensityUtils.dpToPx(itemHeights.get(helper.getLayoutPosition()));
	        	imageView.setLayoutParams(layoutParams);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			ImageLoader.loadImage(item.getImg(), imageView);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
