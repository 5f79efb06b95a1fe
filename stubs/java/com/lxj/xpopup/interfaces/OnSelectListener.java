// Stand-in for XPopup 2.x's OnSelectListener: onSelect(position, text) receives the entry chosen in a
// list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
