// Stand-in for CommonPullToRefresh (Chanven's Ultra-Pull-To-Refresh fork) com.chanven.lib.cptr.PtrFrameLayout,
// holds a content view; a downward pull at the content's top (when enabled and the handler agrees) or
// autoRefresh() shows the header and calls the handler's onRefreshBegin(frame); refreshComplete() hides it again.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PtrFrameLayout extends FrameLayout {
    private final TextView header;
    private PtrHandler handler;
    private boolean refreshing;
    private boolean disableWhenHorizontalMove;
    private float downX, downY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new TextView(context);
        header.setText("正在刷新...");
        header.setGravity(Gravity.CENTER);
        header.setBackgroundColor(0xFFEEEEEE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Starts a refresh unless one is running. */
    public void autoRefresh() {
        if (refreshing || handler == null) {
            return;
        }
        refreshing = true;
        // The header simply appears over the content in this stub, unlike CommonPullToRefresh's
        // PtrFrameLayout, which slides the content down under an animated header that follows the
        // finger.
        header.setVisibility(VISIBLE);
        header.bringToFront();
        handler.onRefreshBegin(this);
    }

    public void refreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /** Back to the idle state, so the next autoRefresh() starts a new refresh. */
    public void resetRefresh() {
        refreshComplete();
    }

    /** Disable pulling while the finger moves more sideways than down. */
    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(ev)) {
            autoRefresh();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return isEnabled() && handler != null;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(ev)) {
            autoRefresh();
        }
        return true;
    }

    private boolean isPull(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        // A refresh starts here as soon as the finger has moved down more than twice the touch
        // slop, unlike the library, which by default starts it only when the finger is released
        // after pulling past the header's height.
        if (!isEnabled() || handler == null || refreshing || dy <= 2 * ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return false;
        }
        if (disableWhenHorizontalMove && Math.abs(dx) > dy) {
            return false;
        }
        return handler.checkCanDoRefresh(this, getContentView(), header);
    }
}
