package com.manhua.data.bean;

import org.litepal.crud.LitePalSupport;

/** A comic on the shelf (LitePal table). */
public class ComicCollectBean extends LitePalSupport {

    private String collectId;
    private String name;
    private String author;
    private String icon;

    public String getCollectId() {
        return collectId;
    }
}
