package com.nornenix.ebook.app.bean;

/** A book category. */
public class Classify {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
