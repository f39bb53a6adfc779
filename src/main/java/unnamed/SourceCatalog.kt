package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Installs the shipped source list (assets/sources.json); every source is served by the Meiju API. */
object SourceCatalog {
    @JvmStatic
    fun install(context: Context) {
        val json = context.assets.open("sources.json").bufferedReader().use { it.readText() }
        AppSettings.sourceItems = Gson().fromJson(json, object : TypeToken<ArrayList<SourceItem>>() {}.type)
        AppSettings.sourceConfigListener = object : SourceConfigListener {
            override fun getSourceEntry(id: Long): SourceEntry = Meiju(id)
        }
    }
}
