package com.nornenix.ebook.app.ui.gudian.xiezuo.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A work of the writing home, stored locally: icon is a cover file path, or "1" to "3" for the
 * default notes' built-in cover.
 */
public class CreateNote extends LitePalSupport {
    private String cId;
    private String title;
    private String type;
    private String icon;
    private String content;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
