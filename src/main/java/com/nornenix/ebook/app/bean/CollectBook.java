/*
 * Stores one shelf entry, either a server book or an imported file, with grouping, pinning and
 * reading progress. Identity is collectId alone: equals and hashCode ignore every other field, so
 * lists and sets treat two rows with the same id as one book. fileType decides online versus
 * local, and isLocalBook applies that rule to whatever type it is given.
 */
package com.nornenix.ebook.app.bean;

import android.text.TextUtils;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/** A shelf row (LitePal table); the column names are the field names the callers write. */
public class CollectBook extends LitePalSupport implements Serializable {

    /**
     * The only value that marks an online book; any other non-empty fileType is read as a local
     * file extension.
     */
    public static final String FILE_TYPE_ONLINE = "online";

    private String collectId;
    private String name;
    private String author;
    private String icon;
    // "online" for server books, else the extension of an imported file (txt, epub ...)
    private String fileType = FILE_TYPE_ONLINE;
    private String filePath;
    private String firstChapterId;
    private String lastCapterId;
    private String lastCapterName;
    private String lastUpdateTime;
    /**
     * groupId, groupTitle and stickTime start empty rather than null, so a new object can be
     * compared without null checks.
     */
    private String groupId = "";
    private String groupTitle = "";
    private boolean isGroup;
    private String stickTime = "";
    private String saveTime;
    private int progress;
    private int state;
    private int itemType;

    public String getCollectId() {
        return collectId;
    }

    /**
     * Changing collectId after adding the row to a HashSet, or using it as a HashMap key, strands
     * the row, since its hash changes.
     */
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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Checks the argument, not this row's field: "txt" gives true, while "online", null or empty
     * give false.
     */
    public boolean isLocalBook(String fileType) {
        return !TextUtils.isEmpty(fileType) && !FILE_TYPE_ONLINE.equals(fileType);
    }

    public String getFirstChapterId() {
        return firstChapterId;
    }

    public void setFirstChapterId(String firstChapterId) {
        this.firstChapterId = firstChapterId;
    }

    public String getLastCapterId() {
        return lastCapterId;
    }

    public void setLastCapterId(String lastCapterId) {
        this.lastCapterId = lastCapterId;
    }

    public String getLastCapterName() {
        return lastCapterName;
    }

    public void setLastCapterName(String lastCapterName) {
        this.lastCapterName = lastCapterName;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getStickTime() {
        return stickTime;
    }

    public void setStickTime(String stickTime) {
        this.stickTime = stickTime;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    // 1 marks a row that is not a real book (a group entry)
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Two rows with null collectId are equal only when they are the same object. Rows with ids
     * "b1" and "b1" match even if their names or progress differ. Subclasses pass the instanceof
     * check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectBook)) return false;
        CollectBook other = (CollectBook) o;
        return collectId != null && collectId.equals(other.collectId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and every row with a null id hashes
        // to 0.
        return collectId == null ? 0 : collectId.hashCode();
    }
}
