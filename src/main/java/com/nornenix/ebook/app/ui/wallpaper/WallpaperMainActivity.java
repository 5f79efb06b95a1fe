/*
 * Main wallpaper screen: a bottom navigation bar above a swipeable pager of fragments supplied by
 * WallpaperMainAdapter. initView makes the activity the bar's listener and turns on swiping.
 * initData sets up the immersion bar and then installs the adapter. Picking a bar item moves the
 * pager to page 0, 1 or 2.
 */
package com.nornenix.ebook.app.ui.wallpaper;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.nornenix.ebook.app.adapter.main.BaseFragmentPagerAdapter;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.BaseMainActivity;
import com.nornenix.ebook.app.ui.wallpaper.adapter.WallpaperMainAdapter;
import com.nornenix.ebook.app.widget.MainBottomNavigationView;
import com.dashubao.ebook.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * <p>Describe : 壁纸主页面 </p>
 * FileName: WallpaperMainActivity
 */

public class WallpaperMainActivity extends BaseMainActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.ov)
    public SViewPager mSViewPager;
    @BindView(R.id.c9)
    public MainBottomNavigationView mBottomNavigationView;

    @Override
    public int getLayoutId() {
        return R.layout.bc;
    }

    @Override
    public void initView() {
        super.initView();

        // BottomNavigationView
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);

        // ViewPager
        mSViewPager.setCanScroll(true);
    }

    @Override
    public void initData() {
        super.initData();

        initImmersionBar(true);

        // ViewPager
        setupViewPager();
    }

    /**
     * ViewPager
     */
    public final void setupViewPager() {
        BaseFragmentPagerAdapter<BaseFragment> pagerAdapter = new WallpaperMainAdapter(this);
        mSViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page's fragment is kept once created
        // instead of being destroyed when off screen.
        mSViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Ids map to pages in the order yf, yh, yg. Any other id leaves the page unchanged, but
        // the method still returns true, so the item is shown as selected.
        if (item.getItemId() == R.id.yf) {
            mSViewPager.setCurrentItem(0);
        } else if (item.getItemId() == R.id.yh) {
            mSViewPager.setCurrentItem(1);
        } else if (item.getItemId() == R.id.yg) {
            mSViewPager.setCurrentItem(2);
        }
        return true;
    }
}
