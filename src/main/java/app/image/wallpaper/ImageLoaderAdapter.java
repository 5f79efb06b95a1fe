/*
 * Serves the PreviewImageLoader interface from the app's image helpers, treating every uri as a
 * String: loadImage passes it to ImageLoader, getImageFile to ImageFileUtils.getFile.
 */
package app.image.wallpaper;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.url.ImageLoader;
import lib.image.ImageFileUtils;
import lib.popup.interfaces.PreviewImageLoader;

import java.io.File;

public class ImageLoaderAdapter implements PreviewImageLoader {

    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        ImageLoader.loadImage((String)uri, imageView);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        // Any failure here, including a uri that is not a String, is printed and turns into a null
        // result.
        try {
            return ImageFileUtils.getFile((String) uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
