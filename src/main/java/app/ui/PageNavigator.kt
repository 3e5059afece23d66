/*
 * Opens pages by pushing their class names onto the TaskManager from ActivityHolder, using its
 * current activity as the container; both are looked up again on every call. startPage tags each
 * push with the page's simple name plus the current time in milliseconds, and openPage passes no
 * tag. startPageSafely does the same but opens the login guide page when there is no session
 * token, and first moves to the main thread if it is called from another thread. History cleanup
 * walks the TaskManager's records and removes every one that matches a page class.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import app.eventbus.ActivityHolder
import app.eventbus.TaskManager
import com.braravel.driver.fragmentactivity.GuideLoginPage
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.ipstack.HistoryRecord
import com.braravel.driver.ipstack.ReorderStack
import com.braravel.driver.util.SessionManager
import app.looper.DelayedTask
import app.looper.MainThreadHandler

/**
 * 页面导航适配器
 * 统一通过 TaskManager.pushPage 跳转。
 */
object PageNavigator {

@JvmStatic
fun getContainerActivity(): Activity = getTaskManager().currentActivity

@JvmStatic
fun getTaskManager(): TaskManager = ActivityHolder.getTaskManager()

@JvmStatic
@JvmOverloads
fun <T : BasePage> startPage(clazz: Class<T>, arguments: Bundle? = null) {
    // For a class named OrderPage pushed when currentTimeMillis is 12345, the tag is
    // "OrderPage@12345", so two pushes of the same page in different milliseconds get different
    // tags.
    getTaskManager().pushPage(getContainerActivity(), clazz.name, clazz.simpleName + "@" + System.currentTimeMillis(), arguments)
}

@JvmStatic
@JvmOverloads
fun <T : BasePage> openPage(clazz: Class<T>, arguments: Bundle? = null) {
    getTaskManager().pushPage(getContainerActivity(), clazz.name, null, arguments)
}

/**
 * 安全地启动页面，自动检查 session 并处理主线程问题
 */
@JvmStatic
@JvmOverloads
fun <T : BasePage> startPageSafely(clazz: Class<T>, arguments: Bundle? = null) {
    // Off the main thread, both the session check and the push are posted as one task. The session
    // is therefore read when the task runs, not when the method is called, and the method returns
    // before the page opens.
    if (Looper.getMainLooper() != Looper.myLooper()) {
        MainThreadHandler.postTask(object : DelayedTask() {
            override fun run() {
                if (SessionManager.hasSessionToken()) {
                    getTaskManager().pushPage(getContainerActivity(), clazz.name, clazz.simpleName + "@" + System.currentTimeMillis(), arguments)
                } else {
                    // Without a session token, the login guide page is opened instead of clazz,
                    // but it still receives arguments.
                    getTaskManager().pushPage(getContainerActivity(), GuideLoginPage::class.java.name, "GuideLoginPage@" + System.currentTimeMillis(), arguments)
                }
            }
        })
        return
    }
    if (SessionManager.hasSessionToken()) {
        getTaskManager().pushPage(getContainerActivity(), clazz.name, clazz.simpleName + "@" + System.currentTimeMillis(), arguments)
    } else {
        getTaskManager().pushPage(getContainerActivity(), GuideLoginPage::class.java.name, "GuideLoginPage@" + System.currentTimeMillis(), arguments)
    }
}

/**
 * 移除指定页面的所有历史记录
 */
@JvmStatic
fun <T : BasePage> removeHistoryRecords(clazz: Class<T>) {
    val historyRecords: ReorderStack<HistoryRecord> = ActivityHolder.getTaskManager().records
    // The loop counts down from the top index, so if removing a record shrinks this stack, the
    // indices still to be visited stay valid.
    for (i in historyRecords.size - 1 downTo 0) {
        if (clazz.name == historyRecords[i].pageClassName) {
            // Every record whose page class matches is removed, not just the topmost one.
            ActivityHolder.getTaskManager().removeRecord(historyRecords[i])
        }
    }
}
}
