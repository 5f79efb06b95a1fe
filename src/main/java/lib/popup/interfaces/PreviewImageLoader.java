/*
 * Contract for the image viewer's loader, extending XPopupImageLoader. It draws the image at a
 * position into an ImageView and returns the image's local file.
 */
package lib.popup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** The image viewer's loader. */
public interface PreviewImageLoader extends XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
