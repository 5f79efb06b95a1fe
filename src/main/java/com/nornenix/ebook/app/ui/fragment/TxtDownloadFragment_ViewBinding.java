/*
 * Connects TxtDownloadFragment's fields to views found under source and routes three click targets
 * to its menuClick handler, which switches on the clicked view's id.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class TxtDownloadFragment_ViewBinding implements Unbinder {


    @UiThread
    public TxtDownloadFragment_ViewBinding(final TxtDownloadFragment fragment, View source) {

        // Butter Knife's required lookups throw when an id is missing from source and use the
        // quoted description in the message. A layout lacking any of these views therefore fails
        // here at bind time rather than later.
        fragment.mSearchET = Utils.findRequiredViewAsType(source, R.id.a56, "field 'mSearchET'", EditText.class);
        View view;
        // The close button is looked up once and serves both as the mCloseLayout field and as a
        // click target. The local view variable is then reused for the two later targets.
        view = Utils.findRequiredView(source, R.id.search_close_btn, "field 'mCloseLayout' and method 'menuClick'");
        fragment.mCloseLayout = Utils.castView(view, R.id.search_close_btn, "field 'mCloseLayout'", RelativeLayout.class);
        // The debouncing listener drops rapid repeat clicks before it forwards the view to
        // menuClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.menuClick(view);
            }
        });
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.p7, "field 'mViewPager'", ViewPager.class);
        fragment.mIndicator = Utils.findRequiredViewAsType(source, R.id.p6, "field 'mIndicator'", ScrollIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.ab5, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.menuClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ab6, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.menuClick(view);
            }
        });
    }

}
