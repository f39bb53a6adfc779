/*
 * Wraps a preferences DataStore, passing data straight through and wrapping each updateData
 * transform in UpdateDataTransform, so its result is frozen before the delegate stores it.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

internal class PreferenceDataStoreWrapper(
    private val delegate: DataStore<Preferences>
) : DataStore<Preferences> by delegate {
    override val data: Flow<Preferences>
        get() = delegate.data

    override suspend fun updateData(
        transform: suspend (t: Preferences) -> Preferences
    ): Preferences = delegate.updateData(UpdateDataTransform(transform))
}
