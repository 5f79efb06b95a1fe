package com.nornenix.ebook.app.widget.clip;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ebook.base.app.core.util.PathUtils;

/** Image clipping area; its static helper resolves a picked image Uri to a file path. */
public class ClipViewLayout extends FrameLayout {

    public ClipViewLayout(Context context) {
        super(context);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String getRealFilePath(Context context, Uri uri) {
        return PathUtils.getPath(context, uri);
    }
}
