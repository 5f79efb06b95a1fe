/*
 * Stores the shelf style as an int in the private "shelf" SharedPreferences. Style 0 is returned
 * until one is set.
 */
package shared.ebook.app.core.data.prefs.shelf;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.ebook.app.app.AppContext;

/** The chosen shelf style: 0 list with covers, 1 list, 2 grid with covers, 3 grid. */
public class ShelfPrefs {

    private static final String KEY = "SP_SHELF_STYLE_KEY";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("shelf", Context.MODE_PRIVATE);
    }

    public static int getShelfStyle() {
        return prefs().getInt(KEY, 0);
    }

    public static void setShelfStyle(int style) {
        // apply writes to disk in the background, but a later getShelfStyle already sees the new
        // value from memory.
        prefs().edit().putInt(KEY, style).apply();
    }
}
