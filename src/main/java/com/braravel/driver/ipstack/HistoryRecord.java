package com.braravel.driver.ipstack;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One entry of the page history: which task (activity class and instance tag) holds which page
 * (page class and page tag).
 */
public class HistoryRecord implements Parcelable {
    /** Class name of the task (activity) holding the page. */
    public String taskClassName;
    /** Tag of the task instance, see {@link #getTaskTag(Object)}. */
    public String taskTag;
    /** Class name of the page. */
    public String pageClassName;
    /** Tag of the page; null for a page opened without one. */
    public String pageTag;
    /** Component id the page was navigated to with. */
    public String comId;
    /** Which task instance wrote the record, see {@link #createPageInfo(Activity)}. */
    public String pageInfo;

    public HistoryRecord() {
    }

    public HistoryRecord(String taskClassName, String pageClassName) {
        // A null pageTag marks a page opened without a tag. matches treats two null tags as equal.
        this(taskClassName, pageClassName, null);
    }

    public HistoryRecord(String taskClassName, String pageClassName, String pageTag) {
        this.taskClassName = taskClassName;
        this.pageClassName = pageClassName;
        this.pageTag = pageTag;
    }

    /** The tag of a task instance: its identity hash, so two instances of one class differ. */
    public static String getTaskTag(Object task) {
        // A null task gives a null tag. Otherwise the tag is the identity hash in hex, so
        // 0x1b6d3586 gives "1b6d3586". It only names that object while the object lives.
        return task == null ? null : Integer.toHexString(System.identityHashCode(task));
    }

    /** Names the task instance that records a page, as class@tag. */
    public static String createPageInfo(Activity activity) {
        // activity must not be null, because getClass would throw. The result looks like
        // "MainActivity@1b6d3586".
        return activity.getClass().getName() + "@" + getTaskTag(activity);
    }

    /** Same task class, page class and page tag; the task tag and the other fields are not compared. */
    public boolean matches(HistoryRecord other) {
        // TextUtils.equals counts two nulls as equal, so two untagged pages of one class match.
        return other != null
                && TextUtils.equals(taskClassName, other.taskClassName)
                && TextUtils.equals(pageClassName, other.pageClassName)
                && TextUtils.equals(pageTag, other.pageTag);
    }

    @Override
    public String toString() {
        return "HistoryRecord{" + taskClassName + "@" + taskTag + " " + pageClassName + "#" + pageTag + "}";
    }

    protected HistoryRecord(Parcel in) {
        // The fields are read in the order writeToParcel writes them. Moving one field on either
        // side shifts every later string into the wrong field.
        taskClassName = in.readString();
        taskTag = in.readString();
        pageClassName = in.readString();
        pageTag = in.readString();
        comId = in.readString();
        pageInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskClassName);
        dest.writeString(taskTag);
        dest.writeString(pageClassName);
        dest.writeString(pageTag);
        dest.writeString(comId);
        dest.writeString(pageInfo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<HistoryRecord> CREATOR = new Creator<HistoryRecord>() {
        @Override
        public HistoryRecord createFromParcel(Parcel in) {
            return new HistoryRecord(in);
        }

        @Override
        public HistoryRecord[] newArray(int size) {
            return new HistoryRecord[size];
        }
    };
}
