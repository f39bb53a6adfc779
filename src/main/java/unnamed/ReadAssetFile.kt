package unnamed

import android.content.Context

import timber.log.Timber

import java.io.IOException

/** Reads the asset [name] as UTF-8 text and passes it to [block], or null when it can't be read. */
fun readAssetFile(context: Context, name: String, block: (String?) -> Unit) {
    val text = try {
        context.assets.open(name).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        Timber.e(e)
        null
    }
    block(text)
}
