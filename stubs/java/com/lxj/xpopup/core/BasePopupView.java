// Stand-in for XPopup 2.x (li-xiaojun) com.lxj.xpopup.core.BasePopupView: a full-window layer added to
// the activity's decor view by show() and removed by dismiss(). On the first show it builds its content
// (getImplLayoutId(), or views made in code by the built-in popups), calls onCreate() once and the
// callback's onCreated; every show then calls onShow, every dismiss onDismiss. The content
// sits centred, at the bottom (BottomPopupView) or under the builder's atView; a tap outside it or
// the back key dismisses it when the builder allows.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View contentView;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    protected void onCreate() {
    }

    protected void placeContent(LayoutParams lp) {
        if (popupInfo.atView == null) {
            lp.gravity = Gravity.CENTER;
            return;
        }
        int[] anchor = new int[2];
        popupInfo.atView.getLocationInWindow(anchor);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        lp.topMargin = anchor[1] + popupInfo.atView.getHeight();
        // The content always goes below atView in this stub, unlike XPopup's attach popups, which
        // open above the anchor when there is not enough room below it.
        if (anchor[0] + popupInfo.atView.getWidth() / 2 > screenWidth / 2) {
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            lp.rightMargin = screenWidth - anchor[0] - popupInfo.atView.getWidth();
        } else {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = anchor[0];
        }
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (showing || activity == null) {
            return this;
        }
        boolean first = contentView == null;
        if (first) {
            contentView = createContentView();
            contentView.setClickable(true);
            addView(contentView);
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        if (getPopupHeight() > 0) {
            lp.height = getPopupHeight();
        }
        placeContent(lp);
        contentView.setLayoutParams(lp);
        // The popup appears and leaves at once with no animation in this stub, unlike XPopup,
        // where show and dismiss animate and the callback's onShow and onDismiss fire after the
        // animation ends.
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : 0);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (first) {
            onCreate();
            if (popupInfo.callback != null) {
                popupInfo.callback.onCreated(this);
            }
        }
        focusAndProcessBackPress();
        if (popupInfo.callback != null) {
            popupInfo.callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.callback != null) {
            popupInfo.callback.onDismiss(this);
        }
    }

    public boolean isShow() {
        return showing;
    }

    public void focusAndProcessBackPress() {
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                    dismiss();
                }
                return true;
            }
        });
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
