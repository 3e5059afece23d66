package app.eventbus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.braravel.driver.ipstack.HistoryRecord;
import com.braravel.driver.ipstack.ReorderStack;

/**
 * The page history of the app and the activity that hosts it (implemented by NavigationTask, got
 * from ActivityHolder).
 */
public interface TaskManager {

    /** Told when a finish request comes; true when the activity is to finish as well. */
    interface Listener {
        void onFinish(boolean needFinishActivity);
    }

    /**
     * Listeners get onFinish when a finish request comes.
     */
    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** The base record of the task, kept when the other records are cleared. */
    HistoryRecord getCurrentRecord();

    /**
     * Sets the record that finishOthers keeps.
     */
    void setCurrentRecord(HistoryRecord currentRecord);

    /** Sets the class name of the activity that pages are pushed into. */
    void pushName(String targetClassName);

    /** Binds the activity that hosts the pages. */
    void registerPage(Activity activity);

    /** Unbinds the activity. */
    void releaseActivity();

    /** The activity that hosts the pages, or null when none is bound. */
    Activity getCurrentActivity();

    /** Opens the page of class className (tag and arguments) in the hosting activity. */
    void pushPage(Context context, String className, String tag, Bundle bundle);

    void startIntent(Context context, Intent intent);

    void addHistory(HistoryRecord record);

    /** Removes the record and closes its page; false when the record is not in the history. */
    boolean removeRecord(HistoryRecord record);

    ReorderStack<HistoryRecord> getRecords();

    HistoryRecord getTopRecord();

    boolean pop();

    /** Removes every record but the base one and closes their pages. */
    void finishOthers();

    /**
     * Changes the tag of the record for targetClassName from oldTag to newTag.
     */
    void updateRecordTag(String targetClassName, String oldTag, String newTag);

    void goBack();

    /** Closes every page and the activity. */
    void destroy();

    Parcelable saveState();

    /**
     * Takes the Parcelable that saveState returned.
     */
    void restoreState(Parcelable state);
}
