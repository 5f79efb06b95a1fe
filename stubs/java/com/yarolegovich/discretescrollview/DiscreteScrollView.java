// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (DiscreteScrollView, an AAR):
// a RecyclerView that lays its items in one row (or column), centres the current item, moves one
// item per swipe, scales the children through the item transformer by their offset from the centre
// and reports each new current item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scale.transform.PageTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager mLayoutManager;
    private final List<OnItemChangedListener> mListeners = new ArrayList<>();
    private PageTransformer mTransformer;
    private int mCurrent;
    private int mReported = NO_POSITION;
    private float mDown;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public void setOrientation(DSVOrientation orientation) {
        mLayoutManager.setOrientation(orientation == DSVOrientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
    }

    public void setOverScrollEnabled(boolean overScrollEnabled) {
        // A swipe moves exactly one item, so there is never a scroll past the ends to allow.
    }

    public void setItemTransformer(PageTransformer transformer) {
        mTransformer = transformer;
        requestLayout();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        mListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        mCurrent = position;
        requestLayout();
    }

    private boolean horizontal() {
        return mLayoutManager.getOrientation() == HORIZONTAL;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        if (count == 0) {
            mReported = NO_POSITION;
            return;
        }
        mCurrent = Math.max(0, Math.min(mCurrent, count - 1));
        View current = getLayoutManager().findViewByPosition(mCurrent);
        if (horizontal()) {
            scrollTo((current.getLeft() + current.getRight() - getWidth()) / 2, 0);
        } else {
            scrollTo(0, (current.getTop() + current.getBottom() - getHeight()) / 2);
        }
        if (mTransformer != null) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                float distance = horizontal()
                        ? (child.getLeft() + child.getRight() - current.getLeft() - current.getRight()) / 2f / Math.max(1, current.getWidth())
                        : (child.getTop() + child.getBottom() - current.getTop() - current.getBottom()) / 2f / Math.max(1, current.getHeight());
                mTransformer.transform(child, Math.max(-1f, Math.min(1f, distance)));
            }
        }
        if (mReported != mCurrent) {
            mReported = mCurrent;
            for (OnItemChangedListener listener : new ArrayList<>(mListeners)) {
                listener.onCurrentItemChanged(findViewHolderForAdapterPosition(mCurrent), mCurrent);
            }
        }
    }

    private float along(MotionEvent ev) {
        return horizontal() ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDown = along(ev);
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(along(ev) - mDown) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDown = along(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // On release, a drag past the touch slop moves exactly one item, placed at the next
            // layout with no animation; super is never called, so unlike DiscreteScrollView the
            // items do not follow the finger during the drag.
            float delta = along(ev) - mDown;
            if (Math.abs(delta) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                scrollToPosition(mCurrent + (delta < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
