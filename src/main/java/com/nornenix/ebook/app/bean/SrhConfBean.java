package com.nornenix.ebook.app.bean;

/** Search URL templates of the remote configuration, with {nameorauthor} and {page}. */
public class SrhConfBean {

    private String srh_url;
    private String mh_srh_url;

    public String getSrh_url() {
        return srh_url;
    }

    public String getMh_srh_url() {
        return mh_srh_url;
    }
}
