/*
 * Inflates the fragment's layout and binds it, then runs initView and initData once the view
 * exists. Loading and EventBus calls are passed on to the hosting BaseActivity. Views are unbound
 * when the view is destroyed, while the fragment itself may live on.
 */
package com.nornenix.ebook.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.common.RecyclerHelper;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import shared.dialog.tip.OnConfirmListener;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views, then calls initView and
 * initData once the view is created.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a second onDestroyView does not unbind twice.
            unbinder = null;
        }
    }

    public void initView() {
    }

    public void initData() {
    }

    public BaseActivity getSupportActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null once
        // detached.
        return (BaseActivity) getActivity();
    }

    public View findViewById(int id) {
        // Returns null before onCreateView has set rootView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void showBaseLoading() {
        showBaseLoading(null);
    }

    public void showBaseLoading(String message) {
        BaseActivity activity = getSupportActivity();
        // Does nothing while detached, so calls from late callbacks are dropped.
        if (activity != null) {
            activity.showBaseLoading(message);
        }
    }

    public void hideBaseLoading() {
        BaseActivity activity = getSupportActivity();
        if (activity != null) {
            activity.hideBaseLoading();
        }
    }

    public void registerEventBus(Object subscriber) {
        BaseActivity.registerEventBus(subscriber);
    }

    public void unRegisterEventBus(Object subscriber) {
        BaseActivity.unRegisterEventBus(subscriber);
    }

    public void showTipDialog(Context ctx, String message, OnConfirmListener onConfirm) {
        // Passes no cancel listener, while the cancel button is still shown.
        RecyclerHelper.showConfirmDialog(ctx, message, onConfirm, null, false);
    }
}
