/*
 * Gives every screen one setup order, a main-thread handler, a reusable loading popup, EventBus
 * helpers and a confirm-dialog shortcut. Subclasses supply getLayoutId and override the empty
 * hooks. Views bound by ButterKnife are ready before those hooks run. Posted work and loading
 * calls go through the handler, whose queue is cleared on destroy.
 */
package com.nornenix.ebook.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.FragmentActivity;

import com.dashubao.ebook.app.R;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.nornenix.ebook.app.widget.HeaderView;

import org.greenrobot.eventbus.EventBus;

import app.common.RecyclerHelper;
import app.ui.swipe.SwipeBackHelper;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import shared.dialog.tip.OnConfirmListener;

/**
 * Base of the app's screens. onCreate sets up swipe-back, sets the content view, binds the views
 * and then calls init, initImmersionBar, initView and initData in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected ImmersionBar mImmersionBar;

    /**
     * Bound to the main looper, so post and postDelayed run their work there whatever thread calls
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SwipeBackHelper swipeBackHelper;
    private Unbinder unbinder;
    private LoadingPopupView baseLoading;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is set up before setContentView and attached in onPostCreate. A subclass that
        // returns false from isSwipeBackEnable skips both steps.
        if (isSwipeBackEnable()) {
            swipeBackHelper = new SwipeBackHelper(this);
            swipeBackHelper.initSwipeLayout();
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the bound views are looked up in the content
        // just set.
        unbinder = ButterKnife.bind(this);
        init(savedInstanceState);
        initImmersionBar();
        initView();
        initData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (swipeBackHelper != null) {
            swipeBackHelper.attachToActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending posts, so a queued loading call or delayed task does not run against a
        // destroyed screen.
        mainHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Any non-zero value inflates the same base_toolbar menu; the returned id itself is not
        // used here.
        if (getToolBarMenuView() != 0) {
            getMenuInflater().inflate(R.menu.base_toolbar, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void init(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initImmersionBar() {
        initImmersionBar(false);
    }

    public void initImmersionBar(boolean isDarkFont) {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(isDarkFont);
        mImmersionBar.init();
    }

    public boolean isSwipeBackEnable() {
        return true;
    }

    public int getToolBarMenuView() {
        return 0;
    }

    public void initTopBarOnlyTitle(HeaderView header, String title) {
        header.setTitle(title);
        header.setOnBackClickListener(v -> finish());
    }

    public void post(Runnable r) {
        mainHandler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public void showBaseLoading() {
        showBaseLoading(null);
    }

    public void showBaseLoading(final String message) {
        post(() -> {
            try {
                if (baseLoading == null) {
                    // Built once and reused. The back key and outside touches cannot close it, so
                    // hideBaseLoading must be called.
                    baseLoading = new XPopup.Builder(BaseActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading(message);
                }
                // Set on every call because the builder's title applies only when the popup is
                // first made.
                baseLoading.setTitle(message);
                baseLoading.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void hideBaseLoading() {
        post(() -> {
            // Skips dismiss when nothing is showing, so extra hide calls do nothing.
            if (baseLoading != null && baseLoading.isShow()) {
                baseLoading.dismiss();
            }
        });
    }

    public static void registerEventBus(Object subscriber) {
        // EventBus throws if a subscriber registers twice, so repeat calls are ignored.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void showTipDialog(Context ctx, String message, OnConfirmListener onConfirm, Object onCancel, boolean hideCancel) {
        RecyclerHelper.showConfirmDialog(ctx, message, onConfirm, onCancel, hideCancel);
    }
}
