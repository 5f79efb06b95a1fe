/*
 * A cover view that moves between hidden, loading and error states. showLoading arms a delayed
 * failRunnable, and hideLoading cancels it. If it fires first, showError sets failed, so the next
 * tap calls the reload listener and starts loading again. The pending runnable lives in the view's
 * own queue, so attach and detach re-arm and cancel it.
 */
package com.manhua.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dashubao.ebook.app.R;

/**
 * Full-page loading cover. When loading is not hidden within TIMEOUT it turns into an error
 * state; a tap on it then calls the reload listener and shows the loading state again.
 */
public class PublicLoadingView extends FrameLayout {

    private static final long TIMEOUT = 15000;

    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnReloadListener reloadListener;
    /**
     * True only in the error state; the click handler ignores taps at all other times.
     */
    private boolean failed;
    private final Runnable failRunnable = this::showError;

    public PublicLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps on the cover are consumed and do not reach the views beneath it.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setText(R.string.core_loading);
        box.addView(progressBar);
        box.addView(messageView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (failed && reloadListener != null) {
                showLoading();
                reloadListener.onReload();
            }
        });
    }

    public void showLoading() {
        failed = false;
        progressBar.setVisibility(VISIBLE);
        messageView.setText(R.string.core_loading);
        setVisibility(VISIBLE);
        // Removing first keeps one pending timeout, so calling showLoading again restarts the
        // 15-second count instead of stacking timeouts.
        removeCallbacks(failRunnable);
        postDelayed(failRunnable, TIMEOUT);
    }

    public void hideLoading() {
        removeCallbacks(failRunnable);
        failed = false;
        setVisibility(GONE);
    }

    private void showError() {
        failed = true;
        progressBar.setVisibility(GONE);
        messageView.setText(R.string.core_load_failed);
    }

    public void setReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the pending timeout, so this re-arms it when the view comes back while
        // still loading.
        if (getVisibility() == VISIBLE && !failed) {
            postDelayed(failRunnable, TIMEOUT);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(failRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnReloadListener {
        void onReload();
    }
}
