// Stand-in for XPopup 2.x's OnSrcViewUpdateListener (minified d.n.a.e.g_2): a(viewer, position) is
// called when the image viewer turns to another page.
package d.n.a.e;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface g_2 {
    void a(ImageViewerPopupView popupView, int position);
}
