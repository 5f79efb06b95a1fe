package com.nornenix.ebook.app.bean;

/** Share settings of the remote configuration; landing_page may hold {cc} and {channel}. */
public class NewShareDisBean {

    private String landing_page;

    public String getLanding_page() {
        return landing_page;
    }
}
