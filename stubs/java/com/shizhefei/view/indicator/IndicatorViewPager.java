// Stand-in for ShizheFei ViewPagerIndicator's IndicatorViewPager (an AAR): joins a tab
// indicator and a ViewPager. setAdapter(adapter) sets the pager adapter, builds one title tab per page,
// and keeps the selected tab and the current page in step both ways.
package com.shizhefei.view.indicator;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndicatorViewPager {
    private static final ColorStateList TAB_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF1E88E5, 0xFF616161});

    private final ScrollIndicatorView mIndicator;
    private final ViewPager mViewPager;

    public IndicatorViewPager(ScrollIndicatorView indicator, ViewPager viewPager) {
        mIndicator = indicator;
        mViewPager = viewPager;
        indicator.setOnItemSelectListener((view, select, preSelect) -> viewPager.setCurrentItem(select, false));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mIndicator.setAdapter(new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tab = new TextView(parent.getContext());
                tab.setText(adapter.getPageTitle(position));
                tab.setGravity(Gravity.CENTER);
                tab.setTextColor(TAB_COLORS);
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                tab.setPadding(pad, 0, pad, 0);
                return tab;
            }
        });
        setPagerAdapter(adapter);
    }

    /** Sets the pager adapter alone and selects the current page's tab. */
    protected void setPagerAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        mIndicator.setCurrentItem(mViewPager.getCurrentItem());
    }
}
