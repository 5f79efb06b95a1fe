/*
 * Converts org.json values to typed objects by serialising them to a JSON string and parsing that
 * string with one shared Gson instance.
 */
package com.nornenix.ebook.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenix.ebook.app.bean.UploadProgressBean;
import com.nornenix.ebook.app.bean.WebSite;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/** Gson parsing of org.json values. */
public class GsonHelper<T> {

    private static final Gson GSON = new Gson();

    public T toObj(Class<T> cls, JSONObject json) {
        return GSON.fromJson(json.toString(), cls);
    }

    /**
     * The result type comes from the caller's Type, such as a TypeToken list type, and R is
     * inferred at the call site without a check.
     */
    public <R> R dataToList(Type type, JSONArray array) {
        return GSON.fromJson(array.toString(), type);
    }

    public static List<UploadProgressBean> toListUploadProgressBean(JSONArray array) {
        return GSON.fromJson(array.toString(), new TypeToken<List<UploadProgressBean>>() {
        }.getType());
    }

    public static List<WebSite> toListWebSite(JSONArray array) {
        return GSON.fromJson(array.toString(), new TypeToken<List<WebSite>>() {
        }.getType());
    }
}
