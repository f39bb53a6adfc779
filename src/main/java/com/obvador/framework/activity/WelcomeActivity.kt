/*
 * Shows the launch screen, clears some stored lists once per version code, and reports a version
 * event to registered plugins. It then takes the user through the storage and notification
 * permissions before handing off to WelcomeLaunchTask. onCreate does the one-time cleanup and
 * reporting in a coroutine, while onResume restarts the permission chain each time the screen
 * comes back to the foreground. A granted storage permission leads to
 * requestNotificationPermission, which ends in goToMain; goToMain either waits splashDelayMs or
 * fetches AppSettings.splashUrl, then recordDailyOpen counts the open and starts the next step.
 * The flags dialogShown and mainNavigated keep the dialog and the hand-off from running twice
 * across repeated onResume calls.
 */
package com.obvador.framework.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.obvador.framework.R
import com.obvador.framework.databinding.ActivityWelcomeBinding
import com.obvador.framework.db.DownloadVideoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import unnamed.AppInfo
import unnamed.AppInitializer
import unnamed.BaseActivity
import unnamed.ChannelHelper
import unnamed.DeviceIdHelper
import unnamed.DialogNegativeListener
import unnamed.DialogPositiveListener
import unnamed.FrameworkData
import unnamed.HistoryReporter
import unnamed.NotificationPermissionCallback
import unnamed.PackageNames
import unnamed.PluginRegistry
import unnamed.PreferenceStore
import unnamed.PrefsProvider
import unnamed.AppSettings
import unnamed.StoragePermissionCallback
import unnamed.WelcomeLaunchTask

class WelcomeActivity : BaseActivity() {
    /**
     * Wait in milliseconds before continuing when no remote check runs or splashUrl is blank, so
     * 2000 is two seconds.
     */
    var splashDelayMs: Long = 2000L
    /**
     * Built on first need in showStoreDialog and then kept, so later calls reuse the same builder
     * and its listeners.
     */
    var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Set when the rationale dialog is first shown and never reset here, so the dialog appears at
     * most once per activity instance even though onResume can call showStoreDialog again and
     * again.
     */
    var dialogShown: Boolean = false
    /**
     * Guards goToMain so that the remote check and recordDailyOpen start at most once per
     * instance.
     */
    var mainNavigated: Boolean = false
    /**
     * Below API 33, disabled notifications open their settings once; back from there, the flow
     * goes on whether or not they were enabled.
     */
    var notificationSettingsOpened: Boolean = false
    /**
     * Assigned in createContentView and read in onCreate, so that method must have run before the
     * version label is set.
     */
    lateinit var binding: ActivityWelcomeBinding

    /**
     * Registered in a field initializer, which runs before the activity starts, as the Activity
     * Result API requires; the grant result goes to StoragePermissionCallback.
     */
    val storagePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), StoragePermissionCallback(this))
    /**
     * Registered the same way; the notification grant result goes to
     * NotificationPermissionCallback.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), NotificationPermissionCallback(this))

    override fun createContentView(): View {
        this.binding = ActivityWelcomeBinding.inflate(this.layoutInflater)
        return this.binding.root
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // When this activity is not the root of its task, it closes at once, so the launch flow
        // does not run again over a task that is already open.
        if (!isTaskRoot) {
            finish()
            return
        }
        enableEdgeToEdge()
        this.binding.version.text = AppInfo.versionName(this)
        // All of the preference, database and reporting work below runs on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            val prefs = PreferenceStore
            val settings = AppSettings.INSTANCE
            // The key includes the version code, so the search history is cleared once per new
            // version code; with code 12, the key is currentSearchClear12 and it holds "true"
            // after the clear.
            if (!prefs.getStringValue("currentSearchClear" + AppInfo.versionCode(
                    FrameworkData.context), "false").toBoolean()) {
                AppSettings.historyQueue.clear()
                prefs.setStringValue("currentSearchClear" + AppInfo.versionCode(FrameworkData.context), "true")
                prefs.setStringValue("movieSearchList", "")
            }
            // Same per-version rule for the last-videos queue and its stored list.
            if (!prefs.getStringValue("lastVideoClear" + AppInfo.versionCode(FrameworkData.context), "false").toBoolean()) {
                AppSettings.taskQueue.clear()
                prefs.setStringValue("lastVideoClear" + AppInfo.versionCode(FrameworkData.context), "true")
                prefs.setStringValue("lastVideos", "")
            }
            try {
                // One-time removal of download records left in the listed states
                if (prefs.getBooleanValue("clear_dirty_01", true)) {
                    val query = AppSettings.database!!.downloadVideoDao.queryBuilder()
                    query.where(DownloadVideoDao.Properties.Status.`in`(-1, 4, 0, 4))
                    // Deletes the rows straight from the query without detaching entities that are
                    // already loaded in the session.
                    query.buildDelete().executeDeleteWithoutDetachingEntities()
                    // The flag defaults to true and is cleared only after the delete succeeds, so
                    // an exception leaves it set and the delete is tried again on the next launch.
                    prefs.setBooleanValue("clear_dirty_01", false)
                }
            } catch (e: Exception) {
            }
            val eventParams = HashMap<String, String>()
            // Cached id first, then the one stored under KEY_UDID, else a newly generated one
            val deviceId = DeviceIdHelper.udid ?: synchronized(DeviceIdHelper::class.java) {
                DeviceIdHelper.udid ?: run {
                    val deviceIdFromPrefs: String? = PrefsProvider.getInstance().prefs.getString("KEY_UDID", null)
                    if (deviceIdFromPrefs != null) {
                        DeviceIdHelper.udid = deviceIdFromPrefs
                        DeviceIdHelper.udid
                    } else {
                        DeviceIdHelper.generateDeviceId()
                    }
                }
            }
            eventParams["Device_ID"] = deviceId
            // A null or blank channel is reported as "F".
            eventParams["V0"] = if (ChannelHelper.getChannelInfo(FrameworkData.context).isNullOrBlank()) "F" else ChannelHelper.getChannelInfo(FrameworkData.context)
            eventParams["V1"] = AppInfo.versionName(FrameworkData.context)
            eventParams["V2"] = AppInfo.versionCode(FrameworkData.context).toString()
            eventParams["V3"] = PackageNames.getAppPackageName()
            // Uses the device time zone and the same format that recordDailyOpen compares against.
            eventParams["DAY"] = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
            // Every plugin gets the same map, and an exception from one plugin is swallowed so the
            // others still report.
            PluginRegistry.plugins?.forEach { plugin ->
                try {
                    plugin.report("PlAY_VER", eventParams)
                } catch (e: Exception) {
                }
            }
            // Runs only while the register day is still the default and no device version is
            // saved. It stores epoch seconds plus 604800, which is seven days.
            // getDeviceVersion() rolls a new user's value on to the next day, so only a returning user is seeded.
            if (PreferenceStore.getStringValue("device_register_day", "1970-01-01")!! == "1970-01-01" && settings.getDeviceVersion() == 0L) {
                settings.saveDeviceVersion(((Date().time / 1000L) + 604800).toInt())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // From API 33 on, the video-media permission is checked; on older versions, external
        // storage write is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Granted moves on to notifications, a needed rationale shows the dialog, and
            // otherwise the system prompt is launched, which answers through
            // StoragePermissionCallback.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED) {
                requestNotificationPermission()
            } else if (shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VIDEO")) {
                showStoreDialog()
            } else {
                storagePermissionLauncher.launch("android.permission.READ_MEDIA_VIDEO")
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                requestNotificationPermission()
            } else if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                showStoreDialog()
            } else {
                storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }
    }

    fun showStoreDialog() {
        lifecycleScope.launch {
            // Runs on the main thread through lifecycleScope, so the flag check and the show
            // cannot interleave.
            if (!dialogShown) {
                dialogShown = true
                if (dialogBuilder == null) {
                    val builder = AlertDialog.Builder(this@WelcomeActivity)
                    builder.setTitle(R.string.app_permissions)
                    builder.setCancelable(false)
                    // Inserts the app name into the format placeholder of the permissions message.
                    val message = String.format(getString(R.string.app_permissions_info), getString(R.string.app_name))
                    builder.setMessage(message)
                    builder.setPositiveButton(getString(R.string.sure), DialogPositiveListener(this@WelcomeActivity))
                    builder.setNegativeButton(getString(R.string.cancel), DialogNegativeListener(this@WelcomeActivity))
                    dialogBuilder = builder
                }
                // Each show creates a new dialog from the builder; dialogShown limits this to one.
                dialogBuilder!!.show()
            }
        }
    }

    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later, both a grant and a pending rationale lead to goToMain; only the
            // remaining case opens the prompt.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                goToMain()
            } else if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                goToMain()
            } else {
                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
        } else if (!notificationSettingsOpened && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            notificationSettingsOpened = true
            try {
                val intent = Intent().apply {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("android.provider.extra.APP_PACKAGE", packageName)
                    putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
                    putExtra("app_package", packageName)
                    putExtra("app_uid", applicationInfo.uid)
                }
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                val intent = Intent().apply {
                    action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    data = Uri.fromParts("package", packageName, null)
                }
                startActivity(intent)
            }
        } else {
            // Notifications are enabled, or their settings were already opened once.
            goToMain()
        }
    }

    fun goToMain() {
        if (!mainNavigated) {
            mainNavigated = true
            var shouldCheck = false
            // A pending state either takes the skip rule below or makes the remote check;
            // otherwise only the splash delay runs.
            if (AppSettings.INSTANCE.isPermissionPending()) {
                if (!AppSettings.INSTANCE.isFirstPermissionCheck()) {
                    // Skips the remote check after at least three opens and more than six coins
                    try {
                        if (AppSettings.INSTANCE.getCnOpenNum() >= 3 && PreferenceStore.getLongValue("app_user_auth_coin", 0L) > 6L) {
                            shouldCheck = true
                        }
                    } catch (e: Exception) {
                    }
                    if (shouldCheck) {
                        AppSettings.INSTANCE.markPermissionChecked()
                        recordDailyOpen()
                        return
                    }
                }
                // The network call runs on the IO dispatcher, so recordDailyOpen and
                // AppInitializer.initialize run on an IO thread in this branch.
                lifecycleScope.launch(Dispatchers.IO) {
                    val splashUrl = AppSettings.splashUrl
                    // A missing or blank URL skips the request and reporting: it waits
                    // splashDelayMs and then continues.
                    val urlToUse = if (splashUrl == null || splashUrl.isBlank()) {
                        delay(splashDelayMs)
                        recordDailyOpen()
                        return@launch
                    } else if (splashUrl.endsWith("-", false)) {
                        splashUrl + AppInfo.versionCode(FrameworkData.context)
                    } else {
                        splashUrl
                    }
                    val finalUrl = if (urlToUse.endsWith("-", false)) urlToUse + AppInfo.versionCode(FrameworkData.context) else urlToUse
                    // callTimeout caps the whole call at five seconds; a timeout throws, and
                    // responseBody stays null.
                    val client = OkHttpClient.Builder().callTimeout(5, TimeUnit.SECONDS).build()
                    val request = Request.Builder().url(finalUrl).get().build()
                    var responseBody: String? = null
                    try {
                        val response = client.newCall(request).execute()
                        // A non-success response is reported with its message here and reported
                        // again below with empty text, because responseBody stays null.
                        if (response.isSuccessful) {
                            responseBody = response.body?.string()
                        } else {
                            HistoryReporter.report("false", response.message)
                            response.close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A body of exactly "{}" clears the pending state while it is still pending; a
                    // body ending in "[]" sets g_p_check to 1; any other body is only reported.
                    if (responseBody != null) {
                        HistoryReporter.report("true", responseBody)
                        if (responseBody == "{}" && AppSettings.INSTANCE.isPermissionPending()) {
                            AppSettings.INSTANCE.markPermissionChecked()
                        } else if (responseBody.endsWith("[]", false)) {
                            PreferenceStore.setIntValue("g_p_check", 1)
                        }
                    } else {
                        HistoryReporter.report("false", "")
                    }
                    // Runs whatever the request returned, so a failed check still continues to the
                    // next step.
                    recordDailyOpen()
                }
            } else {
                // Not pending: the screen waits splashDelayMs on the main thread, then continues.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(this@WelcomeActivity.splashDelayMs)
                    this@WelcomeActivity.recordDailyOpen()
                }
            }
        }
    }

    fun recordDailyOpen() {
        val settings = AppSettings.INSTANCE
        val prefs = PreferenceStore
        val lastOpenDay = prefs.getStringValue("app_open_day", "1970-01-01")
        val todayDay = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        var cnOpenCount = settings.getCnOpenNum()
        // On a new day, the open count goes up by one and the day count resets to 1; yesterday's
        // count of 2 becomes 3, which meets the "at least three opens" part of goToMain's skip
        // rule. On the same day, only the day count grows.
        if (lastOpenDay != todayDay) {
            prefs.setStringValue("app_open_day", todayDay)
            cnOpenCount += 1
            settings.saveInt("app_open_num_cn", cnOpenCount)
            settings.saveInt("app_day_open_num", 1)
        } else {
            val dayCount = settings.getIntValue("app_day_open_num")
            settings.saveInt("app_day_open_num", dayCount + 1)
        }
        // Runs on the caller's thread, which is the main thread or an IO thread depending on the
        // branch in goToMain.
        AppInitializer.initialize(FrameworkData.context)
        // WelcomeLaunchTask is passed as the coroutine body and always runs on the main thread,
        // even when this method was called from IO.
        lifecycleScope.launch(Dispatchers.Main, block = WelcomeLaunchTask(this))
    }
}
