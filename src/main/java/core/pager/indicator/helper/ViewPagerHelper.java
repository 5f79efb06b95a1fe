package core.pager.indicator.helper;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import core.pager.adapter.FragmentAdapter;

/**
 * The indicator library's IndicatorViewPager under this name: a tapped tab selects its page, a page
 * change selects its tab. Its setAdapter sets the pager adapter alone: the tabs come from the indicator's own adapter.
 */
public class ViewPagerHelper extends IndicatorViewPager {

    public ViewPagerHelper(ScrollIndicatorView indicator, SViewPager viewPager) {
        super(indicator, viewPager);
    }

    public void setAdapter(FragmentAdapter adapter) {
        setPagerAdapter(adapter);
    }
}
