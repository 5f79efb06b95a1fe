/*
 * Shows the keyword history list, a pager of external-website tabs chosen by the configured module
 * type, and optional banner and rectangle ads. History is read from the database in a background
 * task and handed to the adapter after a short delay; tapping an entry opens a search and saves it
 * again. onResume, onPause and visibility hints resume and pause both ads together, and onDestroy
 * releases them.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.ad.ads.AdViewRectangle;
import com.nornenix.ebook.app.adapter.HistoryKeyAdapter;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.WebSiteActivity;
import com.nornenix.ebook.app.widget.ContentViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dashubao.ebook.app.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import app.callback.AdCallback;
import app.manager.BannerAd;
import app.manager.AdConfig;
import app.config.AppConfigManager;
import app.common.RecyclerHelper;
import app.common.Constants;
import core.common.app.base.task.runner.TaskExecutor;
import app.data.db.SearchHistoryDao;
import core.pager.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class TxtDownloadSearchFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.p9)
    public RecyclerView mRecyclerView;

    public static TxtDownloadSearchFragment newInstance() {
        return new TxtDownloadSearchFragment();
    }
    @BindView(R.id.dj)
    public AdViewRectangle mAdViewRectangle;

    /**
     * Created only when the banner is enabled in setupAds, so it may stay null, and every use
     * checks for that.
     */
    public BannerAd bannerAd;

    @Override
    public int getLayoutId() {
        return R.layout.er;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAdsVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateAdsVisibility(false);
    }

    @Override
    public void initView() {
        RecyclerHelper.initIndicator(getSupportActivity(), mIndicator, 35, 14);
        mRecyclerView.setHasFixedSize(true);
        RecyclerHelper.setupRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        // When the config hides websites, both the a3g view and the tab pager are set to GONE,
        // although setupTabs still fills the pager.
        if (AppConfigManager.getInstance().isWebsiteHidden()) {
            findViewById(R.id.a3g).setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the history table synchronously on the UI thread. The adapter is emptied only after
     * the clear returns, so a throwing clear leaves the rows showing and the exception is just
     * printed.
     */
    @OnClick({R.id.p8})
    public void menuClick() {
        try {
            SearchHistoryDao.clearKeywords();
            if (historyAdapter != null) {
                historyAdapter.setNewData(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HistoryKeyAdapter historyAdapter;

    @BindView(R.id.oa)
    public ScrollIndicatorView mIndicator;
    @BindView(R.id.pd)
    public ContentViewPager mViewPager;

    @Override
    public void initData() {
        // 历史记录
        historyAdapter = new HistoryKeyAdapter();
        RecyclerHelper.setupAdapter(historyAdapter);
        mRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this);

        // setupTabs and setupAds run on this thread. loadHistory returns at once and fills the
        // list later.
        setupTabs();
        loadHistory();
        setupAds();
    }

    public final void setupTabs() {
        List<Fragment> contentFragments = new ArrayList<>();
        Constants.ModuleType moduleType = AppConfigManager.getInstance().getModuleType();
        // BOOK or COMIC alone gives one tab and hides the indicator. BOOK_COMIC lists book then
        // comic. Any other type, null included, lists comic then book and keeps the indicator
        // shown.
        if (moduleType == Constants.ModuleType.BOOK) {
            contentFragments.add(TxtExternalWebsiteFragment.newInstance(Constants.ModuleType.BOOK));
            mIndicator.setVisibility(View.GONE);
        } else if (moduleType == Constants.ModuleType.COMIC) {
            contentFragments.add(TxtExternalWebsiteFragment.newInstance(Constants.ModuleType.COMIC));
            mIndicator.setVisibility(View.GONE);
        } else if (moduleType == Constants.ModuleType.BOOK_COMIC) {
            contentFragments.add(TxtExternalWebsiteFragment.newInstance(Constants.ModuleType.BOOK));
            contentFragments.add(TxtExternalWebsiteFragment.newInstance(Constants.ModuleType.COMIC));
        } else {
            contentFragments.add(TxtExternalWebsiteFragment.newInstance(Constants.ModuleType.COMIC));
            contentFragments.add(TxtExternalWebsiteFragment.newInstance(Constants.ModuleType.BOOK));
        }
        new IndicatorViewPager(mIndicator, mViewPager).setAdapter(
                new FragmentAdapter(getChildFragmentManager(), RecyclerHelper.getWebsiteTabTitles(), contentFragments)
        );
        // Retains every tab page, for example both pages under BOOK_COMIC.
        mViewPager.setOffscreenPageLimit(contentFragments.size());
    }

    public final void setupAds() {
        if (AdConfig.getInstance().isBannerEnabled()) {
            bannerAd = new BannerAd();
            bannerAd.load(getSupportActivity(), (ViewStub) findViewById(R.id.a05));
        }
        // Only the rectangle ad is wrapped here; an exception from the banner path above
        // propagates out of initData.
        try {
            if (AdConfig.getInstance().isRectangleEnabled()) {
                // Closing the rectangle ad notifies AdConfig through onRectangleClosed.
                mAdViewRectangle.loadAd(getSupportActivity(), AdConfig.getInstance().getRectangleConfig(), new AdCallback() {
                    @Override
                    public void onClose() {
                        AdConfig.getInstance().onRectangleClosed();
                    }
                }, "rectzwsearch");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadHistory() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                refreshHistory();
            }
        });
    }

    /**
     * Queries the database directly on the calling thread, and every caller shown runs it inside a
     * TaskExecutor task. A null or empty result posts nothing, so the adapter keeps the rows it
     * already shows. Otherwise the list is posted through the host activity and reaches the
     * adapter after 200 ms.
     */
    public void refreshHistory() {
        final List history = SearchHistoryDao.getKeywords();
        if (history != null && history.size() > 0) {
            getSupportActivity().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (historyAdapter != null) {
                        historyAdapter.setNewData(history);
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The keyword is read and the search opened on the UI thread at once. The history write
        // and the reload follow in the background.
        final String keyword = historyAdapter.getItem(position);
        WebSiteActivity.openSearch(getSupportActivity(), keyword, RecyclerHelper.convertKeyword(keyword));
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SearchHistoryDao.saveKeyword(keyword);
                    refreshHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed ads are nulled so that later visibility callbacks fall through the null checks
        // in updateAdsVisibility.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (mAdViewRectangle != null) {
            mAdViewRectangle.destroy();
            mAdViewRectangle = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAdsVisibility(isVisibleToUser);
    }

    public final void updateAdsVisibility(boolean isVisible) {
        if (isVisible) {
            if (bannerAd != null) {
                bannerAd.resume();
            }
            if (mAdViewRectangle != null) {
                mAdViewRectangle.resume();
            }
        } else {
            if (bannerAd != null) {
                bannerAd.pause();
            }
            if (mAdViewRectangle != null) {
                mAdViewRectangle.pause();
            }
        }
    }
}
