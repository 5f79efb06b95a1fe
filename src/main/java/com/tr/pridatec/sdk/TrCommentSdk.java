package com.tr.pridatec.sdk;

import android.content.Context;

import com.tr.pridatec.sdk.bean.TrSourceType;
import com.tr.pridatec.sdk.view.TrCommentActivity;

/** Entry of the comment SDK: its service host and the full comment page. */
public class TrCommentSdk {
    public static final String API_HOST = "https://comment.trsdk.example";

    public static void openCommentActivity(Context context, TrSourceType type, String objectId, String objectTitle) {
        TrCommentActivity.start(context, type, objectId, objectTitle);
    }
}
