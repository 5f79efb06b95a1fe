/*
 * Shows three drawing screens as pages of a view pager, switched by a bottom navigation bar, and
 * asks for storage permission once set up. initView registers this activity as the bar's listener.
 * initData fills the pager, cuts the bar's menu down to three entries and then starts the
 * permission request. Selection maps each remaining menu id to the page of the fragment added in
 * the same position, so the order of fragments and of ids must stay in step.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.app.Activity;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import shared.reader.base.app.callback.DataCallback;

import butterknife.BindView;

import com.nornenix.ebook.app.adapter.main.BaseFragmentPagerAdapter;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.BaseMainActivity;
import com.nornenix.ebook.app.widget.MainBottomNavigationView;
import com.dashubao.ebook.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.shizhefei.view.viewpager.SViewPager;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class HuaTuMainActivity extends BaseMainActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.ov)
    public SViewPager mSViewPager;

    @BindView(R.id.c9)
    public MainBottomNavigationView mBottomNavigationView;

    @Override
    public int getLayoutId() {
        return R.layout.ao;
    }

    @Override
    public void initData() {
        super.initData();
        initTabsAndMenu();
        requestStoragePermission(this, null);
    }

    @Override
    public void initView() {
        super.initView();
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
    }

    public final void initTabsAndMenu() {
        mSViewPager.setAdapter(new BaseFragmentPagerAdapter<BaseFragment>(getSupportFragmentManager()) {
            @Override
            public void addFragments(FragmentManager fragmentManager, List<BaseFragment> fragments) {
                // The order of adding sets the page indices: comic is 0, project is 1 and set is
                // 2, which onNavigationItemSelected relies on.
                fragments.add(new DrawComicFragment());
                fragments.add(new DrawProjectFragment());
                fragments.add(new DrawSetFragment());
            }
        });

        // A limit of 3 reaches both other pages from any position, so no fragment is torn down
        // when the user switches tabs.
        mSViewPager.setOffscreenPageLimit(3);

        // findItem returns null for an id that is not in the menu, so these three ids must exist
        // in the menu resource. They are looked up before the removals below.
        MenuItem bottomItemComic = mBottomNavigationView.getMenu().findItem(R.id.yf);
        MenuItem bottomItemProject = mBottomNavigationView.getMenu().findItem(R.id.yh);
        MenuItem bottomItemSet = mBottomNavigationView.getMenu().findItem(R.id.ye);

        bottomItemComic.setTitle("绘漫");
        bottomItemComic.setIcon(R.drawable.bb);
        bottomItemProject.setTitle("作品");
        bottomItemProject.setIcon(R.drawable.bc);
        bottomItemSet.setTitle("更多");
        bottomItemSet.setIcon(R.drawable.ba);

        // Removing these two leaves exactly the three entries that have pages.
        mBottomNavigationView.getMenu().removeItem(R.id.yi);
        mBottomNavigationView.getMenu().removeItem(R.id.yg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id with no page leaves the pager where it is. Returning true in every case tells the
        // bar to show the tapped item as selected.
        if (item.getItemId() == R.id.yf) {
            mSViewPager.setCurrentItem(0);
        } else if (item.getItemId() == R.id.yh) {
            mSViewPager.setCurrentItem(1);
        } else if (item.getItemId() == R.id.ye) {
            mSViewPager.setCurrentItem(2);
        }
        return true;
    }

    /**
     * Requests the storage group for any activity. A denial does nothing. When the grant callback
     * runs, the optional listener gets onData(null) whatever the all flag says, and a null
     * listener is simply skipped.
     */
    public static void requestStoragePermission(Activity activity, final DataCallback permissionListener) {
        XXPermissions mGetPermission = XXPermissions.with(activity);
        mGetPermission.permission(Permission.Group.STORAGE);
        mGetPermission.request(new OnPermission() {
            @Override
            public void noPermission(List<String> permissions, boolean quick) {
            }

            @Override
            public void hasPermission(List<String> permissions, boolean all) {
                if (permissionListener != null)
                    permissionListener.onData(null);
            }
        });
    }

}
