/*
 * Drives the launcher activity under Robolectric against a stub server that serves files from a
 * temporary folder. It checks the hand-off to MainActivity and the first-launch cleanup of history
 * and download rows. It also covers the per-day open counters, the trial value stored as device_v,
 * the analytics events, the g_p_check value stored from the splash answer, and the permission
 * steps. Each test starts a fresh server and initializes the app. tearDown waits for device_v
 * before stopping the server.
 */
package com.obvador.framework.activity

import analytics.AnalyticsPlugin
import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obvador.framework.R
import com.obvador.framework.db.DownloadVideo
import com.obvador.framework.fragment.movie.MovieAllFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import unnamed.AppInfo
import unnamed.AppInitializer
import unnamed.AppSettings
import unnamed.PluginRegistry
import unnamed.PreferenceStore
import unnamed.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Permission names used by the grants and denials below.
     */
    private val video = "android.permission.READ_MEDIA_VIDEO"
    private val notify = "android.permission.POST_NOTIFICATIONS"
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer(tmp.root)
        server.start(0)
        // The splash URL is pointed at this test's server before initialization, and isNewUser is
        // cleared to null.
        AppSettings.splashUrl = server.url() + "/splash?pid=QW-GP-"
        AppSettings.isNewUser = null
        AppInitializer.initialize(app)
    }

    @After
    fun tearDown() {
        waitFor { PreferenceStore.getIntValue("device_v", 0) != 0 } // the splash's background work is done
        server.stop()
    }

    /**
     * Builds whatever activity the manifest names as launcher through create, start and resume.
     * The cast requires that activity to be WelcomeActivity.
     */
    private fun launch(): WelcomeActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get() as WelcomeActivity
    }

    /**
     * Polls the started intents until one targets MainActivity, dropping any others such as a
     * settings screen. It then checks that the splash is finishing and returns the main intent so
     * the next screen can be built from it.
     */
    private fun awaitMain(activity: WelcomeActivity): Intent {
        var started: Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }?.also { started = it } != null }
        assertTrue(activity.isFinishing)
        return started!!
    }

    /**
     * Events recorded by the one registered AnalyticsPlugin, filtered by name. single() fails if
     * there are zero or several such plugins.
     */
    private fun events(name: String) =
        PluginRegistry.plugins!!.filterIsInstance<AnalyticsPlugin>().single().events.filter { it.first == name }

    @Test
    fun launcherOpensMainScreen() {
        shadowOf(app).grantPermissions(video, notify)
        // Rows seeded before launch: the first launch removes the "dirty" row (last argument 4)
        // and keeps "kept" (last argument 1).
        val dao = AppSettings.database!!.downloadVideoDao
        dao.insert(DownloadVideo(null, "dirty", "u1", 4))
        dao.insert(DownloadVideo(null, "kept", "u2", 1))
        // A search entry that the first launch is expected to clear.
        AppSettings.historyQueue.add("old search")
        val activity = launch()
        val mainIntent = awaitMain(activity)
        waitFor { PreferenceStore.getIntValue("device_v", 0) != 0 }
        assertEquals(AppInfo.versionName(app), activity.findViewById<TextView>(R.id.version).text.toString())
        assertTrue(AppSettings.historyQueue.isEmpty())
        assertEquals(listOf("kept"), dao.loadAll().map { it.title })
        val params = events("PlAY_VER").single().second
        // The version event carries exactly these six keys, with V1 equal to the app's version
        // name.
        assertEquals(setOf("Device_ID", "V0", "V1", "V2", "V3", "DAY"), params.keys)
        assertEquals(AppInfo.versionName(app), params["V1"])
        val now = System.currentTimeMillis() / 1000 // a new user gets no seed: device_v rolls to the next day step
        // 86400 s is one day. For example, if now is 1,000,000, any value from 1,000,000 to
        // 1,086,400 passes.
        assertTrue(PreferenceStore.getIntValue("device_v", 0) in now..now + 86400)
        assertEquals(2, PreferenceStore.getIntValue("g_p_check", 0)) // "{}" clears the pending check
        // On a first launch, both the total open count and today's count are 1.
        assertEquals(1, AppSettings.INSTANCE.getCnOpenNum())
        assertEquals(1, AppSettings.INSTANCE.getIntValue("app_day_open_num"))
        // The main screen's API host is pointed at the stub before MainActivity builds its first
        // tab.
        PreferenceStore.setStringValue("meiju_api_host", server.url())
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val tab = main.supportFragmentManager.findFragmentById(R.id.main_container) as MovieAllFragment
        // The first tab shows the first installed source, and the new activity becomes
        // topActivity.
        assertEquals(AppSettings.sourceItems[0].id, tab.typeId)
        assertEquals(main, AppSettings.INSTANCE.topActivity)
    }

    @Test
    fun returningUserWithoutDeviceVersionGetsSevenDayTrial() {
        // A saved open count of 7 with no device_v yields a trial ending 604800 s (seven days)
        // from now. The 60 s tolerance covers the time the test itself takes.
        AppSettings.INSTANCE.saveInt("app_open_num_cn", 7)
        shadowOf(app).grantPermissions(video, notify)
        awaitMain(launch())
        waitFor { PreferenceStore.getIntValue("device_v", 0) != 0 }
        val weekAhead = System.currentTimeMillis() / 1000 + 604800
        assertTrue(Math.abs(PreferenceStore.getIntValue("device_v", 0) - weekAhead) < 60)
    }

    @Test
    fun laterLaunchSameDaySkipsOneTimeStepsAndCountsTheOpen() {
        shadowOf(app).grantPermissions(video, notify)
        // After the first launch, the test adds a new history entry and a "dirty" row to show that
        // a same-day second launch leaves both alone.
        awaitMain(launch())
        waitFor { PreferenceStore.getIntValue("device_v", 0) != 0 }
        val trial = PreferenceStore.getIntValue("device_v", 0)
        AppSettings.historyQueue.add("new search")
        AppSettings.database!!.downloadVideoDao.insert(DownloadVideo(null, "dirty", "u1", 4))
        awaitMain(launch())
        // A second version event shows that the second splash has finished its background steps.
        waitFor { events("PlAY_VER").size == 2 }
        assertEquals(listOf("new search"), AppSettings.historyQueue.toList())
        assertEquals(1, AppSettings.database!!.downloadVideoDao.loadAll().size)
        // The trial value is unchanged, and only today's count rises to 2 while the total stays 1.
        assertEquals(trial, PreferenceStore.getIntValue("device_v", 0))
        assertEquals(1, AppSettings.INSTANCE.getCnOpenNum())
        assertEquals(2, AppSettings.INSTANCE.getIntValue("app_day_open_num"))
    }

    @Test
    fun firstOpenOfNewDayRaisesTotalAndResetsDayCount() {
        // A stored open day in the past makes recordDailyOpen treat this as a new day: the total
        // goes from 2 to 3 and the day count resets from 5 to 1. The method is called directly on
        // a created activity.
        PreferenceStore.setStringValue("app_open_day", "2000-01-01")
        AppSettings.INSTANCE.saveInt("app_open_num_cn", 2)
        AppSettings.INSTANCE.saveInt("app_day_open_num", 5)
        Robolectric.buildActivity(WelcomeActivity::class.java).create().get().recordDailyOpen()
        assertEquals(3, AppSettings.INSTANCE.getCnOpenNum())
        assertEquals(1, AppSettings.INSTANCE.getIntValue("app_day_open_num"))
    }

    @Test
    fun splashAnswerEmptyListStoresCheckOne() {
        // An empty JSON list as the splash answer stores 1 in g_p_check.
        File(tmp.root, "splash.txt").writeText("[]")
        shadowOf(app).grantPermissions(video, notify)
        awaitMain(launch())
        assertEquals(1, PreferenceStore.getIntValue("g_p_check", 0))
    }

    @Test
    fun splashFailureStillOpensMainScreen() {
        // With the server down the splash request fails: the main screen still opens, g_p_check
        // stays 0, and splash_check records result "false". The server is started again before
        // tearDown stops it.
        server.stop()
        shadowOf(app).grantPermissions(video, notify)
        awaitMain(launch())
        assertEquals(0, PreferenceStore.getIntValue("g_p_check", 0))
        waitFor { events("splash_check").isNotEmpty() }
        assertEquals("false", events("splash_check").single().second["result"])
        server.start(0)
    }

    @Test
    fun deniedWithRationaleShowsDialogOnceAndCancelGoesOn() {
        // The media permission is denied with a rationale. Pausing and resuming must not show a
        // second dialog, and the dialog's negative button still leads on to the main screen.
        shadowOf(app).denyPermissions(video)
        shadowOf(app).grantPermissions(notify)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(video, true)
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        controller.pause().resume()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitMain(controller.get())
    }

    @Test
    fun belowApi33DisabledNotificationsOpenTheirSettingsOnceThenGoOn() {
        // SDK_INT is faked as 32 to reach the branch that uses the storage permission and
        // notification settings. finally sets it to 35 so that later tests run at that level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
            shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
            val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
            // Disabled notifications open the app's notification settings once. Resuming with them
            // still disabled goes on to the main screen.
            assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(app).nextStartedActivity.action)
            controller.pause().resume() // back from the settings, still disabled
            awaitMain(controller.get())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun grantedAfterRequestGoesOn() {
        shadowOf(app).denyPermissions(video)
        shadowOf(app).grantPermissions(notify)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        // The recorded request holds only the missing video permission.
        assertEquals(listOf(video), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(video)
        // The grant is delivered by calling onRequestPermissionsResult directly with the recorded
        // request code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        awaitMain(activity)
    }
}
