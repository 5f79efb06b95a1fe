/*
 * Shows a two-page shelf screen, with the classic-books shelf at page 0 and the writing shelf at
 * page 1. Two tab buttons switch the pages instead of swiping. initView builds the pages and the
 * pager, and selectTab keeps the buttons' selected state and the pager page in step. menuClick
 * routes button clicks to selectTab or closes the host activity.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.gudian.GuDianShelfFragment;
import com.dashubao.ebook.app.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import core.comic.adapter.IndicatorAdapter;
import core.pager.adapter.FragmentAdapter;
import core.pager.indicator.helper.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习写作-书架主页 Fragment
 */
public class XieZuoCollectFragment extends BaseFragment {

    @BindView(R.id.p3)
    public TextView mTabNovelBtn;
    @BindView(R.id.p4)
    public TextView mTabNotesBtn;
    @BindView(R.id.adq)
    public SViewPager mViewPager;
    @BindView(R.id.adp)
    public ScrollIndicatorView mIndicatorView;
    @BindView(R.id.gl)
    public TextView mEditFinishTView;//完成

    /**
     * Created anew each time initView runs and handed to the pager's FragmentAdapter.
     */
    public GuDianShelfFragment shelfFragment;
    public XieZuoShelfFragment xieZuoShelfFragment;

    @Override
    public int getLayoutId() {
        return R.layout.ez;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs before the pager gets its adapter; the pager is then at page 0, so only the button
        // states change here.
        selectTab(0);
        // Swiping is turned off, so only selectTab moves between the pages.
        mViewPager.setCanScroll(false);
        List<String> indicators = new ArrayList<String>();
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Two empty titles, one per page; the indicator and the pager adapter both take this list,
        // so it needs as many entries as fragments.
        indicators.add("");
        indicators.add("");
        shelfFragment = new GuDianShelfFragment();
        xieZuoShelfFragment = new XieZuoShelfFragment();
        fragments.add(shelfFragment);
        fragments.add(xieZuoShelfFragment);
        mIndicatorView.setAdapter(new IndicatorAdapter(getSupportActivity(), indicators));
        ViewPagerHelper vp = new ViewPagerHelper(mIndicatorView, mViewPager);
        vp.setAdapter(new FragmentAdapter(getChildFragmentManager(), indicators, fragments));
        // The limit equals the page count of 2, so neither page is torn down while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.y0, R.id.p3, R.id.p4, R.id.gl})
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.y0:
                // Finishes the host activity, not only this fragment.
                getSupportActivity().finish();
                break;
            case R.id.p3://书籍
                selectTab(0);
                break;
            case R.id.p4://笔记
                selectTab(1);
                break;
        }
    }

    /**
     * Index 0 picks the first tab and any other value the second. The page changes only when it
     * differs, without animation. The null check covers calls after the views are unbound.
     */
    public final void selectTab(int index) {
        if (index == 0) {
            mTabNovelBtn.setSelected(true);
            mTabNotesBtn.setSelected(false);
            if (mViewPager != null && mViewPager.getCurrentItem() != 0){
                mViewPager.setCurrentItem(0, false);
            }
        } else {
            mTabNovelBtn.setSelected(false);
            mTabNotesBtn.setSelected(true);
            if (mViewPager != null && mViewPager.getCurrentItem() != 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }
}
