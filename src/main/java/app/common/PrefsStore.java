/*
 * Reads and writes strings in a private file named after the package plus "_preferences". Without
 * a context, reads return the default and writes are dropped.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.ebook.app.app.AppContext;

/**
 * String values in the app's default SharedPreferences.
 */
public class PrefsStore {

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null
                : context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply stores in the background, so getString sees the value at once even before it
            // reaches disk.
            prefs.edit().putString(key, value).apply();
        }
    }
}
