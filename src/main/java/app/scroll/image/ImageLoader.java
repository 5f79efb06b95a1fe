package app.scroll.image;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Because it extends Serializable, implementations need serializable fields.
 */
public interface ImageLoader<T extends View> extends Serializable {
    /**
     * source is an untyped image source; implementations decide which types to accept.
     */
    void load(Context context, Object source, T view);
}
