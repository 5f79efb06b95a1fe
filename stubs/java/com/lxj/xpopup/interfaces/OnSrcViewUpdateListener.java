// Stand-in for XPopup 2.x's OnSrcViewUpdateListener: onSrcViewUpdate(viewer, position) is called when
// the image viewer turns to another page.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
