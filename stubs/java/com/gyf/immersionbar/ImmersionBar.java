// Stand-in for ImmersionBar (com.gyf.immersionbar, an AAR): a transparent status bar drawn over by the
// window's content, with dark or light status-bar icons, and title bars padded by the bar's height.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class ImmersionBar {
    private static final Map<View, Boolean> PADDED = Collections.synchronizedMap(new WeakHashMap<>());

    private final Activity activity;
    private boolean darkFont;
    private int titleBarId;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar titleBar(int titleBarId) {
        this.titleBarId = titleBarId;
        return this;
    }

    public void init() {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        if (titleBarId != 0) {
            setTitleBar(activity, activity.findViewById(titleBarId));
        }
    }

    public static void setTitleBar(Activity activity, View titleBar) {
        if (titleBar == null || PADDED.put(titleBar, Boolean.TRUE) != null) {
            return;
        }
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId == 0 ? 0 : activity.getResources().getDimensionPixelSize(resId);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
