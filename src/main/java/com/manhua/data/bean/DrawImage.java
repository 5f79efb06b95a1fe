/*
 * A plain holder for one cell of a multi-type grid. The list adapter calls getItemType to pick the
 * cell layout. The setters store itemType, date and imagePath with no checks.
 */
package com.manhua.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One cell of the drawing grid: 1 = date header, 2 = image. */
public class DrawImage implements MultiItemEntity {

    private int itemType;
    private String date;
    private String imagePath;

    /**
     * Returns itemType as last set; it is 0 until setItemType is called.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
