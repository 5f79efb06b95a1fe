/*
 * Builder wraps one XPopup.Builder. Its option methods forward to that builder and return this for
 * chaining, and each as... method ends the chain with the popup XPopup builds. The list and input
 * variants adapt the app's own listener interfaces to XPopup's, so callers pass
 * shared.popup.dialog.listener types.
 */
package shared.popup.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import com.lxj.xpopup.XPopup;
import shared.popup.dialog.listener.OnInputConfirmListener;
import shared.popup.dialog.listener.OnSelectListener;

/**
 * Front for the XPopup builder.
 */
public class PopupFactory {

    public static class Builder {

        /**
         * Holds every option set so far, and the as... calls build from it, so options must be set
         * before them.
         */
        private final XPopup.Builder builder;

        public Builder(Context context) {
            builder = new XPopup.Builder(context);
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            builder.dismissOnTouchOutside(dismiss);
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            builder.dismissOnBackPressed(dismiss);
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            builder.hasShadowBg(hasShadowBg);
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            builder.autoOpenSoftInput(open);
            return this;
        }

        public Builder atView(View anchor) {
            builder.atView(anchor);
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return builder.asCustom(popup);
        }

        public BasePopupView asAttachList(String[] texts, int[] iconIds, final OnSelectListener listener) {
            // The listener is captured and called with XPopup's position and text on each
            // selection. A null listener is accepted here and fails only when an item is picked.
            return builder.asAttachList(texts, iconIds, new com.lxj.xpopup.interfaces.OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    listener.onSelect(position, text);
                }
            });
        }

        public BasePopupView asCenterList(String title, String[] data, int[] iconIds, int checkedPosition,
                                          final OnSelectListener listener) {
            return builder.asCenterList(title, data, iconIds, checkedPosition, new com.lxj.xpopup.interfaces.OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    listener.onSelect(position, text);
                }
            });
        }

        public BasePopupView asInputConfirm(String title, String content, String inputContent, String hint,
                                            final OnInputConfirmListener listener) {
            // The title, content, prefilled inputContent and hint pass through, and the confirmed
            // text is forwarded as is.
            return builder.asInputConfirm(title, content, inputContent, hint, new com.lxj.xpopup.interfaces.OnInputConfirmListener() {
                @Override
                public void onConfirm(String text) {
                    listener.onConfirm(text);
                }
            });
        }

        /**
         * Returns the concrete LoadingPopupView rather than a BasePopupView.
         */
        public LoadingPopupView asLoading(String title) {
            return builder.asLoading(title);
        }
    }
}
