package lib.image;

import com.nornenix.ebook.app.app.AppContext;

import core.common.app.base.net.HttpHelper;

import java.io.File;
import java.io.IOException;

/** The local file of an image: a local path as is, a URL from the image cache (downloaded once). */
public class ImageFileUtils {

    public static File getFile(String url) throws IOException {
        if (url.startsWith("file://")) {
            return new File(url.substring("file://".length()));
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return new File(url);
        }
        File dir = new File(AppContext.getContext().getCacheDir(), "image_cache");
        // The second exists check covers another thread creating the dir between the first check
        // and mkdirs.
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("cannot create " + dir);
        }
        // Name is the hex hashCode plus the URL length. For example, a 30-character URL whose hash
        // is 0x1a2b maps to "1a2b_30". Two URLs with equal hash and length share one file.
        File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        if (file.exists() && file.length() > 0) {
            return file;
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        HttpHelper.download(url, tmp, null);
        // If the rename fails but a non-empty file is already in place, as after a parallel
        // download, that file is used.
        if (!tmp.renameTo(file) && !(file.exists() && file.length() > 0)) {
            throw new IOException("cannot store " + file);
        }
        return file;
    }
}
