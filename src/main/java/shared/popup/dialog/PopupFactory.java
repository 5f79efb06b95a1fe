package shared.popup.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import d.n.a.a_2;
import shared.popup.dialog.listener.OnInputConfirmListener;
import shared.popup.dialog.listener.OnSelectListener;

/**
 * Readable front for the XPopup builder (a_2.a_3).
 */
public class PopupFactory {

    public static class Builder {

        private final a_2.a_3 builder;

        public Builder(Context context) {
            builder = new a_2.a_3(context);
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            builder.z(dismiss);
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            builder.x(dismiss);
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            builder.w(hasShadowBg);
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            builder.v(open);
            return this;
        }

        public Builder atView(View anchor) {
            builder.t(anchor);
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return builder.l(popup);
        }

        public BasePopupView asAttachList(String[] texts, int[] iconIds, final OnSelectListener listener) {
            return builder.a(texts, iconIds, new d.n.a.e.f_2() {
                @Override
                public void a(int position, String text) {
                    listener.onSelect(position, text);
                }
            });
        }

        public BasePopupView asCenterList(String title, String[] data, int[] iconIds, int checkedPosition,
                                          final OnSelectListener listener) {
            return builder.f(title, data, iconIds, checkedPosition, new d.n.a.e.f_2() {
                @Override
                public void a(int position, String text) {
                    listener.onSelect(position, text);
                }
            });
        }

        public BasePopupView asInputConfirm(String title, String content, String inputContent, String hint,
                                            final OnInputConfirmListener listener) {
            return builder.p(title, content, inputContent, hint, new d.n.a.e.e_2() {
                @Override
                public void a(String text) {
                    listener.onConfirm(text);
                }
            });
        }

        public LoadingPopupView asLoading(String title) {
            return builder.r(title);
        }
    }
}
