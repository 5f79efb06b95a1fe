/*
 * Holds one request's name, author, add time, progress and status, and can cross Intent or process
 * boundaries as a Parcelable. The parcel constructor and writeToParcel must handle the fields in
 * the same order. CREATOR is what the platform uses to rebuild objects.
 */
package com.nornenix.ebook.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Progress of a book the user asked for ("want book"). */
public class UploadProgressBean implements Parcelable {

    private String bookname;
    private String author;
    private String addtime;
    private int progress;
    private String status;

    public String getBookname() {
        return bookname;
    }

    public String getAuthor() {
        return author;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }

    public UploadProgressBean() {
    }

    /**
     * Reads in write order: bookname, author, addtime, progress, status. Swapping two string reads
     * would silently exchange their values, and moving the int would misalign every later read.
     */
    protected UploadProgressBean(Parcel in) {
        bookname = in.readString();
        author = in.readString();
        addtime = in.readString();
        progress = in.readInt();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookname);
        dest.writeString(author);
        dest.writeString(addtime);
        dest.writeInt(progress);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadProgressBean> CREATOR = new Creator<UploadProgressBean>() {
        @Override
        public UploadProgressBean createFromParcel(Parcel in) {
            return new UploadProgressBean(in);
        }

        @Override
        public UploadProgressBean[] newArray(int size) {
            return new UploadProgressBean[size];
        }
    };
}
