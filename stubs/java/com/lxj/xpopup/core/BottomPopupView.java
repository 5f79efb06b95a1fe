// Stand-in for XPopup 2.x's com.lxj.xpopup.core.BottomPopupView: a popup whose content spans the
// window's width at its bottom (getPopupHeight() tall when that is set).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM;
        lp.width = LayoutParams.MATCH_PARENT;
    }
}
