package com.nornenix.ebook.app.bean;

/** One hot or history search keyword. */
public class SearchStr {

    private String str;

    public SearchStr(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
