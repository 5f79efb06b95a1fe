/*
 * Each book's cache folder is bookCache/<collectId> under the PathManager root. Recursive walks
 * sum or delete its files, and a formatter renders byte counts for display.
 */
package ebook.base.app.core.util;

import com.nornenix.ebook.app.manager.PathManager;

import java.io.File;
import java.util.Locale;

/** The chapter-cache folder of each shelf book, its size and its removal. */
public class CacheUtils {

    public static File getCacheDir(String collectId) {
        return new File(PathManager.getInstance().getRootDir(), "bookCache/" + collectId);
    }

    public static void deleteCache(String collectId) {
        delete(getCacheDir(collectId));
    }

    public static long getCacheSize(String collectId) {
        return size(getCacheDir(collectId));
    }

    public static String formatSize(long bytes) {
        // Below 1024 the raw count is shown, for example 512B.
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches GB. For example,
        // 1572864 bytes gives 1536 KB and then 1.5MB. Locale.US keeps a dot as the decimal
        // separator.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete fails on a non-empty folder, and failures are
        // ignored.
        file.delete();
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file or a missing path, so a missing cache counts as 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
