// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material
// Components, an AAR): inflates the menu named by its "menu" attribute into a framework Menu,
// shows one clickable icon-and-title cell per visible item and reports selections to the listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends FrameLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /**
     * The colours here are fixed blue for the selected cell and grey for the rest, unlike Material
     * Components, which takes item colours from the theme and the itemIconTint and itemTextColor
     * attributes.
     */
    private static final ColorStateList ITEM_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF1E88E5, 0xFF616161});

    private final Menu mMenu;
    private final LinearLayout mItemsLayout;
    private OnNavigationItemSelectedListener mListener;
    private int mSelectedItemId = View.NO_ID;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMenu = new PopupMenu(context, this).getMenu();
        mItemsLayout = new LinearLayout(context);
        addView(mItemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                inflateMenu(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    public void inflateMenu(int resId) {
        // No item limit is checked in this stub, unlike Material Components, which throws
        // IllegalArgumentException when the menu holds more than five items.
        new android.view.MenuInflater(getContext()).inflate(resId, mMenu);
        if (mMenu.size() > 0 && mSelectedItemId == View.NO_ID) {
            mSelectedItemId = mMenu.getItem(0).getItemId();
        }
        syncItems();
    }

    public Menu getMenu() {
        requestLayout();
        return mMenu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedItemId() {
        return mSelectedItemId;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = mMenu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }

    private void select(MenuItem item) {
        if (mListener == null || mListener.onNavigationItemSelected(item)) {
            mSelectedItemId = item.getItemId();
            syncItems();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncItems();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void syncItems() {
        int shown = 0;
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem item = mMenu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            if (shown == mItemsLayout.getChildCount()) {
                mItemsLayout.addView(newCell(), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // Every visible item keeps its title shown in this stub, unlike Material Components,
            // which by default shows only the selected item's label once there are more than three
            // items.
            LinearLayout cell = (LinearLayout) mItemsLayout.getChildAt(shown++);
            cell.setId(item.getItemId());
            cell.setOnClickListener(v -> select(item));
            ((ImageView) cell.getChildAt(0)).setImageDrawable(item.getIcon());
            ((TextView) cell.getChildAt(1)).setText(item.getTitle());
            boolean selected = item.getItemId() == mSelectedItemId;
            item.setChecked(selected);
            cell.setSelected(selected);
        }
        while (mItemsLayout.getChildCount() > shown) {
            mItemsLayout.removeViewAt(shown);
        }
    }

    private LinearLayout newCell() {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setClickable(true);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(getContext());
        icon.setImageTintList(ITEM_COLORS);
        icon.setDuplicateParentStateEnabled(true);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(getContext());
        title.setTextColor(ITEM_COLORS);
        title.setTextSize(12);
        title.setDuplicateParentStateEnabled(true);
        title.setGravity(Gravity.CENTER);
        cell.addView(title);
        return cell;
    }
}
