package core.reader.app.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.nornenix.ebook.app.ui.activity.AbountActivity;
import com.nornenix.ebook.app.ui.activity.FeedBackActivity;

import app.common.AppInfo;
import app.common.toast.ToastUtils;

/** Opens the screens reached from the settings pages. */
public class NavigationUtils {

    /** Sign-in is not part of this build (stand-in): tells the user instead of opening a screen. */
    public static void openLogin(Activity activity) {
        ToastUtils.show("登录服务暂不可用");
    }

    public static void openAbout(Activity activity) {
        activity.startActivity(new Intent(activity, AbountActivity.class));
    }

    /** Help goes to the help-and-feedback screen. */
    public static void openHelp(Activity activity) {
        FeedBackActivity.start(activity);
    }

    /** The system settings page of this app. */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + AppInfo.getPackageName()));
        start(activity, intent);
    }

    /** The app-store page of this package, for rating. */
    public static void openRating(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppInfo.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(activity, intent);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
