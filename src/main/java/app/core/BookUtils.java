/*
 * Helpers the screens call for book tasks: the reader's channel preference from PrefsStore,
 * opening the downloads list or the collection page, a plain OK alert, the block check from
 * AppConfigManager, and a picture of a book to share. renderToView walks the target's view tree,
 * fills in the cover, name and author, then posts share to the view's queue. share draws the view
 * into a bitmap, writes it as a PNG under the root directory's "share" folder and hands the file
 * to ShareUtils with the package's fileprovider authority.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.manager.PathManager;
import com.nornenix.ebook.app.ui.activity.DownloadTxtListActivity;
import com.nornenix.ebook.app.ui.gudian.GuDianManagerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.common.AppInfo;
import app.common.PrefsStore;
import app.config.AppConfigManager;
import app.url.ImageLoader;
import app.util.ShareUtils;

/** Book-related helpers shared by the screens. */
public class BookUtils {
    private static final String KEY_GENDER = "SP_READER_GENDER_KEY";

    /** The reader's channel preference: "man" (default) or "lady". */
    public static boolean isMale() {
        // Any stored value other than "lady" counts as male, and so does the default "man" when
        // nothing is stored.
        return !"lady".equals(PrefsStore.getString(KEY_GENDER, "man"));
    }

    /** Opens the list of downloaded book files. */
    public static void openCacheDir(Activity activity) {
        activity.startActivity(new Intent(activity, DownloadTxtListActivity.class));
    }

    /** Opens the collection page. */
    public static void openPage(Activity activity) {
        GuDianManagerActivity.start(activity, activity.getString(R.string.z7), "11");
    }

    public static void showAlert(Activity activity, String title, String message) {
        // OK has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void init() {
    }

    public static boolean isBookUnavailable(String bookId) {
        // The first AppConfigManager.getInstance call of a run with no stored configuration waits
        // for the server replies on the calling thread.
        return AppConfigManager.getInstance().isBookBlocked(bookId);
    }

    /**
     * Fills the view with the book (first image: cover; first two texts: name and author), then
     * shares a picture of it.
     */
    public static void renderToView(final Activity activity, final View target, final Book book) {
        // A null book or target leaves the views untouched and shares nothing.
        if (book == null || target == null) {
            return;
        }
        List<View> views = new ArrayList<>();
        // collect lists the target first, then its descendants depth-first in child order, so
        // "first image" and "first two texts" follow that order.
        collect(target, views);
        int texts = 0;
        boolean cover = false;
        for (View view : views) {
            if (view instanceof ImageView && !cover) {
                ImageLoader.loadImage(book.getImg(), (ImageView) view);
                cover = true;
            } else if (view instanceof TextView && texts < 2) {
                ((TextView) view).setText(texts++ == 0 ? book.getName() : book.getAuthor());
            }
        }
        // Posting runs share after the work already queued on the main thread, such as a pending
        // layout pass, so the view usually has its size by then.
        target.post(() -> share(activity, target, book));
    }

    private static void share(Activity activity, View target, Book book) {
        try {
            // A view that was never laid out is measured at the screen's width with unbounded
            // height and placed at the origin, so that it has a size to draw at.
            if (target.getWidth() == 0 || target.getHeight() == 0) {
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                target.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                target.layout(0, 0, target.getMeasuredWidth(), target.getMeasuredHeight());
            }
            // Math.max(1, …) keeps a zero size from reaching createBitmap, which rejects it.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, target.getWidth()), Math.max(1, target.getHeight()), Bitmap.Config.ARGB_8888);
            target.draw(new Canvas(bitmap));
            File dir = new File(PathManager.getInstance().getRootDir(), "share");
            dir.mkdirs();
            // The name comes from the book id, so sharing the same book again overwrites its
            // earlier picture.
            File file = new File(dir, "book_" + book.getId() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ShareUtils.shareFile(activity, file.getPath(), AppInfo.getPackageName() + ".fileprovider");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-order traversal: a parent is added before its children, and the recursion goes as deep
     * as the view tree.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
