/*
 * Keeps detached item views for reuse, keyed by their former position. scrapActiveViews moves the
 * activeViews slots into per-type SparseArray piles and trims them, and getScrapView takes one
 * back out. setViewTypeCount must run first, because it creates the piles the other methods read;
 * with one type, scrapViews is the same object as typedScrapViews[0].
 */
package app.list;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * 回收站
 */
public class RecycleBin {
	/** 具有相同布局类型的废视图 */
	public SparseArray<View> scrapViews;
	/** 每个布局类型具有不同视图的废视图 */
	public SparseArray<View>[] typedScrapViews;
	/** 视图类型数 */
	public int viewTypeCount;
	/**
	 * Parallel to activeViewTypes by index and empty at first, so a prune before these arrays grow
	 * caps every pile at zero.
	 */
	public View[] activeViews = new View[0];
	public int[] activeViewTypes = new int[0];

	public static View retrieveFromScrap(SparseArray<View> scrapViews,
			int position) {
		int size = scrapViews.size();
		if (size > 0) {
			// 首先根据其位置来查找废料
			for (int i = 0; i < size; i++) {
				int fromPosition = scrapViews.keyAt(i);
				View view = scrapViews.get(fromPosition);
				// An exact position match wins. Otherwise the entry at the last index is taken,
				// which is the largest position key because SparseArray keeps its keys sorted.
				if (fromPosition == position) {
					scrapViews.remove(fromPosition);
					return view;
				}
			}
			// 否则获取最后一个使用过的
			int index = size - 1;
			View r = scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return r;
		} else {
			return null;
		}
	}

	/** 将标记添加到回收站 */
	@SuppressLint("NewApi")
	public void addScrapView(View scrap, int position, int viewType) {
		if (this.viewTypeCount == 1) {
			// put replaces any view already stored under this position.
			scrapViews.put(position, scrap);
		} else {
			// viewType must lie within typedScrapViews, since unlike getScrapView this path has no
			// bounds check.
			typedScrapViews[viewType].put(position, scrap);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			scrap.setAccessibilityDelegate(null);
		}
	}

	/**
	 * @return 从回收站中获取废料视图，如果回收站中没有废料视图，则获取null
	 */
	public View getScrapView(int position, int viewType) {
		if (this.viewTypeCount == 1) {
			return retrieveFromScrap(scrapViews, position);
		} else if (viewType >= 0 && viewType < typedScrapViews.length) {
			return retrieveFromScrap(typedScrapViews[viewType], position);
		}
		return null;
	}

	/** 删除过多的废数 */
	public final void pruneScrapViews() {
		final int maxViews = activeViews.length;
		final int viewTypeCount = this.viewTypeCount;
		final SparseArray<View>[] scrapViews = typedScrapViews;
		for (int i = 0; i < viewTypeCount; ++i) {
			final SparseArray<View> scrapPile = scrapViews[i];
			int size = scrapPile.size();
			// For example, 5 scraps and 3 active slots give extras of 2, so the keys at indices 4
			// and 3 are removed. Extras of zero or less remove nothing.
			final int extras = size - maxViews;
			size--;
			for (int j = 0; j < extras; j++) {
				scrapPile.remove(scrapPile.keyAt(size--));
			}
		}
	}

	@SuppressLint("NewApi")
	public void scrapActiveViews() {
		final View[] activeViews = this.activeViews;
		final int[] activeViewTypes = this.activeViewTypes;
		final boolean multipleScrap = viewTypeCount > 1;
		SparseArray<View> scrapViews = this.scrapViews;
		for (int i = activeViews.length - 1; i >= 0; i--) {
			final View victim = activeViews[i];
			if (victim != null) {
				int whichScrap = activeViewTypes[i];
				activeViews[i] = null;
				// -1 marks the slot as empty. Negative types fail shouldRecycleViewType, so those
				// views are dropped rather than stored.
				activeViewTypes[i] = -1;
				if (shouldRecycleViewType(whichScrap)) {
					if (multipleScrap) {
						scrapViews = typedScrapViews[whichScrap];
					}
					scrapViews.put(i, victim);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						victim.setAccessibilityDelegate(null);
					}
				}
			}
		}
		pruneScrapViews();
	}
	/** 设置的视图类型数 */
	public void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException(
					"Can't have a viewTypeCount < 1");
		}
		// noinspection unchecked
		SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			scrapViews[i] = new SparseArray<View>();
		}
		// Fresh piles replace the old ones, so any scrap held before is discarded.
		this.viewTypeCount = viewTypeCount;
		this.scrapViews = scrapViews[0];
		this.typedScrapViews = scrapViews;
	}

	public boolean shouldRecycleViewType(int viewType) {
		return viewType >= 0;
	}
}
