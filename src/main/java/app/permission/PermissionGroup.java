/*
 * Permission sets for PermissionRequest.permission; STORAGE covers reading and writing external
 * storage.
 */
package app.permission;

import android.Manifest;

public class PermissionGroup {

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
}
