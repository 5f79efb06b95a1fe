package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/** A book whose chapter list the auto-cache queue failed to fetch (LitePal table). */
public class CacheFailedBean extends LitePalSupport {

    private String collectId;

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
}
