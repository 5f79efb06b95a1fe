/*
 * Holds one comment's fields as public mutable fields with getters. Only getContent changes its
 * value: it turns null into an empty string, so the adapter's Html.fromHtml call gets a string.
 */
package com.tr.pridatec.sdk.bean;

/** One comment, or the official message shown above the comments. */
public class TrCommentBean {
    public String id;
    public String userName;
    public String userFace;
    public String content;
    /**
     * The like count, which the adapter shows as a decimal string.
     */
    public int praise;
    public String time;
    public String clicktype;
    public String apk_pkg;
    public String target;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getPraise() {
        return praise;
    }

    public String getTime() {
        return time;
    }

    public String getClicktype() {
        return clicktype;
    }

    public String getApk_pkg() {
        return apk_pkg;
    }

    public String getTarget() {
        return target;
    }
}
