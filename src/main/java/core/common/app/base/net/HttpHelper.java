/*
 * URLs pass through resolveUrl, go out on HttpURLConnection, and reply bodies become JSONObjects
 * through parse. get and requestJson go through request and then parse. getJson first checks a
 * per-URL cache file via cacheFile and readFile, then stores fresh JSON with writeFile. download
 * streams a body to a file and throws instead of returning null. The only state shared across
 * calls is the system property and the cache folder.
 */
package core.common.app.base.net;

import android.content.Context;

import com.nornenix.ebook.app.app.AppContext;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * The app's HTTP path: synchronous requests (call off the main thread) that return the reply as JSON,
 * or null on any failure. When the system property "ebook.server" is set (e.g. http://127.0.0.1:8080),
 * the scheme://host of every URL is replaced by it; unset, URLs are used as written.
 */
public class HttpHelper {

    /**
     * Read on every resolveUrl call, so setting or clearing it affects the next request.
     */
    public static final String SERVER_PROPERTY = "ebook.server";

    /**
     * Applied separately to connecting and to each read, in milliseconds.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    public static JSONObject get(String url) {
        return requestJson(url, null, false);
    }

    /**
     * Sends the parameters form-encoded: in the body for a POST, in the query for a GET.
     */
    public static JSONObject requestJson(String url, Map<String, String> params, boolean post) {
        // A non-200 status, a network error, or a body that is not a JSON object all end as null.
        String body = request(url, params, post);
        return body == null ? null : parse(body);
    }

    /**
     * With useCache, a stored copy younger than maxAgeMillis is returned without a request; a fresh
     * reply is stored, one file per URL under the app cache folder.
     */
    public static JSONObject getJson(String url, boolean useCache, long maxAgeMillis) {
        // With useCache false, or when the cache folder can't be made, the cache is neither read
        // nor written.
        File cacheFile = useCache ? cacheFile(url) : null;
        // Age comes from the file's modification time. With maxAgeMillis 60000, a file written 30
        // s ago is used, while one written 90 s ago leads to a request. A maxAgeMillis of 0 or
        // less never uses the cache.
        if (cacheFile != null && cacheFile.isFile()
                && System.currentTimeMillis() - cacheFile.lastModified() < maxAgeMillis) {
            JSONObject cached = parse(readFile(cacheFile));
            // An unreadable or corrupt cache file parses to null and falls through to the network.
            if (cached != null) {
                return cached;
            }
        }
        String body = request(url, null, false);
        JSONObject json = body == null ? null : parse(body);
        // Only replies that parsed are stored, so a failed request leaves any older cached file in
        // place.
        if (json != null && cacheFile != null) {
            writeFile(cacheFile, body);
        }
        return json;
    }

    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        // Without "://" the URL is returned unchanged.
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int end = schemeEnd + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        // One trailing slash is dropped so the kept path's leading '/' is not doubled.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(end);
    }

    /**
     * Saves the reply body into file; progress, when given, receives the bytes so far and the
     * reply's length (-1 when unknown) after each chunk.
     */
    public static void download(String url, File file, BiConsumer<Long, Long> progress) throws IOException {
        // Unlike request, this path does not percent-encode non-ASCII characters, and errors are
        // thrown to the caller.
        HttpURLConnection connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            // Any status but 200 fails before the file is opened, so an existing file at that path
            // is not truncated.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    out.write(chunk, 0, n);
                    done += n;
                    if (progress != null) {
                        // Runs on the thread that called download, after every chunk; total stays
                        // -1 when the server sent no length.
                        progress.accept(done, total);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String request(String url, Map<String, String> params, boolean post) {
        HttpURLConnection connection = null;
        try {
            // Encoded inside the try so an encoding error is caught below like any other.
            String form = encode(params);
            String target = resolveUrl(url);
            if (!post && !form.isEmpty()) {
                // Joins with '&' when a query already exists: list?p=1 plus a=b gives
                // list?p=1&a=b.
                target += (target.indexOf('?') < 0 ? "?" : "&") + form;
            }
            StringBuilder ascii = new StringBuilder();
            // Walking code points keeps a surrogate pair together, so it becomes one UTF-8
            // sequence. Each non-ASCII character is percent-encoded, and ASCII is left as is.
            target.codePoints().forEach(c -> ascii.append(c < 128 ? String.valueOf((char) c)
                    : URLEncoder.encode(new String(Character.toChars(c)), StandardCharsets.UTF_8)));
            connection = (HttpURLConnection) new URL(ascii.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body must be written and closed before getResponseCode sends the request.
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Malformed URLs, timeouts and I/O errors are logged and reported as null, and finally
            // still disconnects.
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value becomes empty, so q="a b" and x=null give q=a+b&x=, in the map's
                // iteration order.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static JSONObject parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            // An array, an HTML error page or any other non-object body yields null.
            return new JSONObject(body.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static File cacheFile(String url) {
        try {
            Context context = AppContext.getContext();
            File dir = new File(context.getCacheDir(), "http");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // The name is the 32-char hex MD5 of the URL before resolveUrl. URLs differing only in
            // query get separate files, and changing ebook.server keeps using the same files.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // %02x on a negative byte prints its unsigned value, so -1 gives "ff".
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A missing or unreadable file gives null, which parse turns into a cache miss.
            return null;
        }
    }

    private static void writeFile(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A write failure is only logged, and the fresh JSON is still returned.
            e.printStackTrace();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        // Reads to end of stream with no size limit, holding the whole body in memory.
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
