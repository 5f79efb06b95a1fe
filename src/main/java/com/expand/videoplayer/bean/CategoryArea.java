package com.expand.videoplayer.bean;

/** A region filter of the video categories. */
public class CategoryArea {

    public String name;
    public String id;

    public CategoryArea(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
