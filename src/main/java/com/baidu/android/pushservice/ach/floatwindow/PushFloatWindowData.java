/*
 * Parcelable carrier for what a push float window displays: title and description text, three
 * bitmaps, and int and string display settings. The Parcel constructor reads the fields in a fixed
 * order, and data written to a parcel must follow that same order. The CREATOR methods,
 * describeContents, toString and writeToParcel each pass their arguments to the protection SDK and
 * cast its reply.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies are dispatched by id through the protection SDK.
public class PushFloatWindowData implements Parcelable {
    /**
     * Standard entry point the framework uses to rebuild instances; createFromParcel and newArray
     * are the two Creator overrides, beside the typed readFromParcel and newArrayOf helpers.
     */
    public static final Parcelable.Creator<PushFloatWindowData> CREATOR = new Parcelable.Creator() {  // from class: com.baidu.android.pushservice.ach.floatwindow.PushFloatWindowData.1
        public PushFloatWindowData readFromParcel(Parcel parcel) {
            return (PushFloatWindowData) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16112, this, new Object[]{parcel});
        }

        public PushFloatWindowData[] newArrayOf(int i) {
            return (PushFloatWindowData[]) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16111, this, new Object[]{Integer.valueOf(i)});
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return (Object[]) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16105, this, new Object[]{Integer.valueOf(i)});
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            return A15740ea32593d70ade99228e59f86e4ae6014993.l(-16106, this, new Object[]{parcel});
        }
    };
    public Bitmap bigImg;
    public int builderId;
    public String builderRes;
    public String description;
    public boolean isLockscreenType;
    public Bitmap rightIcon;
    public int ringVibrateStatus;
    public Bitmap smallIcon;
    public String title;
    public int showSwitch;
    /**
     * Starts as null; the Parcel constructor overwrites it with the string read, which may itself
     * be null.
     */
    public String showParam = null;

    public PushFloatWindowData() {
    }

    /**
     * Read order is title, description, rightIcon, bigImg, showSwitch, showParam, builderId,
     * builderRes, ringVibrateStatus, smallIcon. isLockscreenType is not read, so it keeps its
     * default false after unparcelling.
     */
    public PushFloatWindowData(Parcel parcel) {
        this.title = parcel.readString();
        this.description = parcel.readString();
        // Bitmap's class loader lets readParcelable build the bitmap; a slot written as null reads
        // back as null, so any of the three bitmaps may be absent.
        this.rightIcon = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        this.bigImg = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        this.showSwitch = parcel.readInt();
        this.showParam = parcel.readString();
        this.builderId = parcel.readInt();
        this.builderRes = parcel.readString();
        this.ringVibrateStatus = parcel.readInt();
        this.smallIcon = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
    }

    public int describeContents() {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16108, this, (Object[]) null);
    }

    public String toString() {
        return (String) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16107, this, (Object[]) null);
    }

    public void writeToParcel(Parcel parcel, int i) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16102, this, new Object[]{parcel, Integer.valueOf(i)});
    }
}
