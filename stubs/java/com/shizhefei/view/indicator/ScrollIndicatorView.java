// Stand-in for com.shizhefei.view.indicator.ScrollIndicatorView (ShizheFei ViewPagerIndicator, an
// AAR): a horizontally scrolling row of the adapter's tab views; a tap selects a tab and tells the
// listener; the selected tab view is setSelected(true).
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout mTabs;
    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(IndicatorAdapter adapter) {
        mAdapter = adapter;
        buildTabs();
    }

    private void buildTabs() {
        mTabs.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tab = mAdapter.getView(i, null, mTabs);
            final int position = i;
            tab.setOnClickListener(v -> select(position));
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, mAdapter.getCount() - 1));
        setCurrentItem(mCurrentItem);
    }

    private void select(int position) {
        int previous = mCurrentItem;
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onItemSelected(mTabs.getChildAt(position), position, previous);
        }
    }

    public void setCurrentItem(int item) {
        mCurrentItem = item;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == item);
        }
        View tab = mTabs.getChildAt(item);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mListener = listener;
    }
}
