/*
 * Sends an image file to other apps: FileUris turns the path into a URI under the given authority,
 * and the system chooser offers the targets.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {

    /** Offers the file to other apps through the system share sheet. */
    public static void shareFile(Activity activity, String path, String authority) {
        Uri uri = FileUris.getFileUri(activity, path, authority);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(path.toLowerCase().endsWith(".png") ? "image/png" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the URI without holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
