/*
 * Runs the app's page stack inside one activity. onCreate registers it with the task manager, sets
 * up the two page containers and opens either the page chosen by an open-API URI or MainFramePage.
 * Permission and activity results go to the page on top of the stack. A finish listener, added in
 * onCreate and removed in onDestroy, lets the task manager close the activity. A main-thread
 * handler shows the current page name in an overlay while the developer setting is on.
 */
package com.braravel.driver.fragmentactivity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import base.ForegroundTracker
import app.base.NotificationClickHandler
import app.eventbus.ActivityHolder
import taskstack.PermissionResult
import app.eventbus.TaskManager
import app.looper.DelayedTask
import app.looper.MainThreadHandler
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.ipstack.BaseTask
import com.braravel.driver.ipstack.HistoryRecord
import com.braravel.driver.ipstack.PageInfoView
import com.braravel.driver.developer.DevPrefs
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.manager.LocUploadManager
import com.braravel.driver.openapi.OpenApiManager
import com.braravel.driver.util.AppStateChecker

class MainActivity : BaseTask() {
    /**
     * Kept in a field because the same instance is added to the task manager in onCreate and
     * removed in onDestroy; the lambda passes the cancel flag on to onFinishRequested.
     */
    var finishListener: TaskManager.Listener? = null

    init {
        finishListener = TaskManager.Listener { cancel -> onFinishRequested(cancel) }
    }

    override fun onCreate(bundle: Bundle?) {
        // Task-manager registration comes first, then initBase and the layout; openInitialPage
        // runs last, after layoutHelper is attached to the two containers set here.
        ActivityHolder.getTaskManager().pushName(MainActivity::class.java.getName())
        PermissionResult.registerPage(MainFramePage::class.java)
        ActivityHolder.getTaskManager().addListener(finishListener)
        recordHistory()
        initBase(bundle)
        setContentView(R.layout.main_activity)
        layoutHelper.setContainerIds(R.id.persist_container, R.id.replace_container)
        layoutHelper.attach(this)
        openInitialPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityHolder.getTaskManager().removeListener(finishListener)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        // A map back-navigation intent and an intent naming a target page both go to the base
        // implementation; any other intent is handled, routed as an open-API URI and checked for
        // notification extras.
        if (intent.getBooleanExtra("com.baidu.map.act.back", false)) {
            super.onNewIntent(intent)
        } else if (intent.getStringExtra("target_page_name") == null) {
            handleIntent(intent)
            handleOpenApiIntent()
            dispatchNotificationExtras()
        } else {
            super.onNewIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the top page gets the result, and a null top element is skipped.
        if (!pageStack().isEmpty()) {
            val basePage = pageStack().peek() as BasePage?
            if (basePage != null) {
                basePage.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of what a page started through the activity go to the page on top of the stack.
        if (!pageStack().isEmpty()) {
            (pageStack().peek() as BasePage?)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Location restarts on every resume; the upload task restart and the foreground tracker
        // reset happen only when the app is reported in the foreground.
        KyLinLocationManager.restartLocation()
        if (AppStateChecker.isAppForeground()) {
            LocUploadManager.restartUploadTask()
            ForegroundTracker.reset()
        }
    }

    public override fun onPageNameChanged(canonicalName: String) {
        // Pending messages are removed before the name is sent 500 ms later, so fast page switches
        // show only the last name; with the setting off, an existing overlay gets an empty string
        // instead.
        if (DevPrefs.isPageNameDisplay) {
            initPageInfoHandler()
            val obtainMessage = this.pageInfoHandler.obtainMessage(1, canonicalName)
            this.pageInfoHandler.removeMessages(1)
            this.pageInfoHandler.sendMessageDelayed(obtainMessage, 500)
        } else if (pageInfoView != null) {
            val obtainMessage2 = this.pageInfoHandler.obtainMessage(1, "")
            this.pageInfoHandler.removeMessages(1)
            this.pageInfoHandler.sendMessageDelayed(obtainMessage2, 500)
        }
    }

    fun openInitialPage() {
        // A launch URI the open-API manager does not handle, or no URI at all, falls back to
        // MainFramePage; notification extras are dispatched either way.
        val data = intent.data
        if (data != null) {
            if (!OpenApiManager.Companion.getInstance().handleUri(data)) {
                startPage(MainFramePage::class.java.getName(), null, null)
            }
        } else {
            startPage(MainFramePage::class.java.getName(), null, null)
        }
        dispatchNotificationExtras()
    }

    fun handleOpenApiIntent() {
        val data = intent.data
        if (data != null) {
            OpenApiManager.Companion.getInstance().handleUri(data)
        }
    }

    fun initPageInfoHandler() {
        if (pageInfoHandler == null) {
            val mainLooper = Looper.getMainLooper()
            // Bound to the main looper, so the overlay is created and changed on the UI thread.
            this.pageInfoHandler = object : Handler(mainLooper) {

                override fun handleMessage(message: Message) {
                    if (message.what == 1) {
                        if (this@MainActivity.pageInfoView == null) {
                            this@MainActivity.pageInfoView = PageInfoView(applicationContext)
                            // Added once with both sizes at -2 (WRAP_CONTENT); later messages only
                            // change its text.
                            addContentView(
                                this@MainActivity.pageInfoView,
                                FrameLayout.LayoutParams(
                                    -2,
                                    -2
                                )
                            )
                        }
                        pageInfoView.showPageNameView.text = message.obj.toString()
                        return
                    }
                    super.handleMessage(message)
                }
            }
        }
    }

    fun dispatchNotificationExtras() {
        // Runs 500 ms later and reads the activity's intent at that time; only extras holding the
        // onNotificationClick key reach the click handler.
        MainThreadHandler.postTaskDelayed(object : DelayedTask() {

            override fun run() {
                val extras = this@MainActivity.intent.extras
                if (extras != null && extras.containsKey("onNotificationClick")) {
                    NotificationClickHandler.handleClick(extras)
                }
            }
        }, 500)
    }

    fun onFinishRequested(needFinishActivity: Boolean) {
        // A false flag leaves the activity open.
        if (needFinishActivity) {
            finish()
        }
    }

    fun recordHistory() {
        // Pairs this activity with MainFramePage in the history record, with page info taken from
        // the activity.
        val taskManager = ActivityHolder.getTaskManager()
        taskManager.registerPage(this)
        val record = HistoryRecord(MainActivity::class.java.getName(), MainFramePage::class.java.getName())
        record.pageInfo = HistoryRecord.createPageInfo(this)
        taskManager.addHistory(record)
    }
}
