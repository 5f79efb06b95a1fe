package tr.comment.sdk.core;

import android.content.Context;

import com.tr.pridatec.sdk.R;

import app.common.PrefsStore;

/** Settings of the comment SDK, set by its host app: day or night look, theme colour, chosen avatar. */
public class CommentConfig {
    public static final String USER_FACE_TAG_KEY = "SP_USERFACE_TAG_KEY";

    private static volatile boolean nightMode;

    public static boolean isNightMode() {
        return nightMode;
    }

    /** Views read the mode when they are built. */
    public static void setNightMode(boolean night) {
        nightMode = night;
    }

    public static int getThemeColor(Context context) {
        return context.getColor(R.color.tr_sdk_comment_theme);
    }

    /** The tag TrUserFaceLayout stored for the chosen avatar; "" before any choice. */
    public static String getUserFaceTag() {
        return PrefsStore.getString(USER_FACE_TAG_KEY, "");
    }
}
