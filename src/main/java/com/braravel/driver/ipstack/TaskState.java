/*
 * Carries the page history through a Parcel: records holds the whole history as an array of
 * HistoryRecord, and currentRecord is a single record kept beside it. Each record is written and
 * read by HistoryRecord's own parcel code.
 */
package com.braravel.driver.ipstack;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The page history saved with the activity's instance state and handed back on restore.
 */
public class TaskState implements Parcelable {
    public HistoryRecord[] records;
    public HistoryRecord currentRecord;

    public TaskState() {
    }

    protected TaskState(Parcel in) {
        // Fields are read back in the order writeToParcel wrote them, the array first and then the
        // single record, so changing one side alone misreads the parcel.
        records = in.createTypedArray(HistoryRecord.CREATOR);
        // HistoryRecord's class loader lets the parcel resolve the record class when it unpacks
        // it.
        currentRecord = in.readParcelable(HistoryRecord.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(records, flags);
        dest.writeParcelable(currentRecord, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskState> CREATOR = new Creator<TaskState>() {
        @Override
        public TaskState createFromParcel(Parcel in) {
            return new TaskState(in);
        }

        @Override
        public TaskState[] newArray(int size) {
            return new TaskState[size];
        }
    };
}
