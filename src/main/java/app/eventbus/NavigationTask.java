/*
 * Keeps the app's page navigation history and the set of live task containers, and turns
 * navigation requests into activity launches or in-container page switches. Containers arrive
 * through NaviStateManager events once registerPage has subscribed this object on the EventBus. A
 * start event makes a container current and adds it to a list of soft references. A release event
 * drops it and every history record tagged with its class and tag. History lives in a ReorderStack
 * whose top is its last element, and saveState and restoreState copy that stack and the current
 * record through a TaskState.
 */
package app.eventbus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braravel.driver.ipstack.BasePage;
import com.braravel.driver.ipstack.BaseTask;
import com.braravel.driver.ipstack.HistoryRecord;
import com.braravel.driver.ipstack.Page;
import com.braravel.driver.ipstack.ReorderStack;
import com.braravel.driver.ipstack.TaskState;

import java.lang.ref.SoftReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 页面任务
 */
public class NavigationTask implements TaskManager, EventBus.EventListener {
    /** 页面容器 **/
    public SoftReference<PermissionRequestTracker> taskRef = new SoftReference<>(null);
    /** 页面activity **/
    public SoftReference<Activity> activityRef;
    /** 页面activity类 **/
    public Class<?> activityClass;
    /** 历史记录对应的Intent **/
    public final Map<HistoryRecord, Intent> intents = new HashMap<>();
    /** 当前页面 **/
    public HistoryRecord currentRecord;
    /** 事件监听器 **/
    public List<Listener> listeners = new LinkedList<>();

    /** 页面历史记录  **/
    public final ReorderStack<HistoryRecord> records = new ReorderStack<>();

    @Override
    public HistoryRecord getCurrentRecord() {
        return currentRecord;
    }

    @Override
    public void setCurrentRecord(HistoryRecord currentRecord) {
        this.currentRecord = currentRecord;
    }

    /** 事件监听器 **/
    @Override
    public void addListener(Listener listener) {
        // The list itself is the lock, so add, remove and the snapshot in notifyListeners never
        // interleave.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** 页面容器列表  **/
    public final List<SoftReference<PermissionRequestTracker>> taskRefs = new ArrayList<>();
    /** 目标页面类名  **/
    public String targetClassName;

    /**
     * Only START and RELEASE change any state; any other state value is ignored.
     */
    private void onEventMainThread(NaviStateManager t) {
        switch (t.state) {
            case NaviStateManager.STATE_START:
                //启动时创建Task并持有其软引用
                this.taskRef = new SoftReference<>(t.tracker);
                // addTask skips a container already present, so repeated start events for the same
                // one keep a single entry.
                addTask(t.tracker);
                break;
            case NaviStateManager.STATE_RELEASE:
                PermissionRequestTracker permissionRequestTracker = t.tracker;
                removeTask(permissionRequestTracker);
                //释放Task时removeRecordsFor移除HistoryRecord与其绑定关系
                removeRecordsFor(permissionRequestTracker);
                break;
            default:
                break;
        }
    }

    /** 添加页面列表  **/
    public final void addTask(PermissionRequestTracker taskRef) {
        // A null container is ignored.
        if (taskRef == null) {
            return;
        }
        SoftReference<PermissionRequestTracker> existRef = null;
        // Linear scan comparing live referents with equals; entries whose object was already
        // collected are skipped but stay in the list.
        for (SoftReference<PermissionRequestTracker> ref : taskRefs) {
            if (ref.get() != null && ref.get().equals(taskRef)) {
                existRef = ref;
                break;
            }
        }
        if (existRef != null) {
            return;
        }
        // Held softly, so this list alone does not keep the container from being collected under
        // memory pressure.
        SoftReference<PermissionRequestTracker> softRef = new SoftReference<>(taskRef);
        taskRefs.add(softRef);

    }
    /** 移除页面列表  **/
    public final void removeTask(PermissionRequestTracker taskRef) {
        if (taskRef == null) {
            return;
        }
        // Removes at most one entry, the first whose live referent equals the argument.
        SoftReference<PermissionRequestTracker> existRef = null;
        for (SoftReference<PermissionRequestTracker> ref : taskRefs) {
            if (ref.get() != null && ref.get().equals(taskRef)) {
                existRef = ref;
                break;
            }
        }
        if (existRef != null) {
            taskRefs.remove(existRef);
        }
    }
    /** 移除页面历史 **/
    public final void removeRecordsFor(PermissionRequestTracker tracker) {
        // Matches are collected first and removed in one removeAll call so the stack is not
        // changed while it is iterated. The tracker must be non-null because getClass is called on
        // it, and a record matches only when both its taskClassName and its taskTag agree with the
        // tracker.
        List<HistoryRecord> removes = new ArrayList<>();
        for (HistoryRecord record : records) {
            if (record.taskClassName != null && record.taskClassName.equals(tracker.getClass().getName())
                    && record.taskTag != null && record.taskTag.equals(HistoryRecord.getTaskTag(tracker))) {
                removes.add(record);
            }
        }
        records.removeAll(removes);
    }

    /** 单例模式 **/
    public static TaskManager getInstance() {
        return InstanceHolder.getInstance();
    }
    /** 单例模式 **/
    public static final class InstanceHolder {
        /**
         * Built once when the holder class is initialized; both getInstance methods return this
         * same object.
         */
        public static final TaskManager instance = new NavigationTask();

        /**
         * 获得单例
         */
        public static TaskManager getInstance() {
            return instance;
        }
    }

    public void putIntent(HistoryRecord record, Intent intent) {
        // Keyed by record, so putting an intent for an equal record replaces the earlier one.
        this.intents.put(record, intent);
    }

    public Intent getIntent(HistoryRecord record) {
        // Returns null when no intent was stored for the record.
        return intents.get(record);
    }

    /**
     * 更新历史纪录tag
     * @param targetClassName 类路径
     * @param oldTag 旧tag
     * @param newTag 新tag
     */
    public void updateRecordTag(String targetClassName,String oldTag, String newTag) {
        // Tags are rewritten in place. With targetClassName "A", oldTag "1" and newTag "2", every
        // record of class "A" tagged "1" ends up tagged "2".
        for (HistoryRecord record : records) {
            if (record != null && record.taskClassName.equals(targetClassName) && record.taskTag.equals(oldTag)) {
                record.taskTag = newTag;
            }
        }

        // currentRecord is checked separately because it need not be the same object as an entry
        // in the stack, for example after restoreState.
        if (currentRecord != null && currentRecord.taskClassName.equals(targetClassName) && currentRecord.taskTag.equals(oldTag)) {
            currentRecord.taskTag = newTag;
        }
    }


    public final int indexOfRecord(HistoryRecord record) {
        // Searches from the top down, so the most recently pushed match wins, and -1 means no
        // match. For a stack [r0, r1, r2] where r0 and r2 both match, the result is 2.
        int index = -1;
        for (int i = records.size() - 1; i >= 0; i--) {
            HistoryRecord r = records.elementAt(i);
            if (r.matches(record)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void clearRecords() {
        records.clear();
    }

    /** 开始页面 **/
    @Override
    public void startIntent(Context context, Intent intent) {
        // A null context or intent is ignored. REORDER_TO_FRONT is added to the caller's intent so
        // an existing instance of the activity is brought forward instead of a new one being
        // created.
        if (context == null || intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public void goBack() {
        goBackWithBundle(null);
    }

    public void goBackWithBundle(Bundle bundle) {
        // The top record stays on the stack; only its container's activity class is relaunched,
        // flagged as a back navigation, with the bundle as page parameter.
        HistoryRecord record = getTopRecord();
        if (record != null) {
            try {
                // getContext reads taskRef, so the intent has to be built before the clear below.
                // A class lookup or launch failure ends the attempt without launching.
                Intent intent = new Intent(getContext(), Class.forName(record.taskClassName));
                intent.putExtra("com.baidu.map.act.back", true);
                intent.putExtra("target_page_param", bundle);
                startIntent(getContext(), intent);
            } catch (Exception e) {
            }
        }
        // Cleared whether or not a record existed, so getContext returns null until the next start
        // event.
        taskRef.clear();
    }

    @Override
    public void destroy() {
        // Iterates a copy because removeRecordAndFinish removes from records. Passing true makes
        // each fragment removal run before the next record is handled.
        if (records != null && !records.isEmpty()) {
            List<HistoryRecord> removeList = new ArrayList<>();
            removeList.addAll(records);
            for (HistoryRecord record : removeList) {
                removeRecordAndFinish(record, true);
            }
        }
        taskRefs.clear();
        taskRef.clear();
        // The listeners are asked to finish their activity too.
        notifyListeners(true);
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
        // Unregisters from the EventBus as well, so no further container events arrive after
        // destroy.
        releaseActivity();
        PageCache.getInstance().clear();
    }

    private void notifyListeners(boolean needFinishActivity) {
        List<Listener> copy;
        synchronized (listeners) {
            // Snapshot taken under the lock and callbacks made outside it, so a listener may add
            // or remove listeners from onFinish.
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onFinish(needFinishActivity);
        }
    }

    /** 页面恢复状态 **/
    @Override
    public void restoreState(Parcelable state) {
        // A null state, or one without records, leaves the stack untouched; otherwise the stack is
        // replaced wholesale. The cast expects a TaskState such as saveState produces.
        if (state == null) {
            return;
        }
        TaskState ts = (TaskState) state;
        if (ts.records == null) {
            return;
        }
        records.clear();
        Collections.addAll(records, ts.records);
        currentRecord = ts.currentRecord;

    }
    /** 页面保存状态 **/
    @Override
    public Parcelable saveState() {
        // An empty stack yields null, which restoreState treats as nothing to restore.
        if (records == null || records.size() <= 0) {
            return null;
        }
        TaskState state = new TaskState();
        state.records = new HistoryRecord[records.size()];
        state.currentRecord = currentRecord;

        // Copied bottom to top, so array index 0 is the bottom of the stack.
        for (int i = 0, size = records.size(); i < size; i++) {
            state.records[i] = records.elementAt(i);
        }
        return state;

    }

    /**
     * 绑定Activity
     * @param activity activity
     */
    @Override
    public void registerPage(Activity activity) {
        // The activity is held softly. Registering subscribes this object for NaviStateManager
        // events, which arrive through onEvent.
        activityRef = new SoftReference<>(activity);
        activityClass = activity.getClass();
        EventBus.getDefault().register(this, NaviStateManager.class);
    }

    /**
     * 释放Activity并注销事件
     */
    public void releaseActivity() {
        activityRef = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns false only when the record is not in the stack. Otherwise it is removed under the
     * lock on this. Then every container whose class name equals the record's taskClassName is
     * visited. A container that holds pages loses the matching page and its fragment. A container
     * with no pages is finished and ends the walk.
     */
    public final boolean removeRecordAndFinish(HistoryRecord record, boolean now) {
        final int index;

        synchronized (this) {
            index = indexOfRecord(record);
            if (index == -1) {
                return false;
            }
            records.remove(index);
        }

        PermissionRequestTracker removeTracker = null;

        Iterator<SoftReference<PermissionRequestTracker>> iterator = taskRefs.iterator();
        while (iterator.hasNext()) {
            SoftReference<PermissionRequestTracker> softRef = iterator.next();
            PermissionRequestTracker tracker = softRef.get();
            if (tracker == null) {
                continue;
            }
            if (!tracker.getClass().getName().equals(record.taskClassName)) {
                continue;
            }
            // Pages match on both class name and page tag; TextUtils.equals treats two null tags
            // as equal.
            if (tracker.getPages() != null && !tracker.getPages().isEmpty()) {
                AbstractCollection<Page> pages = tracker.getPages();
                BasePage pageToClose = null;
                for (Page page : pages) {
                    if (page.getClass().getName().equals(record.pageClassName)
                            && TextUtils.equals(page.getPageTag(), record.pageTag)) {
                        // The cast expects every page to be a BasePage fragment.
                        pageToClose = (BasePage) page;
                        break;
                    }
                }
                if (pageToClose != null) {
                    pages.remove(pageToClose);

                    // The cast expects the container to be a BaseTask.
                    FragmentManager fm = ((BaseTask) tracker).getSupportFragmentManager();
                    // The default fragment tag is class name plus page tag, so "x.P" with tag "7"
                    // gives "x.P7". A fragment added under some other tag uses that tag instead.
                    String tag = pageToClose.getClass().getName() + pageToClose.getPageTag();
                    if (pageToClose.getTag() != null && !pageToClose.getTag().equals(tag)) {
                        tag = pageToClose.getTag();
                    }
                    // The transaction is committed only if the manager knows the fragment.
                    // Committing with state loss allowed lets it run even after state was saved,
                    // and now forces it to run immediately.
                    if (fm.findFragmentByTag(tag) != null) {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(pageToClose);
                        transaction.commitAllowingStateLoss();
                        if (now) {
                            fm.executePendingTransactions();
                        }
                    }
                    // Recycled into the page cache even when no fragment was found.
                    PageCache.getInstance().recycle(pageToClose);
                }
            } else {
                // The container stays alive only when the removed record was the bottom entry and
                // is the current record. So index 0 with record equal to currentRecord keeps it,
                // while index 2 finishes it.
                if (index != 0 || !record.equals(currentRecord)) {
                    tracker.finish();
                    removeTracker = tracker;
                }
                break;
            }
        }

        // Removal waits until the loop ends because removeTask changes taskRefs, which the live
        // iterator above is still walking.
        if (removeTracker != null) {
            removeTask(removeTracker);
        }
        return true;
    }
    /**
     * 设置默认跳转目标页面类名
     * @param tname 目标页面类名
     */
    @Override
    public void pushName(String tname) {
        // navigateTo uses this name as the activity class to launch.
        targetClassName = tname;
    }
    /**
     * 获得上下文
     * @return Context
     */
    public Context getContext() {
        // The cast expects the container to be a Context; returns null once taskRef is cleared or
        // its object is collected.
        return (Context) taskRef.get();
    }

    /**
     * getActivity
     * @return Activity
     */
    @Override
    public Activity getCurrentActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }
    @Override
    public void pushPage(Context context, String className, String tag, Bundle bundle) {
        // Every pushPage call passes this same fixed module id, which ends up as the comid extra
        // or navigate argument.
        String moduleId = "com.braravel.driver"; // belong subPackage name
        navigateTo(context, moduleId, className, tag, bundle);
    }
    /**
     * 跳转到历史记录对应的页面
     * @param context context
     * @param record 历史记录
     * @param bundle 参数
     */
    public void navigateToRecord(Context context, HistoryRecord record, Bundle bundle) {
        // A null context ends the call without launching anything, as does an empty taskClassName
        // below.
        if (context == null) {
            try {
                throw new Exception("The Context is Null!!");
            } catch (Exception e) {
            }
            return;
        }
        String cl = record.taskClassName;

        if (TextUtils.isEmpty(cl)) {
            return;
        }

        try {
            Class<?> clazz = Class.forName(cl);
            Intent intent = new Intent(context, clazz);
            // The extras carry the record's page identity and mark the launch as a back
            // navigation; the bundle is added only when non-null.
            intent.setAction("com.baidu.map.act.navigate_page");
            intent.putExtra("target_page_tag", record.pageTag);
            intent.putExtra("target_page_name", record.pageClassName);
            intent.putExtra("target_page_comid", record.comId);
            intent.putExtra("com.baidu.map.act.back", true);
            if (bundle != null) {
                intent.putExtra("target_page_param", bundle);
            }
            // setFlags replaces any earlier flags. NEW_TASK is then added because Android needs it
            // to start an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
    }
    /**
     * 启动Task
     * @param context context
     * @param moduleId 模块ID
     * @param pageClassName 页面类名
     * @param pageTag 页面tag
     * @param bundle Bundle
     */
    public void navigateTo(Context context, String moduleId, String pageClassName, String pageTag, Bundle bundle) {
        if (context == null) {
            try {
                throw new Exception("The Context is Null!!");
            } catch (Exception e) {
            }
            return;
        }
        // The target class comes from pushName, not from the arguments; if it is empty, nothing
        // happens.
        String cl = targetClassName;

        if (TextUtils.isEmpty(cl)) {
            return;
        }

        try {
            Class<?> clazz = Class.forName(cl);
            if (taskRef != null) {
                //如果接受事件的Task没有释放则跳转目标应该是Task
                PermissionRequestTracker permissionRequestTracker = taskRef.get();
                // When the current container is an instance of the target class and the caller is
                // the Application or that container, the page is switched inside it through
                // navigate and no intent is sent.
                if (permissionRequestTracker != null && clazz.equals(permissionRequestTracker.getClass())) {
                    if (context instanceof Application || context.equals(permissionRequestTracker)) {
                        taskRef.get().navigate(moduleId, pageClassName, pageTag, bundle);
                        return;
                    }
                }
            }
            //启动目标Activity界面
            Intent intent = new Intent(context, clazz);
            intent.setAction("com.baidu.map.act.navigate_page");
            intent.putExtra("target_page_tag", pageTag);
            // pageClassName and moduleId go in as page name and comid extras, matching the arguments
            // navigateToRecord takes from the record.
            intent.putExtra("target_page_name", pageClassName);
            intent.putExtra("target_page_comid", moduleId);
            if (bundle != null) {
                intent.putExtra("target_page_param", bundle);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public HistoryRecord getTopRecord() {
        // The top is the last element; an empty stack gives null.
        if (records.isEmpty()) {
            return null;
        }
        return records.get(records.size() - 1);
    }

    @Override
    public boolean pop() {
        if (records.isEmpty()) {
            return false;
        }
        // Returns false when the stack is empty or the removed top entry was null.
        if (records.remove(records.size() - 1) == null) {
            return false;
        }
        return true;
    }

    @Override
    public void finishOthers() {
        // Iterates a copy because removeRecord changes records. Every record not equal to
        // currentRecord is removed with now false, so fragment removals may still be pending when
        // this returns.
        List<HistoryRecord> removes = new ArrayList<>();
        removes.addAll(records);

        for (HistoryRecord record : removes) {
            if (!record.equals(currentRecord)) {
                HistoryRecord matchRecord = record;
                removeRecord(matchRecord);
            }
        }
    }

    @Override
    public void addHistory(HistoryRecord record) {
        // A null record is ignored.
        if (record == null) {
            return;
        }
        records.push(record);

        // If the pushed record equals the current record and its first occurrence is not at the
        // bottom, a second reference is inserted at index 0. For a stack [a] and current c,
        // pushing c gives [a, c] and then [c, a, c].
        if (record.equals(currentRecord) && records.indexOf(record) != 0) {
            records.insertElementAt(record, 0);
        }
    }

    @Override
    public boolean removeRecord(HistoryRecord record) {
        // Fragment removals are committed but not forced to run immediately.
        return removeRecordAndFinish(record, false);
    }

    @Override
    public ReorderStack<HistoryRecord> getRecords() {
        // Returns the live stack, so callers' changes act on this object directly.
        return records;
    }

    @Override
    public void onEvent(Object t) {
        // Events of any other type are ignored.
        if (t instanceof NaviStateManager) {
            onEventMainThread((NaviStateManager) t);
        }
    }
}
