/*
 * Runs the app end to end under Robolectric against a local stub server. It initializes the app
 * and points the splash URL, API host and update config keys at the server. It then starts the
 * launcher activity and follows each activity it starts, printing the visible text of every
 * screen. The server is stopped in finally even if a step throws.
 */
package com.obvador.framework

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import unnamed.AppInitializer
import unnamed.AppSettings
import unnamed.PreferenceStore
import java.io.File
import java.time.Duration

/**
 * The start command (README): does the host's part. It starts the stub server on 127.0.0.1, points the app's
 * settings at it, opens the manifest's launcher activity and follows the hand-off, printing each screen.
 * Not part of `mvn test` (the name matches no test pattern); run it with `-Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer(File("stubs/server/data"))
        // Every address below is built from server.url(), so no fixed port is assumed.
        server.start(0)
        try {
            AppInitializer.initialize(app)
            AppSettings.splashUrl = server.url() + "/splash?pid=QW-GP-"
            PreferenceStore.setStringValue("meiju_api_host", server.url())
            PreferenceStore.setStringValue("exbsn1001", server.url())
            PreferenceStore.setStringValue("evup002", server.url() + "/update/config.json")
            PreferenceStore.setStringValue("evup002_back", server.url() + "/update/config.json")
            // Both permissions are granted up front so the welcome screen's permission steps pass
            // without dialogs.
            shadowOf(app).grantPermissions(
                "android.permission.READ_MEDIA_VIDEO", "android.permission.POST_NOTIFICATIONS")
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            var activity: Activity? = null
            // The loop ends when a screen starts nothing within the wait, or when it starts an
            // intent with no component.
            while (intent.component != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                // The activity started by this screen, if any, becomes the next loop pass.
                val next = idleUntil { shadowOf(activity).nextStartedActivity }
                show(activity)
                intent = next ?: break
            }
        } finally {
            server.stop()
        }
    }

    /**
     * Each round advances the main looper by 50 ms and also sleeps 10 ms of real time, so
     * background threads can post back. Returns the first non-null result, or null after 100
     * rounds, which is 5,000 ms of looper time.
     */
    private fun <T> idleUntil(found: () -> T?): T? {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            found()?.let { return it }
        }
        return null
    }

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        fun walk(view: View) {
            // Hidden subtrees are skipped entirely, so only visible, non-blank text is printed,
            // indented under the activity's name.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
    }
}
