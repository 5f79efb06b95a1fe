// Stand-in for XPopup 2.x's OnInputConfirmListener: onConfirm(text) receives the typed text when an
// input popup is confirmed.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
