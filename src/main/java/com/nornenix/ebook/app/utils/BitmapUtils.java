package com.nornenix.ebook.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.forward.androids.utils.ImageUtils;

public class BitmapUtils {

    /** Decodes the image scaled down to about the screen size (the doodle library's decoder); null when it cannot be read. */
    public static Bitmap loadBitmap(String path, Context context) {
        return ImageUtils.createBitmapFromPath(path, context);
    }
}
