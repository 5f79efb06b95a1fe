/*
 * Base type for loaders that put an image source into an ImageView.
 */
package app.scroll.image;

import android.widget.ImageView;

public abstract class ImageViewLoader implements ImageLoader<ImageView> {
}
