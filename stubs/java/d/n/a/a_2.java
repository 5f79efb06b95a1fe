// Stand-in for XPopup 2.x's XPopup class (minified d.n.a.a_2); its nested a_3 is XPopup.Builder with the
// minified member names the callers use. The setters store the popup settings; the as... members
// (a, f, j, l, m, o, p, r) hand them to a popup that the caller then shows.
package d.n.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import d.n.a.e.c_2;
import d.n.a.e.e_2;
import d.n.a.e.f_2;
import d.n.a.e.g_2;
import d.n.a.e.h_2;
import d.n.a.e.j_2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static class a_3 {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public a_3(Context context) {
            this.context = context;
        }

        /** dismissOnBackPressed */
        public a_3 x(Boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        /** dismissOnTouchOutside */
        public a_3 z(Boolean value) {
            info.dismissOnTouchOutside = value;
            return this;
        }

        /** hasShadowBg */
        public a_3 w(Boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        /** enableDrag: this stand-in has no drag gesture, so there is nothing to switch. */
        public a_3 y(boolean value) {
            return this;
        }

        /** autoOpenSoftInput */
        public a_3 v(boolean value) {
            info.autoOpenSoftInput = value;
            return this;
        }

        /** atView */
        public a_3 t(View view) {
            info.atView = view;
            return this;
        }

        /** setPopupCallback */
        public a_3 E(h_2 callback) {
            info.callback = callback;
            return this;
        }

        /** asCustom */
        public BasePopupView l(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        /** asAttachList */
        public BasePopupView a(String[] data, int[] iconIds, f_2 listener) {
            return l(new ListPopupView(context, null, data, iconIds, -1, listener));
        }

        /** asCenterList */
        public BasePopupView f(String title, String[] data, f_2 listener) {
            return f(title, data, null, -1, listener);
        }

        /** asCenterList with icons and the checked position highlighted */
        public BasePopupView f(String title, String[] data, int[] iconIds, int checkedPosition, f_2 listener) {
            return l(new ListPopupView(context, title, data, iconIds, checkedPosition, listener));
        }

        /** asLoading */
        public LoadingPopupView r(String title) {
            LoadingPopupView popup = new LoadingPopupView(context);
            popup.K0(title);
            l(popup);
            return popup;
        }

        /** asInputConfirm */
        public BasePopupView p(String title, String content, String inputContent, String hint, e_2 listener) {
            ConfirmPopupView popup = new ConfirmPopupView(context, 0);
            popup.setTitleContent(title, content);
            popup.setInput(inputContent, hint, listener);
            return l(popup);
        }

        /** asConfirm with a bound layout */
        public ConfirmPopupView j(String title, String content, c_2 confirm, d.n.a.e.a_2 cancel, int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, bindLayoutId);
            popup.setTitleContent(title, content);
            popup.setListener(confirm, cancel);
            l(popup);
            return popup;
        }

        /** asImageViewer, one image */
        public ImageViewerPopupView o(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                      int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn, j_2 loader) {
            List<Object> urls = new ArrayList<>();
            urls.add(url);
            ImageViewerPopupView popup = new ImageViewerPopupView(context);
            popup.setImages(srcView, urls, 0, null, loader, isShowSaveBtn);
            l(popup);
            return popup;
        }

        /** asImageViewer, several images */
        public ImageViewerPopupView m(ImageView srcView, int currentPosition, List<Object> urls, g_2 srcViewUpdateListener, j_2 loader) {
            ImageViewerPopupView popup = new ImageViewerPopupView(context);
            popup.setImages(srcView, urls, currentPosition, srcViewUpdateListener, loader, true);
            l(popup);
            return popup;
        }
    }
}
