/*
 * Supplies the wallpaper home's pager with its fragments through BaseFragmentPagerAdapter's
 * addFragments hook. The pages are created once, in the order the fragments are added.
 */
package com.nornenix.ebook.app.ui.wallpaper.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nornenix.ebook.app.adapter.main.BaseFragmentPagerAdapter;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.wallpaper.WallpaperCategoryFragment;
import com.nornenix.ebook.app.ui.wallpaper.WallpaperHomeFragment;
import com.nornenix.ebook.app.ui.wallpaper.WallpaperInfoFragment;

import java.util.List;

/** The wallpaper home's three pages, in the bottom bar's order: home, hot wallpapers, settings. */
public class WallpaperMainAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

    public WallpaperMainAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void addFragments(FragmentManager fm, List<BaseFragment> fragments) {
        // The list index is the page position, so this order must match the bottom bar's tabs.
        fragments.add(new WallpaperHomeFragment());
        fragments.add(new WallpaperCategoryFragment());
        fragments.add(new WallpaperInfoFragment());
    }
}
