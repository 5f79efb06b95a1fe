/*
 * Serves a list of fragments to a ViewPager, taking the page count from the fragments and the page
 * titles by position from a separate list.
 */
package core.pager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/** Pages of fragments with a title each. */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        // Arrays.asList wraps the array, so later edits to the array show in the titles.
        this(fm, Arrays.asList(titles), fragments);
    }

    public FragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the count, so the title list may be shorter.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the last title gives a null title instead of throwing.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
