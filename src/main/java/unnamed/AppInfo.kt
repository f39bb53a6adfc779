package unnamed

import android.content.Context

/**
 * The installed app's version name and code, read from the package manager.
 */
object AppInfo {
    @JvmStatic
    fun versionName(ctx: Context): String =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""

    @JvmStatic
    @Suppress("DEPRECATION")
    fun versionCode(ctx: Context): Int = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
}
