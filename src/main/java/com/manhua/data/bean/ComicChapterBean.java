package com.manhua.data.bean;

/** One chapter of a comic. */
public class ComicChapterBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
