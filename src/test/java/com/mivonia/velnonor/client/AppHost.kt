package com.mivonia.velnonor.client

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.aminocom.device.DeviceServiceStandIn
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.init.BootActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.concurrent.LinkedBlockingQueue

/**
 * The host that `./start.sh` runs: it starts the app under Robolectric the way Android starts it and
 * does the host's part and no more. The Application comes from the manifest, BootActivity from the
 * launcher intent; VelnonorBackendService is created, started and bound when the app asks for it
 * (its binder is reached through Binder transactions, as across processes); the main looper runs in
 * real time. Typed lines on stdin are the user's input (see README, "Start"); end of input quits.
 * Its name doesn't end in Test: surefire doesn't run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppHost {
    private val app get() = RuntimeEnvironment.getApplication()
    private var service: ServiceController<VelnonorBackendService>? = null
    /** The backend service, once the app has started it. */
    val backend: VelnonorBackendService? get() = service?.get()
    private var serviceBinder: IBinder? = null
    /** Amino's device service, as the host answers its bind. */
    val aminoDeviceService = DeviceServiceStandIn()
    private val screens = File(System.getProperty("apphost.screens", "target/screens")).apply { mkdirs() }
    private var lastScreen = ""
    private var shotCount = 0
    private var lastJs: String? = null

    /** Starts the app from the launcher intent after the device's boot, as Android does. */
    fun boot(): Activity {
        // A display that refreshes 10 times a second (drawing frames here costs far more than on a
        // device); a frame callback waits for the next frame, as on a device.
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
        org.robolectric.shadows.ShadowChoreographer.setPostFrameCallbackDelay(100)
        // The system knows which package runs under the app's uid.
        org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.myUid())
        setOf(android.os.Process.myUid(), app.applicationInfo.uid)
            .forEach { shadowOf(app.packageManager).setPackagesForUid(it, app.packageName) }
        // The system lists the app's running processes, the client on top.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).setProcesses(
            listOf(app.packageName, "${app.packageName}:backend").map { name ->
                android.app.ActivityManager.RunningAppProcessInfo(name, android.os.Process.myPid(), arrayOf(app.packageName))
                    .apply { javaClass.getField("processState").setInt(this, 2 /* PROCESS_STATE_TOP */) }
            })
        // Free space on the device's storage.
        org.robolectric.shadows.ShadowStatFs.registerStats(app.filesDir.parentFile!!.parentFile!!, 4_000_000, 2_000_000, 2_000_000)
        // The device's shared storage (/sdcard), mounted.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(File(app.filesDir.parentFile, "sdcard").path)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val component = ComponentName(app, VelnonorBackendService::class.java)
        // Binder calls reach the service's binder by transactions; the service is made on first use.
        val forwarder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) =
                backendBinder(Intent().setComponent(component)).transact(code, data, reply, flags)
        }
        // The host answers the binds it holds: the app's backend and Amino's device service (its
        // stand-in). Any other bind is refused, as on a device that doesn't have that service.
        val refused = ComponentName("android", "refused")
        shadowOf(app).setComponentNameAndServiceForBindService(refused, null)
        shadowOf(app).declareComponentUnbindable(refused)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(component), component, forwarder)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent().setComponent(DeviceServiceStandIn.COMPONENT), DeviceServiceStandIn.COMPONENT, aminoDeviceService)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(BootActivity::class.java, launch).setup().get()
        activities.add(activity)
        // The device has just booted: the system's boot broadcasts follow the kiosk's start.
        listOf(Intent.ACTION_LOCKED_BOOT_COMPLETED, Intent.ACTION_USER_UNLOCKED, Intent.ACTION_BOOT_COMPLETED)
            .forEach { app.sendBroadcast(Intent(it)) }
        last = realNow()
        return activity
    }

    /** One turn of the host: started services and activities, permission answers, the main looper in real time. */
    fun step() {
        startRequestedServices()
        startRequestedActivities()
        Thread.sleep(50)
        // The main looper's clock moves on as much as real time did (at most 250 ms a turn, so that a
        // slow turn doesn't make the next one slower still).
        val elapsed = realNow() - last
        last += elapsed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed.coerceAtMost(250)))
    }

    /**
     * Boots a device installed with [serverUrl] (id dev-42, then what [stored] sets) and steps until
     * signage shows its page with the `msd` interface and the backend runs.
     */
    fun bootSignage(serverUrl: String, stored: VelnonorPreferences.() -> Unit = {}): Pair<BootActivity, WebView> {
        (RuntimeEnvironment.getApplication() as VelnonorApplication).velnonorPreferences.apply {
            deviceProperties.backendUrl = serverUrl
            deviceProperties.deviceId = "dev-42"
            stored()
        }
        val activity = boot() as BootActivity
        var page: WebView? = null
        if (!stepUntil(60) {
                page = findWebView(activity.window.decorView)?.takeIf { shadowOf(it).getJavascriptInterface("msd") != null }
                page != null && backend != null
            }) throw AssertionError("signage never showed")
        return activity to page!!
    }

    /** Turns the host until [done] holds or [seconds] of real time have passed. */
    fun stepUntil(seconds: Long, done: () -> Boolean): Boolean {
        val deadline = Instant.now().plusSeconds(seconds)
        while (Instant.now().isBefore(deadline)) {
            step()
            if (done()) return true
        }
        return false
    }

    private val activities = mutableListOf<Activity>()
    private val answered = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Any, Boolean>())
    private var last = 0L

    // Robolectric makes System.currentTimeMillis() read its own clock here: real time comes from Instant.
    private fun realNow() = Instant.now().toEpochMilli()

    /** Activities of this app (and of its libraries) that it starts; the user allows each permission asked. */
    private fun startRequestedActivities() {
        activities.toList().forEach { activity ->
            while (true) {
                val request = shadowOf(activity).nextStartedActivityForResult ?: break
                if (request.intent.component != null) {
                    startActivity(request.intent)
                    continue
                }
                // A settings screen of the system: the user allows what it asks for and comes back.
                when (request.intent.action) {
                    android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION ->
                        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(
                            android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid,
                            app.packageName, android.app.AppOpsManager.MODE_ALLOWED)
                    android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION ->
                        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
                }
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
            }
        }
        while (true) {
            startActivity(shadowOf(app).nextStartedActivity ?: break)
        }
        activities.removeAll { it.isFinishing || it.isDestroyed }
        activities.forEach { activity ->
            val request = shadowOf(activity).lastRequestedPermission ?: return@forEach
            if (!answered.add(request)) return@forEach
            println("apphost: the user allows ${request.requestedPermissions.joinToString()}")
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
        }
    }

    private fun startActivity(intent: Intent) {
        val type = runCatching { Class.forName(intent.component?.className ?: return) }.getOrNull() ?: return
        if (!Activity::class.java.isAssignableFrom(type)) return
        println("apphost: starts ${type.simpleName}")
        @Suppress("UNCHECKED_CAST")
        activities.add(Robolectric.buildActivity(type as Class<Activity>, intent).setup().get())
    }

    @Test
    fun run() {
        ShadowLog.stream = System.out
        val activity = boot()
        val input = LinkedBlockingQueue<String>()
        Thread {
            System.`in`.bufferedReader().forEachLine { input.put(it) }
            input.put("quit")
        }.apply { isDaemon = true }.start()
        println("apphost: started; commands: key, tap, back, shot, wait, js, fetch, quit")
        var waitUntil = 0L
        while (true) {
            val now = realNow()
            if (now >= waitUntil) {
                val line = input.poll()
                if (line != null) {
                    println("apphost: > $line")
                    if (line.trim() == "quit") break
                    runCatching { command(activity, line.trim()) }
                        .onFailure { println("apphost: $line failed: $it") }
                    if (line.startsWith("wait ")) waitUntil = now + (line.substringAfter(' ').toDouble() * 1000).toLong()
                }
            }
            step()
            watchScreen(activity)
        }
        service?.destroy()
    }

    private fun backendBinder(intent: Intent): IBinder {
        if (serviceBinder == null && Looper.myLooper() != Looper.getMainLooper()) {
            // The system makes a service on the app's main thread; the binder call waits for it.
            val made = java.util.concurrent.CountDownLatch(1)
            android.os.Handler(Looper.getMainLooper()).post { backendBinder(intent); made.countDown() }
            made.await()
        }
        if (serviceBinder == null) serviceBinder = backendController(intent).get().onBind(intent)
        return serviceBinder!!
    }

    /**
     * The backend service, made once. It is kept before its onCreate runs: the controller then runs
     * the main looper's posted work, which may ask for the service again (a binder call of the client).
     */
    private fun backendController(intent: Intent): ServiceController<VelnonorBackendService> =
        service ?: Robolectric.buildService(VelnonorBackendService::class.java, intent).also { service = it; it.create() }

    private fun startRequestedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != VelnonorBackendService::class.java.name) continue
            backendController(intent).withIntent(intent).startCommand(0, 1)
        }
    }

    fun command(activity: Activity, line: String) {
        val word = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "")
        when (word) {
            "key" -> {
                val code = KeyEvent.keyCodeFromString(if (rest.startsWith("KEYCODE_")) rest else "KEYCODE_$rest")
                val events = if (code != KeyEvent.KEYCODE_UNKNOWN && rest.length > 1) {
                    arrayOf(KeyEvent(KeyEvent.ACTION_DOWN, code), KeyEvent(KeyEvent.ACTION_UP, code))
                } else KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(rest.toCharArray())
                events.forEach { focusWindow(activity).dispatchKeyEvent(it) }
            }
            "tap" -> {
                val (x, y) = rest.split(' ').map { it.toFloat() }
                val time = SystemClock.uptimeMillis()
                val target = focusWindow(activity)
                target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
                target.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
            }
            "back" -> activity.onBackPressed()
            "shot" -> shot(activity, rest.ifBlank { "shot" })
            "wait" -> Unit
            "js" -> println("apphost: js $rest -> ${callJs(activity, rest)}")
            "fetch" -> println("apphost: fetch $rest -> ${fetch(activity, rest)}")
            else -> println("apphost: unknown command $line")
        }
    }

    /** Key and touch events go to the dialog on top, if one shows, else to the activity's window. */
    private fun focusWindow(activity: Activity): View =
        openDialog()?.window?.decorView ?: activity.window.decorView

    private fun openDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun webView(activity: Activity): WebView? = findWebView(activity.window.decorView)

    /** Calls a method of the page's `msd` JavaScript interface as the page would; args are split on spaces. */
    private fun callJs(activity: Activity, line: String): Any? {
        val webView = webView(activity) ?: return "no WebView shown"
        val bridge = shadowOf(webView).getJavascriptInterface("msd") ?: return "no msd interface"
        val name = line.substringBefore(' ')
        val args = line.substringAfter(' ', "").split(' ').filter { it.isNotEmpty() }
        val method = bridge.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == args.size }
            ?: return "no method $name with ${args.size} arguments"
        val values = method.parameterTypes.zip(args).map { (type, arg) ->
            when (type) {
                Int::class.java -> arg.toInt()
                Long::class.java -> arg.toLong()
                Boolean::class.java -> arg.toBoolean()
                Double::class.java -> arg.toDouble()
                Float::class.java -> arg.toFloat()
                else -> arg
            }
        }
        return method.invoke(bridge, *values.toTypedArray())
    }

    /** Asks the page's WebViewClient for a resource, as the WebView does for each request of the page. */
    private fun fetch(activity: Activity, url: String): String {
        val webView = webView(activity) ?: return "no WebView shown"
        val client = shadowOf(webView).webViewClient ?: return "no WebViewClient"
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val response = client.shouldInterceptRequest(webView, request) ?: return "not intercepted (the WebView loads it itself)"
        val size = response.data?.use { it.readBytes().size }
        return "${response.statusCode} ${response.mimeType} $size bytes"
    }

    private fun visibleFragments(manager: FragmentManager): List<String> =
        manager.fragments.filter { it.isVisible }.flatMap { listOf(it.javaClass.simpleName) + visibleFragments(it.childFragmentManager) }

    private fun watchScreen(activity: Activity) {
        val fragments = (activity as? FragmentActivity)?.let { visibleFragments(it.supportFragmentManager) } ?: emptyList()
        val screen = (fragments + listOfNotNull(openDialog()?.let { it.javaClass.simpleName.ifBlank { "Dialog" } })).joinToString("-")
        if (screen != lastScreen) {
            lastScreen = screen
            shot(activity, screen.ifBlank { activity.javaClass.simpleName })
        }
        webView(activity)?.let { shadowOf(it).lastEvaluatedJavascript }?.let {
            if (it != lastJs) println("apphost: page JS <- $it").also { _ -> lastJs = it }
        }
    }

    /** A PNG of the window, with the dialog that shows on top drawn in the middle. */
    private fun shot(activity: Activity, name: String) {
        val decor = activity.window.decorView
        if (decor.width == 0 || decor.height == 0) return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        openDialog()?.window?.decorView?.takeIf { it.width > 0 }?.let { dialog ->
            canvas.save()
            canvas.translate((decor.width - dialog.width) / 2f, (decor.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        val file = File(screens, "%02d-%s.png".format(++shotCount, name.replace(Regex("[^A-Za-z0-9_-]"), "_")))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("apphost: screen ${file.path}")
    }
}

/** The first WebView in a view tree. */
fun findWebView(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
    else -> null
}

/** Every fragment of a manager, its children's included. */
fun fragments(manager: FragmentManager): List<Fragment> =
    manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

/** The texts of every TextView in a view tree. */
fun texts(view: View): List<String> = when (view) {
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    is TextView -> listOf(view.text.toString())
    else -> emptyList()
}
