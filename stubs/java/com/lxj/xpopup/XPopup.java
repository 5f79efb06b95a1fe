// Stand-in for XPopup 2.x's XPopup class (an AAR) and its Builder. The setters store the popup settings;
// the as... members hand them to a popup that the caller then shows.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XPopup {
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            info.dismissOnTouchOutside = value;
            return this;
        }

        public Builder hasShadowBg(Boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        /** This stand-in has no drag gesture, so there is nothing to switch. */
        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder autoOpenSoftInput(boolean value) {
            info.autoOpenSoftInput = value;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            info.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        /**
         * Builds the same ListPopupView as asCenterList, with no title, placed under atView by the
         * base popup, unlike XPopup, whose builder returns an AttachListPopupView here.
         */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return asCustom(new ListPopupView(context, null, data, iconIds, -1, listener));
        }

        public BasePopupView asCenterList(String title, String[] data, OnSelectListener listener) {
            return asCenterList(title, data, null, -1, listener);
        }

        /** With icons and the checked position highlighted */
        public BasePopupView asCenterList(String title, String[] data, int[] iconIds, int checkedPosition, OnSelectListener listener) {
            return asCustom(new ListPopupView(context, title, data, iconIds, checkedPosition, listener));
        }

        public LoadingPopupView asLoading(String title) {
            LoadingPopupView popup = new LoadingPopupView(context);
            popup.setTitle(title);
            asCustom(popup);
            return popup;
        }

        public BasePopupView asInputConfirm(String title, String content, String inputContent, String hint, OnInputConfirmListener listener) {
            ConfirmPopupView popup = new ConfirmPopupView(context, 0);
            popup.setTitleContent(title, content);
            popup.setInput(inputContent, hint, listener);
            return asCustom(popup);
        }

        /** With a bound layout */
        public ConfirmPopupView asConfirm(String title, String content, OnConfirmListener confirm, OnCancelListener cancel, int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, bindLayoutId);
            popup.setTitleContent(title, content);
            popup.setListener(confirm, cancel);
            asCustom(popup);
            return popup;
        }

        /** One image */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                                  int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn, XPopupImageLoader loader) {
            List<Object> urls = new ArrayList<>();
            urls.add(url);
            ImageViewerPopupView popup = new ImageViewerPopupView(context);
            // isInfinite and the three placeholder arguments are ignored in this stub, unlike
            // XPopup, which loops the images when isInfinite is set and draws the placeholder with
            // the given colour, stroke and radius.
            popup.setImages(srcView, urls, 0, null, loader, isShowSaveBtn);
            asCustom(popup);
            return popup;
        }

        /** Several images */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls, OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader loader) {
            ImageViewerPopupView popup = new ImageViewerPopupView(context);
            popup.setImages(srcView, urls, currentPosition, srcViewUpdateListener, loader, true);
            asCustom(popup);
            return popup;
        }
    }
}
