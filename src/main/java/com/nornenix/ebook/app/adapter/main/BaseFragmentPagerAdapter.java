/*
 * Pages through a list that addFragments fills during construction. getItem and getCount only read
 * that list, so nothing here changes the page count afterwards.
 */
package com.nornenix.ebook.app.adapter.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** A pager over a fixed list of fragments, which the subclass fills once, in page order, from the constructor. */
public abstract class BaseFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments = new ArrayList<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        // Runs inside this constructor, before any subclass constructor body, so addFragments sees
        // subclass fields still at their defaults.
        addFragments(fm, fragments);
    }

    public BaseFragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    protected abstract void addFragments(FragmentManager fm, List<T> fragments);

    @Override
    public T getItem(int position) {
        // A position outside 0 to size minus one throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
