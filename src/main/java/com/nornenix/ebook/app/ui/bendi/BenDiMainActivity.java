/*
 * Main screen with three pages in a view pager, driven by a bottom navigation bar:
 * AuditIndexFragment, TxtDownloadFragment and the settings page AuditSetFragment. setupViewPager
 * builds the pages during initData, and initView registers this activity as the navigation
 * listener, which maps menu items to pages 0 to 2. The index fragment is kept in a field so the
 * back key first leaves its edit mode before the screen closes.
 */
package com.nornenix.ebook.app.ui.bendi;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.nornenix.ebook.app.adapter.main.BaseFragmentPagerAdapter;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.BaseMainActivity;
import com.nornenix.ebook.app.ui.fragment.TxtDownloadFragment;
import com.nornenix.ebook.app.widget.MainBottomNavigationView;
import com.dashubao.ebook.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

public class BenDiMainActivity extends BaseMainActivity implements
        BottomNavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.ov)
    public SViewPager mSViewPager;
    @BindView(R.id.c9)
    public MainBottomNavigationView mBottomNavigationView;
    /**
     * Set only through setIndexFragment while the pager adapter builds its pages; null before
     * that.
     */
    public AuditIndexFragment indexFragment;

    /**
     * setIndexFragment returns its argument so it can be added to the page list in the same
     * expression.
     */
    public static AuditIndexFragment getIndexFragment(BenDiMainActivity activity) {
        return activity.indexFragment;
    }

    public static AuditIndexFragment setIndexFragment(BenDiMainActivity activity, AuditIndexFragment indexFragment) {
        activity.indexFragment = indexFragment;
        return indexFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ao;
    }

    @Override
    public void initData() {
        super.initData();
        setupViewPager();
    }

    @Override
    public void initView() {
        super.initView();
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        if (indexFragment != null && indexFragment.isEditMode()) {
            // In edit mode, back only leaves edit mode; the activity closes on a later back press.
            this.indexFragment.setEditMode(false, -1);
        } else {
            super.onBackPressed();
        }
    }

    public final void setupViewPager() {
        mSViewPager.setAdapter(new BaseFragmentPagerAdapter<BaseFragment>(getSupportFragmentManager()) {
            @Override
            public void addFragments(FragmentManager fm, List<BaseFragment> list) {
                list.add(setIndexFragment(BenDiMainActivity.this, new AuditIndexFragment()));
                list.add(new TxtDownloadFragment());
                list.add(new AuditSetFragment());
            }
        });
        // A limit of 3 covers every page, so none of the three fragments is destroyed when
        // switching tabs.
        mSViewPager.setOffscreenPageLimit(3);
        // Three items are retitled ("收藏" collect, "搜书" search books, "更多" more) and yi and yg are
        // removed, so the bar keeps only the items mapped to pages below.
        MenuItem collectMenuItem = mBottomNavigationView.getMenu().findItem(R.id.yf);
        MenuItem searchMenuItem = mBottomNavigationView.getMenu().findItem(R.id.yh);
        MenuItem moreMenuItem = mBottomNavigationView.getMenu().findItem(R.id.ye);
        collectMenuItem.setTitle("收藏");
        searchMenuItem.setTitle("搜书");
        moreMenuItem.setTitle("更多");
        mBottomNavigationView.getMenu().removeItem(R.id.yi);
        mBottomNavigationView.getMenu().removeItem(R.id.yg);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.yf) {
            mSViewPager.setCurrentItem(0);
        } else if (item.getItemId() == R.id.yh) {
            mSViewPager.setCurrentItem(1);
        } else if (item.getItemId() == R.id.ye) {
            mSViewPager.setCurrentItem(2);
        }
        // True is returned even for an unmatched item, which marks it selected without changing
        // the page.
        return true;
    }
}
