package lib.popup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

import d.n.a.e.j_2;

/** The image viewer's loader under readable names; the viewer calls a()/b(). */
public interface PreviewImageLoader extends j_2 {

    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);

    @Override
    default void a(int position, Object uri, ImageView imageView) {
        loadImage(position, uri, imageView);
    }

    @Override
    default File b(Context context, Object uri) {
        return getImageFile(context, uri);
    }
}
