// Stand-in for XPopup 2.x's com.lxj.xpopup.core.CenterPopupView: a popup whose content sits in the
// middle of the window.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(LayoutParams lp) {
        lp.gravity = android.view.Gravity.CENTER;
    }
}
