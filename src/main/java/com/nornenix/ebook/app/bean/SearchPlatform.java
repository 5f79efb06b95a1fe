package com.nornenix.ebook.app.bean;

/** A site the search can be sent to. */
public class SearchPlatform {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
