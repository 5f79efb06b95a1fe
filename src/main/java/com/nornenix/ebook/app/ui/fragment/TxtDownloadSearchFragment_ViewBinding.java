/*
 * Binds the recycler view, website pager, tab indicator and rectangle ad view of
 * TxtDownloadSearchFragment, and routes clicks on p8 to its no-argument menuClick, which clears
 * the search history.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.ad.ads.AdViewRectangle;
import com.nornenix.ebook.app.widget.ContentViewPager;
import com.dashubao.ebook.app.R;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class TxtDownloadSearchFragment_ViewBinding implements Unbinder {
    @UiThread
    public TxtDownloadSearchFragment_ViewBinding(final TxtDownloadSearchFragment fragment, View source) {
        // Each required lookup throws if its id is absent from source, so all four fields are
        // non-null once this constructor returns.
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.p9, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.pd, "field 'mViewPager'", ContentViewPager.class);
        fragment.mIndicator = Utils.findRequiredViewAsType(source, R.id.oa, "field 'mIndicator'", ScrollIndicatorView.class);
        //广告
        fragment.mAdViewRectangle = Utils.findRequiredViewAsType(source, R.id.dj, "field 'mAdViewRectangle'", AdViewRectangle.class);
        View view;
        view = Utils.findRequiredView(source, R.id.p8, "method 'menuClick'");
        // Debounced so rapid repeat taps do not run several history clears in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.menuClick();
            }
        });
    }

}
