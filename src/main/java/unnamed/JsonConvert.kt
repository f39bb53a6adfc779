package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParseException
import timber.log.Timber

object JsonConvert {
    private val gson = Gson()

    /** Null when the text is not JSON of that shape. */
    fun <T> fromJson(json: String, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: JsonParseException) {
        Timber.d(e)
        null
    }
}
