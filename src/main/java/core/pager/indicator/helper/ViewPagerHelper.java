package core.pager.indicator.helper;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import core.pager.adapter.FragmentAdapter;
import d.t.b.a.b;

/**
 * The indicator library's pager link (d.t.b.a.b) under this name: a tapped tab selects its page, a page
 * change selects its tab; the tabs come from the indicator's own adapter.
 */
public class ViewPagerHelper extends b {

    public ViewPagerHelper(ScrollIndicatorView indicator, SViewPager viewPager) {
        super(indicator, viewPager);
    }

    public void setAdapter(FragmentAdapter adapter) {
        setPagerAdapter(adapter);
    }
}
