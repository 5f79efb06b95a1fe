package sdk.comment.core.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tr.pridatec.sdk.bean.TrSourceType;

import java.util.Locale;

import app.url.ImageLoader;

public class CommentUtils {

    /** The service's key of a kind of object: "book" or "comic". */
    public static String getSourceKey(TrSourceType type) {
        return type == null ? "" : type.name().toLowerCase(Locale.ROOT);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        ImageLoader.loadImage(url, view);
    }

    /** Click type "url" opens the target in the browser; other types have no target here. */
    public static void handleClick(Context context, String clickType, String url) {
        if (!"url".equals(clickType) || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
