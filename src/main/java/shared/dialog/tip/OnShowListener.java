/*
 * Called when a popup has been shown, with the popup view so the caller can keep it or close it.
 */
package shared.dialog.tip;

import com.lxj.xpopup.core.BasePopupView;

public interface OnShowListener {

    void onShow(BasePopupView dialog);
}
