/*
 * Carries one book from server replies into the screens. Because it is Serializable, it can also
 * travel in Intent extras, such as the "book" extra of the detail screen. Fields are named after
 * the JSON keys, so renaming one makes that key stop filling it. itemType tells which reader
 * applies, and the two nested lists hold related titles by id and name.
 */
package com.nornenix.ebook.app.bean;

import java.io.Serializable;
import java.util.List;

/** A book as the server sends it (detail, rank, store and search lists); Gson maps the fields by name. */
public class Book implements Serializable {

    private String id;
    private String name;
    private String author;
    private String img;
    private String desc;
    private String cName;
    private String bookStatus;
    private String firstChapterId;
    private String lastChapterId;
    private String lastChapter;
    private String lastTime;
    private String updateTime;
    // 1 novel, 2 not openable, other values comic
    private int itemType = 1;
    /**
     * Null when the reply omits the list, so readers must check before iterating.
     */
    private List<SameCategoryBooksNameBean> sameCategoryBooks;
    private List<SameUserBooksNameBean> sameUserBooks;

    public String getId() {
        return id;
    }

    /**
     * Together with setName, this lets a Book be built from just an id and a title, as
     * BookDetailActivity.start does. Other fields keep their defaults, with itemType at 1.
     */
    public void setId(String id) {
        this.id = id;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public String getCName() {
        return cName;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getFirstChapterId() {
        return firstChapterId;
    }

    public void setFirstChapterId(String firstChapterId) {
        this.firstChapterId = firstChapterId;
    }

    public String getLastChapterId() {
        return lastChapterId;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<SameCategoryBooksNameBean> getSameCategoryBooks() {
        return sameCategoryBooks;
    }

    public List<SameUserBooksNameBean> getSameUserBooks() {
        return sameUserBooks;
    }

    /**
     * Every nested element must be Serializable too, or writing a Book that holds these lists into
     * an Intent fails.
     */
    public static class SameCategoryBooksNameBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Has the same id and name shape as SameCategoryBooksNameBean, but the types are not
     * interchangeable, so code taking one list cannot take the other.
     */
    public static class SameUserBooksNameBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
