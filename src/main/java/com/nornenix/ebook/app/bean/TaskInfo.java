/*
 * Tracks one download by file name and url through the four state constants. filePath stays null
 * until setFilePath is called.
 */
package com.nornenix.ebook.app.bean;

/** A file download queued from the in-app browser. */
public class TaskInfo {

    public static final int STATE_WAITING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;

    private final String fileName;
    private final String url;
    /**
     * Marked volatile so that a state written on one thread is seen by readers on others. setState
     * accepts any int without checking it.
     */
    private volatile int state = STATE_WAITING;
    private String filePath;

    public TaskInfo(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
