/*
 * Builds the two video endpoint addresses on the API host and turns JSON arrays into bean lists
 * through one shared Gson instance. Each parse method walks the array in order and skips entries
 * that are not objects, so the list can be shorter than the array.
 */
package app.api;

import com.expand.videoplayer.bean.RankCategory;
import com.expand.videoplayer.bean.VideoDetail;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.url.ApiUrls;

/** Endpoints and parsing of the video module. */
public class VideoApi {

    /**
     * A single Gson instance is reused because Gson keeps no per-call state and is thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static String rankCategoryUrl() {
        return ApiUrls.getApiHostUrl() + "/video/rankcategory.html";
    }

    public static String categoryFilterUrl() {
        return ApiUrls.getApiHostUrl() + "/video/categoryfilter.html";
    }

    public static List<RankCategory> parseRankCategories(JSONArray data) {
        List<RankCategory> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.optJSONObject(i);
            if (obj != null) {
                // The object is converted back to JSON text first because Gson parses text, not
                // org.json objects.
                list.add(GSON.fromJson(obj.toString(), RankCategory.class));
            }
        }
        return list;
    }

    public static List<VideoDetail> parseVideoDetails(JSONArray lists) {
        List<VideoDetail> list = new ArrayList<>();
        for (int i = 0; i < lists.length(); i++) {
            JSONObject obj = lists.optJSONObject(i);
            if (obj != null) {
                list.add(GSON.fromJson(obj.toString(), VideoDetail.class));
            }
        }
        return list;
    }
}
