// Stand-in for XPopup 2.x's SimpleCallback (minified d.n.a.e.h_2): b(popup) after the popup built its
// views, a(popup) each time it is shown, f(popup) each time it is dismissed.
package d.n.a.e;

import com.lxj.xpopup.core.BasePopupView;

public class h_2 {
    public void a(BasePopupView popupView) {
    }

    public void b(BasePopupView popupView) {
    }

    public void f(BasePopupView popupView) {
    }
}
