package com.nornenix.ebook.app.ui.gudian.xiezuo.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A recommended article (an item of the list reply's body.resultlist, parsed by field name) and,
 * once saved, a favourite row. Also carries a work of the writing home to the detail page.
 */
public class XieZuoNote extends LitePalSupport implements Serializable {
    private String xId;
    private String title;
    private String typeid;
    private String typename;
    private String content;

    public String getxId() {
        return xId;
    }

    public void setxId(String xId) {
        this.xId = xId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
