/*
 * loadImage tags the view with the URL, then decodes on the TaskExecutors pool through
 * ImageFileUtils.getFile and posts the bitmap back to the main thread. The tag check lets only the
 * last URL bound to a view set its image.
 */
package app.url;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dashubao.ebook.app.R;

import java.io.File;

import app.async.TaskExecutors;
import lib.image.ImageFileUtils;

/** Shows an image from a URL or a local path in an ImageView, decoded off the main thread. */
public class ImageLoader {

    /**
     * After sampling, the longest side is at most 1080 pixels.
     */
    private static final int MAX_SIZE = 1080;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadImage(final String url, final ImageView view) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.core_image_url, url);
        if (TextUtils.isEmpty(url)) {
            // The tag now holds the empty value, so any pending load for this view no longer
            // matches and is dropped.
            view.setImageDrawable(null);
            return;
        }
        TaskExecutors.getExecutor().execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(ImageFileUtils.getFile(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                // the view may have been rebound to another image meanwhile
                if (result != null && url.equals(view.getTag(R.id.core_image_url))) {
                    view.setImageBitmap(result);
                }
            });
        });
    }

    private static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // The sample grows in powers of two: a 4000×3000 image gives 4000, then 2000, then 1000,
        // so the sample is 4. When the bounds can't be read, the width is negative, the sample
        // stays 1 and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
