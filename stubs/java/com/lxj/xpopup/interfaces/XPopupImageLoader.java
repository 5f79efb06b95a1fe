// Stand-in for XPopup 2.x's XPopupImageLoader: loadImage(...) shows image uri in an image viewer page;
// getImageFile(...) gives the image's file.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
