package com.nornenix.ebook.app.manager;

import android.content.Context;

import com.nornenix.ebook.app.app.AppContext;

import java.io.File;

/**
 * The app's storage folders: the root is the app's external files folder (internal files folder when
 * there is no external storage); drawings are saved under root/sketchPhoto.
 */
public class PathManager {

    private static final PathManager INSTANCE = new PathManager();

    public static PathManager getInstance() {
        return INSTANCE;
    }

    public String getRootDir() {
        Context context = AppContext.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return ensureDir(root);
    }

    public String getDrawPath() {
        return ensureDir(new File(getRootDir(), "sketchPhoto"));
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
