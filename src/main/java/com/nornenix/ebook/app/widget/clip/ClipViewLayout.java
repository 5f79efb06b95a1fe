package com.nornenix.ebook.app.widget.clip;

import android.content.Context;
import android.net.Uri;

import ebook.base.app.core.util.PathUtils;

/** Image clipping area; its static helper resolves a picked image Uri to a file path. */
public class ClipViewLayout {

    public static String getRealFilePath(Context context, Uri uri) {
        return PathUtils.getPath(context, uri);
    }
}
