/*
 * Static helpers read the app's package name, version name, label and channel through the
 * application context. The version and channel lookups catch any failure and fall back to an empty
 * string or DEFAULT_CHANNEL. The package name and label lookups let exceptions through.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.nornenix.ebook.app.app.AppContext;

/** Facts about the installed app, read from the PackageManager. */
public class AppInfo {

    private static final String DEFAULT_CHANNEL = "official";

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    public static String getVersionName() {
        try {
            Context context = AppContext.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The manifest may leave versionName unset, so null is mapped to an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName() {
        Context context = AppContext.getContext();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    // The manifest meta-data "CHANNEL", or a fixed default; never null.
    public static String getChannel() {
        try {
            Context context = AppContext.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // get is used rather than getString, so a numeric meta-data value also counts;
            // String.valueOf turns a value of 100 into "100".
            if (meta != null && meta.get("CHANNEL") != null) {
                return String.valueOf(meta.get("CHANNEL"));
            }
        } catch (Exception ignored) {
        }
        return DEFAULT_CHANNEL;
    }
}
