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

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
