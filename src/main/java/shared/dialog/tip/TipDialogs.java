/*
 * Shows a confirm dialog with no title through XPopup's builder. The popup's show and dismiss
 * events and the confirm click are passed on to the caller's listeners. Each listener may be null
 * and is then skipped, and the dialog still shows.
 */
package shared.dialog.tip;

import android.app.Activity;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

/** Confirm dialog (XPopup, default confirm layout) that also reports when it shows and when it closes. */
public class TipDialogs {

    public static void showConfirm(Activity activity, String message, final OnConfirmListener onConfirm,
                                   final OnShowListener onShow, final OnDismissListener onDismiss) {
        new XPopup.Builder(activity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        // super runs SimpleCallback's own handling before the caller's listener.
                        super.onShow(popupView);
                        if (onShow != null) {
                            onShow.onShow(popupView);
                        }
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        if (onDismiss != null) {
                            onDismiss.onDismiss();
                        }
                    }
                })
                .asConfirm(null, message, () -> {
                    if (onConfirm != null) {
                        onConfirm.onClick();
                    }
                }, null, 0)
                .show();
    }
}
