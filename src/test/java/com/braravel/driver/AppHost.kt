package com.braravel.driver

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Camera
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.base.NotificationClickHandler
import backend.Backend
import com.braravel.driver.developer.DevPrefs
import com.braravel.driver.developer.TestAddressManager
import com.braravel.driver.exception.CustomUncaughtExceptionHandler
import com.braravel.driver.fragmentactivity.MainActivity
import androidx.test.platform.app.InstrumentationRegistry
import media.CameraHolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

/**
 * The host's part of a run under Robolectric: starts the app as Android does (MyApplication, then
 * MainActivity from the launcher intent), feeds it the user's steps, and reports the page on top,
 * the texts on screen and a PNG of the window.
 */
class AppHost {
    lateinit var controller: ActivityController<MainActivity>
    /** The app's own activities the system started over MainActivity (the developer panel), top last. */
    private val others = mutableListOf<ActivityController<out Activity>>()
    /**
     * The top activity is the last of the app's own activities, else MainActivity; steps and
     * lookups go to it.
     */
    val activity: Activity get() = others.lastOrNull()?.get() ?: controller.get()
    /** Intents the app started for other apps or the system (installer, dialer, settings). */
    val started = mutableListOf<Intent>()
    /** The app's running services by class name. */
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    /**
     * Stays 0 until startBackend runs; post and the offline step depend on it.
     */
    var port = 0

    /**
     * Only a target for frames drawn to drive animations; its pixels are never read.
     */
    private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    /** Starts the backend stand-in on a free port and points the app at it, as the developer settings do. */
    fun startBackend(fixedPort: Int = 0): AppHost {
        // ServerSocket(0) gets a free port from the system and is closed again so the backend can
        // bind it.
        port = if (fixedPort > 0) fixedPort else ServerSocket(0).use { it.localPort }
        Backend.start(port)
        DevPrefs.putValue("need_http", true)
        TestAddressManager.setCurrentAddress("127.0.0.1:$port")
        return this
    }

    fun launch(intent: Intent = launcherIntent()): AppHost {
        installer()
        // setup() runs create, start, postCreate, resume and visible, all on the main thread.
        controller = onMain { Robolectric.buildActivity(MainActivity::class.java, intent).setup() }
        // Lets 1500 ms pass so the start's delayed work and first requests run before the first
        // step.
        idle(1500)
        return this
    }

    /** A new driver agrees to the terms and logs in through the stand-in's H5 page (see LoginJobTest). */
    fun loggedIn(): AppHost {
        // The order matters. The wait lets the H5 page load before its form is submitted, and the
        // js step plays the page's callback with res 1.
        listOf("tap:btnAgree", "tap:agreementCheckIv", "tap:loginOrRegisterContainer", "wait:1000",
            "submit:/h5/register?phone=13800000001&name=Li&car_no=A12345",
            "js:{\"method\":\"oAuthCallback\",\"params\":{\"res\":1}}", "wait:2000").forEach(::step)
        return this
    }

    /** After login the driver goes online and back offline: the location runs from then on. */
    fun shiftEnded(): AppHost {
        // Permissions come before going online; each idle(3500) gives a status change time for its
        // request.
        step("grant")
        step("tap:orderStatusLayout")
        idle(3500)
        step("tap:orderStatusAction")
        idle(3500)
        return this
    }

    /** After login the driver goes online and a passenger's order is dispatched: GoingPage opens. Returns the backend's answer. */
    fun onTrip(): String {
        step("grant")
        step("tap:orderStatusLayout")
        idle(3500)
        val answer = post("/passenger/order/create?passenger_name=Wang&passenger_phone=13900000002&start_name=Tiananmen" +
            "&start_lat=39.9087&start_lng=116.3975&end_name=Wangfujing&end_lat=39.9149&end_lng=116.4108")
        idle(4000)
        return answer
    }

    /**
     * The main looper runs on its own thread, as on a device (LooperMode.INSTRUMENTATION_TEST: the
     * app's crash guard loops on it); the host's calls go to it and wait.
     */
    fun <T> onMain(block: () -> T): T {
        // runOnMainSync returns nothing, so the result, an exception included, is carried out and
        // thrown on the caller's thread.
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        return result!!.getOrThrow()
    }

    /**
     * Lets [ms] of time pass while the app and its network threads work: the main looper's clock
     * (Robolectric's, which moves only when told) goes on with the wall clock, 100 ms at a time.
     */
    fun idle(ms: Long = 500) {
        // Rounds up: 150 ms gives two 100 ms ticks, and 0 gives none.
        for (i in 0 until (ms + 99) / 100) {
            // Real time passes first, so network threads get wall time to match the advanced
            // clock.
            Thread.sleep(100)
            onMain {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100))
                // a frame, as the screen draws one: running slides and scrolls go on
                windows().filter { it.isShown }.forEach { it.draw(frame) }
            }
            // Waits until the main looper has nothing due, then plays the system's side.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync()
            // The order is camera frames, then started activities, then services, each after the
            // app's own work.
            onMain(::previewFrame)
            onMain(::startActivities)
            onMain(::startServices)
        }
    }

    /** The system's package installer: it opens an apk handed over by content URI (the app's update download through its FileProvider). */
    private fun installer() {
        // Registered so the apk's view intent resolves to an activity, as on a device;
        // startActivities then records it in started.
        val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(installer)
            addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
                addDataType("application/vnd.android.package-archive")
            })
        }
    }

    /**
     * The camera the app holds (CameraHolder) delivers a preview frame (NV21, plain grey) when the app
     * asks for one while it previews; the app's one-shot callback is then used up, as on a device.
     */
    private fun previewFrame() {
        // Read by reflection; with no camera, or one not previewing, no frame is sent.
        val camera = CameraHolder::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(CameraHolder) as Camera? ?: return
        if (!shadowOf(camera).isPreviewing) return
        val size = camera.parameters.previewSize
        // NV21 takes width × height × 3/2 bytes, so 640×480 gives 460800.
        shadowOf(camera).invokePreviewCallback(ByteArray(size.width * size.height * 3 / 2) { 0x80.toByte() })
        // Cleared so the one-shot callback does not fire again on every idle tick.
        camera.setOneShotPreviewCallback(null)
    }

    /** Runs the services the app starts and ends those it stops, as the system does. */
    private fun startServices() {
        val app = shadowOf(activity.application)
        // A class keeps one controller, so a repeated start runs onStartCommand on the running
        // service again; startId stays 1.
        generateSequence { app.nextStartedService }.forEach { intent ->
            val name = intent.component!!.className
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create() }
                .withIntent(intent).startCommand(0, 1)
        }
        // Stopping a service that is not running finds nothing and does nothing.
        generateSequence { app.nextStoppedService }.forEach { services.remove(it.component!!.className)?.destroy() }
    }

    /** Does what the system does with the activities the app started: its own are shown, MainActivity gets the intent. */
    private fun startActivities() {
        // a finished activity leaves and the one under it comes back
        others.lastOrNull()?.takeIf { it.get().isFinishing }?.let { done ->
            others.remove(done)
            // Same order as on a device: the finished one pauses, the one under it comes back,
            // then the finished one stops and is destroyed.
            done.pause()
            top().restart().resume()
            done.stop().destroy()
        }
        // Drains every queued intent, since one tick may start several.
        while (true) {
            val intent = shadowOf(activity.application).nextStartedActivity ?: return
            val name = intent.component?.className
            when {
                // MainActivity is singleTask: it comes to the front and the activities over it end
                name == MainActivity::class.java.name && others.isNotEmpty() -> {
                    // Only the top activity was still started, so only it is stopped before being
                    // destroyed; the others were stopped when covered.
                    top().pause()
                    controller.restart().newIntent(intent).resume()
                    others.asReversed().forEachIndexed { i, it -> if (i == 0) it.stop().destroy() else it.destroy() }
                    others.clear()
                }
                // MainActivity is already in front, so it gets only onNewIntent and no lifecycle
                // change.
                name == MainActivity::class.java.name -> controller.newIntent(intent)
                // Any class under com.braravel. counts as the app's own; every other intent is
                // only recorded in started.
                name != null && name.startsWith("com.braravel.") -> {
                    // The new activity is set up between the pause and the stop of the one under
                    // it, the order the system uses.
                    val under = top().pause()
                    others.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup())
                    under.stop()
                }
                else -> started.add(intent)
            }
        }
    }

    /** The activity in front. */
    private fun top(): ActivityController<out Activity> = others.lastOrNull() ?: controller

    fun view(idName: String): View {
        // An unknown id gives 0, which matches no view, so the error names the id.
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        return shownViews().firstOrNull { it.id == id } ?: error("no view shown with id $idName")
    }

    private fun viewWithText(text: String): View =
        shownViews().firstOrNull { it is TextView && it.text.toString() == text } ?: error("no view shown with text $text")

    /** Every window's views, the top window (a dialog over the page) first. */
    private fun shownViews(): List<View> = windows().reversed().flatMap { shownViews(it) }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = android.view.WindowManagerGlobal::class.java.getDeclaredField("mViews")
        .apply { isAccessible = true }.get(android.view.WindowManagerGlobal.getInstance()) as List<View>

    private fun shownViews(root: View): List<View> {
        val out = mutableListOf<View>()
        // A hidden view hides its whole subtree, so its children are not visited.
        if (!root.isShown) return out
        out.add(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(shownViews(root.getChildAt(i)))
        return out
    }

    /**
     * Texts are trimmed and blank ones dropped.
     */
    fun texts(): List<String> = shownViews().filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    /**
     * Over MainActivity, the activity's class names the page; otherwise it is MainActivity's own
     * top page, or (none).
     */
    fun topPage(): String = if (others.isNotEmpty()) activity.javaClass.simpleName else controller.get().topPage()?.javaClass?.simpleName ?: "(none)"

    /**
     * One step: tap:ID, taptext:TEXT, longtap:ID, slide:ID, drag:TEXT=DY, type:ID=TEXT, back, wait:MS, link:URI,
     * extras:K=V,K=V, submit:PATH?FIELDS, js:JSON, grant, allow, post:PATH?FIELDS, notify:JSON, offline:MS, crash, restart, home, open.
     */
    fun step(step: String) {
        // Empty when the step has no colon, as for back or grant.
        val arg = step.substringAfter(':', "")
        // These run on the host thread, outside onMain, so the main looper keeps running while
        // they wait on the network.
        if (step.startsWith("submit:")) return submit(arg).also { idle() }
        if (step.startsWith("post:")) return println(post(arg)).also { idle() }
        onMain { when (step.substringBefore(':')) {
            "tap" -> view(arg).performClick()
            // the touch goes to the text or, when it takes no clicks, to the row or tab around it
            "taptext" -> generateSequence(viewWithText(arg)) { it.parent as? View }
                .first { it.isClickable || it.parent !is View }.performClick()
            "longtap" -> view(arg).performLongClick()
            "slide" -> slide(view(arg))
            "drag" -> drag(arg.substringBeforeLast('='), arg.substringAfterLast('=').toFloat())
            "type" -> (view(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
            "back" -> activity.onBackPressed()
            "wait" -> Unit
            "link" -> newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
            "extras" -> newIntent(Intent().apply {
                // Each pair splits at its first =, so a value may hold = but no comma.
                arg.split(',').forEach { putExtra(it.substringBefore('='), it.substringAfter('=')) }
            })
            "js" -> js(arg)
            "grant" -> grantLocation()
            "allow" -> allow()
            "notify" -> NotificationClickHandler.onNotificationClick(activity.application, null, null, arg)
            "crash" -> crash()
            "restart" -> restart()
            "home" -> top().pause().stop()
            "open" -> top().restart().resume()
            "offline" -> TestAddressManager.setCurrentAddress("127.0.0.1:" + ServerSocket(0).use { it.localPort })
            else -> error("unknown step $step")
        } }
        // wait and offline let their own MS pass; every other step gets the default 500 ms.
        if (step.startsWith("wait:") || step.startsWith("offline:")) idle(arg.toLong()) else idle()
        if (step.startsWith("offline:")) TestAddressManager.setCurrentAddress("127.0.0.1:$port")
    }

    /**
     * The system throws on the main thread that a foreground service started too late; the app's
     * main-loop guard catches it and, as it exempts this one, writes a crash file and goes on
     * (Robolectric's looper keeps a throw to itself, so the host hands it to the guard as its loop does).
     */
    private fun crash() {
        // Built by reflection, as RemoteServiceException is hidden from apps.
        val e = Class.forName("android.app.RemoteServiceException").getConstructor(String::class.java)
            .newInstance("Context.startForegroundService() did not then call Service.startForeground()") as Throwable
        val guard = Thread.getDefaultUncaughtExceptionHandler() as CustomUncaughtExceptionHandler
        // Only an exempted throw is reported; anything else is neither reported nor rethrown here.
        if (guard.isExempted(e)) guard.reportCrash(Thread.currentThread(), e)
    }

    /**
     * The app is closed and started again: its activities end, MyApplication.onCreate runs and
     * MainActivity starts from the launcher. Robolectric has one process a run, so the objects the
     * app keeps in memory stay.
     */
    private fun restart() {
        // Only the top activity is still started, so only it is paused and stopped.
        top().pause().stop()
        others.asReversed().forEach { it.destroy() }
        others.clear()
        controller.destroy()
        // Runs again on the same application object.
        activity.application.onCreate()
        // Not wrapped in onMain, because restart already runs inside a step's onMain.
        controller = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup()
    }

    /** Drags a finger from the view's left edge to its right edge, as on a slide-to-confirm bar. */
    private fun slide(v: View) {
        val y = v.height / 2f
        // The down lands at x = 2, inside the left edge, and 20 moves reach the right edge: a
        // width of 400 moves 20 px each.
        touch(v, MotionEvent.ACTION_DOWN, 2f, y)
        for (i in 1..20) touch(v, MotionEvent.ACTION_MOVE, v.width * i / 20f, y)
        touch(v, MotionEvent.ACTION_UP, v.width.toFloat(), y)
    }

    /**
     * Drags a finger from the middle of the shown text (a wheel's item: the wheels have no id) DY
     * pixels down, or up when DY is negative; the window hands the touch to the view under it.
     */
    private fun drag(text: String, dy: Float) {
        val v = viewWithText(text)
        // The touch goes to the root view in window coordinates, so the view's window position is
        // added to its middle.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val root = v.rootView
        touch(root, MotionEvent.ACTION_DOWN, x, y)
        // Twenty even moves, so a DY of 100 moves 5 px each.
        for (i in 1..20) touch(root, MotionEvent.ACTION_MOVE, x, y + dy * i / 20)
        touch(root, MotionEvent.ACTION_UP, x, y + dy)
    }

    /** A finger's touch at (x, y) in the view. */
    fun touch(v: View, action: Int, x: Float, y: Float) = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0).also {
        v.dispatchTouchEvent(it)
        it.recycle()
    }

    private fun newIntent(intent: Intent) {
        // Addressed to MainActivity, the way a link or a push with extras reaches it.
        intent.setClass(activity, MainActivity::class.java)
        controller.newIntent(intent)
    }

    /**
     * Submits a form of the shown H5 page (PATH?FIELDS, posted to the page's server) and keeps the
     * cookies the answer sets, as the web view would; the page's script is run by a `js:` step.
     */
    fun submit(pathAndFields: String) {
        // Read on the main thread; the page's scheme and host pick the server, and PATH replaces
        // its path.
        val pageUrl = onMain { shownViews().filterIsInstance<WebView>().lastOrNull()?.url } ?: error("no web page shown")
        val page = Uri.parse(pageUrl)
        val conn = postForm("${page.scheme}://${page.authority}", pathAndFields)
        // Read in full; a status of 400 or more makes inputStream throw, which fails the step.
        conn.inputStream.use { it.readBytes() }
        // Header names match in any case; each cookie is set on the main thread.
        conn.headerFields.filterKeys { it.equals("Set-Cookie", true) }.values.flatten().forEach { cookie ->
            onMain { CookieManager.getInstance().setCookie(pageUrl, cookie) }
        }
    }

    /** Posts PATH?FIELDS to the backend stand-in, as the passenger's or the operator's side would; returns its answer. */
    fun post(pathAndFields: String): String =
        postForm("http://127.0.0.1:$port", pathAndFields).inputStream.use { String(it.readBytes()) }

    private fun postForm(server: String, pathAndFields: String): HttpURLConnection {
        // Splits at the first ?: the path goes in the URL and the fields are the body, which is
        // empty when there is no ?.
        val conn = URL(server + pathAndFields.substringBefore('?')).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use { it.write(pathAndFields.substringAfter('?', "").toByteArray()) }
        return conn
    }

    /** The user grants location, notification and overlay permission and turns location on in the system settings. */
    fun grantLocation() {
        val app = activity.application
        // Granted on the application, so every activity sees them without a dialog.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
        // Overlay permission is a setting, not a runtime grant, so ShadowSettings sets it.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
    }

    /** The user allows the permissions the app asked for last (the camera): they are granted and the app's result handler gets the answer. */
    private fun allow() {
        // The step fails when the app asked for nothing.
        val request = shadowOf(activity).lastRequestedPermission ?: error("no permission asked for")
        // Granted before the handler runs, so any check it makes finds the permissions held.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** Calls the JS bridge a WebViewPage registered, as its H5 page would. */
    fun js(message: String) {
        val webView = shownViews().filterIsInstance<WebView>().lastOrNull() ?: error("no web view shown")
        // AndroidBridge is the name the page side calls; reflection reaches it the way the page
        // would.
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") ?: error("no bridge")
        // Runs on the caller's thread; a js step runs it on the main thread.
        bridge.javaClass.getMethod("handleMessage", String::class.java).invoke(bridge, message)
    }

    /** The title and text of each notification in the status bar. */
    fun notifications(): List<String> = shadowOf(activity.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        .map { "${it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)}" }

    /** The last script the app ran in the shown web view (its answers to the page: `window.nativeBridge._invokeCallback(...)`). */
    fun script(): String? = shownViews().filterIsInstance<WebView>().lastOrNull()?.let { shadowOf(it).lastEvaluatedJavascript }

    /** The address the shown web view loaded. */
    fun webUrl(): String? = shownViews().filterIsInstance<WebView>().lastOrNull()?.url

    fun screenshot(file: File) {
        val root = activity.window.decorView
        // At least 1×1, because createBitmap throws on a zero size, as before the first layout.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Shown windows are drawn in order onto one bitmap, so a dialog lands over its page.
        windows().filter { it.isShown }.forEach { it.draw(Canvas(bitmap)) }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * On the main thread, since the views are read and drawn.
     */
    fun report(png: File): String = onMain {
        screenshot(png)
        "page: ${topPage()}\ntexts: ${texts()}\ntoast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}\n" +
            "started: ${started.lastOrNull()?.let { "${it.action} ${it.data}" }}\nnotifications: ${notifications()}\n" +
            "script: ${script()}\npng: ${png.absolutePath}"
    }

    companion object {
        /**
         * The intent a launcher sends: ACTION_MAIN with CATEGORY_LAUNCHER.
         */
        fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    }
}
