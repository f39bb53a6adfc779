package unnamed

import androidx.datastore.preferences.core.Preferences

internal class UpdateDataTransform(
    private val transform: suspend (t: Preferences) -> Preferences
) : suspend (t: Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        return transform(prefs).also {
            // Set the flag on the transformed preferences before returning them
            (it as xz2).b.set(true)
        }
    }
}
