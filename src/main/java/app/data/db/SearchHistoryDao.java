package app.data.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.ebook.app.app.AppContext;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Keywords typed into the external-site search, newest first, kept in the preferences. */
public class SearchHistoryDao {

    private static final String KEY = "SP_SEARCH_HISTORY_KEY";
    private static final int MAX = 20;

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static synchronized List<String> getKeywords() {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Saving a keyword again moves it to the top. */
    public static synchronized void saveKeyword(String keyword) {
        List<String> list = getKeywords();
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        prefs().edit().putString(KEY, new JSONArray(list).toString()).apply();
    }

    public static synchronized void clearKeywords() {
        prefs().edit().remove(KEY).apply();
    }
}
