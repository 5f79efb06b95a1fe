/*
 * Small Android helpers for the comment module. They set up a RecyclerView through RecyclerHelper,
 * check whether a package is installed, and start another app's launch activity.
 */
package sdk.comment.core.logic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.common.RecyclerHelper;

public class AppUtils {

    public static void setupRecyclerView(Context context, RecyclerView recyclerView) {
        RecyclerHelper.setupRecyclerView(context, recyclerView);
    }

    /**
     * A null or empty package gives false without asking PackageManager. A lookup of a package
     * that is not installed throws, and the catch turns that into false.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing when the package has no launch intent. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start the intent.
     */
    public static void launchApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
