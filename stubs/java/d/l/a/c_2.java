// Stand-in for XXPermissions (minified as d.l.a.*): permission groups (Permission.Group).
package d.l.a;

import android.Manifest;

public final class c_2 {
    public static final String[] a = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
