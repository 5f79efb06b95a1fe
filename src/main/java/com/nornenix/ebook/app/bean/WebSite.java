/*
 * Holds a site's name, url and tag colour string exactly as received, with getters only and no
 * parsing.
 */
package com.nornenix.ebook.app.bean;

/** An external site of the txt-download page. */
public class WebSite {

    private String sitename;
    private String siteurl;
    private String tagcolor;

    public String getSitename() {
        return sitename;
    }

    public String getSiteurl() {
        return siteurl;
    }

    public String getTagcolor() {
        return tagcolor;
    }
}
