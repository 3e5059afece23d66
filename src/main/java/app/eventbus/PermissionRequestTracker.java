package app.eventbus;

import android.os.Bundle;

import com.braravel.driver.ipstack.Page;

import java.util.AbstractCollection;

/**
 * A task (an activity holding pages) as the task manager sees it: its pages, and how to finish it
 * or open a page in it. Implemented by com.braravel.driver.ipstack.BaseTask.
 */
public interface PermissionRequestTracker {

    /**
     * Collection access only: callers can iterate and count the pages, with no index lookup.
     */
    AbstractCollection<Page> getPages();

    void finish();

    /** Opens the page named pageClassName, tagged pageTag, with bundle as its arguments. */
    void navigate(String moduleId, String pageClassName, String pageTag, Bundle bundle);
}
