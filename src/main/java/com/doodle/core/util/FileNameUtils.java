package com.doodle.core.util;

/** File names for saved drawings. */
public class FileNameUtils {

    /** A unique name without extension, e.g. 20260101_120000123. */
    public static String createName() {
        return d.g.a.e.c_2.a();
    }
}
