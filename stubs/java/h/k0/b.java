// Stand-in for OkHttp 3's internal Util (minified as h.k0.b): closeQuietly.
package h.k0;

import java.io.Closeable;

public final class b {
    public static void j(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
