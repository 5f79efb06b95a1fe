// Stand-in for Glide 4's com.bumptech.glide.RequestBuilder: loads a model (http(s) URL, file path,
// File, Uri, drawable resource id or Bitmap) and hands the result to a Target on the main thread.
// Local images are decoded with BitmapFactory at once; http(s) images are fetched with
// HttpURLConnection on a background thread. When the system property "ebook.server" is set, the
// scheme://host of a fetched URL is replaced by its value (the local test server).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<T> {
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "glide-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final boolean asBitmap;
    private Object model;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    /**
     * Options are ignored, so centerCrop() changes nothing here, unlike Glide, which applies the
     * options' transformations to the loaded image.
     */
    public RequestBuilder<T> apply(RequestOptions options) {
        return this;
    }

    public <Y extends Target<T>> Y into(final Y target) {
        // The placeholder is always null, because this stub keeps no options; Glide passes the
        // placeholder drawable set in the request options.
        target.onLoadStarted(null);
        // No cache is kept: every into() decodes the local image or fetches the URL again, unlike
        // Glide, which keeps a memory cache and a disk cache by default.
        final String url = remoteUrl();
        if (url == null) {
            deliver(target, decodeLocal());
        } else {
            final Handler main = new Handler(Looper.getMainLooper());
            NETWORK.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = fetch(url);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(target, bitmap);
                        }
                    });
                }
            });
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Target<T> target, Object image) {
        if (image == null) {
            target.onLoadFailed(null);
        } else if (asBitmap || image instanceof Drawable) {
            target.onResourceReady((T) image, null);
        } else {
            target.onResourceReady((T) new BitmapDrawable(context.getResources(), (Bitmap) image), null);
        }
    }

    private String remoteUrl() {
        String text = model instanceof String || model instanceof Uri ? model.toString() : null;
        return text != null && (text.startsWith("http://") || text.startsWith("https://")) ? text : null;
    }

    private Object decodeLocal() {
        try {
            if (model instanceof Bitmap) {
                return model;
            }
            if (model instanceof Integer) {
                int id = (Integer) model;
                return asBitmap ? BitmapFactory.decodeResource(context.getResources(), id) : context.getDrawable(id);
            }
            if (model instanceof File) {
                return decodeFile(((File) model).getPath());
            }
            Uri uri = model instanceof Uri ? (Uri) model : model instanceof String ? Uri.parse((String) model) : null;
            if (uri == null) {
                return null;
            }
            if (uri.getScheme() == null) {
                return decodeFile(model instanceof String ? (String) model : uri.getPath());
            }
            if ("file".equals(uri.getScheme())) {
                return decodeFile(uri.getPath());
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap decodeFile(String path) {
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    private static Bitmap fetch(String url) {
        String server = System.getProperty("ebook.server");
        if (server != null && !server.isEmpty()) {
            int path = url.indexOf('/', url.indexOf("://") + 3);
            url = server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
