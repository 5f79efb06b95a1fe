package shared.ebook.app.core.util;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {

    /** After back on a screen that was opened alone (no screen below it), opens the app's start screen. */
    public static void onBack(Activity activity) {
        if (!activity.isTaskRoot()) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
