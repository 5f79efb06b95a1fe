/*
 * One shared instance keeps the current listener through a weak reference, so this manager does
 * not keep a registered screen alive. Network work runs on TaskExecutor threads and every listener
 * callback is posted to the main looper, where the listener is read again. Results therefore go to
 * whichever listener is current at that moment and are dropped when there is none. The auto-cache
 * switch is stored as the text true or false.
 */
package shared.reader.base.app.url;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.nornenix.ebook.app.bean.NewVersionBean;
import com.nornenix.ebook.app.manager.PathManager;

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;

import app.common.AppInfo;
import app.common.PrefsStore;
import app.url.ApiUrls;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskExecutor;

/**
 * App upgrade: asks the server for the newest version, offers it to the registered listener when
 * it is newer than this build, and downloads the APK reporting progress. Also keeps the
 * auto-cache switch of the settings page.
 */
public class UpgradeManager {
    private static final String KEY_AUTO_CACHE = "SP_AUTO_CACHE_KEY";
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Starts as an empty reference, so get() gives null, never a null reference, before any
     * registration.
     */
    private WeakReference<UpgradeListener> listenerRef = new WeakReference<>(null);

    /** Callbacks on the main thread; each screen implements the ones it shows. */
    public interface UpgradeListener {
        default void onNewVersion(NewVersionBean bean) {
        }

        default void onDownloadStart() {
        }

        default void onDownloadProgress(long current, long total) {
        }

        default void onDownloadFinished(File apk) {
        }

        default void onInstallPrompt() {
        }

        default void onDownloadError() {
        }

        default void dismissUpgradePopup() {
        }

        default void showLoading() {
        }

        default void hideLoading() {
        }
    }

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    /** Registers the listener (only the latest one is kept) and checks for a new version. */
    public void setUpgradeListener(UpgradeListener listener) {
        // Replaces any earlier listener. A null listener still starts the check, but its result is
        // dropped.
        listenerRef = new WeakReference<>(listener);
        if (listener != null) {
            listener.showLoading();
        }
        TaskExecutor.getInstance().execute(() -> {
            NewVersionBean bean = fetchNewVersion();
            main.post(() -> {
                UpgradeListener current = listenerRef.get();
                if (current == null) {
                    return;
                }
                current.hideLoading();
                // Only a strictly newer remote version is offered. An equal or older one, or a
                // failed fetch, just hides the loading state.
                if (bean != null && isNewer(bean.getVersion_name(), AppInfo.getVersionName())) {
                    current.onNewVersion(bean);
                }
            });
        });
    }

    /** Downloads the APK of the given version into the app folder (started from the upgrade popup). */
    public void startDownload(final NewVersionBean bean) {
        deliver(l -> l.onDownloadStart());
        TaskExecutor.getInstance().execute(() -> {
            try {
                File dir = new File(PathManager.getInstance().getRootDir(), "apk");
                dir.mkdirs();
                File apk = new File(dir, "upgrade_" + bean.getVersion_name() + ".apk");
                // Each progress step is posted separately, so the listener sees the steps in order
                // on the main thread.
                HttpHelper.download(bean.getApk_url(), apk,
                        (current, total) -> deliver(l -> l.onDownloadProgress(current, total)));
                // Finished and install prompt go in one post, so the prompt always follows the
                // finished callback.
                deliver(l -> {
                    l.onDownloadFinished(apk);
                    l.onInstallPrompt();
                });
            } catch (Exception e) {
                e.printStackTrace();
                deliver(UpgradeListener::onDownloadError);
            }
        });
    }

    public void setAutoCache(boolean enabled) {
        PrefsStore.putString(KEY_AUTO_CACHE, String.valueOf(enabled));
    }

    public boolean isAutoCache() {
        // A missing key reads as false, and so does any stored text other than true, ignoring
        // case.
        return Boolean.parseBoolean(PrefsStore.getString(KEY_AUTO_CACHE, "false"));
    }

    private NewVersionBean fetchNewVersion() {
        JSONObject reply = HttpHelper.get(ApiUrls.getVersionUrl());
        // Only a reply with status 1 and a data object yields a bean; Gson maps the data JSON onto
        // NewVersionBean.
        JSONObject data = reply == null || reply.optInt("status") != 1 ? null : reply.optJSONObject("data");
        return data == null ? null : new Gson().fromJson(data.toString(), NewVersionBean.class);
    }

    /** Compares dotted version names number by number, e.g. 1.10.0 is newer than 1.9.2. */
    static boolean isNewer(String remote, String local) {
        if (remote == null || remote.isEmpty()) {
            return false;
        }
        String[] r = remote.split("\\.");
        String[] l = local == null ? new String[0] : local.split("\\.");
        // Runs to the longer list, reading missing parts as 0, so 1.2 and 1.2.0 are equal and not
        // newer. A null local reads as all zeros.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? number(r[i]) : 0;
            int b = i < l.length ? number(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            // Non-digits are stripped first, so 2-beta reads as 2. A part with no digits, or one
            // too large for an int, fails to parse and reads as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private interface Delivery {
        void to(UpgradeListener listener);
    }

    /**
     * Looks the listener up when the post runs, not when it is queued.
     */
    private void deliver(Delivery delivery) {
        main.post(() -> {
            UpgradeListener listener = listenerRef.get();
            if (listener != null) {
                delivery.to(listener);
            }
        });
    }
}
