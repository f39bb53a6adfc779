/*
 * Wraps a single SharedPreferences file in typed getters and setters, each getter returning the
 * default when the key is absent. init must run before any other call, or reading the lateinit
 * prefs throws. Setters use apply, so the value is readable at once while the disk write happens
 * in the background. getStringOriginalValue reads exactly as getStringValue does.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's typed key/value store over the SharedPreferences file "app_prefs". Stored text is
 * returned as it was written.
 */
object PreferenceStore {
    lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    fun getStringValue(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun getStringOriginalValue(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun setStringValue(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getLongValue(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun setLongValue(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getIntValue(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun setIntValue(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun setBooleanValue(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
