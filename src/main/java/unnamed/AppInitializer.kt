package unnamed

import analytics.AnalyticsPlugin
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * Sets the app up once per process: the framework context, preferences, base config, the
 * database, the video sources, the analytics plugins and the WorkManager.
 */
object AppInitializer {
    private var initializedFor: Context? = null

    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        val app = context.applicationContext
        if (initializedFor === app) return
        FrameworkData.context = app
        PreferenceStore.init(app)
        FrameworkData.appBaseConfig = AppBaseConfig()
        AppSettings.database = AppDatabase.open(app)
        SourceCatalog.install(app)
        val plugins = PluginRegistry.plugins!!
        plugins.removeAll { it is AnalyticsPlugin }
        plugins.add(AnalyticsPlugin())
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().build())
        }
        initializedFor = app
    }
}
