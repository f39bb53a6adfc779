package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class UpdateDataTransform(
    private val transform: suspend (t: Preferences) -> Preferences
) : suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        return transform(prefs).also {
            // Freeze the transformed preferences before returning them (the library's internal freeze)
            @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") (it as MutablePreferences).freeze()
        }
    }
}
