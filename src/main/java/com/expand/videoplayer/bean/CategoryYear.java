package com.expand.videoplayer.bean;

/** A year filter of the video categories. */
public class CategoryYear {

    public String name;
    public String id;

    public CategoryYear(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
