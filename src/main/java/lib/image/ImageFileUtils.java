package lib.image;

import com.nornenix.ebook.app.app.AppContext;

import core.common.app.base.net.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        if (file.exists() && file.length() > 0) {
            return file;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(HttpHelper.resolveUrl(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            File tmp = new File(dir, file.getName() + ".tmp");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            if (!tmp.renameTo(file) && !(file.exists() && file.length() > 0)) {
                throw new IOException("cannot store " + file);
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
