package com.braravel.driver.ipstack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.AbstractCollection;

import app.eventbus.ActivityHolder;
import app.eventbus.EventBus;
import app.eventbus.NaviStateManager;
import app.eventbus.PageCache;
import app.eventbus.PermissionRequestTracker;
import app.eventbus.TaskManager;

/**
 * The activity that holds a stack of pages. Each started page gets a history record in the task
 * manager and is added on top; the page it covers is hidden (persist container) or detached
 * (replace container). Going back removes the page's record, which takes the page off the stack
 * and shows the page under it again with the closing page's result.
 */
public class BaseTask extends FragmentActivity implements PermissionRequestTracker {
    /**
     * Key under which the task manager's state is saved with the activity; initBase reads it back.
     */
    private static final String KEY_TASK_STATE = "ipstack_task_state";

    /** Which views of the activity's layout hold the pages. */
    public final LayoutHelper layoutHelper = new LayoutHelper();
    /** Posts page names to {@link #pageInfoView}; made by the subclass that shows them. */
    protected Handler pageInfoHandler;
    /** Developer overlay with the name of the page on top. */
    protected PageInfoView pageInfoView;

    /**
     * Bottom first. Its remove also brings the next page back on top.
     */
    private final PageStack pages = new PageStack();
    /** The result of the page being closed, handed to the page that comes back on top. */
    private Bundle pendingResult;

    /**
     * Runs the activity's onCreate, puts back the history saved with the instance state and makes
     * this task known to the task manager. Called from the subclass's onCreate.
     */
    protected void initBase(@Nullable Bundle savedInstanceState) {
        // super.onCreate restores the fragments first, so restorePages can then find them by tag.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // History is restored before the pages, because restorePages walks it.
            ActivityHolder.getTaskManager().restoreState(savedInstanceState.getParcelable(KEY_TASK_STATE));
            restorePages();
        }
        // Posted on every create, whether restored or not.
        EventBus.getDefault().post(new NaviStateManager(NaviStateManager.STATE_START, this));
    }

    /** The pages of this task, bottom first. */
    public PageStack pageStack() {
        return pages;
    }

    @Override
    public AbstractCollection<Page> getPages() {
        return pages;
    }

    @Nullable
    public BasePage topPage() {
        // Null when the stack is empty.
        return (BasePage) pages.lastRecord();
    }

    @Override
    public void navigate(String moduleId, String pageClassName, String pageTag, Bundle bundle) {
        startPage(pageClassName, pageTag, bundle);
    }

    /**
     * Shows the page of class className with the given tag. A page of that class and tag already
     * in the stack is brought back to the top and gets the bundle through onNewBundle; otherwise a
     * new page is made with the bundle as its arguments.
     */
    public void startPage(String className, @Nullable String tag, @Nullable Bundle bundle) {
        // layoutHelper.attach must run first, or the container ids are not checked.
        if (!layoutHelper.attached) {
            throw new IllegalStateException("startPage before layoutHelper.attach");
        }
        BasePage existing = findPage(className, tag);
        if (existing != null) {
            // A page already in the stack is moved, not made again. The bundle goes to onNewBundle
            // instead of new arguments, and no record is added.
            reorderToTop(existing);
            existing.onNewBundle(bundle);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Made by class name through the fragment factory, so the default factory needs a public
        // no-argument constructor.
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), className);
        if (!(fragment instanceof BasePage)) {
            throw new IllegalArgumentException(className + " is not a BasePage");
        }
        BasePage page = (BasePage) fragment;
        page.setArguments(bundle);
        page.setPageTag(tag);

        TaskManager taskManager = ActivityHolder.getTaskManager();
        // A record written ahead of the page is reused, so the history does not get a second
        // record for the same page.
        HistoryRecord record = findUnboundRecord(className, tag);
        if (record == null) {
            record = new HistoryRecord(getClass().getName(), className, tag);
            record.comId = className;
            record.taskTag = HistoryRecord.getTaskTag(this);
            taskManager.addHistory(record);
        } else {
            // The record now belongs to this instance of the task.
            record.taskTag = HistoryRecord.getTaskTag(this);
        }
        // The first page of the task is its base: clearing the others keeps it.
        if (pages.isEmpty()) {
            taskManager.setCurrentRecord(record);
        }

        BasePage previous = topPage();
        FragmentTransaction transaction = fm.beginTransaction();
        if (previous != null) {
            // The old top is hidden or detached in the same transaction that adds the new one.
            cover(transaction, previous);
        }
        // The fragment tag is the class name plus the page tag, the same string restorePages
        // searches by.
        transaction.add(layoutHelper.containerIdFor(page), page, fragmentTag(page));
        pages.push(page);
        // Allowing state loss means a page started after the state was saved still shows, but it
        // can be missing if the activity is then rebuilt.
        transaction.commitAllowingStateLoss();
        onTopChanged(page);
        // Removed only after the new page is on top. The removal is then not of the top page, so
        // nothing under it is shown again.
        if (previous != null && previous.isRemovable()) {
            removePage(previous);
        }
    }

    /** Takes page off the stack; the page under it comes back on top with result. */
    void goBack(BasePage page, @Nullable Bundle result) {
        // A page already gone is ignored, so a second close does nothing.
        if (!pages.contains(page)) {
            return;
        }
        if (pages.size() == 1) {
            // Nothing to go back to in this task.
            finish();
            return;
        }
        // onPageRemoved reads the result during removePage. Clearing it afterwards drops it if the
        // page was not on top and nothing read it.
        pendingResult = result;
        removePage(page);
        pendingResult = null;
    }

    /** Called with the top page's class name whenever another page comes on top. */
    protected void onPageNameChanged(String canonicalName) {
    }

    /**
     * Sets the activity's intent and acts on a navigation intent: one naming a target page opens
     * that page, a back intent hands its parameter to the page on top.
     */
    public void handleIntent(Intent intent) {
        setIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle param = intent.getBundleExtra("target_page_param");
        String target = intent.getStringExtra("target_page_name");
        // A target page takes precedence over the back flag.
        if (!TextUtils.isEmpty(target)) {
            startPage(target, intent.getStringExtra("target_page_tag"), param);
        } else if (intent.getBooleanExtra("com.baidu.map.act.back", false)) {
            BasePage top = topPage();
            if (top != null) {
                top.setResultBundle(param);
                top.onPageShow(param);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        BasePage top = topPage();
        if (top == null) {
            super.onBackPressed();
            return;
        }
        if (top.onBackPressed()) {
            return;
        }
        // The top closes through goBack like any other close, with no result.
        if (pages.size() > 1) {
            top.goBack();
        } else if (top.isBackEnabled()) {
            finish();
        } else {
            // The last page stays; the app only goes to the background.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets initBase rebuild the history and the stack after the activity is re-created.
        outState.putParcelable(KEY_TASK_STATE, ActivityHolder.getTaskManager().saveState());
    }

    @Override
    protected void onDestroy() {
        // Only when the activity really ends. A re-creation keeps the pages for restorePages.
        if (isFinishing()) {
            // The pages leave for good with the activity.
            for (Page page : pages.toArray(new Page[0])) {
                // The loop runs over a copy, so recycling may change the stack meanwhile.
                PageCache.getInstance().recycle(page);
            }
        }
        // The pages end first: they still find this activity as the container.
        super.onDestroy();
        // The task manager drops this task and its records.
        EventBus.getDefault().post(new NaviStateManager(NaviStateManager.STATE_RELEASE, this));
        TaskManager taskManager = ActivityHolder.getTaskManager();
        // Only the task manager's current activity releases it. A task ending behind a newer one
        // leaves that one in place.
        if (taskManager.getCurrentActivity() == this) {
            taskManager.releaseActivity();
        }
    }

    private void reorderToTop(BasePage page) {
        BasePage top = topPage();
        // Already on top: no transaction. The caller still hands over the bundle.
        if (page == top) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        cover(transaction, top);
        uncover(transaction, page, null);
        pages.moveToTop(page);
        HistoryRecord record = recordOf(page);
        if (record != null) {
            // The record moves with the page, so the history keeps the stack's order.
            ActivityHolder.getTaskManager().getRecords().moveToTop(record);
        }
        transaction.commitAllowingStateLoss();
        onTopChanged(page);
        // Same as in startPage: the old top goes only after it stopped being the top.
        if (top.isRemovable()) {
            removePage(top);
        }
    }

    /** Removes the page's record; the task manager takes the page off the stack and removes it. */
    private void removePage(BasePage page) {
        HistoryRecord record = recordOf(page);
        // True means the task manager has taken the page off the stack and removed its fragment.
        // Otherwise it is done below.
        if (record != null && ActivityHolder.getTaskManager().removeRecord(record)) {
            return;
        }
        // A page without a record is taken off here.
        pages.remove(page);
        // Without a record this is the only place the fragment is removed.
        getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        PageCache.getInstance().recycle(page);
    }

    /** Called by the page stack when a page leaves it. */
    private void onPageRemoved(BasePage page, boolean wasTop) {
        // A page taken from under the top changes nothing on screen.
        if (!wasTop) {
            return;
        }
        page.onPageLeave();
        BasePage top = topPage();
        // Read once and cleared, so a result reaches only the page that comes back on top.
        Bundle result = pendingResult;
        pendingResult = null;
        // While finishing or destroyed, no page is shown again, and the result is dropped.
        if (top == null || isFinishing() || isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        uncover(transaction, top, result);
        transaction.commitAllowingStateLoss();
        onTopChanged(top);
    }

    private void cover(FragmentTransaction transaction, BasePage page) {
        // onPageLeave runs before the hide or detach is committed.
        page.onPageLeave();
        if (page.getPageMode() == BasePage.PAGE_MODE_PERSIST) {
            transaction.hide(page);
        } else {
            // Detaching destroys the view, and onDestroyView then marks the page restored.
            transaction.detach(page);
        }
    }

    private void uncover(FragmentTransaction transaction, final BasePage page, final Bundle result) {
        // Set before the page's view and onResume come back, so they can read it.
        page.setResultBundle(result);
        if (page.getPageMode() == BasePage.PAGE_MODE_PERSIST) {
            transaction.show(page);
        } else {
            transaction.attach(page);
        }
        // onPageShow runs only once the transaction has been applied, so the page is shown or
        // attached by then.
        transaction.runOnCommit(new Runnable() {
            @Override
            public void run() {
                page.onPageShow(result);
            }
        });
    }

    private void onTopChanged(BasePage page) {
        applyWindowStyle(page);
        onPageNameChanged(page.getClass().getCanonicalName());
    }

    private void applyWindowStyle(BasePage page) {
        Window window = getWindow();
        if (page.isSupportFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Starts from zero every time, so the flags of the page before are cleared.
        int uiFlags = 0;
        if (page.isImmersive()) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // Only immersive pages set the colour. A page without it leaves the colour as it was.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (page.isStatusBarLight()) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
    }

    private BasePage findPage(String className, String tag) {
        for (Page page : pages) {
            // Matches the exact class, not subclasses. TextUtils.equals makes a null tag match a
            // null tag.
            if (page.getClass().getName().equals(className) && TextUtils.equals(page.getPageTag(), tag)) {
                return (BasePage) page;
            }
        }
        return null;
    }

    /** This task's record of the page. */
    private HistoryRecord recordOf(BasePage page) {
        String taskTag = HistoryRecord.getTaskTag(this);
        ReorderStack<HistoryRecord> records = ActivityHolder.getTaskManager().getRecords();
        // Searched from the newest down, so the latest matching record wins.
        for (int i = records.size() - 1; i >= 0; i--) {
            HistoryRecord record = records.get(i);
            if (getClass().getName().equals(record.taskClassName) && TextUtils.equals(taskTag, record.taskTag)
                    && page.getClass().getName().equals(record.pageClassName)
                    && TextUtils.equals(page.getPageTag(), record.pageTag)) {
                return record;
            }
        }
        return null;
    }

    /** A record of this task class for the page that has no page yet, e.g. one written before the first page starts. */
    private HistoryRecord findUnboundRecord(String className, String tag) {
        String taskTag = HistoryRecord.getTaskTag(this);
        for (HistoryRecord record : ActivityHolder.getTaskManager().getRecords()) {
            if (getClass().getName().equals(record.taskClassName) && className.equals(record.pageClassName)
                    && TextUtils.equals(tag, record.pageTag)
                    && (record.taskTag == null || record.taskTag.equals(taskTag))) {
                return record;
            }
        }
        return null;
    }

    /** Puts the pages the fragment manager restored back into the stack, in history order. */
    private void restorePages() {
        FragmentManager fm = getSupportFragmentManager();
        String taskTag = HistoryRecord.getTaskTag(this);
        for (HistoryRecord record : ActivityHolder.getTaskManager().getRecords()) {
            if (!getClass().getName().equals(record.taskClassName)) {
                continue;
            }
            // The task tag changes with the new instance, so the restored records are claimed by
            // this one.
            record.taskTag = taskTag;
            // Built like fragmentTag. A null page tag becomes "null" on both sides, so "Foo" with
            // a null tag looks up "Foonull". A record whose fragment was not restored yields no
            // page.
            Fragment fragment = fm.findFragmentByTag(record.pageClassName + record.pageTag);
            if (fragment instanceof BasePage) {
                pages.push((BasePage) fragment);
            }
        }
    }

    private static String fragmentTag(BasePage page) {
        // The same tag the task manager looks the fragment up by when it removes a record.
        return page.getClass().getName() + page.getPageTag();
    }

    /** The pages of a task; a page taken out of it shows the one under it again. */
    public class PageStack extends ReorderStack<Page> {

        /** The task manager's history of all tasks' pages. */
        public ReorderStack<HistoryRecord> history() {
            return ActivityHolder.getTaskManager().getRecords();
        }

        @Override
        public synchronized boolean remove(Object page) {
            // Taken before the removal, since afterwards the next page is last.
            boolean wasTop = !isEmpty() && lastElement() == page;
            boolean removed = super.remove(page);
            if (removed && page instanceof BasePage) {
                onPageRemoved((BasePage) page, wasTop);
            }
            return removed;
        }
    }

    /** The two page containers of the activity's layout. */
    public static class LayoutHelper {
        private int persistContainerId;
        private int replaceContainerId;
        /**
         * Set only by attach. startPage refuses to run until it is true.
         */
        private boolean attached;

        public void setContainerIds(int persistContainerId, int replaceContainerId) {
            this.persistContainerId = persistContainerId;
            this.replaceContainerId = replaceContainerId;
        }

        /** Checks that the activity's layout has both containers; pages can start after this. */
        public void attach(Activity activity) {
            // setContainerIds and setContentView must both come before this check.
            if (activity.findViewById(persistContainerId) == null || activity.findViewById(replaceContainerId) == null) {
                throw new IllegalStateException("the layout has no page containers");
            }
            attached = true;
        }

        int containerIdFor(BasePage page) {
            // Must match getPageMode at every call, or a page would be added to one container and
            // looked for in the other.
            return page.getPageMode() == BasePage.PAGE_MODE_PERSIST ? persistContainerId : replaceContainerId;
        }
    }
}
