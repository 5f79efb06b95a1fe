package app.config;

import android.content.Context;

import com.google.gson.Gson;
import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.NewShareDisBean;
import com.nornenix.ebook.app.bean.SrhConfBean;
import com.nornenix.ebook.app.bean.UserPrivacyBean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.Constants;
import app.common.PrefsStore;
import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskExecutor;

/**
 * The app configuration from the server (ApiUrls.getInitConfUrl, and getReviewConfUrl for the
 * review switch), kept in preferences; one instance per run of the application. The stored copy is
 * used at once and the first use of each run refreshes it in the background, so a changed
 * configuration applies from the next run; with no stored copy (the first start) the first use
 * waits for the replies, so the server's configuration applies from the start.
 * Replies: {"status":1,"data":{...}}; see the getters for the keys of data.
 */
public class AppConfigManager {
    private static final String KEY_INIT = "SP_APP_INIT_CONF_KEY";
    private static final String KEY_REVIEW = "SP_APP_REVIEW_CONF_KEY";
    private static AppConfigManager instance;

    private volatile JSONObject init;
    private volatile JSONObject review;

    public static synchronized AppConfigManager getInstance() {
        if (instance == null || instance.run != AppContext.getContext()) {
            instance = new AppConfigManager();
            if (instance.init == null) {
                instance.load();
            } else {
                instance.refresh();
            }
        }
        return instance;
    }

    private final Context run = AppContext.getContext();

    private AppConfigManager() {
        init = read(KEY_INIT);
        review = read(KEY_REVIEW);
    }

    /** Fetches both replies on the shared pool and stores the ones that arrive. */
    public void refresh() {
        TaskExecutor.getInstance().execute(this::load);
    }

    private void load() {
        JSONObject data = fetch(ApiUrls.getInitConfUrl());
        if (data != null) {
            init = data;
            PrefsStore.putString(KEY_INIT, data.toString());
        }
        data = fetch(ApiUrls.getReviewConfUrl());
        if (data != null) {
            review = data;
            PrefsStore.putString(KEY_REVIEW, data.toString());
        }
    }

    public NewShareDisBean getNewShareDisBean() {
        return bean("newsharedis", NewShareDisBean.class);
    }

    public SrhConfBean getSrhConfBean() {
        return bean("srhconf", SrhConfBean.class);
    }

    public UserPrivacyBean getUserPrivacyBean() {
        return bean("userprivacy", UserPrivacyBean.class);
    }

    /** "BOOK", "COMIC" or "BOOK_COMIC"; null when not configured. */
    public Constants.ModuleType getModuleType() {
        try {
            return Constants.ModuleType.valueOf(init.optString("moduletype"));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isWebsiteHidden() {
        return flag(init, "hidewebsite", false);
    }

    public boolean isXieZuoEnabled() {
        return flag(init, "xiezuo", false);
    }

    public boolean isNewStyle() {
        return flag(init, "newstyle", false);
    }

    public boolean isAuditMode() {
        return flag(review, "audit", false);
    }

    /** Book-menu action 1 is allowed unless the configuration turns it off. */
    public boolean isMenuActionEnabled() {
        return flag(init, "menuaction", true);
    }

    /** Whether the book id is in the configuration's "blockbooks" list. */
    public boolean isBookBlocked(String bookId) {
        JSONArray blocked = init == null ? null : init.optJSONArray("blockbooks");
        if (blocked == null || bookId == null) {
            return false;
        }
        for (int i = 0; i < blocked.length(); i++) {
            if (bookId.equals(blocked.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean flag(JSONObject data, String key, boolean defaultValue) {
        return data == null ? defaultValue : data.optBoolean(key, defaultValue);
    }

    private <T> T bean(String key, Class<T> type) {
        JSONObject part = init == null ? null : init.optJSONObject(key);
        return part == null ? null : new Gson().fromJson(part.toString(), type);
    }

    private static JSONObject fetch(String url) {
        JSONObject reply = HttpHelper.get(url);
        return reply == null || reply.optInt("status") != 1 ? null : reply.optJSONObject("data");
    }

    private static JSONObject read(String key) {
        try {
            String stored = PrefsStore.getString(key, "");
            return stored.isEmpty() ? null : new JSONObject(stored);
        } catch (Exception e) {
            return null;
        }
    }
}
