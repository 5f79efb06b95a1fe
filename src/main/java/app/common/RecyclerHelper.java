package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dashubao.ebook.app.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;

import java.net.URLEncoder;
import java.util.Locale;

import app.config.AppConfigManager;
import shared.dialog.tip.OnConfirmListener;
import shared.reader.app.core.util.MessageEvent;

/**
 * App-wide helpers: resources, confirm dialogs, list defaults, web addresses and shelf events.
 */
public class RecyclerHelper {

    public static final String ACTION_REFRESH_SHELF = "refresh_shelf_book";

    public static final String SEARCH_URL = "https://search.example/s?wd=";

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    private static Context context() {
        return AppContext.getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return context().getColor(resId);
    }

    public static String formatString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    /**
     * Confirm dialog: the confirm button calls onConfirm.onClick(); hideCancel leaves only that button.
     * The cancel button just closes the dialog (every caller passes a null onCancel).
     */
    public static void showConfirmDialog(Context ctx, String message, final OnConfirmListener onConfirm,
                                         Object onCancel, boolean hideCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirm != null) {
                            onConfirm.onClick();
                        }
                    }
                });
        if (!hideCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    public static void showConfirmDialog(Context ctx, String message, OnConfirmListener onConfirm, boolean hideCancel) {
        showConfirmDialog(ctx, message, onConfirm, null, hideCancel);
    }

    public static void showCollectToast() {
        Toast.makeText(context(), "书架已更新", Toast.LENGTH_SHORT).show();
    }

    /**
     * The app's list defaults: no over-scroll glow.
     */
    public static void setupRecyclerView(RecyclerView rv) {
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void setupRecyclerView(Context ctx, RecyclerView rv) {
        setupRecyclerView(rv);
    }

    public static void addDivider(Context ctx, RecyclerView rv) {
        rv.addItemDecoration(new DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL));
    }

    /**
     * The app's adapter defaults: the library's own (no item animation is set).
     */
    public static void setupAdapter(BaseQuickAdapter<?, ?> adapter) {
    }

    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    public static boolean isTxtFile(String pathOrName) {
        return pathOrName != null && pathOrName.toLowerCase(Locale.ROOT).endsWith(".txt");
    }

    public static boolean isZipFile(String pathOrName) {
        return pathOrName != null && pathOrName.toLowerCase(Locale.ROOT).endsWith(".zip");
    }

    /**
     * The address to open for typed text: the text itself when it is a web address, else a web search.
     */
    public static String convertKeyword(String keyword) {
        String text = keyword == null ? "" : keyword.trim();
        if (isUrl(text)) {
            return toWebUrl(text);
        }
        try {
            return SEARCH_URL + URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return SEARCH_URL + text;
        }
    }

    public static String toSearchUrl(String input) {
        return convertKeyword(input);
    }

    public static String toWebUrl(String url) {
        if (url == null) {
            return "";
        }
        String text = url.trim();
        return text.isEmpty() || Uri.parse(text).getScheme() != null ? text : "http://" + text;
    }

    /**
     * Hands a non-web address (tel:, intent app schemes ...) to the system; true when the address is
     * not one the web view should load.
     */
    public static boolean handleExternalUrl(Context ctx, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("javascript") || scheme.equals("file") || scheme.equals("data")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /** Titles of the site pages, in the order TxtDownloadSearchFragment builds them for the module type. */
    public static String[] getWebsiteTabTitles() {
        String book = getString(R.string.shelfweb_site_book);
        String comic = getString(R.string.shelfweb_site_comic);
        Constants.ModuleType type = AppConfigManager.getInstance().getModuleType();
        if (type == Constants.ModuleType.BOOK) {
            return new String[]{book};
        } else if (type == Constants.ModuleType.COMIC) {
            return new String[]{comic};
        } else if (type == Constants.ModuleType.BOOK_COMIC) {
            return new String[]{book, comic};
        }
        return new String[]{comic, book};
    }

    /**
     * Sizes the website tab bar to heightDp; the tab text keeps the indicator's own size.
     */
    public static void initIndicator(Context ctx, ScrollIndicatorView indicator, int heightDp, int textSizeSp) {
        indicator.setMinimumHeight(Math.round(heightDp * ctx.getResources().getDisplayMetrics().density));
    }

    /**
     * Global guard against fast repeated taps: false within MIN_CLICK_INTERVAL of the last allowed one.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static void notifyShelfChanged() {
        MessageEvent.post(ACTION_REFRESH_SHELF);
    }

    public static void notifyCollectChanged() {
        MessageEvent.post(ACTION_REFRESH_SHELF);
    }

    public static void onActivityFinish() {
        MessageEvent.post(ACTION_REFRESH_SHELF);
    }

    public static void startBookPage(Activity activity, String collectId, String name, boolean b1, boolean b2) {
        BookDetailActivity.start(activity, collectId, name);
    }
}
