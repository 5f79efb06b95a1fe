/*
 * Builds a Uri for a file path: through FileProvider on Android N and later, and as a plain file
 * Uri on older versions.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUris {

    // pridobi URI datoteke
    public static Uri getFileUri(Context context, String path, String pkg) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // pkg is used as the FileProvider authority, so it must match a provider the app
            // declares.
            uri = FileProvider.getUriForFile(context.getApplicationContext(), pkg, new File(path));
        }
        else {
            uri = Uri.fromFile(new File(path));
        }
        return uri;
    }

}
