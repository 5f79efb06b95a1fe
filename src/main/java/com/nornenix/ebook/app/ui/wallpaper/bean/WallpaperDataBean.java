/*
 * One item of the wallpaper multi-type lists. The adapter picks its layout from getItemType, and
 * index records the item's position.
 */
package com.nornenix.ebook.app.ui.wallpaper.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One row of the wallpaper lists: a category title (type 1) or a wallpaper (type 2, parsed from "url"/"title"). */
public class WallpaperDataBean implements MultiItemEntity {

    private String id;
    private String title;
    private String url;
    private String user_id;
    private int index;
    /**
     * The value is 1 for a category title row and 2 for a wallpaper row. It is returned as-is to
     * the adapter for view selection.
     */
    private int itemType;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
