/*
 * Checks that PreferenceDataStoreWrapper.edit applies a change through DataStore.updateData and
 * hands back a result that can't be changed afterwards. The DataStore here lives in memory: its
 * data is a MutableStateFlow, and updateData runs the transform once on the current value and
 * stores what it returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the wrapper is internal to the main module
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceDataStoreWrapperTest {
    @Test
    fun updateFreezesWhatItReturns() = runBlocking {
        val key = intPreferencesKey("count")
        val store = object : DataStore<Preferences> {
            override val data = MutableStateFlow(emptyPreferences())
            override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences) =
                transform(data.value).also { data.value = it }
        }
        // edit sets count to 1, and the store's flow already holds the new value when edit
        // returns.
        val updated = PreferenceDataStoreWrapper(store).edit { it[key] = 1 }
        assertEquals(1, store.data.value[key])
        // Writing to the returned preferences throws IllegalStateException, so no caller can
        // change stored state through the value edit hands back.
        assertThrows(IllegalStateException::class.java) { (updated as MutablePreferences)[key] = 2 }
        Unit
    }
}
