package com.braravel.driver.ipstack;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import taskstack.PermissionResult;

/**
 * A page: a fragment that a {@link BaseTask} shows in one of its two containers and keeps in its
 * page stack. A page of a registered class ({@link PermissionResult#registerPage}) lives in the
 * persist container and is hidden while covered; any other page lives in the replace container
 * and is detached while covered (its view is destroyed and made again when it is back on top).
 */
public class BasePage extends Fragment implements Page {
    /** Lives in the replace container; detached while covered. */
    public static final int PAGE_MODE_REPLACE = 0;
    /** Lives in the persist container; hidden while covered. */
    public static final int PAGE_MODE_PERSIST = 1;

    /**
     * The tag is part of the fragment tag and of the history record the task finds the page by, so
     * it has to survive re-creation.
     */
    private static final String KEY_PAGE_TAG = "ipstack_page_tag";

    private String pageTag;
    private Bundle resultBundle;
    private boolean restored;
    private boolean pageDestroyed;

    @Override
    public String getPageTag() {
        return pageTag;
    }

    /**
     * Set only by the task before the page is added. Changing it afterwards would break the
     * lookups by class and tag.
     */
    void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /** The bundle the page above handed back when it closed (goBackWithResult); null if none. */
    @Nullable
    public Bundle getResultBundle() {
        return resultBundle;
    }

    void setResultBundle(Bundle resultBundle) {
        this.resultBundle = resultBundle;
    }

    /**
     * True when the page is not being set up for the first time: it was rebuilt from saved state,
     * or its view is being made again because the page is back on top.
     */
    public boolean isRestored() {
        return restored;
    }

    /** True once the page has left the stack for good. */
    public boolean isPageDestroyed() {
        return pageDestroyed;
    }

    /** The page stack of the task that hosts this page. */
    public BaseTask.PageStack pageStack() {
        // Works only while attached to a BaseTask. Otherwise getTask returns null and this throws.
        return getTask().pageStack();
    }

    /** Closes this page; the page under it comes back on top. */
    public void goBack() {
        goBackWithResult(null);
    }

    /** Closes this page and hands result to the page that comes back on top (getResultBundle). */
    public void goBackWithResult(@Nullable Bundle result) {
        BaseTask task = getTask();
        // A page that is not attached, or is hosted by another activity, closes nothing.
        if (task != null) {
            task.goBack(this, result);
        }
    }

    /** Called once when the page leaves the stack for good, before its fragment is removed. */
    public void onPageDestroy() {
        // Overrides must call super, or isPageDestroyed stays false.
        pageDestroyed = true;
    }

    /** Called when the page is back on top after the page above it closed, with that page's result. */
    public void onPageShow(@Nullable Bundle argument) {
    }

    /** Called when another page covers this one, or this one is closed while on top. */
    public void onPageLeave() {
    }

    /** Called when the page is opened again while already in the stack; the bundle joins its arguments. */
    public void onNewBundle(@Nullable Bundle bundle) {
        Bundle arguments = getArguments();
        // Adds to, or overwrites keys of, the existing arguments. A page made without arguments
        // ignores the bundle.
        if (bundle != null && arguments != null) {
            arguments.putAll(bundle);
        }
    }

    /** Back key on this page; true when the page handled it, false to let the task go back. */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether back may leave the app from this page when it is the last one in the stack. */
    public boolean isBackEnabled() {
        return false;
    }

    /** Whether the page leaves the stack as soon as another page is started over it. */
    public boolean isRemovable() {
        return false;
    }

    /** Whether the page draws under a transparent status bar. */
    public boolean isImmersive() {
        return false;
    }

    /** Whether the status bar shows dark icons for a light page top. */
    public boolean isStatusBarLight() {
        return false;
    }

    /** Whether the window hides the status bar while the page is on top. */
    public boolean isSupportFullScreen() {
        return false;
    }

    /** Whether the page instance is kept when the activity is recreated. */
    public boolean shouldRetainState() {
        return false;
    }

    /** Which container the page lives in: {@link #PAGE_MODE_PERSIST} for registered classes. */
    public int getPageMode() {
        // Decided by class alone. The answer must stay the same for the page's whole life, since
        // adding, cover and uncover each ask again.
        return PermissionResult.isRegistered(getClass()) ? PAGE_MODE_PERSIST : PAGE_MODE_REPLACE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a rebuild from saved state brings the tag back here. A new page gets it through
        // setPageTag.
        if (savedInstanceState != null) {
            restored = true;
            pageTag = savedInstanceState.getString(KEY_PAGE_TAG);
        }
        setRetainInstance(shouldRetainState());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view is made for a page that has been shown before.
        restored = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save and read back in onCreate.
        outState.putString(KEY_PAGE_TAG, pageTag);
    }

    private BaseTask getTask() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseTask ? (BaseTask) activity : null;
    }
}
