/*
 * Holds five editor options and moves them through an Android Parcel, so they can ride in an
 * Intent. writeToParcel and the Parcel constructor must use the same field order and types, and
 * CREATOR is what the platform calls to rebuild an instance. The static dialogInterceptor is
 * shared across the process and is never parcelled, so it does not travel with a params object.
 */
package com.comic.audit.doodle;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.hzw.doodle.core.IDoodle;

/** Options of the doodle editor, carried in its Intent. */
public class DoodleParams implements Parcelable {

    /** Dialog types a DialogInterceptor may take over. */
    public enum DialogType {
        SAVE
    }

    public interface DialogInterceptor {
        /** Returns true when it handled the dialog itself. */
        boolean interceptDialog(Activity activity, IDoodle doodle, DialogType type);
    }

    /** Global dialog hook; null unless the host sets it. */
    public static DialogInterceptor dialogInterceptor;

    public boolean fullScreen;
    public String imagePath;
    public float paintSize;
    public int paintColor;
    public boolean scalable;

    public DoodleParams() {
    }

    protected DoodleParams(Parcel in) {
        // Booleans travel as ints: 0 reads back as false and any other value as true. The read
        // order must match writeToParcel exactly, or fields pick up each other's values.
        fullScreen = in.readInt() != 0;
        imagePath = in.readString();
        paintSize = in.readFloat();
        paintColor = in.readInt();
        scalable = in.readInt() != 0;
    }

    /**
     * Returns the static field, so every params instance sees the same interceptor.
     */
    public static DialogInterceptor getDialogInterceptor() {
        return dialogInterceptor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout, so any new field must be added at
        // the same position here and in the Parcel constructor.
        dest.writeInt(fullScreen ? 1 : 0);
        dest.writeString(imagePath);
        dest.writeFloat(paintSize);
        dest.writeInt(paintColor);
        dest.writeInt(scalable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel in) {
            return new DoodleParams(in);
        }

        @Override
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };
}
