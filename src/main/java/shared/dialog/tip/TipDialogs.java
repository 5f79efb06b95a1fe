package shared.dialog.tip;

import android.app.Activity;

import com.lxj.xpopup.core.BasePopupView;

import d.n.a.a_2;
import d.n.a.e.h_2;

/** Confirm dialog (XPopup, default confirm layout) that also reports when it shows and when it closes. */
public class TipDialogs {

    public static void showConfirm(Activity activity, String message, final OnConfirmListener onConfirm,
                                   final OnShowListener onShow, final OnDismissListener onDismiss) {
        new a_2.a_3(activity)
                .E(new h_2() {
                    @Override
                    public void a(BasePopupView popupView) {
                        super.a(popupView);
                        if (onShow != null) {
                            onShow.onShow(popupView);
                        }
                    }

                    @Override
                    public void f(BasePopupView popupView) {
                        super.f(popupView);
                        if (onDismiss != null) {
                            onDismiss.onDismiss();
                        }
                    }
                })
                .j(null, message, () -> {
                    if (onConfirm != null) {
                        onConfirm.onClick();
                    }
                }, null, 0)
                .show();
    }
}
