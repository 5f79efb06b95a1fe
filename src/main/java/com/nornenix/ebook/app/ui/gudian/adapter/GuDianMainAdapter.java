/*
 * Builds the five pages of the classic-books main pager and keeps references to the pages other
 * code may need to reach. The writing flag from AppConfigManager picks one of two page sets. The
 * order of the add calls in addFragments is the pager order. Index 0 is therefore the writing home
 * page in writing mode and the classic-books home page otherwise.
 */
package com.nornenix.ebook.app.ui.gudian.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nornenix.ebook.app.adapter.main.BaseFragmentPagerAdapter;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.gudian.GuDianHomeFragment;
import com.nornenix.ebook.app.ui.gudian.GuDianInfoFragment;
import com.nornenix.ebook.app.ui.gudian.GuDianRankFragment;
import com.nornenix.ebook.app.ui.gudian.GuDianSearchFragment;
import com.nornenix.ebook.app.ui.gudian.GuDianStoreFragment;
import com.nornenix.ebook.app.ui.gudian.xiezuo.XieZuoHomeFragment;
import com.nornenix.ebook.app.ui.gudian.xiezuo.XieZuoListFragment;
import com.nornenix.ebook.app.ui.gudian.xiezuo.XieZuoSetFragment;

import app.config.AppConfigManager;

import java.util.List;

/**
 * 古籍-main-adapter
 */
public final class GuDianMainAdapter extends BaseFragmentPagerAdapter<BaseFragment> {
    /**
     * Set only when addFragments builds the non-writing page set.
     */
    public GuDianHomeFragment homeFragment;
    /**
     * Set in both branches and at index 2 in either mode, so it is non-null once addFragments has
     * run.
     */
    public GuDianSearchFragment searchFragment;
    /**
     * Set only in writing mode; it stays null otherwise and before addFragments runs.
     */
    public XieZuoHomeFragment xieZuoHomeFragment;

    public GuDianMainAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public void addFragments(FragmentManager fm, List<BaseFragment> fragments) {
        // The flag is read each time this runs, so the page set follows the config at that moment.
        if (AppConfigManager.getInstance().isXieZuoEnabled()) {
            // The assignment inside add both records the page and appends it, so the field and the
            // list entry are the same instance.
            fragments.add(xieZuoHomeFragment = new XieZuoHomeFragment());
            fragments.add(new XieZuoListFragment());
            fragments.add(searchFragment = new GuDianSearchFragment());
            fragments.add(new GuDianStoreFragment());
            fragments.add(new XieZuoSetFragment());
        } else {
            fragments.add(homeFragment = new GuDianHomeFragment());
            fragments.add(new GuDianStoreFragment());
            fragments.add(searchFragment = new GuDianSearchFragment());
            fragments.add(new GuDianRankFragment());
            fragments.add(new GuDianInfoFragment());
        }
    }

    /**
     * Null until addFragments runs, and it stays null when writing mode is enabled.
     */
    public GuDianHomeFragment getHomeFragment() {
        return homeFragment;
    }

    public GuDianSearchFragment getSearchFragment() {
        return searchFragment;
    }

    public XieZuoHomeFragment getXieZuoHomeFragment() {
        return xieZuoHomeFragment;
    }
}
