package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/** A chapter the auto-cache queue failed to fetch (LitePal table). */
public class CacheFailedBean extends LitePalSupport {

    private String collectId;
    private String chapterId;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
