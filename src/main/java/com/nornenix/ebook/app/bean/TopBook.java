package com.nornenix.ebook.app.bean;

import org.litepal.crud.LitePalSupport;

/** Cache of server book ids by name and author (LitePal table); type 0 local, 1 remote. */
public class TopBook extends LitePalSupport {

    private String name;
    private String author;
    private int type;
    private String bId;

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }
}
