// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView, an AAR): creates and
// binds one holder per adapter item (no recycling), lays the items out as its layout manager says
// (list, grid by span, staggered columns) and scrolls them by drag.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final State mState = new State();
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private int mContentSize;
    private boolean mUpdating;
    private boolean mUpdatePending;
    private float mLastTouch;
    private float mDownTouch;
    private int mScrollState;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
            while (!mHolders.isEmpty()) {
                removeHolder(mHolders.size() - 1);
            }
            mAdapter.onDetachedFromRecyclerView(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        dataChanged();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        setWillNotDraw(false);
        requestLayout();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : mDecorations) {
            decoration.onDraw(c, this, mState);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : mDecorations) {
            decoration.onDrawOver(canvas, this, mState);
        }
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every item has a holder, so this finds items out of view too, while AndroidX gives null
        // for positions that are not laid out.
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    void dataChanged() {
        if (mUpdating) {
            mUpdatePending = true;
            return;
        }
        mUpdating = true;
        try {
            do {
                mUpdatePending = false;
                int count = mAdapter == null ? 0 : mAdapter.getItemCount();
                for (int pos = 0; pos < count && !mUpdatePending; pos++) {
                    int type = mAdapter.getItemViewType(pos);
                    ViewHolder holder = pos < mHolders.size() ? mHolders.get(pos) : null;
                    if (holder == null || holder.mItemViewType != type) {
                        if (holder != null) {
                            removeHolder(pos);
                        }
                        holder = mAdapter.createViewHolder(this, type);
                        mHolders.add(pos, holder);
                        addView(holder.itemView, pos);
                        mAdapter.onViewAttachedToWindow(holder);
                    }
                    mAdapter.bindViewHolder(holder, pos);
                }
                while (!mUpdatePending && mHolders.size() > count) {
                    removeHolder(mHolders.size() - 1);
                }
            } while (mUpdatePending);
        } finally {
            mUpdating = false;
        }
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    void itemsChanged(int start, int count) {
        if (mUpdating) {
            mUpdatePending = true;
            return;
        }
        for (int pos = start; pos < start + count; pos++) {
            if (pos >= mHolders.size() || pos >= mAdapter.getItemCount()
                    || mHolders.get(pos).mItemViewType != mAdapter.getItemViewType(pos)) {
                dataChanged();
                return;
            }
            mAdapter.bindViewHolder(mHolders.get(pos), pos);
        }
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void removeHolder(int index) {
        ViewHolder holder = mHolders.remove(index);
        removeView(holder.itemView);
        mAdapter.onViewDetachedFromWindow(holder);
        mAdapter.onViewRecycled(holder);
        holder.mPosition = NO_POSITION;
    }

    private boolean vertical() {
        return mLayout == null || mLayout.getOrientation() == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        boolean crossKnown = MeasureSpec.getMode(crossSpec) != MeasureSpec.UNSPECIFIED;
        int cross = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int mainAvail = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding);
        int spans = mLayout == null ? 1 : Math.max(1, mLayout.getSpanCount());
        boolean staggered = mLayout instanceof StaggeredGridLayoutManager;
        int[] laneEnd = new int[spans];
        int lane = 0, rowStart = 0, rowSize = 0, maxCross = 0;
        for (int pos = 0; pos < mHolders.size(); pos++) {
            View child = mHolders.get(pos).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.mInsets.setEmpty();
            for (ItemDecoration decoration : mDecorations) {
                Rect r = new Rect();
                decoration.getItemOffsets(r, child, this, mState);
                lp.mInsets.left += r.left;
                lp.mInsets.top += r.top;
                lp.mInsets.right += r.right;
                lp.mInsets.bottom += r.bottom;
            }
            // A span size above the span count is clamped to the count here, while the AndroidX
            // grid throws IllegalArgumentException for such an item.
            int span = Math.max(1, Math.min(spans, mLayout == null ? 1 : mLayout.spanSizeOf(pos)));
            int laneCross = crossKnown ? cross * span / spans : 0;
            int marginsH = lp.leftMargin + lp.rightMargin + lp.mInsets.left + lp.mInsets.right;
            int marginsV = lp.topMargin + lp.bottomMargin + lp.mInsets.top + lp.mInsets.bottom;
            int crossMargins = vertical ? marginsH : marginsV;
            int mainMargins = vertical ? marginsV : marginsH;
            int childCross = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(laneCross, crossKnown ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                    crossMargins, vertical ? lp.width : lp.height);
            int mainDim = vertical ? lp.height : lp.width;
            int childMain = mainDim >= 0 ? MeasureSpec.makeMeasureSpec(mainDim, MeasureSpec.EXACTLY)
                    : mainDim == LayoutParams.MATCH_PARENT && mainAvail > 0 ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainMargins), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (vertical) {
                child.measure(childCross, childMain);
            } else {
                child.measure(childMain, childCross);
            }
            int size = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            maxCross = Math.max(maxCross, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins);
            int start;
            if (staggered) {
                lane = 0;
                int end = laneEnd[0];
                for (int i = 1; i < spans; i++) {
                    if (laneEnd[i] < end) {
                        end = laneEnd[i];
                        lane = i;
                    }
                }
                start = end;
                for (int i = lane; i < lane + span; i++) {
                    laneEnd[i] = start + size;
                }
            } else {
                if (lane + span > spans) {
                    rowStart += rowSize;
                    rowSize = 0;
                    lane = 0;
                }
                start = rowStart;
                rowSize = Math.max(rowSize, size);
                lane += span;
            }
            int crossStart = (crossKnown ? cross * (lane - (staggered ? 0 : span)) / spans : 0);
            lp.mMainStart = start;
            lp.mCrossStart = crossStart;
        }
        int content = rowStart + rowSize;
        for (int end : laneEnd) {
            content = Math.max(content, end);
        }
        mContentSize = content;
        int crossSize = crossKnown && MeasureSpec.getMode(crossSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(crossSpec) : resolveSize(maxCross + crossPadding, crossSpec);
        int mainSize = resolveSize(content + mainPadding, mainSpec);
        if (vertical) {
            setMeasuredDimension(crossSize, mainSize);
        } else {
            setMeasuredDimension(mainSize, crossSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        for (ViewHolder holder : mHolders) {
            View child = holder.itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin + lp.mInsets.left + (vertical ? lp.mCrossStart : lp.mMainStart);
            int top = getPaddingTop() + lp.topMargin + lp.mInsets.top + (vertical ? lp.mMainStart : lp.mCrossStart);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        scrollWithin(0);
    }

    private void scrollWithin(int delta) {
        boolean vertical = vertical();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        int max = Math.max(0, mContentSize - viewport);
        int current = vertical ? getScrollY() : getScrollX();
        int target = Math.max(0, Math.min(max, current + delta));
        if (target != current) {
            if (vertical) {
                // Scrolls the RecyclerView's own view scroll, so getScrollX and getScrollY change.
                // AndroidX ignores scrollTo and instead offsets the children.
                scrollTo(getScrollX(), target);
            } else {
                scrollTo(target, getScrollY());
            }
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() && canScrollAlong() ? mContentSize : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return vertical() || !canScrollAlong() ? super.computeHorizontalScrollRange() : mContentSize;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return vertical() ? super.computeHorizontalScrollExtent() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void setScrollState(int state) {
        mScrollState = state;
    }

    private boolean canScrollAlong() {
        return mLayout != null && (vertical() ? mLayout.canScrollVertically() : mLayout.canScrollHorizontally());
    }

    private float along(MotionEvent ev) {
        return vertical() ? ev.getY() : ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownTouch = mLastTouch = along(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canScrollAlong()
                && Math.abs(along(ev) - mDownTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mLastTouch = along(ev);
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScrollAlong()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTouch = mLastTouch = along(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                scrollWithin(Math.round(mLastTouch - along(ev)));
                mLastTouch = along(ev);
                break;
            default:
                // Lifting the finger stops the scroll at once. AndroidX goes on to fling with the
                // release velocity.
                setScrollState(SCROLL_STATE_IDLE);
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        final Rect mInsets = new Rect();
        int mMainStart;
        int mCrossStart;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position, new ArrayList<>());
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.dataChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.itemsChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            // Handled as a full rebind with no item animations. AndroidX shifts the existing
            // holders and animates the change.
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            // Handled as a full rebind with no item animations. AndroidX shifts the existing
            // holders and animates the removal.
            notifyDataSetChanged();
        }

    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        int getOrientation() {
            return VERTICAL;
        }

        int getSpanCount() {
            return 1;
        }

        int spanSizeOf(int position) {
            return 1;
        }

        public boolean canScrollVertically() {
            return getOrientation() == VERTICAL;
        }

        public boolean canScrollHorizontally() {
            return getOrientation() == HORIZONTAL;
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = mRecyclerView == null ? null : mRecyclerView.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }
}
