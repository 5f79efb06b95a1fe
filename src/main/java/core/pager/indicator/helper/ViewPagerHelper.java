package core.pager.indicator.helper;

import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import core.pager.adapter.FragmentAdapter;

/** Links a tab indicator and a pager: a tapped tab selects its page, a page change selects its tab. */
public class ViewPagerHelper {

    private final ScrollIndicatorView indicator;
    private final SViewPager viewPager;

    public ViewPagerHelper(ScrollIndicatorView indicator, SViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener((selectItemView, select, preSelect) -> viewPager.setCurrentItem(select, false));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setAdapter(FragmentAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }
}
