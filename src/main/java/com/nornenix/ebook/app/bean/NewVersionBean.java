/*
 * Holds the update-check reply: version name, apk link, update notes and a force flag.
 */
package com.nornenix.ebook.app.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of ApiUrls.getVersionUrl(). */
public class NewVersionBean {

    private String version_name;
    private int version_code;
    private String apk_url;
    /**
     * The JSON key update_info fills content, so the field can be renamed but the key must stay.
     */
    @SerializedName("update_info")
    private String content;
    private boolean force_user;

    public String getVersion_name() {
        return version_name;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getContent() {
        return content;
    }

    public boolean isForce_user() {
        return force_user;
    }
}
