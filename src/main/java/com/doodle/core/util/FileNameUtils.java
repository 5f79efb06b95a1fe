package com.doodle.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File names for saved drawings. */
public class FileNameUtils {
    private static long last;

    /**
     * A unique name without extension, e.g. 20260101_120000123: a millisecond time stamp that never
     * repeats within the process.
     */
    public static synchronized String createName() {
        last = Math.max(System.currentTimeMillis(), last + 1);
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date(last));
    }
}
