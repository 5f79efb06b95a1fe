/*
 * ButterKnife binder for XieZuoCollectFragment. The constructor looks up each annotated view in
 * the given root, stores it in the fragment's field and wires the click views to menuClick. unbind
 * releases those fields. The constructor must run after the fragment's layout is inflated, because
 * every lookup is required.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class XieZuoCollectFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the same fragment's fields.
     */
    private XieZuoCollectFragment target;

    @UiThread
    public XieZuoCollectFragment_ViewBinding(final XieZuoCollectFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is missing from source, so a layout without it fails
        // at bind time; the text names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.p3, "field 'mTabNovelBtn' and method 'menuClick'");
        target.mTabNovelBtn = Utils.castView(view, R.id.p3, "field 'mTabNovelBtn'", TextView.class);
        // The debouncing listener filters rapid repeat clicks, so a double tap reaches menuClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.p4, "field 'mTabNotesBtn' and method 'menuClick'");
        target.mTabNotesBtn = Utils.castView(view, R.id.p4, "field 'mTabNotesBtn'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
        // These two views take no clicks, so the typed lookup finds and casts them in one step.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.adq, "field 'mViewPager'", SViewPager.class);
        target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.adp, "field 'mIndicatorView'", ScrollIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.gl, "field 'mEditFinishTView' and method 'menuClick'");
        target.mEditFinishTView = Utils.castView(view, R.id.gl, "field 'mEditFinishTView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
        // This view has no field; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.y0, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
    }

    /**
     * Clears the fields set in the constructor, so the fragment keeps no destroyed view.
     */
    @CallSuper
    @Override
    public void unbind() {
        target.mTabNovelBtn = null;
        target.mTabNotesBtn = null;
        target.mViewPager = null;
        target.mIndicatorView = null;
        target.mEditFinishTView = null;
    }
}
