// Stand-in for XPopup 2.x's SimpleCallback: onCreated(popup) after the popup built its views,
// onShow(popup) each time it is shown, onDismiss(popup) each time it is dismissed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onShow(BasePopupView popupView) {
    }

    public void onCreated(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }
}
