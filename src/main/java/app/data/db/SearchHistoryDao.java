/*
 * Each named list is stored as a JSON array string in the "search_history" preferences file. Every
 * method that takes a name holds the class lock, so read-modify-write steps don't interleave
 * within the process.
 */
package app.data.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.ebook.app.app.AppContext;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Keyword histories kept in the preferences, newest first, each under its name; the external-site search keeps KEY. */
public class SearchHistoryDao {

    private static final String KEY = "SP_SEARCH_HISTORY_KEY";
    /**
     * The most keywords kept per list.
     */
    private static final int MAX = 20;

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static List<String> getKeywords() {
        return getKeywords(KEY);
    }

    /**
     * A missing key reads as "[]" and gives an empty list; a stored value that fails to parse
     * prints the error and gives the entries read so far.
     */
    public static synchronized List<String> getKeywords(String name) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(name, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Saving a keyword again moves it to the top. */
    public static void saveKeyword(String keyword) {
        saveKeyword(KEY, keyword);
    }

    /**
     * The nested getKeywords call takes the same class lock again, which Java allows. Example:
     * saving "b" into [a, b, c] gives [b, a, c]; a 21st distinct keyword pushes the oldest one off
     * the end.
     */
    public static synchronized void saveKeyword(String name, String keyword) {
        List<String> list = getKeywords(name);
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the next read sees the new list.
        prefs().edit().putString(name, new JSONArray(list).toString()).apply();
    }

    public static void clearKeywords() {
        clearKeywords(KEY);
    }

    public static synchronized void clearKeywords(String name) {
        prefs().edit().remove(name).apply();
    }
}
